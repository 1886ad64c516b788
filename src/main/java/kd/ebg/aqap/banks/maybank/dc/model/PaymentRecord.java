/*
 * Holds one payment record of a bank's pipe-delimited bulk payment file and renders it as a single
 * line of 337 columns. The nested Builder takes the eight mandatory values and checks them, fixes
 * the record type to "01", defaults the charges code to "01", and pre-sizes the filler lists,
 * while every optional column starts as an empty string. build() passes the builder's values to
 * the private constructor, and the list fields are passed by reference. toFormattedString then
 * writes every column in a fixed order, truncating each one through formatField and padding the
 * repeated groups so the column count never varies.
 */
package kd.ebg.aqap.banks.maybank.dc.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.log.EBGLogger;

import org.apache.commons.lang3.StringUtils;

/**
 * 代表Maybank支付文件中的一条支付/贷记记录
 */
public class PaymentRecord {
    /**
     * Used only by formatField, which logs a warning with the full untruncated value each time a
     * column is cut to its maximum length.
     */
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(PaymentRecord.class);
    // 公共字段 (Batch Header Records)
    private final String recordType;
    /**
     * The final fields are exactly the values the Builder constructor rejects when empty, or when
     * null for the amount. toFormattedString can therefore call transactionAmount.toPlainString
     * without a null check. recordType is always "01", because the Builder sets it itself rather
     * than taking it as a parameter.
     */
    private final String paymentMode;
    private final String providerProductGroupName;
    /**
     * Optional fields start as "" in the Builder, but any with-setter can store null here.
     * formatField turns null into an empty column, so both cases produce the same output.
     */
    private String destinationCountry;
    private final String valueDate;
    private String chequeDate;
    private String byOrderOf;
    
    // 借账记录字段 (Debit Account Records)
    private final String customerReferenceNumber;
    private String debitReference;
    private String debitDescription;
    private final String transactionCurrency;
    /**
     * The only non-String column. It is rendered with toPlainString and is never truncated or
     * length-checked, unlike every String column.
     */
    private final BigDecimal transactionAmount;
    private String inDebitAccountCurrency;
    private final String debitingCurrency;
    private final String debitingAccountNumber;
    
    // 收款人记录字段 (Beneficiary Records)
    private String creditAccountNumber;
    private String favoriteBeneficiaryBillerCode;
    private String billerOrganization;
    private String residentIndicator;
    private String beneficiaryName1;
    private String beneficiaryName2;
    private String beneficiaryName3;
    private String beneficiaryContactNumber;
    private String beneficiaryId;
    private String newIdNo;
    private String oldIdNo;
    private String businessRegistrationNo;
    private String policeArmyIdPassportNo;
    private String beneAddress1;
    private String beneAddress2;
    private String beneAddress3;
    private String beneCountry;
    private String beneStateProvince;
    private String benePrefecture;
    private String beneCity;
    private String beneZipPostalCode;
    private String beneBankCode;
    private String beneBankBranch;
    private String beneBankName;
    private String beneBankAddress1;
    private String beneBankAddress2;
    private String beneBankAddress3;
    
    // Other Codes 字段
    private String otherCodes;
    private String otherCodesValue;
    
    // 中间行信息字段 (Intermediary Bank Records)
    private String intermediaryBankAccountNo;
    private String intermediaryBankCode;
    private String intermediaryBankName;
    private String intermediaryBankAddress1;
    private String intermediaryBankAddress2;
    private String intermediaryBankAddress3;
    private String intermediaryBankOtherCodes;
    private String intermediaryBankOtherCodesValue;
    
    // Delivery Method Records
    private String deliveryMethodCollectionMethod;
    private String branch;
    private String collectorNameCompanyName;
    private String collectorId;
    private String attention;
    private String deliveryAddress1;
    private String deliveryAddress2;
    private String deliveryAddress3;
    private String deliveryCountry;
    private String deliveryStateProvince;
    private String deliveryPrefecture;
    private String deliveryCity;
    private String deliveryZipPostalCode;
    
    // Foreign Exchange Utilization Records
    private String fxMode;
    /**
     * This list can hold any number of entries, and withFxDetails(null) can set it to null.
     * toFormattedString writes only the first seven entries and fills the remaining sets with
     * empty columns.
     */
    private List<FXDetail> fxDetails;  // 可以有多个FX Details
    
    // BILL Payment Details Records
    private List<String> billPaymentReferences;
    
    // CREDIT Payment Details Records
    private String creditReferenceClientReference;
    /**
     * Written as column 103 with a cap of 55 characters, directly after the credit reference
     * column.
     */
    private String creditDescriptionPaymentReference;
    
    // Payment Reference Records
    private String paymentDetails1;
    private String paymentDetails2;
    private String paymentDetails3;
    private String paymentDetails4;
    
    // Instruction to Bank 栏
    private String instructionToBank;
    private String instructionToBank2;
    
    // Transaction Details 栏
    private String chargesBorneBy;
    /**
     * Written as column 111, capped at 6 characters, directly after the charges code. The charges
     * code defaults to "01" in the Builder.
     */
    private String purposeOfTransfer;
    
    // Repeat Field For Additional Related Information (1-9)
    private List<String> filler1to9;
    
    // Beneficiary Address 栏
    private String beneficiaryStateProvinceTextBox;
    private String beneficiaryPrefectureTextBox;
    private String beneficiaryCityDistrictTextBox;
    
    // filler 栏，共213个位置
    private List<String> filler124to336;
    
    // DuitNow 相关字段
    private String duitnowIdType;
    /**
     * The two DuitNow values have no columns of their own. toFormattedString copies them into
     * filler slots 62 and 63, which are output columns 186 and 187, but only when they are
     * non-empty.
     */
    private String duitnowRegistrationNumber;
    
    // Payment Auto Reply Transaction Return Status
    private String transactionReturnStatus;  // 回盘状态
    
    /**
     * FX详情
     */
    public static class FXDetail {
        /**
         * The fields are set only by the constructor, and no setters exist. The values are kept
         * exactly as given, including null.
         */
        private String contractNumber;
        private String rate;
        private String dealerName;
        private String amountToUtilize;
        
        /**
         * Null arguments are accepted. toList turns them into empty strings.
         */
        public FXDetail(String contractNumber, String rate, String dealerName, String amountToUtilize) {
            this.contractNumber = contractNumber;
            this.rate = rate;
            this.dealerName = dealerName;
            this.amountToUtilize = amountToUtilize;
        }
        
