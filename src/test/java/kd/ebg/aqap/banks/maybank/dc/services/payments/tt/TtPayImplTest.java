/*
 * Checks that TT payments are packed into one pipe-separated file per batch, with a header, one
 * 337-column record per payment and a footer. tt builds a payment from fixed base fields plus the
 * given JSON. Keys given later replace the base ones, as the amount of 1500.00 shows. record packs
 * one payment and returns the record line split into columns. The tests check the column layout,
 * the mapping of countries, purposes and charge bearers, the file name and upload folder, and
 * which payments this service takes.
 */
package kd.ebg.aqap.banks.maybank.dc.services.payments.tt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.banks.maybank.dc.HostFixture;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;

class TtPayImplTest {

    private final TtPayImpl tt = new TtPayImpl();

    private static PaymentInfo tt(String json) {
        return HostFixture.payment("'subBizType':'overseaPay','useCN':'TT','accNo':'514012345678','currency':'USD',"
                + "'amount':100,'bankBatchSeqID':'TB1','bookingTime':'2026-12-16T09:00:00'," + json);
    }

    /**
     * The record line of a one-payment file; column n is at index n - 1.
     */
    private String[] record(String json) {
        // corporate_id is set here because the file name and the header need it. Line index 1 is
        // the record, just after the header.
        HostFixture.settings("corporate_id", "CORP");
        return tt.pack(new BankPayRequest(List.of(tt("'bankDetailSeqID':'kdT9'," + json)))).split("\n")[1]
                .split("\\|", -1);
    }

    @Test
    void packsABatchIntoOneFileForThePaymentFolder() {
        // The header takes CORP-TT from the account's own corporate ID key, while the file name
        // uses corporate_id, CORP.
        HostFixture.settings("corporate_id", "CORP", "file_prefix", "PFX",
                "custom_sftp_upload_path_payment_path", "upload/payment",
                "maybank_dc_corporate_id.514012345678", "CORP-TT");
        BankPayRequest request = new BankPayRequest(List.of(
                tt("'bankDetailSeqID':'kdT1','amount':1500.00"),
                tt("'bankDetailSeqID':'kdT2','amount':830.00,'actualAmount':820.50")));

        String[] lines = tt.pack(request).split("\n");

        assertEquals(4, lines.length);
        assertTrue(lines[0].startsWith("00|CORP-TT|TB1|"));
        // The date 16122026 is the booking time written as ddMMyyyy.
        assertTrue(lines[1].startsWith("01|TT|International Payments (MY)||16122026|||kdT1|||USD|1500.00|"));
        // actualAmount 820.50 replaces the amount 830.00. The footer counts 2 records and a total
        // of 1500.00 + 820.50 = 2320.50.
        assertTrue(lines[2].startsWith("01|TT|International Payments (MY)||16122026|||kdT2|||USD|820.50|"));
        assertTrue(lines[3].startsWith("99|2|2320.50|"));
        assertEquals("PFX_CORP_20261216_TB1.txt", tt.getPayFileName(request));
        // Packing copies the payment folder setting into the running upload path.
        assertEquals("upload/payment", RequestContextUtils.getRunningParam("custom_sftp_upload_path"));
    }

    @Test
    void writesTheTtColumnsInTheirPositions() {
        // The clearing code holds a pipe, but it is split into its own two columns, so the record
        // still has 337 columns.
        String[] columns = record("'incomeAccNo':'000123','incomeAccName':'" + "N".repeat(95) + "',"
                + "'incomeCountry':'US','beneCountryCode':'USA','incomeSwiftCode':'CHASUS33XXXX',"
                + "'incomeBankLocalClearingCode':'ABA|021000021','payeeUse':'GOODS-PURPOSE',"
                + "'explanation':'Invoice 7','settlementMethod':'01','certType':'PASSPORT','certNum':'E1'");

        assertEquals(337, columns.length);
        assertEquals("US", columns[3]);
        assertEquals("Y", columns[12]);
        assertEquals("000123", columns[15]);
        // The 95-character name fills three columns of 40, 40 and 15; the column before them holds
        // N.
        assertEquals("N", columns[18]);
        assertEquals("N".repeat(40), columns[19]);
        assertEquals("N".repeat(40), columns[20]);
        assertEquals("N".repeat(15), columns[21]);
        assertEquals("E1", columns[27]);
        assertEquals("US", columns[31]);
        // The 12-character SWIFT code is cut to 11.
        assertEquals("CHASUS33XXX", columns[36]);
        assertEquals("ABA", columns[42]);
        assertEquals("021000021", columns[43]);
        assertEquals("GOODS-PURPOSE", columns[103]);
        assertEquals("01", columns[109]);
        // Column 111 holds the first 6 characters of the purpose.
        assertEquals("GOODS-", columns[110]);
        assertEquals("N", columns[137]);
        assertEquals("US", columns[138]);
        // Column 140 is 01 here but 02 in the record below, which gives no settlement method.
        assertEquals("01", columns[139]);
        assertEquals("Invoice 7", columns[142]);
        assertEquals("07", columns[150]);
    }

    @Test
    void debitsThePayCurrencyWhenItDiffersFromTheTransferCurrency() {
        // When the pay currency differs from the transfer currency, column 13 turns to N and
        // column 14 names the currency debited, while column 11 keeps USD.
        String[] columns = record("'payCurrency':'MYR'");
        assertEquals("USD", columns[10]);
        assertEquals("N", columns[12]);
        assertEquals("MYR", columns[13]);
    }

    @Test
    void resolvesTheBeneficiaryCountryFromCodesAndNames() {
        // A country name such as Malaysia resolves to MY, which sets column 138 to Y and leaves
        // the clearing code number empty. mys also gives MY, while the unknown Atlantis keeps its
        // first two letters, At.
        String[] byName = record("'incomeCountry':'Malaysia','incomeBankLocalClearingCode':'ABA|1'");
        assertEquals("MY", byName[3]);
        assertEquals("Y", byName[137]);
        assertEquals("", byName[43]);
        assertEquals("MY", record("'incomeCountry':'mys'")[3]);
        assertEquals("At", record("'incomeCountry':'Atlantis'")[3]);
        // With no country, column 4 is empty and column 138 is N. The empty purpose falls back to
        // TT Payment.
        String[] none = record("'payeeUse':''");
        assertEquals("", none[3]);
        assertEquals("N", none[137]);
        assertEquals("TT Payment", none[103]);
        assertEquals("02", none[139]);
    }

    @Test
    void mapsWhoBearsTheCharges() {
        // The fee type is trimmed and compared without case, so sha and BEN both give 03. OUR,
        // unknown text and an empty value all give 01.
        assertEquals("03", record("'feeType':' sha '")[109]);
        assertEquals("03", record("'feeType':'BEN'")[109]);
        assertEquals("01", record("'feeType':'OUR'")[109]);
        assertEquals("01", record("'feeType':'xyz'")[109]);
        assertEquals("01", record("'feeType':''")[109]);
    }

    @Test
    void takesOnlyOverseasTtPayments() {
        // Both fields are compared without case. A payment with no useCN is not taken.
        assertTrue(tt.match(HostFixture.payment("'subBizType':'OVERSEAPAY','useCN':'tt'")));
        assertFalse(tt.match(HostFixture.payment("'subBizType':'pay','useCN':'TT'")));
        assertFalse(tt.match(HostFixture.payment("'subBizType':'overseaPay','useCN':'IA'")));
        assertFalse(tt.match(HostFixture.payment("'subBizType':'overseaPay'")));
    }
}
