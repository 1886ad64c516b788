/*
 * Stands in for the host platform's SWIFT field 64; parsing is handed on to pw-swift-core's field
 * of the same name. The value may be null when the statement lacks the tag.
 */
package kd.ebg.aqap.proxy.swift.model.field;

public class Field64 extends com.prowidesoftware.swift.model.field.Field64 {

    public Field64(String value) {
        super(value);
    }

    /**
     * The debit/credit mark, D or C.
     */
    public String getComponent1AsString() {
        return getComponent1();
    }
}
