/*
 * Builds a Maybank universal payment text file for a batch of overseas payments and declares which
 * payments this class handles. pack writes one header line from a corporate ID and the batch ID,
 * one line per payment, and a footer carrying the record count and a BigDecimal total. Each
 * payment line comes from convertToPaymentRecord. It derives a two-letter transaction code through
 * mapPaymentMode plus an INTRABANK settlement override, then fills optional fields by that code.
 * mapProviderProduct repeats the same code logic, so the product group always agrees with the code
 * written on the record.
 */
package kd.ebg.aqap.banks.maybank.dc.services.payments.universal;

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
 * 马来亚银行付款接口实现
 * 生成马来亚银行通用付款文件（Header、明细记录、Footer），金额使用BigDecimal累计
 */
public class UniversalPayImpl extends AbstractOverseaPayImpl implements IPay {

    /**
     * One static logger shared by all calls; it records the success summary in pack, unknown
     * payment modes, and pack failures.
     */
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(UniversalPayImpl.class);

    /**
     * 获取支付文件名
     * 格式：[filePrefix_]corpID_date(YYYYMMDD)_clientBatchID.txt
     *
     * @param bankPayRequest 付款请求
     * @return 文件名
     */
    protected String getPayFileName(BankPayRequest bankPayRequest) {
        // Every part of the name except the date comes from the first payment, so all payments in
        // the request are expected to share one bank batch sequence ID.
        PaymentInfo paymentInfo = bankPayRequest.getPaymentInfos().get(0);
        // Reads the default corporate_id parameter only. pack may instead use a per-account ID
        // from MaybankDcBusinessConfig, so the file name and the header can carry different IDs.
        String corporateId = RequestContextUtils
                .getBankParameterValue(MaybankDcMetaDataImpl.corporate_id);  // 获取企业ID
        String filePrefix = RequestContextUtils
                .getBankParameterValue(MaybankDcMetaDataImpl.file_prefix);  // 获取文件前缀
        String clientBatchId = paymentInfo.getBankBatchSeqID();
        // The date is the current day when the name is built, not any payment's booking time.
        String date = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));

        // With prefix "P", corporate ID "C1" and batch "B7" the name is "P_C1_<yyyyMMdd>_B7.txt".
        // A null or empty prefix drops the first part: "C1_<yyyyMMdd>_B7.txt".
        if (StringUtils.isNotEmpty(filePrefix)) {
            return String.format("%s_%s_%s_%s.txt", filePrefix, corporateId, date, clientBatchId);
        }
        return String.format("%s_%s_%s.txt", corporateId, date, clientBatchId);
    }

    /**
     * 获取批量大小
     * 最大500笔
     *
     * @return 批量大小
     */
    public int getBatchSize() {
        // Fixed upper limit of 500 payments per batch for this interface.
        return 500;
    }

    /**
     * 获取查询付款实现类
     *
     * @return 查询付款实现类
     */
    public Class<? extends IQueryPay> defaultQueryClass() {
        // Names the class used to query the status of payments sent by this interface.
        return QueryPayImpl.class;
    }

    /**
     * 打包付款请求
     * 生成马来亚银行通用付款文件格式
     *
     * @param bankPayRequest 付款请求
     * @return 文件内容
     */
    public String pack(BankPayRequest bankPayRequest) {
        // The list must be non-empty. An empty list makes get(0) throw inside the try, and that
        // surfaces as the wrapped RuntimeException below.
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();

        try {
            // 1. 根据付款账号确定对应的CORPORATE_ID
            String corporateId = MaybankDcBusinessConfig
                    .getCorporateId(paymentInfos.get(0).getAccNo());
            // The account mapping is keyed on the first payment's account only. When it yields
            // nothing, the bank-level corporate_id parameter is used.
            if (StringUtils.isEmpty(corporateId)) {
                // 如果没有找到映射，使用默认的corporate_id
                corporateId = RequestContextUtils
                        .getBankParameterValue(MaybankDcMetaDataImpl.corporate_id);
            }
            // Same batch ID that getPayFileName puts in the file name, so the header and the name
            // match.
            String bankBatchId = paymentInfos.get(0).getBankBatchSeqID();
            StringBuilder fileContent = new StringBuilder();

            // 2. 生成Header记录
            PaymentHeader header = new PaymentHeader.Builder(corporateId, bankBatchId).build();
            // Header, records and footer are each followed by "\n", so the file always ends with a
            // newline and has size + 2 lines.
            fileContent.append(header.toFormattedString()).append("\n");

            // 3. 处理详细记录
            List<PaymentRecord> records = new ArrayList<>(paymentInfos.size());
            // The total is summed in BigDecimal so it matches the record amounts exactly. For
            // amounts 10.50 and 2.25 the footer total is 12.75.
            BigDecimal totalAmount = BigDecimal.ZERO;

            for (PaymentInfo paymentInfo : paymentInfos) {
                PaymentRecord record = convertToPaymentRecord(paymentInfo);
                records.add(record);
                // Adds the amount carried on the built record, which comes from actual amount when
                // present and otherwise amount. The footer therefore totals what the lines carry,
                // not the raw requested amounts.
                totalAmount = totalAmount.add(record.getTransactionAmount());

                fileContent.append(record.toFormattedString()).append("\n");
            }

            // 4. 生成Footer记录
            PaymentFooter footer = new PaymentFooter.Builder(records.size(), totalAmount)
                    .withHashingValue("")
                    .build();
            // The footer line is built from the count and total gathered in the loop above, so it
            // must come after every record has been appended.
            fileContent.append(footer.toFormattedString()).append("\n");

            logger.info("成功生成马来亚银行付款文件，记录数: " + records.size() + ", 总金额: " + totalAmount);

            // 设置上传路径为付款路径
            RequestContextUtils.setRunningParam("custom_sftp_upload_path", RequestContextUtils.
                    getBankParameterValue("custom_sftp_upload_path_payment_path"));

            // The upload-path running parameter is copied from
            // custom_sftp_upload_path_payment_path only on this success path. Any exception
            // earlier skips it.
            return fileContent.toString();

        } catch (Exception e) {
            // Any failure, including a bad record, is logged and rethrown as one RuntimeException
            // with a localized message. The cause's message replaces %1$s, so a null message shows
            // as "null".
            String errorMsg = String.format(ResManager.loadKDString("生成付款文件失败：%1$s", "UniversalPayImpl_0", "ebg-aqap-banks-maybank-dc",
                    new Object[0]), e.getMessage());
            logger.error(errorMsg, e);
            throw new RuntimeException(errorMsg, e);
        }
    }

    /**
     * 将PaymentInfo转换为PaymentRecord
     *
     * @param paymentInfo 付款信息
     * @return PaymentRecord
     */
    private PaymentRecord convertToPaymentRecord(PaymentInfo paymentInfo) {
        // 1. 确定借记账户币种和支付方式
        String currency = paymentInfo.getCurrency();
        // The debit account currency is the payment currency, falling back to pay currency when
        // that is empty. The transaction currency passed to the builder is always getCurrency
        // as-is.
        String debitAccountCurrency = StringUtils.isEmpty(currency)
                ? paymentInfo.getPayCurrency() : currency;
        // Unknown or empty modes become "IT" here, with the same fallback as mapPaymentMode.
        String transactionCode = mapPaymentMode(paymentInfo.getUseCN());

// 特殊处理IntraBank的情况
        if ("INTRABANK".equalsIgnoreCase(paymentInfo.getUseCN())) {
            // 根据清算方式确定具体的IntraBank方式
            if ("01".equalsIgnoreCase(paymentInfo.getSettlementMethod())) {
                // Only useCN "INTRABANK" (any case) is refined. Settlement "01" gives IA and "02"
                // gives IT; any other settlement keeps the IA from mapPaymentMode. useCN "IA" is
                // never overridden.
                transactionCode = "IA";
            } else if ("02".equalsIgnoreCase(paymentInfo.getSettlementMethod())) {
                transactionCode = "IT";
            }
        }

// 2. 确定ProviderProductGroup
        String providerProductGroup = mapProviderProduct(paymentInfo);

// 3. 格式化值日
        String valueDate = formatDate(paymentInfo.getBookingTime());

        // 4. 构建Builder
        PaymentRecord.Builder builder = new PaymentRecord.Builder(
                transactionCode,                    // 支付方式
                providerProductGroup,               // 提供商产品组
                valueDate,                          // 值日
                getCustomerRefNo(paymentInfo),    // 客户参考号
                paymentInfo.getCurrency(),    // 交易币种
                paymentInfo.getActualAmount() != null ? paymentInfo.getActualAmount() :
                        paymentInfo.getAmount(),
                debitAccountCurrency,              // 借记账户币种
                paymentInfo.getAccNo()    // 借记账号
        );

        // 目的国
        if ("DD".equals(transactionCode) || "IO".equals(transactionCode)
                || "IP".equals(transactionCode) || "RP".equals(transactionCode)) {
            String countryName = paymentInfo.getIncomeCountry();
            if (StringUtils.isNotEmpty(countryName)) {
                ISOCountryUtils instance = ISOCountryUtils.getInstance();
                // Looks the country up first by getCountryInfo and then by name, and uses the
                // two-letter code of the match.
                CountryISOCode countryInfo = instance.getCountryInfo(countryName);
                if (countryInfo == null) {
                    countryInfo = instance.getCountryInfoByName(countryName);
                }
                builder.withDestinationCountry(countryInfo.geteChart2());
            }
        }

        // 设置CHQ Date - 支票日期（仅CC、MC方式）
        if ("CC".equals(transactionCode) || "MC".equals(transactionCode)) {
            // For cheque modes the cheque date is the same DDMMYYYY value date as the record.
            builder.withChequeDate(valueDate);
        }

        // 设置Credit Account Number
        if (StringUtils.isNotEmpty(paymentInfo.getIncomeAccNo())) {
            // Credit account is set only when present; otherwise the builder keeps its own
            // default.
            builder.withCreditAccountNumber(paymentInfo.getIncomeAccNo());  // 收款账号
        }

        // 设置Resident Indicator - 居民标识
        if (StringUtils.isNotEmpty(paymentInfo.getResidentIndicator())) {
            // An empty resident indicator is always sent as "N".
            builder.withResidentIndicator(paymentInfo.getResidentIndicator());
        } else {
            // 默认设置为"N"
            builder.withResidentIndicator("N");
        }

        // 设置Beneficiary Name - 收款人姓名
        if (StringUtils.isNotEmpty(paymentInfo.getIncomeAccName())) {
            // The name is cut into 40-character slices, so at most 120 characters are kept. A
            // 95-character name gives name1 of characters 0–39, name2 of 40–79 and name3 of 80–94.
            String beneficiaryName = paymentInfo.getIncomeAccName();
            // 处理收款人姓名（最大120字符，分成3行）
            builder.withBeneficiaryName1(truncateString(beneficiaryName, 40));
            if (beneficiaryName.length() > 40) {
                builder.withBeneficiaryName2(truncateString(beneficiaryName.substring(40), 40));
            }
            if (beneficiaryName.length() > 80) {
                builder.withBeneficiaryName3(truncateString(beneficiaryName.substring(80), 40));
            }
        }

        // 设置证件类型和号码（仅IM、IG、IT、DN方式）
        if (("IM".equals(transactionCode) || "IG".equals(transactionCode)
                || "IT".equals(transactionCode) || "DN".equals(transactionCode))
                && StringUtils.isNotEmpty(paymentInfo.getCertType())
                && StringUtils.isNotEmpty(paymentInfo.getCertNum())) {
            // Runs only for IM, IG, IT and DN with both type and number present. Bank code 01
            // fills New IC, 02 or 03 fills police/army/passport, and 04 fills business
            // registration. Any other mapped code leaves all three empty.
            String certType = IdCertTypeMapping.convertToBankCode(paymentInfo.getCertType());
            if (StringUtils.equals("01", certType)) {
                // New IC No
                builder.withNewIdNo(paymentInfo.getCertNum());
            } else if (StringUtils.equals("02", certType) || StringUtils.equals("03", certType)) {
                // Police/Army/Passport
                builder.withPoliceArmyIdPassportNo(paymentInfo.getCertNum());
            } else if (StringUtils.equals("04", certType)) {
                // 工商注册号
                builder.withBusinessRegistrationNo(paymentInfo.getCertNum());
            }
        }

        // 设置In Debit Account Currency（仅IA、IT、IG、IM、DN、CN方式）
        // 借记账户币种
        if ("IA".equals(transactionCode) ||
                "IT".equals(transactionCode) ||
                "IG".equals(transactionCode) ||
                "IM".equals(transactionCode) ||
                "DN".equals(transactionCode) ||
                "CN".equals(transactionCode)) {
            // Flag "Y" is set for IA, IT, IG, IM, DN and CN. Other codes (JP, CC, MC) leave it
            // unset.
            builder.withInDebitAccountCurrency("Y");
        }

        // 设置收款人地址（仅CC、MC、DD方式）
        if (("CC".equals(transactionCode) || "MC".equals(transactionCode)
                || "DD".equals(transactionCode))
                && StringUtils.isNotEmpty(paymentInfo.getIncomeAddress())) {
            // The address is split into 30-character slices, up to 90 characters. A 65-character
            // address gives lines of 30, 30 and 5 characters.
            String beneficiaryAddress = paymentInfo.getIncomeAddress();
            // 地址分成3行，每行最多30字符
            builder.withBeneAddress1(truncateString(beneficiaryAddress, 30));
            if (beneficiaryAddress.length() > 30) {
                builder.withBeneAddress2(truncateString(beneficiaryAddress.substring(30), 30));
            }
            if (beneficiaryAddress.length() > 60) {
                builder.withBeneAddress3(truncateString(beneficiaryAddress.substring(60), 30));
            }
        }

        // 设置受益银行代码（本地清算代码）
        if (StringUtils.isNotEmpty(paymentInfo.getIncomeBankLocalClearingCode())) {
            // Bene bank code is the payee bank's local clearing code, set only when non-empty.
            builder.withBeneBankCode(paymentInfo.getIncomeBankLocalClearingCode());
        }

        // 设置贷方描述/支付参考
        if (StringUtils.isNotEmpty(paymentInfo.getExplanation())) {
            String explanation = paymentInfo.getExplanation();
            // The same explanation feeds two fields: its first 55 characters go to the credit
            // description, and the block below splits it again for the payment details.
            builder.withCreditDescriptionPaymentReference(truncateString(explanation, 55));
        }

        // 设置付款详情1-4（备注）
        if (StringUtils.isNotEmpty(paymentInfo.getExplanation())) {
            String explanation = paymentInfo.getExplanation();
            // 35-character slices, up to 140 characters. An 80-character remark gives details1 of
            // 0–34, details2 of 35–69 and details3 of 70–79, with details4 unset.
            builder.withPaymentDetails1(truncateString(explanation, 35));
            if (explanation.length() > 35) {
                builder.withPaymentDetails2(truncateString(explanation.substring(35), 35));
            }
            if (explanation.length() > 70) {
                builder.withPaymentDetails3(truncateString(explanation.substring(70), 35));
            }
            if (explanation.length() > 105) {
                builder.withPaymentDetails4(truncateString(explanation.substring(105), 35));
            }
        }

        // 设置转账目的（仅IM方式）
        if ("IM".equals(transactionCode) && StringUtils.isNotEmpty(paymentInfo.getPayeeUse())) {
            // Payee use becomes the purpose of transfer only for RENTAS (IM) payments.
            builder.withPurposeOfTransfer(paymentInfo.getPayeeUse());
        }

        // 设置DuitNow ID类型和注册号（仅DN方式）
        if ("DN".equals(transactionCode)) {
            // For DN the cert type and number are reused as the DuitNow ID type (through the same
            // bank-code mapping) and registration number. The ID block above also runs for DN, so
            // both sets of fields can be filled.
            String duitnowIdType = paymentInfo.getCertType();
            String duitnowRegistrationNumber = paymentInfo.getCertNum();
            if (StringUtils.isNotEmpty(duitnowIdType)) {
                builder.withDuitnowIdType(IdCertTypeMapping.convertToBankCode(duitnowIdType));

            }
            if (StringUtils.isNotEmpty(duitnowRegistrationNumber)) {
                builder.withDuitnowRegistrationNumber(duitnowRegistrationNumber);
            }
        }

        // All optional fields must be set before this call; the record is immutable once built.
        return builder.build();
    }

    /**
     * 映射支付方式
     *
     * @param transactionType 银企云交易类型
     * @return 银行代码
     */
    private String mapPaymentMode(String transactionType) {
        // Null or empty useCN yields "IT" with no warning; only non-empty unknown values are
        // logged.
        if (StringUtils.isEmpty(transactionType)) {
            return "IT"; // 默认IT方式
        }

        // Matching is case-insensitive: "IntraBank" becomes "INTRABANK" and maps to IA. Every long
        // name and its two-letter code map to the same code.
        switch (transactionType.toUpperCase()) {
            case "IA":
            case "INTRABANK":
                return "IA";  // 行内转账
            case "IT":
                return "IT";
            case "IBG":
            case "IG":
                return "IG"; // IBG
            case "RENTAS":
            case "IM":
                return "IM"; // Rentas
            case "JOMPAY":
            case "JP":
                return "JP"; // JomPAY
            case "CHEQUE":
            case "CC":
                return "CC"; // 支票
            case "MANAGER_CHEQUE":
            case "MC":
                return "MC"; // Manager's Cheque
            case "DUITNOW":
            case "DN":
                return "DN"; // DuitNow
            case "INSTANT_TRANSFER":
            case "CN":
                return "CN"; // 即时转账
            default:
                logger.warn("未知的支付方式: " + transactionType + "，使用默认的IT方式");
                return "IT"; // 默认IT方式
        }
    }

    /**
     * 映射服务提供商产品组
     *
     * @param paymentInfo 原始付款请求
     * @return 服务提供商产品组
     */
    private String mapProviderProduct(PaymentInfo paymentInfo) {
// 1. 确定支付方式
        String transactionCode = mapPaymentMode(paymentInfo.getUseCN());

        // 特殊处理IntraBank的情况
        if ("INTRABANK".equalsIgnoreCase(paymentInfo.getUseCN())) {
            // 根据清算方式确定具体的IntraBank方式
            if ("01".equalsIgnoreCase(paymentInfo.getSettlementMethod())) {
                // Mirrors the override in convertToPaymentRecord. If the two ever differ, a
                // record's code and product group would disagree, so change both together.
                transactionCode = "IA";
            } else if ("02".equalsIgnoreCase(paymentInfo.getSettlementMethod())) {
                transactionCode = "IT";
            }
        }

        // Only IA and JP get their own product groups; every other code, including any unexpected
        // one, falls to the domestic group.
        switch (transactionCode) {
            case "IA":
                return "Book Transfer Own Account";
            case "JP":
                return "JomPAY Bill Payment";
            case "IT":
            case "IG":
            case "IM":
            case "DN":
            case "CC":
            case "MC":
            case "CN":
            default:
                return "Domestic Payments (MY)";
        }
    }

    /**
     * 格式化日期（DDMMYYYY格式）
     *
     * @param dateTime 日期时间
     * @return 格式化后的日期字符串
     */
    private String formatDate(LocalDateTime dateTime) {
        // A missing booking time uses the current date as the value date.
        if (dateTime == null) {
            dateTime = LocalDateTime.now();
        }

        // 提取日期部分
        LocalDate date = dateTime.toLocalDate();

        // 格式化为DDMMYYYY格式
        return date.format(DateTimeFormatter.ofPattern("ddMMyyyy"));
    }

    /**
     * 获取客户参考号
     * 使用明细流水号作为客户参考号
     *
     * @param paymentInfo 付款信息
     * @return 客户参考号
     */
    private String getCustomerRefNo(PaymentInfo paymentInfo) {
        // The bank detail sequence ID is used as the customer reference, which links each file
        // line to its payment.
        return paymentInfo.getBankDetailSeqID();
    }

    /**
     * 截取字符串
     *
     * @param str       字符串
     * @param maxLength 最大长度
     * @return 截取后的字符串
     */
    private String truncateString(String str, int maxLength) {
        // Null or empty input returns "". Longer input keeps its first maxLength characters;
        // "ABCDEFG" with max 3 gives "ABC". Shorter input is returned unchanged.
        if (StringUtils.isEmpty(str)) {
            return "";
        }

        if (str.length() > maxLength) {
            return str.substring(0, maxLength);
        }

        return str;
    }

    public String getDeveloper() {
        return "";
    }

    public String getBizCode() {
        // Business code that identifies this payment interface.
        return "UNIVERSAL_PAY";
    }

    public String getBizDesc() {
        return "";
    }

    /**
     * 检查是否匹配当前接口
     *
     * @param paymentInfo 付款信息
     * @return 是否匹配
     */
    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Accepts only payments whose sub-business type is overseaPay in any case. It then checks
        // useCN case-insensitively against IA, IT, IBG, IG, RENTAS, IM, IntraBank and DuitNow.
        // Modes that mapPaymentMode also knows, such as JOMPAY, CHEQUE or DN, are not matched by
        // this class.
        if (!"overseaPay".equalsIgnoreCase(paymentInfo.getSubBizType())) {
            return false;
        }
        // 获取支付方式
        String paymentMode = paymentInfo.getUseCN();

        // 检查是否为支持的支付方式
        return paymentMode != null && (
                paymentMode.equalsIgnoreCase("IA")          // Intrabank
                        || paymentMode.equalsIgnoreCase("IT")
                        || paymentMode.equalsIgnoreCase("IBG")   // IBG
                        || paymentMode.equalsIgnoreCase("IG")    // IBG
                        || paymentMode.equalsIgnoreCase("RENTAS") // Rentas转账
                        || paymentMode.equalsIgnoreCase("IM")    // Rentas转账
                        || paymentMode.equalsIgnoreCase("IntraBank")    // 行内转账
                        || paymentMode.equalsIgnoreCase("DuitNow")
        );
    }

}
