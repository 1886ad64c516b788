/*
 * Stands in for the host platform's payment: plain data. The host fills the payment's fields (the
 * start reads them from JSON by field name); the bank's answers change only its state fields.
 */
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public class PaymentInfo {
    private String accNo;
    private BigDecimal actualAmount;
    private BigDecimal amount;
    private String bankBatchSeqID;
    private String bankDetailSeqID;
    private String beneCountryCode;
    private LocalDateTime bookingTime;
    private String businessTypeCode;
    private String certNum;
    private String certType;
    private String currency;
    private String explanation;
    private String feeType;
    private String incomeAccName;
    private String incomeAccNo;
    private String incomeAddress;
    private String incomeBankAddress;
    private String incomeBankLocalClearingCode;
    private String incomeBankName;
    private String incomeCity;
    private String incomeCountry;
    private String incomeProvince;
    private String incomeSwiftCode;
    private String payCurrency;
    private String payeeUse;
    private String residentIndicator;
    private String settlementMethod;
    private String subBizType;
    private String transactionRemarks;
    private String useCN;
    private String status;
    private String statusMsg;
    private String bankStatus;
    private String bankMsg;
    private LocalDateTime submitSuccessTime;

    public String getAccNo() {
        return accNo;
    }

    public BigDecimal getActualAmount() {
        return actualAmount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getBankBatchSeqID() {
        return bankBatchSeqID;
    }

    public String getBankDetailSeqID() {
        return bankDetailSeqID;
    }

    public String getBeneCountryCode() {
        return beneCountryCode;
    }

    public LocalDateTime getBookingTime() {
        return bookingTime;
    }

    public String getBusinessTypeCode() {
        return businessTypeCode;
    }

    public String getCertNum() {
        return certNum;
    }

    public String getCertType() {
        return certType;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getFeeType() {
        return feeType;
    }

    public String getIncomeAccName() {
        return incomeAccName;
    }

    public String getIncomeAccNo() {
        return incomeAccNo;
    }

    public String getIncomeAddress() {
        return incomeAddress;
    }

    public String getIncomeBankAddress() {
        return incomeBankAddress;
    }

    public String getIncomeBankLocalClearingCode() {
        return incomeBankLocalClearingCode;
    }

    public String getIncomeBankName() {
        return incomeBankName;
    }

    public String getIncomeCity() {
        return incomeCity;
    }

    public String getIncomeCountry() {
        return incomeCountry;
    }

    public String getIncomeProvince() {
        return incomeProvince;
    }

    public String getIncomeSwiftCode() {
        return incomeSwiftCode;
    }

    public String getPayCurrency() {
        return payCurrency;
    }

    public String getPayeeUse() {
        return payeeUse;
    }

    public String getResidentIndicator() {
        return residentIndicator;
    }

    public String getSettlementMethod() {
        return settlementMethod;
    }

    public String getSubBizType() {
        return subBizType;
    }

    public String getTransactionRemarks() {
        return transactionRemarks;
    }

    public String getUseCN() {
        return useCN;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getBankStatus() {
        return bankStatus;
    }

    public String getBankMsg() {
        return bankMsg;
    }

    public LocalDateTime getSubmitSuccessTime() {
        return submitSuccessTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public void setBankStatus(String bankStatus) {
        this.bankStatus = bankStatus;
    }

    public void setBankMsg(String bankMsg) {
        this.bankMsg = bankMsg;
    }

    public void setSubmitSuccessTime(LocalDateTime submitSuccessTime) {
        this.submitSuccessTime = submitSuccessTime;
    }
}
