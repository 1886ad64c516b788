/*
 * Stands in for the host platform's bean container: one shared instance per class, made on first
 * use.
 */
package kd.ebg.aqap.common.utils;

import java.util.HashMap;
import java.util.Map;

public class SpringContextUtil {

    private static final Map<Class<?>, Object> BEANS = new HashMap<>();

    public static synchronized <T> T getBean(Class<T> type) {
        return type.cast(BEANS.computeIfAbsent(type, key -> {
            try {
                return key.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
    }
}
