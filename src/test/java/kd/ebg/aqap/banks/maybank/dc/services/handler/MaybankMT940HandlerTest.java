/*
 * Checks how the handler reads MT940 statements into details, closing balances and paid payments.
 * read resets the settings so rows are stamped with customer C1, passes the context to
 * initContext, and lets processFile append to the three lists held by the test. message wraps a
 * body in fixed block 1 and block 2 text, then writes tags 20, 25 and 28C and the given tags, so
 * one file can hold several statements. The tests trace running balances built from each opening
 * balance through the signed movements, the sub-fields of tag 86, and the matching of statement
 * references to stored payments.
 */
package kd.ebg.aqap.banks.maybank.dc.services.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.ebg.aqap.banks.maybank.dc.HostFixture;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.egf.common.context.EBContext;

class MaybankMT940HandlerTest {

    @TempDir
    Path folder;

    private final MaybankMT940Handler handler = new MaybankMT940Handler();
    /**
     * processFile appends to these lists rather than returning its results, so the test keeps
     * them. JUnit makes a new instance for each test, so each test starts with empty lists.
     */
    private final List<OverseaDetail> details = new ArrayList<>();
    private final List<PaymentInfo> payments = new ArrayList<>();
    private final List<OverseaBalance> balances = new ArrayList<>();

    private void read(String content) throws IOException {
        // The settings are reset before the context is handed over, so every stored row carries
        // customer C1.
        HostFixture.settings();
        handler.initContext(EBContext.getContext());
        handler.processFile(HostFixture.file(folder, "MBB_MT940_20261215.txt", content).toFile(), details, payments,
                balances);
    }

    private static String message(String account, String tags) {
        // The body tags are given as a string, and the closing -} ends block 4 of the message.
        return "{1:F01MBBEMYKLAXXX0000000000}{2:O9401200261215MBBEMYKLAXXX00000000002612151200N}{4:\n"
                + ":20:S" + account + "\n:25:" + account + "\n:28C:1/1\n" + tags + "-}\n";
    }

    private OverseaDetail detail(String account, int index) {
        // The index counts only this account's details, in the order the handler appended them.
        return details.stream().filter(detail -> account.equals(detail.getNumber())).skip(index).findFirst().orElseThrow();
    }

    private OverseaBalance balance(String account) {
        return balances.stream().filter(balance -> account.equals(balance.getNumber())).findFirst().orElseThrow();
    }

    @Test
    void readsDetailsBalancesAndPaidPaymentsFromEveryMessage() throws IOException {
        PaymentInfo paid = HostFixture.stored("'bankBatchSeqID':'MT1','bankDetailSeqID':'kdM1'");

        read(message("A1", ":60F:C261214MYR1000,00\n:61:2612151215D200,00NTRFkdM1//MBB1\n"
                + ":86:BENM?ACME?BA?123?BB?CIMB\n:62F:C261215MYR800,00\n:64:C261215MYR700,00\n")
                + message("A2", ":60F:C261214USD50,00\n:61:2612151215C5,00NTRFNONREF//MBB2\n:86:TD?Interest\n"
                + ":62F:C261215USD55,00\n:64:C261215USD55,00\n"));

        assertEquals(2, details.size());
        OverseaDetail debit = detail("A1", 0);
        assertEquals(new BigDecimal("200.00"), debit.getTxAmt());
        assertEquals("DEBIT", debit.getCordFlag());
        assertEquals("kdM1", debit.getExtField1());
        assertEquals("NTRF", debit.getTransType());
        assertEquals("ACME", debit.getBenefitAccName());
        assertEquals("123", debit.getBenefitAccNo());
        assertEquals("CIMB", debit.getBenefitBankName());
        // The detail balance is the opening C1000,00 minus the 200,00 debit, which gives 800.00.
        assertEquals(new BigDecimal("800.00"), debit.getBalance());
        assertEquals(LocalDate.of(2026, 12, 15), debit.getTxDate());
        assertEquals("C1", debit.getCustomId());
        assertEquals("MYR", debit.getCurrency());
        assertEquals("CREDIT", detail("A2", 0).getCordFlag());
        // The A2 credit of 5,00 on an opening balance of 50,00 gives 55.00.
        assertEquals(new BigDecimal("55.00"), detail("A2", 0).getBalance());

        assertEquals(2, balances.size());
        // Tag 62F gives the current balance and its date, taken at midnight; tag 64 gives the
        // available balance.
        OverseaBalance closing = balance("A1");
        assertEquals(new BigDecimal("800.00"), closing.getCurrentBalance());
        assertEquals(new BigDecimal("700.00"), closing.getAvailableBalance());
        assertEquals(LocalDateTime.of(2026, 12, 15, 0, 0), closing.getBalanceDate());
        assertEquals("MayBank_DC", closing.getBankVersion());
        assertEquals("USD", balance("A2").getCurrency());

        // Only kdM1 matches a stored payment, which becomes SUCCESS. The NONREF detail matches
        // nothing.
        assertEquals(List.of(paid), payments);
        assertEquals("SUCCESS", paid.getStatus());
    }

