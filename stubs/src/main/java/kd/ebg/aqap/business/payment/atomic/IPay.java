/*
 * Stands in for the host platform's payment service: it says which payments it takes and packs a
 * batch of them into the bank's file.
 */
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IPay extends IBankService {

    boolean match(PaymentInfo paymentInfo);

    String pack(BankPayRequest bankPayRequest);

    int getBatchSize();

    Class<? extends IQueryPay> defaultQueryClass();
}
