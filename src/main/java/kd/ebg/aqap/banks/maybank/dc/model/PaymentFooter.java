/*
 * Builds the batch trailer record, type 99, of a pipe-delimited payment file and renders it as one
 * line. A Builder takes the record count and the total amount, then optionally a hashing value and
 * up to 25 filler values. The hashing value is either given directly or computed by
 * calculateHashValue from the PaymentRecord list. build() hands the builder's state to a new
 * footer, and toFormattedString emits exactly 29 fields: record type, count, amount, hash, then 25
 * fillers, each capped to its length by formatField.
 */
package kd.ebg.aqap.banks.maybank.dc.model;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.log.EBGLogger;

import org.apache.commons.lang3.StringUtils;

/**
 * Payment Footer记录（记录类型：99）
 * 从左到右连续排列，字段间用"|"分隔
 *
 * 字段：
 * 1. 记录类型 - C(2) - "99"
 * 2. 记录总数 - 批次中付款指示总数
 * 3. 总借记金额 - 批次中所有交易的金额总和
 * 4. Hashing数值 - 最多15位
 * 5. Filler - C(100) - 预留25个
 *
 * 格式示例：99|8|100.00|123456789012345|||||...
 */
public class PaymentFooter {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(PaymentFooter.class);

    // 核心字段
    private final String recordType;           // 1. 记录类型: "99"
    private final Integer totalCount;          // 2. 记录总数: 笔数
    private final BigDecimal totalDebitingAmount;  // 3. 总借记金额
    private String hashingValue;               // 4. Hashing数值: 最多15位
    private List<String> fillerFields;         // 5. Filler: 预留100字符×25个

    private PaymentFooter(Builder builder) {
        this.recordType = builder.recordType;
        this.totalCount = builder.totalCount;
        this.totalDebitingAmount = builder.totalDebitingAmount;
        this.hashingValue = builder.hashingValue;
        this.fillerFields = builder.fillerFields;
    }

    /**
     * 转换为格式字符串
     * 字段间用"|"分隔
     */
    public String toFormattedString() {
        // Capacity 29 matches the fixed layout of four core fields plus 25 fillers joined by 28
        // pipes, so a footer for 8 records totalling 100.00 with no hash or fillers reads
        // 99|8|100.00| followed by 25 more pipes; the amount is written with toPlainString, which
        // keeps its scale and never uses exponent notation, and it is dereferenced directly, so it
        // must be non-null.
        List<String> fields = new ArrayList<>(29);

        // 1. Record Type - C(2)
        fields.add(formatField(recordType, 2));

        // 2. 记录总数：不补零，为空时为0
        String totalCountStr = String.valueOf(totalCount != null ? totalCount : 0);
        fields.add(totalCountStr);

        // 字段3: Total Debiting Amount
        fields.add(totalDebitingAmount.toPlainString());

        // 4. Hashing数值 - N(15)
        fields.add(formatField(hashingValue, 15, ""));

        // 5. Filler - 预留25个字段
        for (int i = 0; i < 25; i++) {
            // Filler i comes from the builder list when present; a null list or one shorter than
            // 25 still yields empty fields, so the record always has 25 fillers, each capped at
            // 100 characters.
            if (fillerFields != null && i < fillerFields.size()) {
                fields.add(formatField(fillerFields.get(i), 100, ""));
            } else {
                fields.add("");
            }
        }

        // 使用"|"连接所有字段
        return String.join("|", fields);
    }

    /**
     * 格式化字段值 - 为空时返回空字符串，超长时截断
     */
    private String formatField(String value, int length) {
        return formatField(value, length, "");
    }

    /**
     * 格式化字段值 - 为空时返回默认值，超长时截断
     */
    private String formatField(String value, int length, String defaultValue) {
        // StringUtils.isEmpty treats null and the empty string alike, so both produce the default
        // value.
        if (StringUtils.isEmpty(value)) {
            return defaultValue;
        }
        // Truncation keeps the leading characters: a 20-character value with length 15 returns its
        // first 15, and the full value goes to the warn log.
        if (value.length() > length) {
            logger.warn("字段值超过长度限制({}字符)，将被截断: {}", length, value);
            return value.substring(0, length);
        }
        return value;
    }

    /**
     * 格式化数字字段 - 使用0填充到指定长度（右对齐）
     */
    private String formatNumericField(String value, int length) {
        if (StringUtils.isEmpty(value)) {
            return String.format("%0" + length + "d", 0);
        }
        if (value.length() > length) {
            logger.warn("数字字段超过长度限制({}字符)，将被截断: {}", length, value);
            return value.substring(0, length);
        }
        // 使用0填充到指定长度
        return String.format("%" + length + "s", value).replace(' ', '0');
    }

