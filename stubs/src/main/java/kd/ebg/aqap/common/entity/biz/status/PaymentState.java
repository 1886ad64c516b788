/*
 * Stands in for the host platform's payment states. A payment's status holds the state's id.
 */
package kd.ebg.aqap.common.entity.biz.status;

public enum PaymentState {
    SUBMITED, UNKNOWN, SUCCESS, FAIL;

    public String getId() {
        return name();
    }
}
