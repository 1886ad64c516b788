/*
 * Stands in for the host platform's payment lookups for overseas banks, read from the payment
 * repository.
 */
package kd.ebg.aqap.proxy.oversea.utils;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.model.repository.PaymentInfoRepository;
import kd.ebg.aqap.common.utils.SpringContextUtil;

public class OverseaDBHelper {

    /**
     * Every stored payment of that bank batch.
     */
    public static List<PaymentInfo> getPaymentInfoByBatchId(String batchId) {
        return SpringContextUtil.getBean(PaymentInfoRepository.class).findAll().stream()
                .filter(paymentInfo -> Objects.equals(batchId, paymentInfo.getBankBatchSeqID()))
                .collect(Collectors.toList());
    }

    public static PaymentInfo getPaymentInfoByBankDetailSeqId(String bankDetailSeqId) {
        return SpringContextUtil.getBean(PaymentInfoRepository.class).findByBankDetailSeqID(bankDetailSeqId);
    }
}
