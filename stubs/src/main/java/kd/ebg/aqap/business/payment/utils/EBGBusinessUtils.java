/*
 * Stands in for the host platform's payment state update: the state and its three texts are set on
 * each payment, and a payment entering SUBMITED is stamped with its submit-success time.
 */
package kd.ebg.aqap.business.payment.utils;

import java.time.LocalDateTime;
import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

public class EBGBusinessUtils {

    public static void setPaymentState(List<PaymentInfo> paymentInfos, PaymentState state, String message,
                                       String bankCode, String bankMessage) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            setPaymentState(paymentInfo, state, message, bankCode, bankMessage);
        }
    }

    public static void setPaymentState(PaymentInfo paymentInfo, PaymentState state, String message,
                                       String bankCode, String bankMessage) {
        if (state == PaymentState.SUBMITED && !state.getId().equals(paymentInfo.getStatus())) {
            paymentInfo.setSubmitSuccessTime(LocalDateTime.now());
        }
        paymentInfo.setStatus(state.getId());
        paymentInfo.setStatusMsg(message);
        paymentInfo.setBankStatus(bankCode);
        paymentInfo.setBankMsg(bankMessage);
    }
}