    @Test
    void readsField86KeysInTheirOrderOfPrecedence() throws IOException {
        // Tag 86 goes on across the line break, so ?OA? and the keys after it still belong to the
        // first detail. The ordering-party keys win over the beneficiary ones: the 40-character
        // ORDP name is cut to 35. OA and OB win over BA and BB, and TXCD wins over TD for the
        // explanation. A BENM of NONREF gives an empty name, and text with no keys is taken whole
        // as the explanation.
        read(message("A3", ":60F:C261214MYR0,00\n"
                + ":61:2612151215C1,00NTRFR1\n:86:BENM?BEN NAME?BA?111?BB?BEN BANK?ORDP?" + "O".repeat(40) + "\n"
                + "?OA?222?OB?ORD BANK?TXCD?CODE?TD?TEXT\n"
                + ":61:2612151215C1,00NTRFR2\n:86:BENM?NONREF?TD?ONLY TEXT\n"
                + ":61:2612151215C1,00NTRFR3\n:86:FREE TEXT\n"
                + ":62F:C261215MYR3,00\n"));

        OverseaDetail ordering = detail("A3", 0);
        assertEquals("O".repeat(35), ordering.getBenefitAccName());
        assertEquals("222", ordering.getBenefitAccNo());
        assertEquals("ORD BANK", ordering.getBenefitBankName());
        assertEquals("CODE", ordering.getExplanation());
        assertEquals("", detail("A3", 1).getBenefitAccName());
        assertEquals("ONLY TEXT", detail("A3", 1).getExplanation());
        assertEquals("FREE TEXT", detail("A3", 2).getExplanation());
    }

    @Test
    void runsBalancesFromTheSignedOpeningAndSignsDebitClosings() throws IOException {
        // A4 opens at D100,00, which is -100. The credit of 300 brings it to 200, and the NCHG
        // debit of 50 brings it to 150. A D in tag 64 makes the available balance -20. A5 has no
        // movements, its D in tag 62F gives -75, and with no tag 64 the available balance is zero.
        read(message("A4", ":60F:D261214MYR100,00\n:61:2612151215C300,00NTRFR1\n:86:TD?In\n"
                + ":61:2612151215D50,00NCHGR2\n:86:TD?Fee\n:62F:C261215MYR150,00\n:64:D261215MYR20,00\n")
                + message("A5", ":60F:C261214MYR10,00\n:62F:D261215MYR75,00\n"));

        assertEquals(new BigDecimal("200.00"), detail("A4", 0).getBalance());
        assertEquals(new BigDecimal("150.00"), detail("A4", 1).getBalance());
        assertEquals("NCHG", detail("A4", 1).getTransType());
        assertEquals(new BigDecimal("150.00"), balance("A4").getCurrentBalance());
        assertEquals(new BigDecimal("-20.00"), balance("A4").getAvailableBalance());
        assertEquals(new BigDecimal("-75.00"), balance("A5").getCurrentBalance());
        assertEquals(BigDecimal.ZERO, balance("A5").getAvailableBalance());
    }

    @Test
    void runsBalancesPerStatementWhenAnAccountHasSeveralDays() throws IOException {
        // The account has two statements, and each running balance starts from that statement's
        // own 60F. Day two starts from 900 and adds the credit of 50 to give 950.
        read(message("A6", ":60F:C261214MYR1000,00\n:61:2612151215D100,00NTRFR1\n:86:TD?Day one\n:62F:C261215MYR900,00\n")
                + message("A6", ":60F:C261215MYR900,00\n:61:2612161216C50,00NTRFR2\n:86:TD?Day two\n:62F:C261216MYR950,00\n"));

        assertEquals(new BigDecimal("900.00"), detail("A6", 0).getBalance());
        assertEquals(new BigDecimal("950.00"), detail("A6", 1).getBalance());
    }
}