        /**
         * Always returns four entries in a fixed order: contract number, rate, dealer name,
         * amount. Each FX set therefore takes exactly four adjacent columns. defaultString maps
         * null to "", and no length cap is applied, unlike the other String columns.
         */
        public List<String> toList() {
            List<String> fields = new ArrayList<>(4);
            fields.add(StringUtils.defaultString(contractNumber));
            fields.add(StringUtils.defaultString(rate));
            fields.add(StringUtils.defaultString(dealerName));
            fields.add(StringUtils.defaultString(amountToUtilize));
            return fields;
        }
    }
    
    /**
     * PaymentRecord构造器
     */
    public static class Builder {
        /**
         * The mandatory values, assigned once in the constructor after they pass validation. The
         * record copies them unchanged.
         */
        private final String recordType;
        private final String paymentMode;
        private final String providerProductGroupName;
        private final String valueDate;
        private final String customerReferenceNumber;
        private final String transactionCurrency;
        private final BigDecimal transactionAmount;
        private final String debitingCurrency;
        private final String debitingAccountNumber;
        
        /**
         * Optional values default to "" so that any column the caller never sets is written as an
         * empty column. The field is not left null.
         */
        private String destinationCountry = "";
        private String chequeDate = "";
        private String byOrderOf = "";
        private String debitReference = "";
        private String debitDescription = "";
        private String inDebitAccountCurrency = "";
        private String creditAccountNumber = "";
        private String favoriteBeneficiaryBillerCode = "";
        private String billerOrganization = "";
        private String residentIndicator = "";
        private String beneficiaryName1 = "";
        private String beneficiaryName2 = "";
        private String beneficiaryName3 = "";
        private String beneficiaryContactNumber = "";
        private String beneficiaryId = "";
        private String newIdNo = "";
        private String oldIdNo = "";
        private String businessRegistrationNo = "";
        private String policeArmyIdPassportNo = "";
        private String beneAddress1 = "";
        private String beneAddress2 = "";
        private String beneAddress3 = "";
        private String beneCountry = "";
        private String beneStateProvince = "";
        private String benePrefecture = "";
        private String beneCity = "";
        private String beneZipPostalCode = "";
        private String beneBankCode = "";
        private String beneBankBranch = "";
        private String beneBankName = "";
        private String beneBankAddress1 = "";
        private String beneBankAddress2 = "";
        private String beneBankAddress3 = "";
        private String otherCodes = "";
        private String otherCodesValue = "";
        private String intermediaryBankAccountNo = "";
        private String intermediaryBankCode = "";
        private String intermediaryBankName = "";
        private String intermediaryBankAddress1 = "";
        private String intermediaryBankAddress2 = "";
        private String intermediaryBankAddress3 = "";
        private String intermediaryBankOtherCodes = "";
        private String intermediaryBankOtherCodesValue = "";
        private String deliveryMethodCollectionMethod = "";
        private String branch = "";
        private String collectorNameCompanyName = "";
        private String collectorId = "";
        private String attention = "";
        private String deliveryAddress1 = "";
        private String deliveryAddress2 = "";
        private String deliveryAddress3 = "";
        private String deliveryCountry = "";
        private String deliveryStateProvince = "";
        private String deliveryPrefecture = "";
        private String deliveryCity = "";
        private String deliveryZipPostalCode = "";
        private String fxMode = "";
        /**
         * The initial capacity of 4 does not limit anything. withFxDetail can append any number of
         * sets, although only seven are written.
         */
        private List<FXDetail> fxDetails = new ArrayList<>(4);
        /**
         * Holds the bill payment references. Only the first seven are written, each cut to 30
         * characters.
         */
        private List<String> billPaymentReferences = new ArrayList<>(10);
        private String creditReferenceClientReference = "";
        private String creditDescriptionPaymentReference = "";
        private String paymentDetails1 = "";
        private String paymentDetails2 = "";
        private String paymentDetails3 = "";
        private String paymentDetails4 = "";
        private String instructionToBank = "";
        private String instructionToBank2 = "";
        /**
         * Unlike its neighbours, this field has no initializer. The constructor assigns "01" to
         * it, so the default only exists once the constructor has run.
         */
        private String chargesBorneBy;
        private String purposeOfTransfer = "";
        /**
         * The constructor fills this list with nine empty strings. toFormattedString writes at
         * most nine entries from it, each capped at 100 characters.
         */
        private List<String> filler1to9 = new ArrayList<>(9);
        private String beneficiaryStateProvinceTextBox = "";
        private String beneficiaryPrefectureTextBox = "";
        private String beneficiaryCityDistrictTextBox = "";
        /**
         * The 213 slots map one-to-one onto output columns 124 to 336. Slot i is column 124 + i,
         * so slot 0 is column 124 and slot 212 is column 336.
         */
        private List<String> filler124to336 = new ArrayList<>(213);
        private String duitnowIdType = "";
        private String duitnowRegistrationNumber = "";
        private String transactionReturnStatus = "";
        
        /**
         * The checks run in parameter order, and the first failure throws IllegalArgumentException
         * naming that field. No field is assigned until all eight checks pass. A blank string made
         * only of spaces passes, because only null or "" is rejected.
         */
        public Builder(String paymentMode, String providerProductGroupName, 
                      String valueDate, String customerReferenceNumber,
                      String transactionCurrency, BigDecimal transactionAmount,
                      String debitingCurrency, String debitingAccountNumber) {
            // 验证必填字段
            validateRequired(paymentMode, "Payment Mode");
            validateRequired(providerProductGroupName, "Provider Product Group Name");
            validateRequired(valueDate, "Value Date");
            validateRequired(customerReferenceNumber, "Customer Reference Number");
            validateRequired(transactionCurrency, "Transaction Currency");
            validateNotNull(transactionAmount, "Transaction Amount");
            validateRequired(debitingCurrency, "Debiting Currency");
            validateRequired(debitingAccountNumber, "Debiting Account Number");
            
            // The record type is fixed here, not supplied by the caller, so every record produced
            // by this Builder starts with "01".
            this.recordType = "01";
            this.paymentMode = paymentMode;
            this.providerProductGroupName = providerProductGroupName;
            this.valueDate = valueDate;
            this.customerReferenceNumber = customerReferenceNumber;
            this.transactionCurrency = transactionCurrency;
            this.transactionAmount = transactionAmount;
            this.debitingCurrency = debitingCurrency;
            this.debitingAccountNumber = debitingAccountNumber;
            // This is the default charges code. withChargesBorneBy replaces it. If it is replaced
            // with null or "", formatField writes an empty column.
            this.chargesBorneBy = "01";
            
            // 初始化filler字段，确保位置正确
            for (int i = 0; i < 9; i++) {
                // Both filler lists must already hold their full size before any setter runs.
                // withFillerField and withFillerFields use List.set, and List.set on a shorter
                // ArrayList throws IndexOutOfBoundsException.
                filler1to9.add("");
            }
            // After this loop the list holds exactly 213 entries. It keeps that size, because
            // later code only sets entries and never adds or removes them.
            for (int i = 0; i < 213; i++) {
                filler124to336.add("");
            }
        }
        
