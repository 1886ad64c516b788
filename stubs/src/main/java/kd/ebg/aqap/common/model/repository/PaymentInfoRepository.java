/*
 * Stands in for the host platform's payment table, kept in memory.
 */
package kd.ebg.aqap.common.model.repository;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.ebg.aqap.common.model.PaymentInfo;

public class PaymentInfoRepository {

    private final List<PaymentInfo> payments = new ArrayList<>();

    public void save(PaymentInfo paymentInfo) {
        payments.add(paymentInfo);
    }

    public List<PaymentInfo> findAll() {
        return payments;
    }

    public PaymentInfo findByBankDetailSeqID(String bankDetailSeqID) {
        for (PaymentInfo paymentInfo : payments) {
            if (bankDetailSeqID != null && Objects.equals(bankDetailSeqID, paymentInfo.getBankDetailSeqID())) {
                return paymentInfo;
            }
        }
        return null;
    }
}
