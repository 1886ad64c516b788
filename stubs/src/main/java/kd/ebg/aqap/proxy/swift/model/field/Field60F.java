/*
 * Stands in for the host platform's SWIFT field 60F; parsing is handed on to pw-swift-core's field
 * of the same name. The value may be null when the statement lacks the tag.
 */
package kd.ebg.aqap.proxy.swift.model.field;

public class Field60F extends com.prowidesoftware.swift.model.field.Field60F {

    public Field60F(String value) {
        super(value);
    }

    /**
     * The debit/credit mark, D or C.
     */
    public String getComponent1AsString() {
        return getComponent1();
    }
}