        /**
         * 验证必填字段
         */
        private void validateRequired(String value, String fieldName) {
            // StringUtils.isEmpty rejects null and the empty string. A value made only of
            // whitespace, such as " ", is accepted unchanged.
            if (StringUtils.isEmpty(value)) {
                // The message text is loaded through ResManager under the key PaymentRecord_0. The
                // field's display name is then inserted at the %1$s placeholder.
                throw new IllegalArgumentException(
                    String.format(ResManager.loadKDString("必填字段[%1$s]不能为空", "PaymentRecord_0", "ebg-aqap-banks-maybank-dc", new Object[0]), fieldName));
            }
        }
        
        /**
         * 验证非空对象
         */
        private void validateNotNull(Object value, String fieldName) {
            // Only null is rejected. A zero or negative BigDecimal amount passes and is written to
            // the line as given.
            if (value == null) {
                throw new IllegalArgumentException(
                    String.format(ResManager.loadKDString("必填字段[%1$s]不能为空", "PaymentRecord_0", "ebg-aqap-banks-maybank-dc", new Object[0]), fieldName));
            }
        }
        
        /**
         * Like every with-setter here, this one stores the value as given, with no check, and
         * returns the same Builder so calls can be chained. Passing null is allowed.
         */
        public Builder withDestinationCountry(String destinationCountry) {
            this.destinationCountry = destinationCountry;
            return this;
        }
        
        public Builder withChequeDate(String chequeDate) {
            this.chequeDate = chequeDate;
            return this;
        }
        
        public Builder withByOrderOf(String byOrderOf) {
            this.byOrderOf = byOrderOf;
            return this;
        }
        
        public Builder withDebitReference(String debitReference) {
            this.debitReference = debitReference;
            return this;
        }
        
        public Builder withDebitDescription(String debitDescription) {
            this.debitDescription = debitDescription;
            return this;
        }
        
        public Builder withInDebitAccountCurrency(String inDebitAccountCurrency) {
            this.inDebitAccountCurrency = inDebitAccountCurrency;
            return this;
        }
        
        public Builder withCreditAccountNumber(String creditAccountNumber) {
            this.creditAccountNumber = creditAccountNumber;
            return this;
        }
        
        public Builder withFavoriteBeneficiaryBillerCode(String favoriteBeneficiaryBillerCode) {
            this.favoriteBeneficiaryBillerCode = favoriteBeneficiaryBillerCode;
            return this;
        }
        
        public Builder withBillerOrganization(String billerOrganization) {
            this.billerOrganization = billerOrganization;
            return this;
        }
        
        public Builder withResidentIndicator(String residentIndicator) {
            this.residentIndicator = residentIndicator;
            return this;
        }
        
        public Builder withBeneficiaryName1(String beneficiaryName1) {
            this.beneficiaryName1 = beneficiaryName1;
            return this;
        }
        
        public Builder withBeneficiaryName2(String beneficiaryName2) {
            this.beneficiaryName2 = beneficiaryName2;
            return this;
        }
        
        public Builder withBeneficiaryName3(String beneficiaryName3) {
            this.beneficiaryName3 = beneficiaryName3;
            return this;
        }
        
        public Builder withBeneficiaryContactNumber(String beneficiaryContactNumber) {
            this.beneficiaryContactNumber = beneficiaryContactNumber;
            return this;
        }
        
        public Builder withBeneficiaryId(String beneficiaryId) {
            this.beneficiaryId = beneficiaryId;
            return this;
        }
        
        public Builder withNewIdNo(String newIdNo) {
            this.newIdNo = newIdNo;
            return this;
        }
        
        public Builder withOldIdNo(String oldIdNo) {
            this.oldIdNo = oldIdNo;
            return this;
        }
        
        public Builder withBusinessRegistrationNo(String businessRegistrationNo) {
            this.businessRegistrationNo = businessRegistrationNo;
            return this;
        }
        
        public Builder withPoliceArmyIdPassportNo(String policeArmyIdPassportNo) {
            this.policeArmyIdPassportNo = policeArmyIdPassportNo;
            return this;
        }
        
        public Builder withBeneAddress1(String beneAddress1) {
            this.beneAddress1 = beneAddress1;
            return this;
        }
        
        public Builder withBeneAddress2(String beneAddress2) {
            this.beneAddress2 = beneAddress2;
            return this;
        }
        
        public Builder withBeneAddress3(String beneAddress3) {
            this.beneAddress3 = beneAddress3;
            return this;
        }
        
        public Builder withBeneCountry(String beneCountry) {
            this.beneCountry = beneCountry;
            return this;
        }
        
        public Builder withBeneStateProvince(String beneStateProvince) {
            this.beneStateProvince = beneStateProvince;
            return this;
        }
        
        public Builder withBenePrefecture(String benePrefecture) {
            this.benePrefecture = benePrefecture;
            return this;
        }
        
        public Builder withBeneCity(String beneCity) {
            this.beneCity = beneCity;
            return this;
        }
        
        public Builder withBeneZipPostalCode(String beneZipPostalCode) {
            this.beneZipPostalCode = beneZipPostalCode;
            return this;
        }
        
        public Builder withBeneBankCode(String beneBankCode) {
            this.beneBankCode = beneBankCode;
            return this;
        }
        
        public Builder withBeneBankBranch(String beneBankBranch) {
            this.beneBankBranch = beneBankBranch;
            return this;
        }
        
        public Builder withBeneBankName(String beneBankName) {
            this.beneBankName = beneBankName;
            return this;
        }
        
