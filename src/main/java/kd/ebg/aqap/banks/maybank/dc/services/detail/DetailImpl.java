/*
 * Serves current and historical transaction detail queries from stored OverseaDetail records
 * rather than from a bank call. detail and hisDetail run the same repository query: current
 * customer, start and end dates, account number and currency. Both then hand the results to
 * parseDetail. parseDetail maps each record to a DetailInfo, which carries the requested account's
 * number, name and bank plus the record's amounts, counterparty and references. One record with an
 * unrecognized credit/debit flag makes the whole query fail instead of returning partial results.
 */
package kd.ebg.aqap.banks.maybank.dc.services.detail;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.utils.BigDecimalHelper;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.aqap.proxy.oversea.repository.OverseaDetailRepository;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * 马来亚银行 - 交易明细
 */
public class DetailImpl extends AbstractDetailImpl implements IDetail, IHisDetail {

    /**
     * These match the flag values stored on each record; both are compared ignoring case.
     */
    private static final String CREDIT = "CREDIT";  // 贷方
    private static final String DEBIT = "DEBIT";    // 借方

    @Override
    public EBBankDetailResponse detail(BankDetailRequest request) {
        // 日期参数由交易明细请求获得
        LocalDate startDate = request.getStartDate();
        LocalDate endDate = request.getEndDate();

        EBContext context = EBContext.getContext();
        String accNo = request.getAcnt().getAccNo();

        // 调用实体仓库获取数据
        OverseaDetailRepository bean = SpringContextUtil.getBean(OverseaDetailRepository.class);
        // The customer ID comes from EBContext, so a thread without that context cannot run the
        // query.
        List<OverseaDetail> overseaDetails = bean.queryDetail(
                context.getCustomID(), startDate, endDate,
                accNo, request.getBankCurrency());

        // 解析交易明细，将其转换为标准交易明细
        List<DetailInfo> detailInfos = parseDetail(request, overseaDetails);
        return new EBBankDetailResponse(detailInfos);
    }
    

    /**
     * 将查询到的交易明细实体转换为标准交易明细
     */
    private List<DetailInfo> parseDetail(BankDetailRequest request,
                                            List<OverseaDetail> lists) {
        BankAcnt acnt = request.getAcnt();
        // 16 is only an initial capacity; the list grows to one entry per input record.
        List<DetailInfo> detailList = new ArrayList<>(16);
        
        for (int i = 0; i < lists.size(); i++) {
            OverseaDetail overseaDetail = lists.get(i);
            DetailInfo detail = new DetailInfo();
            detail.setAccNo(acnt.getAccNo());
            detail.setAccName(acnt.getAccName());
            detail.setBankName(acnt.getBankName());
            
            // 交易时间
            detail.setTransDate(overseaDetail.getTxDate());
            // Records carry only a date, so the time is set to midnight of that day.
            detail.setTransTime(overseaDetail.getTxDate().atTime(0, 0, 0));
            
            // 借贷标志
            String cdFlag = overseaDetail.getCordFlag();
            BigDecimal amount = overseaDetail.getTxAmt();
            // Comparing from the constant side means a null flag reaches the else branch and
            // throws instead of failing on a null dereference. For example, a flag of "credit"
            // puts txAmt into the credit amount and zero into the debit amount.
            if (CREDIT.equalsIgnoreCase(cdFlag)) {
                detail.setCreditAmount(amount);
                detail.setDebitAmount(BigDecimalHelper.ZERO);
            } else if (DEBIT.equalsIgnoreCase(cdFlag)) {
                detail.setCreditAmount(BigDecimalHelper.ZERO);
                detail.setDebitAmount(amount);
            } else {
                // The %1$s placeholder is filled with the offending flag, which may print as
                // "null".
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("交易明细返回未知的借贷标志：%1$s，无法确定该笔交易的借贷类型。",
                                                                                               "DetailImpl_0",
                                                                                               "ebg-aqap-banks-maybank-dc",
                                                                                               new Object[0]), cdFlag));
            }
            
            // 币种
            String txCurrency = overseaDetail.getCurrency();
            detail.setCurrency(txCurrency);
            
            // 余额
            BigDecimal balance = overseaDetail.getBalance();
            // When the record has no running balance, the field is left unset rather than zeroed.
            if (balance != null) {
                detail.setBalance(balance);
            }
            
            // 付款流水号
            String extField1 = overseaDetail.getExtField1();
            String transType = overseaDetail.getTransType();
            // The payment sequence ID is set only if extField1 is non-empty and starts with
            // lower-case "kd" (a case-sensitive check), and the transaction type is not "NCHG"
            // (case-insensitive, so a null type passes). For example, "kd123" with type "nchg" is
            // skipped, while "kd123" with type "TRF" is set.
            if (StringUtils.isNotEmpty(extField1) && extField1.startsWith("kd") && !"NCHG".equalsIgnoreCase(transType)) {
                detail.setPayBankDetailSeqID(extField1);
            }
            // 银行流水号
            detail.setBankDetailNo(overseaDetail.getBankOrderid());
            
            // 对方账号/户名/行名
            String oppAcntNo = overseaDetail.getBenefitAccNo();
            String oppAcntName = overseaDetail.getBenefitAccName();
            String oppBankName = overseaDetail.getBenefitBankName();
            
            // Counterparty values are copied as stored, including nulls.
            detail.setOppAccNo(oppAcntNo);
            detail.setOppAccName(oppAcntName);
            detail.setOppBankName(oppBankName);
            
            // 业务摘要
            String explanation = overseaDetail.getExplanation();
            detail.setExplanation(explanation);
            
            detailList.add(detail);
        }
        return detailList;
    }

    /**
     * The query and the mapping are identical to those in detail. The two operations differ only
     * in the interface each one fulfils.
     */
    @Override
    public EBBankDetailResponse hisDetail(BankDetailRequest request) {
        // 日期参数由交易明细请求获得
        LocalDate startDate = request.getStartDate();
        LocalDate endDate = request.getEndDate();

        EBContext context = EBContext.getContext();
        
        // 调用实体仓库获取历史数据
        OverseaDetailRepository bean = SpringContextUtil.getBean(OverseaDetailRepository.class);
        List<OverseaDetail> overseaDetails = bean.queryDetail(
                context.getCustomID(), startDate, endDate, 
                request.getAcnt().getAccNo(), request.getBankCurrency());
        
        // 解析历史交易明细
        List<DetailInfo> detailInfos = parseDetail(request, overseaDetails);
        return new EBBankDetailResponse(detailInfos);
    }

    /**
     * Nothing is sent to the bank for this query, so there is no request text to build or parse.
     */
    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        return null;
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String resultContent) {
        return null;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "Detail";
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
