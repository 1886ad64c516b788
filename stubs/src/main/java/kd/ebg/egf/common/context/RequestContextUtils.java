/*
 * Stands in for the host platform's request parameters. The bank login values come from the
 * settings that the start hands over; running parameters are set by the plug-in during a request
 * and read back by the host.
 */
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class RequestContextUtils {

    private static Properties bankParameters = new Properties();
    private static final Map<String, String> runningParams = new HashMap<>();

    public static void setBankParameters(Properties settings) {
        bankParameters = settings;
    }

    public static String getBankParameterValue(String key) {
        return bankParameters.getProperty(key);
    }

    public static void setRunningParam(String key, String value) {
        runningParams.put(key, value);
    }

    public static String getRunningParam(String key) {
        return runningParams.get(key);
    }
}