        public Builder withBeneBankAddress1(String beneBankAddress1) {
            this.beneBankAddress1 = beneBankAddress1;
            return this;
        }
        
        public Builder withBeneBankAddress2(String beneBankAddress2) {
            this.beneBankAddress2 = beneBankAddress2;
            return this;
        }
        
        public Builder withBeneBankAddress3(String beneBankAddress3) {
            this.beneBankAddress3 = beneBankAddress3;
            return this;
        }
        
        public Builder withOtherCodes(String otherCodes) {
            this.otherCodes = otherCodes;
            return this;
        }
        
        public Builder withOtherCodesValue(String otherCodesValue) {
            this.otherCodesValue = otherCodesValue;
            return this;
        }
        
        public Builder withIntermediaryBankAccountNo(String intermediaryBankAccountNo) {
            this.intermediaryBankAccountNo = intermediaryBankAccountNo;
            return this;
        }
        
        public Builder withIntermediaryBankCode(String intermediaryBankCode) {
            this.intermediaryBankCode = intermediaryBankCode;
            return this;
        }
        
        public Builder withIntermediaryBankName(String intermediaryBankName) {
            this.intermediaryBankName = intermediaryBankName;
            return this;
        }
        
        public Builder withIntermediaryBankAddress1(String intermediaryBankAddress1) {
            this.intermediaryBankAddress1 = intermediaryBankAddress1;
            return this;
        }
        
        public Builder withIntermediaryBankAddress2(String intermediaryBankAddress2) {
            this.intermediaryBankAddress2 = intermediaryBankAddress2;
            return this;
        }
        
        public Builder withIntermediaryBankAddress3(String intermediaryBankAddress3) {
            this.intermediaryBankAddress3 = intermediaryBankAddress3;
            return this;
        }
        
        public Builder withIntermediaryBankOtherCodes(String intermediaryBankOtherCodes) {
            this.intermediaryBankOtherCodes = intermediaryBankOtherCodes;
            return this;
        }
        
        public Builder withIntermediaryBankOtherCodesValue(String intermediaryBankOtherCodesValue) {
            this.intermediaryBankOtherCodesValue = intermediaryBankOtherCodesValue;
            return this;
        }
        
        public Builder withDeliveryMethodCollectionMethod(String deliveryMethodCollectionMethod) {
            this.deliveryMethodCollectionMethod = deliveryMethodCollectionMethod;
            return this;
        }
        
        public Builder withBranch(String branch) {
            this.branch = branch;
            return this;
        }
        
        public Builder withCollectorNameCompanyName(String collectorNameCompanyName) {
            this.collectorNameCompanyName = collectorNameCompanyName;
            return this;
        }
        
        public Builder withCollectorId(String collectorId) {
            this.collectorId = collectorId;
            return this;
        }
        
        public Builder withAttention(String attention) {
            this.attention = attention;
            return this;
        }
        
        public Builder withDeliveryAddress1(String deliveryAddress1) {
            this.deliveryAddress1 = deliveryAddress1;
            return this;
        }
        
        public Builder withDeliveryAddress2(String deliveryAddress2) {
            this.deliveryAddress2 = deliveryAddress2;
            return this;
        }
        
        public Builder withDeliveryAddress3(String deliveryAddress3) {
            this.deliveryAddress3 = deliveryAddress3;
            return this;
        }
        
        public Builder withDeliveryCountry(String deliveryCountry) {
            this.deliveryCountry = deliveryCountry;
            return this;
        }
        
        public Builder withDeliveryStateProvince(String deliveryStateProvince) {
            this.deliveryStateProvince = deliveryStateProvince;
            return this;
        }
        
        public Builder withDeliveryPrefecture(String deliveryPrefecture) {
            this.deliveryPrefecture = deliveryPrefecture;
            return this;
        }
        
        public Builder withDeliveryCity(String deliveryCity) {
            this.deliveryCity = deliveryCity;
            return this;
        }
        
        public Builder withDeliveryZipPostalCode(String deliveryZipPostalCode) {
            this.deliveryZipPostalCode = deliveryZipPostalCode;
            return this;
        }
        
        public Builder withFxMode(String fxMode) {
            this.fxMode = fxMode;
            return this;
        }
        
        /**
         * Appends one FX set to the current list. If withFxDetails is called afterwards, it
         * replaces the whole list and drops the sets appended here. The order of calls therefore
         * matters.
         */
        public Builder withFxDetail(FXDetail fxDetail) {
            this.fxDetails.add(fxDetail);
            return this;
        }
        
        /**
         * Replaces the list itself rather than copying its entries, so the caller's list becomes
         * the record's list. Null is stored as given, and formatting then writes seven empty FX
         * sets.
         */
        public Builder withFxDetails(List<FXDetail> fxDetails) {
            this.fxDetails = fxDetails;
            return this;
        }
        
        /**
         * Appends one reference. As with the FX sets, calling withBillPaymentReferences later
         * discards the references appended here.
         */
        public Builder withBillPaymentReference(String reference) {
            this.billPaymentReferences.add(reference);
            return this;
        }
        
        /**
         * Stores the caller's list by reference. A null list makes toFormattedString write seven
         * empty bill columns.
         */
        public Builder withBillPaymentReferences(List<String> references) {
            this.billPaymentReferences = references;
            return this;
        }
        
        public Builder withCreditReferenceClientReference(String creditReferenceClientReference) {
            this.creditReferenceClientReference = creditReferenceClientReference;
            return this;
        }
        
        public Builder withCreditDescriptionPaymentReference(String creditDescriptionPaymentReference) {
            this.creditDescriptionPaymentReference = creditDescriptionPaymentReference;
            return this;
        }
        
        public Builder withPaymentDetails1(String paymentDetails1) {
            this.paymentDetails1 = paymentDetails1;
            return this;
        }
        
        public Builder withPaymentDetails2(String paymentDetails2) {
            this.paymentDetails2 = paymentDetails2;
            return this;
        }
        
        public Builder withPaymentDetails3(String paymentDetails3) {
            this.paymentDetails3 = paymentDetails3;
            return this;
        }
        
        public Builder withPaymentDetails4(String paymentDetails4) {
            this.paymentDetails4 = paymentDetails4;
            return this;
        }
        
        public Builder withInstructionToBank(String instructionToBank) {
            this.instructionToBank = instructionToBank;
            return this;
        }
        
