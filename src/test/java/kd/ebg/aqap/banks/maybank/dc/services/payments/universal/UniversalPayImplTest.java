/*
 * Checks how UniversalPayImpl packs a batch of overseas payments into the bank's pipe-separated
 * file: a 00 header with the corporate id and batch id, one 01 record per payment, and a 99
 * trailer with the count and total. Each test sets the host settings through HostFixture before
 * packing, because the file and its name take the corporate id, prefix and upload path from them.
 * Payments are built from JSON-like text, so a test states only the fields it cares about. The
 * tests also pin how useCN and settlementMethod pick the payment mode, which payments match
 * accepts, and that one bad payment fails the whole file.
 */
package kd.ebg.aqap.banks.maybank.dc.services.payments.universal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.banks.maybank.dc.HostFixture;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;

class UniversalPayImplTest {

    /**
     * By default JUnit 5 makes a new instance of this class for each test method, so every test
     * gets its own UniversalPayImpl.
     */
    private final UniversalPayImpl universal = new UniversalPayImpl();

    /**
     * The fields every payment needs come ahead of the caller's own. The first test relies on a
     * repeated key such as amount taking the later value.
     */
    private static PaymentInfo pay(String json) {
        return HostFixture.payment("'subBizType':'overseaPay','accNo':'514099990000','currency':'MYR','amount':10,"
                + "'bankBatchSeqID':'UB1','bookingTime':'2026-12-16T09:00:00'," + json);
    }

    /**
     * The record line of a one-payment file; column n is at index n - 1.
     */
    private String[] record(String json) {
        // The header carries the corporate id, so it is set before every pack.
        HostFixture.settings("corporate_id", "CORP");
        return universal.pack(new BankPayRequest(List.of(pay("'bankDetailSeqID':'kdU9'," + json)))).split("\n")[1]
                .split("\\|", -1);
    }

    @Test
    void packsABatchIntoOneFileForThePaymentFolder() {
        HostFixture.settings("corporate_id", "CORP", "file_prefix", "PFX",
                "custom_sftp_upload_path_payment_path", "upload/payment");
        BankPayRequest request = new BankPayRequest(List.of(
                pay("'bankDetailSeqID':'kdU1','useCN':'IntraBank','settlementMethod':'01','amount':1200.00"),
                pay("'bankDetailSeqID':'kdU2','useCN':'IBG','amount':250.75"),
                pay("'bankDetailSeqID':'kdU3','useCN':'DuitNow','amount':99.00")));

        String[] lines = universal.pack(request).split("\n");

        assertEquals(5, lines.length);
        assertTrue(lines[0].startsWith("00|CORP|UB1|"));
        // The record columns are: type 01, mode code, product group, empty, booking day as
        // ddMMyyyy, two empty, reference, two empty, currency, amount with two decimals.
        assertTrue(lines[1].startsWith("01|IA|Book Transfer Own Account||16122026|||kdU1|||MYR|1200.00|Y|MYR|514099990000|"));
        assertTrue(lines[2].startsWith("01|IG|Domestic Payments (MY)||16122026|||kdU2|||MYR|250.75|"));
        assertTrue(lines[3].startsWith("01|DN|Domestic Payments (MY)||16122026|||kdU3|||MYR|99.00|"));
        // The trailer holds the record count and the sum 1200.00 + 250.75 + 99.00 = 1549.75.
        assertTrue(lines[4].startsWith("99|3|1549.75|"));
        // The name takes today's date, not the booking day.
        assertEquals("PFX_CORP_" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + "_UB1.txt",
                universal.getPayFileName(request));
        // After packing and naming, the running parameter holds the payment-folder setting's
        // value.
        assertEquals("upload/payment", RequestContextUtils.getRunningParam("custom_sftp_upload_path"));
    }

