/*
 * Stands in for the host platform's SWIFT field 60M; parsing is handed on to pw-swift-core's field
 * of the same name. The value may be null when the statement lacks the tag.
 */
package kd.ebg.aqap.proxy.swift.model.field;

public class Field60M extends com.prowidesoftware.swift.model.field.Field60M {

    public Field60M(String value) {
        super(value);
    }

    /**
     * The debit/credit mark, D or C.
     */
    public String getComponent1AsString() {
        return getComponent1();
    }
}
