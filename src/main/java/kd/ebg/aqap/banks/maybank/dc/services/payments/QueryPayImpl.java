/*
 * Queries no bank and builds no request. For each payment still in the SUBMITED state whose
 * submit-success time has passed the timeout checked by MaybankDcBusinessConfig, it sets the state
 * to UNKNOWN with an "unconfirmed transaction" message. It returns every payment in the response,
 * changed or not.
 */
package kd.ebg.aqap.banks.maybank.dc.services.payments;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.maybank.dc.MaybankDcBusinessConfig;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

/**
 * Maybank Direct Corporate支付查询接口
 */

public class QueryPayImpl extends AbstractQueryPayImpl implements IQueryPay {

    @Override
    public EBBankPayResponse queryPay(BankPayRequest bankPayRequest) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        paymentInfos.forEach(paymentInfo -> {
            // Only payments that are both submitted and past the timeout are changed. A submitted
            // payment still inside the timeout keeps its state, so a later query call can look at
            // it again.
            if (paymentInfo.getStatus().equals(PaymentState.SUBMITED.getId()) && MaybankDcBusinessConfig.isPayStateTimeout(paymentInfo.getSubmitSuccessTime())) {
                EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.UNKNOWN,
                        ResManager.loadKDString("交易未确认", "QueryPayImpl_0", "ebg-aqap-banks-maybank-dc"), "",
                        ResManager.loadKDString("交易未确认", "QueryPayImpl_0", "ebg-aqap-banks-maybank-dc"));
            }
        });
        // The response wraps the same PaymentInfo objects that the loop above updated, so the
        // UNKNOWN states set there are what the caller sees.
        return new EBBankPayResponse(bankPayRequest.getPaymentInfos());
    }

    @Override
    public int getBatchSize() {
        // Each query call handles a single payment.
        return 1;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        return null;
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String s) {
        return null;
    }


    @Override
    public String getDeveloper() {
        return null;
    }


    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
