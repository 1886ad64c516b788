/*
 * Stands in for the host platform's SWIFT field 61, a statement line; parsing is handed on to
 * pw-swift-core's Field61. Its components keep the host's layout: 1 value date, 2 entry date,
 * 3 debit/credit mark, 4 funds code, 5 amount, 6 the four-letter transaction type identification
 * code (such as NTRF or NCHG), 7 the reference for the account owner, 8 the reference of the
 * account servicing institution and 9 the supplementary details.
 */
package kd.ebg.aqap.proxy.swift.model.field;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Field61 {

    private final com.prowidesoftware.swift.model.field.Field61 field;

    public Field61(String value) {
        field = new com.prowidesoftware.swift.model.field.Field61(value);
    }

    public String getComponent3() {
        return field.getDebitCreditMark();
    }

    public BigDecimal getComponent5AsBigDecimal() {
        return field.getAmountAsBigDecimal();
    }

    public String getComponent6() {
        if (field.getTransactionType() == null && field.getIdentificationCode() == null) {
            return null;
        }
        return Objects.toString(field.getTransactionType(), "") + Objects.toString(field.getIdentificationCode(), "");
    }

    public String getComponent7() {
        return field.getReferenceForTheAccountOwner();
    }

    /**
     * The components that are present, joined by ", ".
     */
    @Override
    public String toString() {
        return Stream.of(field.getValueDate(), field.getEntryDate(), getComponent3(), field.getFundsCode(),
                        field.getAmount(), getComponent6(), getComponent7(),
                        field.getReferenceOfTheAccountServicingInstitution(), field.getSupplementaryDetails())
                .filter(Objects::nonNull).collect(Collectors.joining(", "));
    }
}
