/*
 * Checks that the balance service answers from balances already stored in the repository. Each
 * stored row gets an account, currency, customer, date and current balance, and the available
 * balance is always -5.00. The service must pick the newest row that matches the account, the
 * request currency MYR and the running customer C1. The tests also cover two failure paths: no
 * matching row at all, and a matching row with no current balance.
 */
package kd.ebg.aqap.banks.maybank.dc.services.balance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.ebg.aqap.banks.maybank.dc.HostFixture;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.repository.OverseaBalanceRepository;
import kd.ebg.egf.common.model.bank.BankAcnt;

class BalanceImplTest {

    private final BalanceImpl balanceImpl = new BalanceImpl();

    @BeforeEach
    void settings() {
        // Before each test the settings are reset with no pairs, which also makes C1 the running
        // customer, so only C1's rows can match.
        HostFixture.settings();
    }

    /**
     * A closing balance as the start stores it: read from a statement and stamped with customer C1.
     */
    private static void stored(String accNo, String currency, String customId, String date, String current) {
        OverseaBalance balance = new OverseaBalance();
        balance.setNumber(accNo);
        balance.setCurrency(currency);
        balance.setCustomId(customId);
        balance.setBankVersion("MayBank_DC");
        balance.setBalanceDate(LocalDateTime.parse(date));
        // A null current balance is kept as null so the missing-balance case can be stored.
        balance.setCurrentBalance(current == null ? null : new BigDecimal(current));
        // A negative available balance that differs from the current one shows it is passed
        // through as stored, not derived from the current balance.
        balance.setAvailableBalance(new BigDecimal("-5.00"));
        SpringContextUtil.getBean(OverseaBalanceRepository.class).save(balance);
    }

    private BalanceInfo balance(String accNo) {
        // Only the account number and the currency MYR are given, and the first BalanceInfo in the
        // answer is read.
        return balanceImpl.balance(new BankBalanceRequest(new BankAcnt(accNo, null, null), "MYR")).getBalanceInfos()
                .get(0);
    }

    @Test
    void answersTheLatestStoredBalanceOfTheAccountAndCurrency() {
        // Only the rows dated the 15th and the 14th match B1, MYR and C1, and the one dated the
        // 15th wins. The USD row and the C2 row are newer but are excluded by currency and by
        // customer.
        stored("B1", "MYR", "C1", "2026-12-15T00:00", "800.00");
        stored("B1", "MYR", "C1", "2026-12-14T00:00", "1.00");
        stored("B1", "USD", "C1", "2026-12-16T00:00", "2.00");
        stored("B1", "MYR", "C2", "2026-12-16T00:00", "3.00");

        BalanceInfo balance = balance("B1");

        assertEquals(new BigDecimal("800.00"), balance.getCurrentBalance());
        assertEquals(new BigDecimal("-5.00"), balance.getAvailableBalance());
        assertEquals(LocalDateTime.of(2026, 12, 15, 0, 0), balance.getBalanceDateTime());
        assertNull(balance.getError());
    }

    @Test
    void failsWhenNoBalanceIsStored() {
        // With no stored row the service throws rather than returning an empty answer; only the
        // start of the message is checked.
        RuntimeException error = assertThrows(RuntimeException.class, () -> balance("B2"));

        assertTrue(error.getMessage().startsWith("马来亚银行余额记录不存在"), error.getMessage());
    }

    @Test
    void answersAMissingCurrentBalanceWithAnError() {
        // When the row has no current balance, the answer carries an error text and a null current
        // balance, but the available balance is still filled in.
        stored("B3", "MYR", "C1", "2026-12-15T00:00", null);

        BalanceInfo balance = balance("B3");

        assertEquals("银行返回的当前余额为空。", balance.getError());
        assertNull(balance.getCurrentBalance());
        assertEquals(new BigDecimal("-5.00"), balance.getAvailableBalance());
    }
}
