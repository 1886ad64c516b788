/*
 * Stands in for the host platform's request context: the customer and the bank version that the
 * current work runs for. The start sets it once registration has named the version.
 */
package kd.ebg.egf.common.context;

public class EBContext {

    private static EBContext context;

    private final String customID;
    private final String bankVersionID;

    public EBContext(String customID, String bankVersionID) {
        this.customID = customID;
        this.bankVersionID = bankVersionID;
    }

    public static EBContext getContext() {
        return context;
    }

    public static void setContext(EBContext current) {
        context = current;
    }

    public String getCustomID() {
        return customID;
    }

    public String getBankVersionID() {
        return bankVersionID;
    }
}
