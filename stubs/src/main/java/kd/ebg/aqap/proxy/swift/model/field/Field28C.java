/*
 * Stands in for the host platform's SWIFT field 28C; parsing is handed on to pw-swift-core's field
 * of the same name. The value may be null when the statement lacks the tag.
 */
package kd.ebg.aqap.proxy.swift.model.field;

public class Field28C extends com.prowidesoftware.swift.model.field.Field28C {

    public Field28C(String value) {
        super(value);
    }
}
