/*
 * Turns a batch of overseas payments into one TT payment file for Maybank Direct Corporate. pack
 * writes a header line, then one record line per payment from convertToTtRecord, then a footer
 * holding the record count and the summed amount. pack also sets the SFTP upload path as a running
 * parameter. getPayFileName derives the file name from the corporate ID, the value date and the
 * first payment's batch ID. match limits this class to overseaPay payments whose useCN is TT.
 * Status queries go to QueryPayImpl.
 */
package kd.ebg.aqap.banks.maybank.dc.services.payments.tt;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.maybank.dc.MaybankDcBusinessConfig;
import kd.ebg.aqap.banks.maybank.dc.MaybankDcMetaDataImpl;
import kd.ebg.aqap.banks.maybank.dc.model.IdCertTypeMapping;
import kd.ebg.aqap.banks.maybank.dc.model.PaymentFooter;
import kd.ebg.aqap.banks.maybank.dc.model.PaymentHeader;
import kd.ebg.aqap.banks.maybank.dc.model.PaymentRecord;
import kd.ebg.aqap.banks.maybank.dc.services.Constant;
import kd.ebg.aqap.banks.maybank.dc.services.payments.QueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.utils.ISOCountryUtils;
import kd.ebg.aqap.proxy.oversea.bank.AbstractOverseaPayImpl;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.CountryISOCode;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * Maybank Direct Corporate (MDC) TT (Telegraphic Transfer) 跨境电汇实现类
 * 继承 AbstractOverseaPayImpl 并实现 IPay 接口。
 *
 */
public class TtPayImpl extends AbstractOverseaPayImpl implements IPay {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(TtPayImpl.class);

    // ========== 字段长度常量 ==========
    private static final int BENE_NAME_PART_LEN = 40;
    /**
     * Beneficiary address is split into up to three 30-char parts, so characters after the 90th
     * are dropped.
     */
    private static final int BENE_ADDRESS_PART_LEN = 30;
    /**
     * Payment details are split into up to four 35-char parts, so text after 140 characters is
     * dropped.
     */
    private static final int PAYMENT_DETAILS_PART_LEN = 35;
    /**
     * Beneficiary bank address is split into up to three 35-char parts, with a maximum of 105
     * characters.
     */
    private static final int BENE_BANK_ADDRESS_PART_LEN = 35;
    /**
     * Instruction to bank is split into at most two 35-char parts, so text after 70 characters is
     * lost.
     */
    private static final int INSTRUCTION_PART_LEN = 35;

    // ========== 文件命名 ==========

    @Override
    public String getPayFileName(BankPayRequest bankPayRequest) {
        // The name is taken from the first payment only, because the whole batch shares one file
        // and one batch sequence ID.
        PaymentInfo paymentInfo = bankPayRequest.getPaymentInfos().get(0);
        String corporateId = RequestContextUtils.getBankParameterValue(MaybankDcMetaDataImpl.corporate_id);
        String filePrefix = RequestContextUtils.getBankParameterValue(MaybankDcMetaDataImpl.file_prefix);
        String clientBatchId = paymentInfo.getBankBatchSeqID();
        // A missing booking time falls back to today. The date then gives names like
        // PFX_CORP_yyyyMMdd_BATCH.txt.
        LocalDate valueDate = paymentInfo.getBookingTime() != null ? paymentInfo.getBookingTime().toLocalDate() : LocalDate.now();
        String date = valueDate.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        // With an empty prefix, the leading segment and its underscore are left out, giving
        // CORP_yyyyMMdd_BATCH.txt.
        if (StringUtils.isNotEmpty(filePrefix)) {
            return String.format("%s_%s_%s_%s.txt", filePrefix, corporateId, date, clientBatchId);
        } else {
            return String.format("%s_%s_%s.txt", corporateId, date, clientBatchId);
        }
    }

    // ========== 批量大小 ==========
    @Override
    public int getBatchSize() {
        // Up to 500 payments go into one file.
        return 500;
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        // Status queries for these payments go to QueryPayImpl, which only times out submitted
        // payments.
        return QueryPayImpl.class;
    }

