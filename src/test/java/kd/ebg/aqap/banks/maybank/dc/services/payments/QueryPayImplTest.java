/*
 * Checks how the payment query moves submitted payments with no answer from the bank to unknown
 * once the configured number of hours has passed. submitted builds a payment whose submit time
 * lies the given hours plus one minute in the past, and query sends it alone and reads back its
 * status.
 */
package kd.ebg.aqap.banks.maybank.dc.services.payments;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.banks.maybank.dc.HostFixture;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;

class QueryPayImplTest {

    private final QueryPayImpl queryPay = new QueryPayImpl();

    private static PaymentInfo submitted(String status, int hoursAgo) {
        // The extra minute puts 24 hours just past a 24-hour limit and 23 hours just short of it.
        return HostFixture.payment("'bankDetailSeqID':'kdQ1','status':'" + status + "','submitSuccessTime':'"
                + LocalDateTime.now().minusHours(hoursAgo).minusMinutes(1) + "'");
    }

    private String query(PaymentInfo payment) {
        return queryPay.queryPay(new BankPayRequest(List.of(payment))).getPaymentInfos().get(0).getStatus();
    }

    @Test
    void setsASubmittedPaymentPastTheTimeoutToUnknown() {
        HostFixture.settings("maybank_dc_pay_state_timeout", "24");
        PaymentInfo payment = submitted("SUBMITED", 30);

        // Both the status message and the bank message are set to the same unconfirmed text.
        assertEquals("UNKNOWN", query(payment));
        assertEquals("交易未确认", payment.getStatusMsg());
        assertEquals("交易未确认", payment.getBankMsg());
    }

    @Test
    void changesOnlySubmittedPaymentsPastTheConfiguredTimeout() {
        HostFixture.settings("maybank_dc_pay_state_timeout", "24");
        assertEquals("UNKNOWN", query(submitted("SUBMITED", 24)));
        assertEquals("SUBMITED", query(submitted("SUBMITED", 23)));
        // A failed payment keeps its status however old it is.
        assertEquals("FAIL", query(submitted("FAIL", 30)));

        // With no timeout set, even a payment submitted 30 hours ago stays submitted.
        HostFixture.settings();
        assertEquals("SUBMITED", query(submitted("SUBMITED", 30)));
    }
}
