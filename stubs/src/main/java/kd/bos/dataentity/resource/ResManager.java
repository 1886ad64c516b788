/*
 * Stands in for the host platform's resource manager. There are no resource bundles here, so the
 * default text that the caller gives is the text shown.
 */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
