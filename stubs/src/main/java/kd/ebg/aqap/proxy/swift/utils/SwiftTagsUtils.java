/*
 * Stands in for the host platform's lookups over a list of SWIFT tags by position.
 */
package kd.ebg.aqap.proxy.swift.utils;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.proxy.swift.model.Tag;

public class SwiftTagsUtils {

    /**
     * The positions of every tag of that name.
     */
    public static int[] getTagsIndex(List<Tag> tags, String tagName) {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            if (tagName.equals(tags.get(i).getTagName())) {
                positions.add(i);
            }
        }
        return positions.stream().mapToInt(Integer::intValue).toArray();
    }

    /**
     * The tags from position from up to the next tag named endTagName after it, that one
     * included, or to the end of the list when none follows.
     */
    public static List<Tag> getTagsBetween(List<Tag> tags, int from, String startTagName, String endTagName) {
        int to = from + 1;
        while (to < tags.size() && !endTagName.equals(tags.get(to).getTagName())) {
            to++;
        }
        return new ArrayList<>(tags.subList(from, Math.min(to + 1, tags.size())));
    }

    /**
     * The first tag of that name from position from to position to, both included, or null.
     */
    public static Tag getTagBetween(List<Tag> tags, String tagName, int from, int to) {
        for (int i = Math.max(from, 0); i <= to && i < tags.size(); i++) {
            if (tagName.equals(tags.get(i).getTagName())) {
                return tags.get(i);
            }
        }
        return null;
    }
}
