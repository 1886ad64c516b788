/*
 * Stands in for the host platform's SWIFT field 25; parsing is handed on to pw-swift-core's field
 * of the same name. The value may be null when the statement lacks the tag.
 */
package kd.ebg.aqap.proxy.swift.model.field;

public class Field25 extends com.prowidesoftware.swift.model.field.Field25 {

    public Field25(String value) {
        super(value);
    }
}