        public Builder withInstructionToBank2(String instructionToBank2) {
            this.instructionToBank2 = instructionToBank2;
            return this;
        }
        
        /**
         * Overrides the "01" default. The value is cut to 2 characters when formatted, so "ABC" is
         * written as "AB".
         */
        public Builder withChargesBorneBy(String chargesBorneBy) {
            this.chargesBorneBy = chargesBorneBy;
            return this;
        }
        
        public Builder withPurposeOfTransfer(String purposeOfTransfer) {
            this.purposeOfTransfer = purposeOfTransfer;
            return this;
        }
        
        public Builder withBeneficiaryStateProvinceTextBox(String beneficiaryStateProvinceTextBox) {
            this.beneficiaryStateProvinceTextBox = beneficiaryStateProvinceTextBox;
            return this;
        }
        
        public Builder withBeneficiaryPrefectureTextBox(String beneficiaryPrefectureTextBox) {
            this.beneficiaryPrefectureTextBox = beneficiaryPrefectureTextBox;
            return this;
        }
        
        public Builder withBeneficiaryCityDistrictTextBox(String beneficiaryCityDistrictTextBox) {
            this.beneficiaryCityDistrictTextBox = beneficiaryCityDistrictTextBox;
            return this;
        }
        
        /**
         * This goes into the last of the 337 columns and is capped at 500 characters, the widest
         * cap in the record.
         */
        public Builder withTransactionReturnStatus(String transactionReturnStatus) {
            this.transactionReturnStatus = transactionReturnStatus;
            return this;
        }

        /**
         * The stored value is placed into filler slot 62, which is column 186, at format time. It
         * overrides any value set there with withFillerField(186, ...), but only when the stored
         * value is non-empty.
         */
        public Builder withDuitnowIdType(String duitnowIdType) {
            this.duitnowIdType = duitnowIdType;
            return this;
        }

        /**
         * The stored value is placed into filler slot 63, which is column 187, at format time. An
         * empty value leaves whatever that slot already holds.
         */
        public Builder withDuitnowRegistrationNumber(String duitnowRegistrationNumber) {
            this.duitnowRegistrationNumber = duitnowRegistrationNumber;
            return this;
        }

        /**
         * 设置 filler 栏的特定位置字段
         * @param index 字段编号 (124-336)
         * @param value 字段值
         * @return Builder对象
         */
        public Builder withFillerField(int index, String value) {
            // The index is a 1-based output column number, not a list index. Numbers outside 124
            // to 336 are ignored silently, with no exception.
            if (index >= 124 && index <= 336) {
                // The column number is converted to a slot. For example, column 186 becomes slot
                // 62, which is also the slot the DuitNow ID type writes to.
                int listIndex = index - 124;
                if (listIndex >= 0 && listIndex < filler124to336.size()) {
                    // null is stored as "". The value is stored without truncation, and
                    // toFormattedString writes filler slots without applying a length cap.
                    filler124to336.set(listIndex, value != null ? value : "");
                }
            }
            return this;
        }
        
        /**
         * 批量设置 filler 栏字段
         * @param fillerFields 字段列表，从字段编号124开始
         * @return Builder对象
         */
        public Builder withFillerFields(List<String> fillerFields) {
            // A null list changes nothing. The filler slots keep their current contents.
            if (fillerFields != null) {
                // Copies at most 213 entries, starting at slot 0, which is column 124. For a list
                // of 250 entries only the first 213 are used. For a list of 5 entries only slots 0
                // to 4 change, and slots 5 to 212 keep their earlier values.
                for (int i = 0; i < Math.min(fillerFields.size(), 213); i++) {
                    // Null entries become "". Non-null entries are copied without any length
                    // check.
                    filler124to336.set(i, fillerFields.get(i) != null ? fillerFields.get(i) : "");
                }
            }
            return this;
        }
        
        public PaymentRecord build() {
            // Each call creates a new record, but the list fields are passed by reference. Records
            // built from the same Builder therefore share the FX, bill, and filler lists with it
            // and with each other.
            return new PaymentRecord(this);
        }
    }
    