    // ========== 生成付款文件 ==========
    @Override
    public String pack(BankPayRequest bankPayRequest) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        try {
            // The corporate ID is looked up for the first payment's account. The bank-level
            // corporate_id parameter is used only when that lookup gives an empty value.
            String corporateId = MaybankDcBusinessConfig.getCorporateId(
                    paymentInfos.get(0).getAccNo());
            if (StringUtils.isEmpty(corporateId)) {
                corporateId = RequestContextUtils.getBankParameterValue(MaybankDcMetaDataImpl.corporate_id);
            }

            String clientBatchId = paymentInfos.get(0).getBankBatchSeqID();
            StringBuilder fileContent = new StringBuilder();

            // Header
            PaymentHeader header = new PaymentHeader.Builder(corporateId, clientBatchId).build();
            fileContent.append(header.toFormattedString()).append("\n");

            // Records
            List<PaymentRecord> records = new ArrayList<>(paymentInfos.size());
            // The total adds the amount each record actually holds, so the footer matches the
            // record lines. A null amount makes add throw, and the catch below handles it.
            BigDecimal totalAmount = BigDecimal.ZERO;
            for (PaymentInfo paymentInfo : paymentInfos) {
                PaymentRecord record = convertToTtRecord(paymentInfo);
                records.add(record);
                totalAmount = totalAmount.add(record.getTransactionAmount());
                fileContent.append(record.toFormattedString()).append("\n");
            }

            // Footer
            PaymentFooter footer = new PaymentFooter.Builder(records.size(), totalAmount)
                    .withHashingValue("")
                    .build();
            // The footer also ends with a newline, so every line of the file is terminated.
            fileContent.append(footer.toFormattedString()).append("\n");

            logger.info(String.format(ResManager.loadKDString("成功生成马来亚银行TT付款文件，记录数: %1$s, 总金额: %2$s", "TtPayImpl_2", "ebg-aqap-banks-maybank-dc"), records.size(), totalAmount));

            // This parameter is set only after the file content is built successfully.
            RequestContextUtils.setRunningParam(
                    "custom_sftp_upload_path",
                    RequestContextUtils.getBankParameterValue("custom_sftp_upload_path_payment_path"));

            return fileContent.toString();
        } catch (Exception e) {
            // Any failure, including one from convertToTtRecord for a single payment, aborts the
            // whole file. It is logged and rethrown as a RuntimeException with the original
            // exception as its cause.
            String errorMsg = String.format(ResManager.loadKDString("生成TT付款文件失败：%1$s", "TtPayImpl_0", "ebg-aqap-banks-maybank-dc"), e.getMessage());
            logger.error(errorMsg, e);
            throw new RuntimeException(errorMsg, e);
        }
    }

    /**
     * 将PaymentInfo转换为PaymentRecord(TT)
     */
    private PaymentRecord convertToTtRecord(PaymentInfo paymentInfo) {
        // ========== 确定传输币种和金额 ==========
        String transactionCurrency = paymentInfo.getCurrency();
        // An empty currency falls back to the pay currency.
        if (StringUtils.isEmpty(transactionCurrency)) {
            transactionCurrency = paymentInfo.getPayCurrency();
        }

        // The actual amount is used when present; otherwise the plain amount is used.
        BigDecimal transactionAmount = paymentInfo.getActualAmount() != null
                ? paymentInfo.getActualAmount()
                : paymentInfo.getAmount();

        // The debit currency is the pay currency, the debit account's, and falls back to the
        // transaction currency when that is empty. The flag below is "Y" only when the two match.
        String debitCurrency = StringUtils.isNotEmpty(paymentInfo.getPayCurrency())
                ? paymentInfo.getPayCurrency()
                : transactionCurrency;

        // The value date is in ddMMyyyy form, taken from the booking time or from today.
        String valueDate = formatDate(paymentInfo.getBookingTime());
        String customerRefNo = paymentInfo.getBankDetailSeqID();

        PaymentRecord.Builder builder = new PaymentRecord.Builder(
                "TT",
                "International Payments (MY)",
                valueDate,
                customerRefNo,
                transactionCurrency,
                transactionAmount,
                debitCurrency,
                paymentInfo.getAccNo()
        );

        // ========== 3. Destination Country ==========
        builder.withDestinationCountry(resolveCountryCode(paymentInfo.getIncomeCountry()));

        // ========== 5. 如果币种一致,标记在借记账户币种中 ==========
        String inDebitAccountCurrency = "N";
        if (StringUtils.isNotEmpty(transactionCurrency)
                && StringUtils.isNotEmpty(debitCurrency)
                && transactionCurrency.equalsIgnoreCase(debitCurrency)) {
            inDebitAccountCurrency = "Y";
        }
        builder.withInDebitAccountCurrency(inDebitAccountCurrency);

        // The credit account is written only when the payee account number is present.
        if (StringUtils.isNotEmpty(paymentInfo.getIncomeAccNo())) {
            builder.withCreditAccountNumber(paymentInfo.getIncomeAccNo());
        }

        // ========== 8. Resident Indicator ==========
        String residentIndicator = paymentInfo.getResidentIndicator();
        // The resident indicator defaults to "N" when not supplied.
        if (StringUtils.isEmpty(residentIndicator)) {
            residentIndicator = "N";
        }
        builder.withResidentIndicator(residentIndicator);

        // ========== 9. Beneficiary Name (分段) ==========
        if (StringUtils.isNotEmpty(paymentInfo.getIncomeAccName())) {
            String beneName = paymentInfo.getIncomeAccName();
            // For example, a 95-char name gives part 1 as chars 0 to 39, part 2 as chars 40 to 79
            // and part 3 as chars 80 to 94. Anything after char 120 is dropped.
            builder.withBeneficiaryName1(truncate(beneName, BENE_NAME_PART_LEN));
            if (beneName.length() > BENE_NAME_PART_LEN) {
                builder.withBeneficiaryName2(truncate(beneName.substring(BENE_NAME_PART_LEN), BENE_NAME_PART_LEN));
            }
            if (beneName.length() > BENE_NAME_PART_LEN * 2) {
                builder.withBeneficiaryName3(truncate(beneName.substring(BENE_NAME_PART_LEN * 2), BENE_NAME_PART_LEN));
            }
        }

        // ========== 10. Identity Document Type ==========
        if (StringUtils.isNotEmpty(paymentInfo.getCertType()) && StringUtils.isNotEmpty(paymentInfo.getCertNum())) {
            // This branch runs only when both the cert type and the number are present. Mapped
            // codes "02" and "03" share the police/army/passport field. Any code other than "01"
            // to "04" falls back to the new ID field.
            String bankCertType = IdCertTypeMapping.convertToBankCode(paymentInfo.getCertType());
            String certNum = paymentInfo.getCertNum();
            if (StringUtils.equals("01", bankCertType)) {
                builder.withNewIdNo(certNum);
            } else if (StringUtils.equals("02", bankCertType) || StringUtils.equals("03", bankCertType)) {
                builder.withPoliceArmyIdPassportNo(certNum);
            } else if (StringUtils.equals("04", bankCertType)) {
                builder.withBusinessRegistrationNo(certNum);
            } else {
                builder.withNewIdNo(certNum);
            }
        }

        // ========== 12. Beneficiary Address (分段) ==========
        if (StringUtils.isNotEmpty(paymentInfo.getIncomeAddress())) {
            String address = paymentInfo.getIncomeAddress();
            // The address is split the same way as the name, in 30-char parts.
            builder.withBeneAddress1(truncate(address, BENE_ADDRESS_PART_LEN));
            if (address.length() > BENE_ADDRESS_PART_LEN) {
                builder.withBeneAddress2(truncate(address.substring(BENE_ADDRESS_PART_LEN), BENE_ADDRESS_PART_LEN));
            }
            if (address.length() > BENE_ADDRESS_PART_LEN * 2) {
                builder.withBeneAddress3(truncate(address.substring(BENE_ADDRESS_PART_LEN * 2), BENE_ADDRESS_PART_LEN));
            }
        }

        // ========== 13. Beneficiary Country Code ==========
        String beneCountry = resolveCountryCode(paymentInfo.getIncomeCountry());
        // beneCountry is empty only when incomeCountry is empty, because resolveCountryCode
        // otherwise returns a code or the first two raw characters.
        if (StringUtils.isNotEmpty(beneCountry)) {
            builder.withBeneCountry(beneCountry);
        }

        // ========== 14. Beneficiary State/Province ==========
        if (StringUtils.isNotEmpty(paymentInfo.getIncomeProvince())) {
            // Province and city are each cut to 10 characters.
            builder.withBeneStateProvince(truncate(paymentInfo.getIncomeProvince(), 10));
        }

        // ========== 14. Beneficiary City ==========
        if (StringUtils.isNotEmpty(paymentInfo.getIncomeCity())) {
            builder.withBeneCity(truncate(paymentInfo.getIncomeCity(), 10));
        }

        // ========== 16. Beneficiary Bank Code (SWIFT/BIC) ==========
        String swiftBic = paymentInfo.getIncomeSwiftCode();
        // A SWIFT code takes priority. The bank name and bank address are written only when there
        // is no SWIFT code, and the address only when a bank name exists.
        if (StringUtils.isNotEmpty(swiftBic)) {
            builder.withBeneBankCode(truncate(swiftBic, 11));
        } else if (StringUtils.isNotEmpty(paymentInfo.getIncomeBankName())) {
            builder.withBeneBankName(truncate(paymentInfo.getIncomeBankName(), 20));
            if (StringUtils.isNotEmpty(paymentInfo.getIncomeBankAddress())) {
                String bankAddr = paymentInfo.getIncomeBankAddress();
                builder.withBeneBankAddress1(truncate(bankAddr, BENE_BANK_ADDRESS_PART_LEN));
                if (bankAddr.length() > BENE_BANK_ADDRESS_PART_LEN) {
                    builder.withBeneBankAddress2(truncate(bankAddr.substring(BENE_BANK_ADDRESS_PART_LEN), BENE_BANK_ADDRESS_PART_LEN));
                }
                if (bankAddr.length() > BENE_BANK_ADDRESS_PART_LEN * 2) {
                    builder.withBeneBankAddress3(truncate(bankAddr.substring(BENE_BANK_ADDRESS_PART_LEN * 2), BENE_BANK_ADDRESS_PART_LEN));
                }
            }
        }

        // ========== 18. Beneficiary other codes ==========
        if (isOtherCodeMandatoryCountry(beneCountry) && StringUtils.isNotEmpty(paymentInfo.getIncomeBankLocalClearingCode())) {
            String raw = paymentInfo.getIncomeBankLocalClearingCode();
            int sep = raw.indexOf('|');
            // For "ABC|123", the code is ABC and the value is 123. For "|123", "ABC|" or a string
            // with no separator, the whole raw string goes into the value field.
            if (sep > 0 && sep < raw.length() - 1) {
                builder.withOtherCodes(truncate(raw.substring(0, sep), 34));
                builder.withOtherCodesValue(truncate(raw.substring(sep + 1), 33));
            } else {
                builder.withOtherCodesValue(truncate(raw, 33));
            }
        }

        // ========== 19. Payment Details ==========
        String paymentDetails = paymentInfo.getPayeeUse();
        // Details default to "TT Payment" when payeeUse is empty, so part 1 is always filled.
        if (StringUtils.isEmpty(paymentDetails)) {
            paymentDetails = "TT Payment";
        }
        builder.withPaymentDetails1(truncate(paymentDetails, PAYMENT_DETAILS_PART_LEN));
        if (paymentDetails.length() > PAYMENT_DETAILS_PART_LEN) {
            builder.withPaymentDetails2(truncate(paymentDetails.substring(PAYMENT_DETAILS_PART_LEN), PAYMENT_DETAILS_PART_LEN));
        }
        if (paymentDetails.length() > PAYMENT_DETAILS_PART_LEN * 2) {
            builder.withPaymentDetails3(truncate(paymentDetails.substring(PAYMENT_DETAILS_PART_LEN * 2), PAYMENT_DETAILS_PART_LEN));
        }
        if (paymentDetails.length() > PAYMENT_DETAILS_PART_LEN * 3) {
            builder.withPaymentDetails4(truncate(paymentDetails.substring(PAYMENT_DETAILS_PART_LEN * 3), PAYMENT_DETAILS_PART_LEN));
        }

        // ========== 20. Instruction To Bank ==========
        if (StringUtils.isNotEmpty(paymentInfo.getTransactionRemarks())) {
            String remarks = paymentInfo.getTransactionRemarks();
            // Remarks beyond 70 characters are dropped.
            builder.withInstructionToBank(truncate(remarks, INSTRUCTION_PART_LEN));
            if (remarks.length() > INSTRUCTION_PART_LEN) {
                builder.withInstructionToBank2(truncate(remarks.substring(INSTRUCTION_PART_LEN), INSTRUCTION_PART_LEN));
            }
        }

        // ========== 21. Charges Borne By ==========
        builder.withChargesBorneBy(mapTtChargesBorneBy(paymentInfo.getFeeType()));

        // ========== 22. Purpose of Transfer ==========
        if (StringUtils.isNotEmpty(paymentInfo.getPayeeUse())) {
            // This reuses payeeUse, cut to 6 characters. When payeeUse is empty the purpose is
            // left unset, even though the payment details got a default.
            builder.withPurposeOfTransfer(truncate(paymentInfo.getPayeeUse(), 6));
        }

        // Filler 138 is "Y" only when the beneficiary country resolved to MY, compared
        // case-insensitively.
        String beneCitizenship = "MY".equalsIgnoreCase(beneCountry) ? "Y" : "N";
        builder.withFillerField(Constant.FIELD_TT_BENE_CITIZENSHIP, beneCitizenship);

        // Filler 139 is written only when beneCountryCode resolves to a non-empty value.
        String citizenshipCountry = resolveCountryCode(paymentInfo.getBeneCountryCode());
        if (StringUtils.isNotEmpty(citizenshipCountry)) {
            builder.withFillerField(Constant.FIELD_TT_CITIZENSHIP_COUNTRY, citizenshipCountry);
        }

        String settlementMethod = paymentInfo.getSettlementMethod();

        String remitterBeneRelationship;
        // Only settlement method "01" gives "01". Anything else, including null, gives "02".
        if ("01".equals(settlementMethod)) {
            remitterBeneRelationship = "01";
        } else {
            remitterBeneRelationship = "02";
        }
        builder.withFillerField(Constant.FIELD_TT_REMITTER_BENE_RELATIONSHIP, remitterBeneRelationship);

        if (StringUtils.isNotEmpty(paymentInfo.getExplanation())) {
            // The explanation is cut to 100 characters before being written to filler 143.
            builder.withFillerField(Constant.FIELD_TT_PURPOSE_DESC, truncate(paymentInfo.getExplanation(), 100));
        }
        String declarationOfPurpose=paymentInfo.getBusinessTypeCode();
        // An empty business type code defaults to "07" for filler 151.
        if(StringUtils.isEmpty(declarationOfPurpose)){
            declarationOfPurpose="07";
        }
        builder.withFillerField(Constant.FIELD_TT_DECLARATION_OF_PURPOSE, declarationOfPurpose);

        return builder.build();
    }

    /**
     * The input is trimmed and upper-cased before matching, so " sha " maps to "03". Empty and
     * unrecognised values map to "01". Beneficiary-borne values are logged and sent as "03".
     */
    private String mapTtChargesBorneBy(String feeType) {
        if (StringUtils.isEmpty(feeType)) {
            return "01";
        }

        String upper = feeType.trim().toUpperCase();
        switch (upper) {
            case "OUR":
            case "01":
            case "APPLICANT":
                return "01";
            case "SHA":
            case "03":
            case "SHARED":
                return "03";
            case "BEN":
            case "02":
            case "BENEFICIARY":
                logger.warn(ResManager.loadKDString("TT 不支持 Beneficiary(02) 承担费用，自动降级为 Shared(03)", "TtPayImpl_3", "ebg-aqap-banks-maybank-dc"));
                return "03";
            default:
                return "01";
        }
    }

    /**
     * The raw value is tried as a code first, then as a country name. If neither lookup matches,
     * its first two characters are returned unchanged in case, so an unknown "Malaysia" becomes
     * "Ma". Empty input returns an empty string.
     */
    private String resolveCountryCode(String countryRaw) {
        if (StringUtils.isEmpty(countryRaw)) {
            return "";
        }

        ISOCountryUtils instance = ISOCountryUtils.getInstance();
        CountryISOCode info = instance.getCountryInfo(countryRaw);
        if (info == null) {
            info = instance.getCountryInfoByName(countryRaw);
        }
        if (info == null) {
            return truncate(countryRaw, 2);
        }
        return info.geteChart2();
    }

    /**
     * OtherCodes 仅 AU/CA/IN/GB/US 必填
     */
    private boolean isOtherCodeMandatoryCountry(String countryCode) {
        // The match ignores case. An empty or null country gives false.
        if (StringUtils.isEmpty(countryCode)) {
            return false;
        }
        String c = countryCode.toUpperCase();
        return "AU".equals(c) || "CA".equals(c) || "IN".equals(c) || "GB".equals(c) || "US".equals(c);
    }

    /**
     * 格式化日期为 ddMMyyyy 格式(8位)
     */
    private String formatDate(LocalDateTime dateTime) {
        // A null date falls back to the current date in the system default time zone.
        LocalDate date = (dateTime != null ? dateTime : LocalDateTime.now()).toLocalDate();
        return date.format(DateTimeFormatter.ofPattern("ddMMyyyy"));
    }

    /**
     * 截取字符串
     */
    private String truncate(String value, int maxLength) {
        // The result is never null: null or empty input gives "", so the builder never receives
        // null from here.
        if (StringUtils.isEmpty(value)) {
            return "";
        }
        if (value.length() > maxLength) {
            return value.substring(0, maxLength);
        }
        return value;
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        // This is the business code under which this payment type is identified.
        return "TT_PAY";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("跨境电汇TT付款", "TtPayImpl_1", "ebg-aqap-banks-maybank-dc");
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Both comparisons ignore case. A null sub-business type or a null useCN yields false.
        if (!"overseaPay".equalsIgnoreCase(paymentInfo.getSubBizType())) {
            return false;
        }

        String useCN = paymentInfo.getUseCN();
        return useCN != null && useCN.equalsIgnoreCase("TT");
    }
}
