/*
 * Stands in for the host platform's exception helper: a service error is a runtime exception that
 * carries its message to the caller.
 */
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {

    public static RuntimeException serviceException(String message) {
        return new RuntimeException(message);
    }
}