    // 构造函数，使用Builder模式
    private PaymentRecord(Builder builder) {
        // Every value is copied by plain assignment. The String fields are immutable, but the four
        // List fields stay the same objects the Builder holds.
        this.recordType = builder.recordType;
        this.paymentMode = builder.paymentMode;
        this.providerProductGroupName = builder.providerProductGroupName;
        this.destinationCountry = builder.destinationCountry;
        this.valueDate = builder.valueDate;
        this.chequeDate = builder.chequeDate;
        this.byOrderOf = builder.byOrderOf;
        this.customerReferenceNumber = builder.customerReferenceNumber;
        this.debitReference = builder.debitReference;
        this.debitDescription = builder.debitDescription;
        this.transactionCurrency = builder.transactionCurrency;
        this.transactionAmount = builder.transactionAmount;
        this.inDebitAccountCurrency = builder.inDebitAccountCurrency;
        this.debitingCurrency = builder.debitingCurrency;
        this.debitingAccountNumber = builder.debitingAccountNumber;
        this.creditAccountNumber = builder.creditAccountNumber;
        this.favoriteBeneficiaryBillerCode = builder.favoriteBeneficiaryBillerCode;
        this.billerOrganization = builder.billerOrganization;
        this.residentIndicator = builder.residentIndicator;
        this.beneficiaryName1 = builder.beneficiaryName1;
        this.beneficiaryName2 = builder.beneficiaryName2;
        this.beneficiaryName3 = builder.beneficiaryName3;
        this.beneficiaryContactNumber = builder.beneficiaryContactNumber;
        this.beneficiaryId = builder.beneficiaryId;
        this.newIdNo = builder.newIdNo;
        this.oldIdNo = builder.oldIdNo;
        this.businessRegistrationNo = builder.businessRegistrationNo;
        this.policeArmyIdPassportNo = builder.policeArmyIdPassportNo;
        this.beneAddress1 = builder.beneAddress1;
        this.beneAddress2 = builder.beneAddress2;
        this.beneAddress3 = builder.beneAddress3;
        this.beneCountry = builder.beneCountry;
        this.beneStateProvince = builder.beneStateProvince;
        this.benePrefecture = builder.benePrefecture;
        this.beneCity = builder.beneCity;
        this.beneZipPostalCode = builder.beneZipPostalCode;
        this.beneBankCode = builder.beneBankCode;
        this.beneBankBranch = builder.beneBankBranch;
        this.beneBankName = builder.beneBankName;
        this.beneBankAddress1 = builder.beneBankAddress1;
        this.beneBankAddress2 = builder.beneBankAddress2;
        this.beneBankAddress3 = builder.beneBankAddress3;
        this.otherCodes = builder.otherCodes;
        this.otherCodesValue = builder.otherCodesValue;
        this.intermediaryBankAccountNo = builder.intermediaryBankAccountNo;
        this.intermediaryBankCode = builder.intermediaryBankCode;
        this.intermediaryBankName = builder.intermediaryBankName;
        this.intermediaryBankAddress1 = builder.intermediaryBankAddress1;
        this.intermediaryBankAddress2 = builder.intermediaryBankAddress2;
        this.intermediaryBankAddress3 = builder.intermediaryBankAddress3;
        this.intermediaryBankOtherCodes = builder.intermediaryBankOtherCodes;
        this.intermediaryBankOtherCodesValue = builder.intermediaryBankOtherCodesValue;
        this.deliveryMethodCollectionMethod = builder.deliveryMethodCollectionMethod;
        this.branch = builder.branch;
        this.collectorNameCompanyName = builder.collectorNameCompanyName;
        this.collectorId = builder.collectorId;
        this.attention = builder.attention;
        this.deliveryAddress1 = builder.deliveryAddress1;
        this.deliveryAddress2 = builder.deliveryAddress2;
        this.deliveryAddress3 = builder.deliveryAddress3;
        this.deliveryCountry = builder.deliveryCountry;
        this.deliveryStateProvince = builder.deliveryStateProvince;
        this.deliveryPrefecture = builder.deliveryPrefecture;
        this.deliveryCity = builder.deliveryCity;
        this.deliveryZipPostalCode = builder.deliveryZipPostalCode;
        this.fxMode = builder.fxMode;
        // These two lists are the Builder's own objects, or the lists the caller passed to the
        // setters. Appending to them after build() changes what this record writes.
        this.fxDetails = builder.fxDetails;
        this.billPaymentReferences = builder.billPaymentReferences;
        this.creditReferenceClientReference = builder.creditReferenceClientReference;
        this.creditDescriptionPaymentReference = builder.creditDescriptionPaymentReference;
        this.paymentDetails1 = builder.paymentDetails1;
        this.paymentDetails2 = builder.paymentDetails2;
        this.paymentDetails3 = builder.paymentDetails3;
        this.paymentDetails4 = builder.paymentDetails4;
        this.instructionToBank = builder.instructionToBank;
        this.instructionToBank2 = builder.instructionToBank2;
        this.chargesBorneBy = builder.chargesBorneBy;
        this.purposeOfTransfer = builder.purposeOfTransfer;
        this.filler1to9 = builder.filler1to9;
        this.beneficiaryStateProvinceTextBox = builder.beneficiaryStateProvinceTextBox;
        this.beneficiaryPrefectureTextBox = builder.beneficiaryPrefectureTextBox;
        this.beneficiaryCityDistrictTextBox = builder.beneficiaryCityDistrictTextBox;
        // This is the same list the Builder holds. toFormattedString writes the DuitNow values
        // into it in place, so the change is also visible to the Builder and to any other record
        // built from it.
        this.filler124to336 = builder.filler124to336;
        this.duitnowRegistrationNumber = builder.duitnowRegistrationNumber;
        this.duitnowIdType = builder.duitnowIdType;
        this.transactionReturnStatus = builder.transactionReturnStatus;
    }

