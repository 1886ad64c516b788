/*
 * Checks the pipe-separated lines of a payment file: the header, the footer and a record, plus the
 * mapping from certificate types to bank codes. Each line is split with a limit of -1 so that
 * empty trailing columns still count toward the column totals.
 */
package kd.ebg.aqap.banks.maybank.dc.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.common.constant.IdCertTypeEnum;

class PaymentModelTest {

    @Test
    void headerHas29FieldsWithTheIdsCutTo30() {
        // The corporate ID has 35 characters and is cut to 30. Split keeps empty trailing fields,
        // so all 29 columns are counted.
        String[] fields = new PaymentHeader.Builder("C".repeat(35), "B1").withField7("X").build()
                .toFormattedString().split("\\|", -1);

        assertEquals(29, fields.length);
        assertEquals("00", fields[0]);
        assertEquals("C".repeat(30), fields[1]);
        assertEquals("B1", fields[2]);
        assertEquals("X", fields[6]);
    }

    @Test
    void footerHas29FieldsWithCountPlainAmountAndCutHash() {
        // The amount 1E+3 is written in plain form as 1000. The 19-digit hash is cut to its first
        // 15 digits. Filler 24 lands in the last of the 29 columns: the footer has 4 filled
        // columns plus 25 more pipes.
        String footer = new PaymentFooter.Builder(8, new BigDecimal("1E+3")).withHashingValue("1234567890123456789")
                .withFillerField(24, "F").build().toFormattedString();

        assertEquals("99|8|1000|123456789012345" + "|".repeat(25) + "F", footer);
    }

    @Test
    void recordFillersAreNumberedByColumnFrom124To336() {
        // Fillers 123 and 337 fall outside the range 124 to 336 and are dropped. The record still
        // has 337 columns, and the return status fills the last one, column 337 at index 336.
        String[] columns = new PaymentRecord.Builder("IT", "Domestic Payments (MY)", "16122026", "kd1", "MYR",
                BigDecimal.TEN, "MYR", "514099990000")
                .withFillerField(124, "A").withFillerField(336, "Z").withFillerField(123, "no")
                .withFillerField(337, "no").withTransactionReturnStatus("S").build()
                .toFormattedString().split("\\|", -1);

        assertEquals(337, columns.length);
        assertEquals("", columns[122]);
        assertEquals("A", columns[123]);
        assertEquals("Z", columns[335]);
        assertEquals("S", columns[336]);
        // Column 110 holds 01 even though no charge bearer was given.
        assertEquals("01", columns[109]);
    }

    @Test
    void mapsCertificateTypesToBankCodes() {
        // Identity card, temporary ID card and household register all map to 01. OTHER maps to an
        // empty code but still counts as mapped. An unmapped type gives null from toBankCode but
        // an empty string from convertToBankCode, and hasBankMapping returns false for it.
        assertEquals("01", IdCertTypeMapping.toBankCode(IdCertTypeEnum.ID_CARD));
        assertEquals("01", IdCertTypeMapping.toBankCode("TEMP_ID_CARD"));
        assertEquals("01", IdCertTypeMapping.toBankCode("HOUSEHOLD_REGISTER"));
        assertEquals("02", IdCertTypeMapping.toBankCode("MILITARY_CERT"));
        assertEquals("03", IdCertTypeMapping.toBankCode("PASSPORT"));
        assertEquals("04", IdCertTypeMapping.toBankCode("ENTERPRISE_CERT"));
        assertEquals("", IdCertTypeMapping.toBankCode("OTHER"));
        assertTrue(IdCertTypeMapping.hasBankMapping("OTHER"));
        assertNull(IdCertTypeMapping.toBankCode("DRIVING_LICENCE"));
        assertEquals("", IdCertTypeMapping.convertToBankCode("DRIVING_LICENCE"));
        assertFalse(IdCertTypeMapping.hasBankMapping("DRIVING_LICENCE"));
        assertEquals("Passport Number", IdCertTypeMapping.getBankCertTypeDesc("03"));
    }
}
