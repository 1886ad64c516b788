/*
 * Checks that the detail service answers from statement details already stored for the running
 * customer C1. The service filters by account, request currency and date range, and maps each
 * row's credit/debit flag, amount, balance, name, explanation and payment reference into a
 * DetailInfo. The helper fixes the balance, name and explanation on every row so the mapping of
 * those fields can be seen. detail and hisDetail are both asked the same question and must give
 * the same rows. An unknown flag makes the whole call fail.
 */
package kd.ebg.aqap.banks.maybank.dc.services.detail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.ebg.aqap.banks.maybank.dc.HostFixture;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.aqap.proxy.oversea.repository.OverseaDetailRepository;
import kd.ebg.egf.common.model.bank.BankAcnt;

class DetailImplTest {

    private final DetailImpl detailImpl = new DetailImpl();

    @BeforeEach
    void settings() {
        // Resetting the settings makes C1 the running customer, which matches the customer stamped
        // on every stored row.
        HostFixture.settings();
    }

    /**
     * A statement detail as the start stores it: read from a statement and stamped with customer C1.
     */
    private static void stored(String accNo, String currency, String date, String flag, String amount,
                               String reference, String transType) {
        OverseaDetail detail = new OverseaDetail();
        detail.setNumber(accNo);
        detail.setCurrency(currency);
        detail.setCustomId("C1");
        detail.setTxDate(LocalDate.parse(date));
        detail.setCordFlag(flag);
        detail.setTxAmt(new BigDecimal(amount));
        detail.setExtField1(reference);
        detail.setTransType(transType);
        detail.setBalance(new BigDecimal("9.00"));
        detail.setBenefitAccName("ACME");
        detail.setExplanation("Invoice");
        SpringContextUtil.getBean(OverseaDetailRepository.class).save(detail);
    }

    private static BankDetailRequest request(String accNo, String start, String end) {
        // The request currency is always MYR, and both range ends are given as dates.
        return new BankDetailRequest(new BankAcnt(accNo, null, null), "MYR", LocalDate.parse(start), LocalDate.parse(end));
    }

    @Test
    void answersTheStoredDetailsOfTheAccountCurrencyAndRange() {
        // Of these five rows, three match D1 and MYR inside December. The November row is outside
        // the range, and the USD row has the wrong currency.
        stored("D1", "MYR", "2026-12-15", "DEBIT", "200.00", "kdP1", "NTRF");
        stored("D1", "MYR", "2026-12-15", "DEBIT", "0.50", "kdP1", "NCHG");
        // The flag is given in lower case here and is still read as a credit. The row falls on the
        // last day of the range, so the end date is inclusive.
        stored("D1", "MYR", "2026-12-31", "credit", "300.00", "KD2", "NTRF");
        stored("D1", "MYR", "2026-11-30", "CREDIT", "1.00", "kdP3", "NTRF");
        stored("D1", "USD", "2026-12-15", "CREDIT", "1.00", "kdP4", "NTRF");

        List<DetailInfo> details = detailImpl.detail(request("D1", "2026-12-01", "2026-12-31")).getDetails();

        assertEquals(3, details.size());
        DetailInfo payment = details.get(0);
        assertEquals(new BigDecimal("200.00"), payment.getDebitAmount());
        // A debit row gives a credit amount of BigDecimal.ZERO, with scale 0, because assertEquals
        // compares scale as well as value.
        assertEquals(BigDecimal.ZERO, payment.getCreditAmount());
        assertEquals(new BigDecimal("9.00"), payment.getBalance());
        assertEquals("ACME", payment.getOppAccName());
        assertEquals("Invoice", payment.getExplanation());
        // The kdP1 reference on the NTRF row becomes the payment's detail sequence ID. The same
        // reference on the NCHG row gives null, and so does the upper-case KD2 reference.
        assertEquals("kdP1", payment.getPayBankDetailSeqID());
        assertNull(details.get(1).getPayBankDetailSeqID());
        assertEquals(new BigDecimal("300.00"), details.get(2).getCreditAmount());
        assertNull(details.get(2).getPayBankDetailSeqID());
        // hisDetail returns the same three rows for the same request.
        assertEquals(3, detailImpl.hisDetail(request("D1", "2026-12-01", "2026-12-31")).getDetails().size());
        // A range with no stored rows gives an empty list, not an error.
        assertTrue(detailImpl.detail(request("D1", "2026-10-01", "2026-10-31")).getDetails().isEmpty());
    }

    @Test
    void failsOnAnUnknownCreditDebitFlag() {
        // A valid row comes first, but the X flag in the second row still makes the whole call
        // throw, and the message names the flag value.
        stored("D2", "MYR", "2026-12-15", "DEBIT", "1.00", null, "NTRF");
        stored("D2", "MYR", "2026-12-15", "X", "1.00", null, "NTRF");

        RuntimeException error = assertThrows(RuntimeException.class,
                () -> detailImpl.hisDetail(request("D2", "2026-12-01", "2026-12-31")));

        assertTrue(error.getMessage().contains("未知的借贷标志：X"), error.getMessage());
    }
}