    /**
     * 转换为以竖线分隔的记录行，超长字段会被截断
     */
    public String toFormattedString() {
        // The capacity equals the fixed column count: 7 common, 8 debit, 27 beneficiary, 2
        // other-code, 8 intermediary, 13 delivery, 1 FX mode, 28 FX (7 × 4), 7 bill, 2 credit, 4
        // payment-detail, 2 instruction, 2 transaction, 9 repeat, 3 address, 213 filler, and 1
        // status, for 337 in total.
        List<String> fields = new ArrayList<>(337);
        
        // 公共字段
        fields.add(formatField(this.recordType, 2));  // 记录类型
        // Mandatory columns use the two-argument formatField, which also falls back to "". These
        // values already passed validation, so they are never empty here and are only truncated.
        fields.add(formatField(this.paymentMode, 2));  // 付款方式
        fields.add(formatField(this.providerProductGroupName, 50));  // 产品组名称
        // The three-argument overload is called with "" as the fallback, which gives the same
        // result as the two-argument form. A null or empty destination country becomes an empty
        // column.
        fields.add(formatField(this.destinationCountry, 2, ""));  // 交易目的国家
        fields.add(formatField(this.valueDate, 8));  // 划款日
        fields.add(formatField(this.chequeDate, 8, ""));  // 支票日期
        fields.add(formatField(this.byOrderOf, 50, ""));  // By Order Of

        // 借账记录字段
        fields.add(formatField(this.customerReferenceNumber, 30));  // 客户参考号
        // The debit columns follow the customer reference in a fixed order. The position of each
        // value is what identifies it in the output, so reordering these calls would shift every
        // later column.
        fields.add(formatField(this.debitReference, 55, ""));  // 借记参考
        fields.add(formatField(this.debitDescription, 55, ""));  // 借记描述
        fields.add(formatField(this.transactionCurrency, 3));  // 交易币别
        // toPlainString avoids scientific notation. For example, a BigDecimal created from "1E+3"
        // is written as "1000". The scale is kept, so 12.50 is written as "12.50".
        fields.add(this.transactionAmount.toPlainString());  // 交易金额
        fields.add(formatField(this.inDebitAccountCurrency, 1, ""));  // In Debit Account Currency
        fields.add(formatField(this.debitingCurrency, 3));  // 借款帐号货币
        fields.add(formatField(this.debitingAccountNumber, 20));  // 借款帐号

        // 收款人记录字段
        fields.add(formatField(this.creditAccountNumber, 35, ""));  // 收款帐号
        // Beneficiary columns 16 to 42 follow. Each one has its own cap, for example 40 characters
        // for each name line and 30 for each address line.
        fields.add(formatField(this.favoriteBeneficiaryBillerCode, 15, ""));  // 收款人代码/缴费单位代码
        fields.add(formatField(this.billerOrganization, 10, ""));  // 缴费单位
        fields.add(formatField(this.residentIndicator, 1, ""));  // 境内外人士指标
        fields.add(formatField(this.beneficiaryName1, 40, ""));  // 收款人姓名1
        fields.add(formatField(this.beneficiaryName2, 40, ""));  // 收款人姓名2
        fields.add(formatField(this.beneficiaryName3, 40, ""));  // 收款人姓名3
        fields.add(formatField(this.beneficiaryContactNumber, 14, ""));  // 收款人电话
        fields.add(formatField(this.beneficiaryId, 20, ""));  // 收款人证件号
        fields.add(formatField(this.newIdNo, 20, ""));  // 新身份证号
        fields.add(formatField(this.oldIdNo, 20, ""));  // 旧身份证号
        fields.add(formatField(this.businessRegistrationNo, 20, ""));  // 商业登记号
        fields.add(formatField(this.policeArmyIdPassportNo, 20, ""));  // Police ID，Army ID，Passport no
        fields.add(formatField(this.beneAddress1, 30, ""));  // 收款人地址1
        fields.add(formatField(this.beneAddress2, 30, ""));  // 收款人地址2
        fields.add(formatField(this.beneAddress3, 30, ""));  // 收款人地址3
        fields.add(formatField(this.beneCountry, 10, ""));  // 收款人所属国家
        fields.add(formatField(this.beneStateProvince, 10, ""));  // 收款人所属州/省份
        fields.add(formatField(this.benePrefecture, 10, ""));  // 收款人所属 Prefecture
        fields.add(formatField(this.beneCity, 10, ""));  // 收款人所属城市
        fields.add(formatField(this.beneZipPostalCode, 10, ""));  // 收款人邮递区号
        fields.add(formatField(this.beneBankCode, 11, ""));  // 收款行代码
        fields.add(formatField(this.beneBankBranch, 5, ""));  // 收款行分行代码
        fields.add(formatField(this.beneBankName, 20, ""));  // 收款行名称
        fields.add(formatField(this.beneBankAddress1, 35, ""));  // 收款行地址1
        fields.add(formatField(this.beneBankAddress2, 35, ""));  // 收款行地址2
        fields.add(formatField(this.beneBankAddress3, 35, ""));  // 收款行地址3

        // Other Codes 字段
        fields.add(formatField(this.otherCodes, 34, ""));  // Other Codes
        // The value column of the other-codes pair is capped at 33 characters, while the code
        // column before it allows 34.
        fields.add(formatField(this.otherCodesValue, 33, ""));  // Other Codes Value

        // 中间行信息字段
        fields.add(formatField(this.intermediaryBankAccountNo, 35, ""));  // 中转行帐号
        // Intermediary bank columns 45 to 52 reuse the caps of the matching beneficiary bank
        // columns, except the other-codes column, which is capped at 10.
        fields.add(formatField(this.intermediaryBankCode, 11, ""));  // 中转行代码
        fields.add(formatField(this.intermediaryBankName, 20, ""));  // 中转行名称
        fields.add(formatField(this.intermediaryBankAddress1, 35, ""));  // 中转行地址1
        fields.add(formatField(this.intermediaryBankAddress2, 35, ""));  // 中转行地址2
        fields.add(formatField(this.intermediaryBankAddress3, 35, ""));  // 中转行地址3
        fields.add(formatField(this.intermediaryBankOtherCodes, 10, ""));  // 中转行 Other Codes
        fields.add(formatField(this.intermediaryBankOtherCodesValue, 33, ""));  // 中转行 Other Codes Value

        // Delivery Method Records
        fields.add(formatField(this.deliveryMethodCollectionMethod, 2, ""));  // 传送/取款方式
        // Delivery columns 53 to 65 follow. The collector name and the attention column are the
        // widest here, at 80 characters each.
        fields.add(formatField(this.branch, 5, ""));  // 领款点/分行
        fields.add(formatField(this.collectorNameCompanyName, 80, ""));  // 领款人姓名/公司名称
        fields.add(formatField(this.collectorId, 20, ""));  // 领款人ID
        fields.add(formatField(this.attention, 80, ""));  // Attention
        fields.add(formatField(this.deliveryAddress1, 40, ""));  // 传送地址1
        fields.add(formatField(this.deliveryAddress2, 40, ""));  // 传送地址2
        fields.add(formatField(this.deliveryAddress3, 40, ""));  // 传送地址3
        fields.add(formatField(this.deliveryCountry, 10, ""));  // 传送地址所属国家
        fields.add(formatField(this.deliveryStateProvince, 10, ""));  // 传送地址州/省份
        fields.add(formatField(this.deliveryPrefecture, 10, ""));  // 传送地址所属 Prefecture
        fields.add(formatField(this.deliveryCity, 10, ""));  // 传送地址所属城市
        fields.add(formatField(this.deliveryZipPostalCode, 10, ""));  // 传送地址邮递区号

        // Foreign Exchange Utilization Records
        fields.add(formatField(this.fxMode, 1, ""));  // 外汇模式

        // FX Details (最多允许7组)
        for (int setIndex = 0; setIndex < 7; setIndex++) {
            // Seven FX sets are always written. For example, with two details, columns 67 to 74
            // carry their values and the remaining twenty columns, up to column 94, are empty.
            if (this.fxDetails != null && setIndex < this.fxDetails.size()) {
                FXDetail fx = this.fxDetails.get(setIndex);
                // Each FXDetail adds exactly four columns through toList, which keeps later
                // columns aligned. Those four values are not cut to any length.
                fields.addAll(fx.toList());  // 合约号码, 汇率, 交易员, 核销金额
            } else {
                fields.add("");  // 合约号码
                fields.add("");  // 汇率
                fields.add("");  // 交易员
                fields.add("");  // 核销金额
            }
        }

        // BILL Payment Details Records (7组)
        for (int i = 0; i < 7; i++) {
            // Seven bill columns, 95 to 101, are always written. Extra references are ignored, and
            // the columns with no reference stay empty.
            if (this.billPaymentReferences != null && i < this.billPaymentReferences.size()) {
                // 超过30个字符则截断
                fields.add(formatField(this.billPaymentReferences.get(i), 30, ""));
            } else {
                // This slot has no reference, either because the list is shorter than seven or
                // because it is null. An empty column still holds its place.
                fields.add("");
            }
        }

        // CREDIT Payment Details Records
        fields.add(formatField(this.creditReferenceClientReference, 55, ""));  // 贷记参考/Client Ref
        // The credit reference and credit description are columns 102 and 103, each capped at 55
        // characters.
        fields.add(formatField(this.creditDescriptionPaymentReference, 55, ""));  // 贷记描述/Payment Ref

        // Payment Reference Records
        fields.add(formatField(this.paymentDetails1, 35, ""));  // 付款说明第一行
        fields.add(formatField(this.paymentDetails2, 35, ""));  // 付款说明第二行
        fields.add(formatField(this.paymentDetails3, 35, ""));  // 付款说明第三行
        fields.add(formatField(this.paymentDetails4, 35, ""));  // 付款说明第四行

        // Instruction to Bank 栏
        fields.add(formatField(this.instructionToBank, 35, ""));  // 指示银行第一行
        fields.add(formatField(this.instructionToBank2, 35, ""));  // 指示银行第二行

        // Transaction Details 栏
        fields.add(formatField(this.chargesBorneBy, 2, ""));  // 费用承担方
        // With the default charges code, columns 110 and 111 read "01" followed by an empty
        // purpose column, unless a purpose was set.
        fields.add(formatField(this.purposeOfTransfer, 6, ""));  // 转帐用途

        // Repeat Field For Additional Related Information (1-9)
        for (int i = 0; i < 9; i++) {
            // Columns 112 to 120. A null or shorter list still produces nine columns, with empty
            // strings filling the gap.
            if (this.filler1to9 != null && i < this.filler1to9.size()) {
                fields.add(formatField(this.filler1to9.get(i), 100, ""));
            } else {
                fields.add("");
            }
        }

        // Beneficiary Address 栏
        fields.add(formatField(this.beneficiaryStateProvinceTextBox, 100, ""));  // 收款人州/省份(文字输入栏位)
        fields.add(formatField(this.beneficiaryPrefectureTextBox, 100, ""));  // 收款人 Prefecture(文字输入栏位)
        fields.add(formatField(this.beneficiaryCityDistrictTextBox, 100, ""));  // 收款人城市/区(文字输入栏位)

        // filler 栏，共213个位置，确保包含所有位置
        if (this.filler124to336 == null) {
            // 如果为null，创建全新的列表
            this.filler124to336 = new ArrayList<>(213);
            // The new list is stored on the record, not kept as a local variable, so the DuitNow
            // writes below land in it.
            for (int i = 0; i < 213; i++) {
                this.filler124to336.add("");
            }
        }
        
        // 设置DuitNow特定的字段值
        // 如果设置了duitnowIdType，则将其放到filler124to336的位置62
        if (StringUtils.isNotEmpty(this.duitnowIdType) && this.filler124to336.size() > 62) {
            // Slot 62 is output column 186. Writing here overwrites any filler value set for that
            // column, and it changes the shared list in place. A later call therefore writes the
            // same value again instead of the earlier filler.
            this.filler124to336.set(62, formatField(this.duitnowIdType, 100, ""));  // DuitNow ID类型
        }
        
        // 如果设置了duitnowRegistrationNumber，则将其放到filler124to336的位置63
        if (StringUtils.isNotEmpty(this.duitnowRegistrationNumber) && this.filler124to336.size() > 63) {
            // Slot 63 is column 187. An empty registration number skips this write, so the slot
            // keeps its earlier filler value or "".
            this.filler124to336.set(63, formatField(this.duitnowRegistrationNumber, 100, ""));  // DuitNow号码
        }
        
        // 固定输出213个filler字段，不足补空
        for (int i = 0; i < 213; i++) {
            // The list normally holds exactly 213 entries. A shorter list would still produce 213
            // columns, because missing slots are written as "", so the status column always stays
            // at position 337.
            if (i < this.filler124to336.size()) {
                // Filler values are added as stored, without passing through formatField. Only the
                // two DuitNow slots are capped, at 100 characters.
                fields.add(this.filler124to336.get(i));
            } else {
                fields.add("");
            }
        }
        
        // Payment Auto Reply Transaction Return Status
        fields.add(formatField(this.transactionReturnStatus, 500, ""));  // 回盘描述

        // 用竖线分隔值
        return String.join("|", fields);
    }
    