    /**
     * 格式化金额 - 右对齐，左侧补零
     * 格式：N(15) - 最后2位是小数点后（无小数点和逗号）
     * 例如：金额100.00格式化为 000000000010000
     */
    private String formatAmount(BigDecimal amount) {
        if (amount == null) {
            return "000000000000000"; // 15位零
        }
        // 乘以100并转换为整数（去掉小数点）
        long amountInCents = amount.multiply(new BigDecimal("100")).longValue();
        String amountStr = String.valueOf(amountInCents);

        // 确保长度为15，左侧补零
        if (amountStr.length() > 15) {
            logger.warn("金额字段超过长度限制，将被截断: {}", amountStr);
            return amountStr.substring(0, 15);
        }
        return String.format("%15s", amountStr).replace(' ', '0');
    }

    /**
     * 计算Payment Detail记录的Hash值
     * 将每条记录的客户参考号、交易金额、收款账号拼接后做SHA-256，
     * 取十六进制结果的前15位
     */
    public static String calculateHashValue(List<PaymentRecord> paymentRecords) {
        // A null or empty list gives an empty hash, which toFormattedString then writes as an
        // empty field.
        if (paymentRecords == null || paymentRecords.isEmpty()) {
            return "";
        }

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            StringBuilder hashInput = new StringBuilder();

            // Each record contributes its reference number, its amount in plain form (or 0 when
            // null) and its credit account (or nothing when null), appended with no separator and
            // in list order, so reordering the records changes the hash.
            for (PaymentRecord record : paymentRecords) {
                hashInput.append(record.getCustomerReferenceNumber())
                         .append(record.getTransactionAmount() != null ? record.getTransactionAmount().toPlainString() : "0")
                         .append(record.getCreditAccountNumber() != null ? record.getCreditAccountNumber() : "");
            }

            // The input is encoded as UTF-8 before digesting; SHA-256 yields 32 bytes, that is 64
            // lowercase hex characters, of which only the first 15 are kept.
            byte[] hashBytes = md.digest(hashInput.toString().getBytes(StandardCharsets.UTF_8));
            String hashHex = bytesToHex(hashBytes);

            // 截取前15位
            return hashHex.length() > 15 ? hashHex.substring(0, 15) : hashHex;
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256, so this branch only logs and
            // falls back to an empty hash.
            logger.error("计算Hash值失败", e);
            return "";
        }
    }

    /**
     * 字节数组转十六进制字符串
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            // Java bytes are signed, but %02x formats a byte by its unsigned value as two
            // lowercase digits, so -1 becomes ff.
            result.append(String.format("%02x", b));
        }
        return result.toString();
    }

    /**
     * The record type is fixed to 99 by the constructor, and build() passes this builder's filler
     * list to the footer by reference, so a withFillerField call after build() also changes that
     * footer.
     */
    public static class Builder {
        private final String recordType;
        private final Integer totalCount;
        private final BigDecimal totalDebitingAmount;
        private String hashingValue = "";
        private List<String> fillerFields = new ArrayList<>(25);

        public Builder(Integer totalCount, BigDecimal totalDebitingAmount) {
            this.recordType = "99";
            this.totalCount = totalCount;
            this.totalDebitingAmount = totalDebitingAmount;

            // 初始化25个空的filler字段
            for (int i = 0; i < 25; i++) {
                // Pre-filling 25 empty strings lets withFillerField call List.set on any index
                // from 0 to 24 without an IndexOutOfBoundsException.
                this.fillerFields.add("");
            }
        }

        public Builder withHashingValue(String hashingValue) {
            this.hashingValue = hashingValue;
            return this;
        }

        /**
         * 使用Payment Records列表自动计算Hash值
         */
        public Builder withCalculatedHashValue(List<PaymentRecord> paymentRecords) {
            // The hash is computed once, here, and not again at build(), so pass the final record
            // list.
            this.hashingValue = PaymentFooter.calculateHashValue(paymentRecords);
            return this;
        }

        public Builder withFillerField(int index, String value) {
            // Indices outside 0 to 24 are ignored without notice, and null is stored as an empty
            // string.
            if (index >= 0 && index < 25) {
                this.fillerFields.set(index, value != null ? value : "");
            }
            return this;
        }

        public PaymentFooter build() {
            return new PaymentFooter(this);
        }
    }

    // Getters
    public String getRecordType() {
        return recordType;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public BigDecimal getTotalDebitingAmount() {
        return totalDebitingAmount;
    }

    public String getHashingValue() {
        return hashingValue;
    }
}