    @Test
    void fillsTheDuitNowColumnsAndLeavesTheOtherFillersEmpty() {
        String[] columns = record("'useCN':'DuitNow','certType':'PASSPORT','certNum':'A123'");

        assertEquals(337, columns.length);
        // Columns 28 and 187 both carry the DuitNow certificate number, and column 186 carries 03
        // for PASSPORT.
        assertEquals("A123", columns[27]);
        assertEquals("03", columns[185]);
        assertEquals("A123", columns[186]);
        // Columns 124 to 337 stay empty except the two DuitNow columns. The message names any
        // column that breaks this.
        for (int column = 124; column <= 337; column++) {
            if (column != 186 && column != 187) {
                assertEquals("", columns[column - 1], "column " + column);
            }
        }
        String[] withoutCert = record("'useCN':'DuitNow'");
        assertEquals("", withoutCert[185]);
        assertEquals("", withoutCert[186]);
    }

    @Test
    void mapsThePaymentModeAndItsProductGroup() {
        // Each row gives the fields, then the mode code (column 2) and product group (column 3).
        // Case is ignored. IntraBank becomes IT only with settlementMethod 02, and an explicit
        // code such as IA ignores the settlement method.
        String[][] cases = {
            {"'useCN':'IntraBank','settlementMethod':'01'", "IA", "Book Transfer Own Account"},
            {"'useCN':'intrabank','settlementMethod':'02'", "IT", "Domestic Payments (MY)"},
            {"'useCN':'IntraBank','settlementMethod':'03'", "IA", "Book Transfer Own Account"},
            {"'useCN':'IA','settlementMethod':'02'", "IA", "Book Transfer Own Account"},
            {"'useCN':'IBG'", "IG", "Domestic Payments (MY)"},
            {"'useCN':'RENTAS'", "IM", "Domestic Payments (MY)"},
            {"'useCN':'IT'", "IT", "Domestic Payments (MY)"},
        };
        for (String[] c : cases) {
            String[] columns = record(c[0]);
            assertEquals(c[1], columns[1], c[0]);
            assertEquals(c[2], columns[2], c[0]);
        }
        // Column 111 takes payeeUse only for RENTAS, and column 25 takes an ID_CARD number for IBG
        // but not for IA.
        assertEquals("SALARY", record("'useCN':'RENTAS','payeeUse':'SALARY'")[110]);
        assertEquals("", record("'useCN':'IBG','payeeUse':'SALARY'")[110]);
        assertEquals("", record("'useCN':'IA','certType':'ID_CARD','certNum':'900101'")[24]);
        assertEquals("900101", record("'useCN':'IBG','certType':'ID_CARD','certNum':'900101'")[24]);
    }

    @Test
    void failsTheWholeFileForAPaymentWithoutReference() {
        HostFixture.settings("corporate_id", "CORP");
        BankPayRequest request = new BankPayRequest(List.of(pay("'useCN':'IT','bankDetailSeqID':'kdU8'"),
                pay("'useCN':'IT'")));

        // pack throws instead of skipping the payment without a reference, so the valid first
        // payment gets no file either.
        RuntimeException error = assertThrows(RuntimeException.class, () -> universal.pack(request));

        assertTrue(error.getMessage().contains("Customer Reference Number"), error.getMessage());
    }

    @Test
    void takesOnlyItsOverseasPaymentModes() {
        // match ignores case and accepts both the names and the codes IA, IT, IG and IM.
        for (String useCN : new String[] {"IA", "it", "IBG", "IG", "Rentas", "IM", "INTRABANK", "duitnow"}) {
            assertTrue(universal.match(HostFixture.payment("'subBizType':'overseaPay','useCN':'" + useCN + "'")), useCN);
        }
        // DN is refused even though DuitNow is accepted.
        for (String useCN : new String[] {"JOMPAY", "DN", "TT", "CHEQUE"}) {
            assertFalse(universal.match(HostFixture.payment("'subBizType':'overseaPay','useCN':'" + useCN + "'")), useCN);
        }
        // A payment that is not overseaPay, or one with no useCN, is refused.
        assertFalse(universal.match(HostFixture.payment("'subBizType':'pay','useCN':'IA'")));
        assertFalse(universal.match(HostFixture.payment("'subBizType':'overseaPay'")));
    }
}