    /**
     * 格式化字段值，处理null和长度限制
     * 如超过长度限制，则截取并记录警告
     */
    private String formatField(String value, int maxLength) {
        // Identical to calling the three-argument form with "". It exists so that mandatory
        // columns can be written without an explicit fallback.
        return formatField(value, maxLength, "");
    }
    
    /**
     * 格式化字段值，处理null值和长度限制 (带默认值)
     */
    private String formatField(String value, int maxLength, String defaultValue) {
        // Both null and "" return the fallback. Every caller in this class passes "", so an unset
        // column always comes out empty.
        if (StringUtils.isEmpty(value)) {
            return defaultValue;
        }
        // The length is counted in Java chars, not bytes. For example, "ABCDE" with a maximum of 2
        // is too long and is returned as "AB".
        if (value.length() > maxLength) {
            // 记录警告并截断
            logger.warn("字段值超过长度限制({}字符)，将被截断: {}", maxLength, value);
            // The leading characters are kept and the tail is dropped. The warning above records
            // the full original value, so the dropped part is still visible in the log.
            return value.substring(0, maxLength);
        }
        return value;
    }
    
    // Getters
    public String getRecordType() {
        // The getters return the stored values without formatting. Unlike the written line, they
        // are not truncated and do not turn null into "".
        return recordType;
    }
    
    public String getPaymentMode() {
        return paymentMode;
    }
    
    public String getProviderProductGroupName() {
        return providerProductGroupName;
    }
    
    public String getValueDate() {
        return valueDate;
    }
    
    public String getCustomerReferenceNumber() {
        return customerReferenceNumber;
    }

    /**
     * Returns the same value as getCustomerReferenceNumber.
     */
    public String getCustomerRefNo() {
        return customerReferenceNumber;
    }
    
    public String getTransactionCurrency() {
        return transactionCurrency;
    }
    
    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }
    
    public String getDebitingCurrency() {
        return debitingCurrency;
    }
    
    public String getDebitingAccountNumber() {
        return debitingAccountNumber;
    }
    
    /**
     * Returns "" when the setter was never called. It returns null only if null was passed to
     * withCreditAccountNumber.
     */
    public String getCreditAccountNumber() {
        return creditAccountNumber;
    }

}
