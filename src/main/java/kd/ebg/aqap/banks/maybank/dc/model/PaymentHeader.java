/*
 * Builds the batch header record, type 00, of a pipe-delimited payment file and renders it as one
 * line. A Builder receives the corporate ID and client batch ID in its constructor, then any of
 * fields 4 to 29 through the withFieldN setters. build() copies every value into a new header, and
 * toFormattedString writes the 29 fields in order. Only the record type, corporate ID and client
 * batch ID are length-checked; fields 4 to 29 are written as given, with null turned into an empty
 * field.
 */
package kd.ebg.aqap.banks.maybank.dc.model;

import kd.ebg.egf.common.log.EBGLogger;

/**
 * Payment Header记录（记录类型：00）
 * 从左到右连续排列，字段间用"|"分隔
 *
 * 字段：
 * 1. 记录类型 - C(2) - "00"
 * 2. Corporate ID - C(30)
 * 3. Client Batch ID - C(30)
 * 4-6. 字段4至字段6
 * 7-29. Filler - 预留23个字段
 *
 * 格式示例：00|12345678CNY1234567|ACC1234567890ABC|1234567890123456||H|||||...
 */
public class PaymentHeader {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(PaymentHeader.class);

    // 核心字段
    private final String recordType;           // 1. 记录类型: "00"
    /**
     * Corporate ID and client batch ID are stored untruncated; the 30-character limit is applied
     * only when formatting, so the getters return the full values.
     */
    private final String corporateId;          // 2. Corporate ID: 最多30位
    private final String clientBatchId;        // 3. Client Batch ID: 最多30位
    private final String field4;               // 4. 字段4
    private final String field5;               // 5. 字段5
    private final String field6;               // 6. 字段6

    // Filler字段 (预留23个，从field7到field29)
    private String field7, field8, field9, field10, field11, field12, field13;
    private String field14, field15, field16, field17, field18, field19, field20;
    private String field21, field22, field23, field24, field25, field26, field27;
    private String field28, field29;

    /**
     * The constructor is private, so a header is created only through Builder.build(), which
     * supplies every field.
     */
    private PaymentHeader(Builder builder) {
        this.recordType = builder.recordType;
        this.corporateId = builder.corporateId;
        this.clientBatchId = builder.clientBatchId;
        this.field4 = builder.field4;
        this.field5 = builder.field5;
        this.field6 = builder.field6;
        this.field7 = builder.field7;
        this.field8 = builder.field8;
        this.field9 = builder.field9;
        this.field10 = builder.field10;
        this.field11 = builder.field11;
        this.field12 = builder.field12;
        this.field13 = builder.field13;
        this.field14 = builder.field14;
        this.field15 = builder.field15;
        this.field16 = builder.field16;
        this.field17 = builder.field17;
        this.field18 = builder.field18;
        this.field19 = builder.field19;
        this.field20 = builder.field20;
        this.field21 = builder.field21;
        this.field22 = builder.field22;
        this.field23 = builder.field23;
        this.field24 = builder.field24;
        this.field25 = builder.field25;
        this.field26 = builder.field26;
        this.field27 = builder.field27;
        this.field28 = builder.field28;
        this.field29 = builder.field29;
    }

    /**
     * 转换为格式字符串
     * 字段间用"|"分隔，null字段输出为空
     */
    public String toFormattedString() {
        // A pipe follows each of fields 1 to 5 and the loop puts one before each of fields 7 to
        // 29, giving 28 pipes and 29 fields; with only the IDs set, the line is 00|CORP1|BATCH1
        // followed by 26 pipes and no trailing pipe.
        StringBuilder sb = new StringBuilder();

        // 字段1: Record Type - C(2)
        sb.append(formatField(recordType, 2));
        sb.append("|");

        // 字段2: Corporate ID - C(30)
        sb.append(formatField(corporateId, 30));
        sb.append("|");

        // 字段3: Client Batch ID - C(30)
        sb.append(formatField(clientBatchId, 30));
        sb.append("|");

        // 字段4
        sb.append(field4 != null ? field4 : "");
        sb.append("|");

        // 字段5
        sb.append(field5 != null ? field5 : "");
        sb.append("|");

        // 字段6
        sb.append(field6 != null ? field6 : "");

        // 字段7-29: Filler字段，用"|"分隔
        for (int i = 7; i <= 29; i++) {
            sb.append("|");
            String fieldValue = getFieldValue(i);
            sb.append(fieldValue != null ? fieldValue : "");
        }

        return sb.toString();
    }

    /**
     * 获取指定位置的字段值
     */
    private String getFieldValue(int fieldNumber) {
        // toFormattedString asks only for numbers 7 to 29; any other number takes the default
        // branch and gets an empty string.
        switch (fieldNumber) {
            case 7: return field7;
            case 8: return field8;
            case 9: return field9;
            case 10: return field10;
            case 11: return field11;
            case 12: return field12;
            case 13: return field13;
            case 14: return field14;
            case 15: return field15;
            case 16: return field16;
            case 17: return field17;
            case 18: return field18;
            case 19: return field19;
            case 20: return field20;
            case 21: return field21;
            case 22: return field22;
            case 23: return field23;
            case 24: return field24;
            case 25: return field25;
            case 26: return field26;
            case 27: return field27;
            case 28: return field28;
            case 29: return field29;
            default: return "";
        }
    }

    /**
     * 格式化字段值 - null时返回空字符串，超长时截断
     */
    private String formatField(String value, int length) {
        // Only null maps to the empty string here; an empty value passes through unchanged, which
        // gives the same output.
        if (value == null) {
            return "";
        }
        // Example: a 35-character corporate ID with length 30 keeps its first 30 characters, and
        // the whole original value is logged at warn level.
        if (value.length() > length) {
            logger.warn("字段值超过长度限制，将被截断: " + value);
            return value.substring(0, length);
        }
        return value;
    }

    /**
     * The record type is fixed to 00 in the constructor, and the corporate ID and client batch ID
     * are set only there; each withFieldN setter overwrites its field, so the last call wins.
     */
    public static class Builder {
        private final String recordType;
        private final String corporateId;
        private final String clientBatchId;
        private String field4;
        private String field5;
        private String field6;
        /**
         * Fields 7 to 29 default to the empty string and fields 4 to 6 to null, yet both kinds
         * print as an empty field.
         */
        private String field7 = "", field8 = "", field9 = "", field10 = "", field11 = "", field12 = "", field13 = "";
        private String field14 = "", field15 = "", field16 = "", field17 = "", field18 = "", field19 = "", field20 = "";
        private String field21 = "", field22 = "", field23 = "", field24 = "", field25 = "", field26 = "", field27 = "";
        private String field28 = "", field29 = "";

        public Builder(String corporateId, String clientBatchId) {
            this.recordType = "00";
            this.corporateId = corporateId;
            this.clientBatchId = clientBatchId;
        }

        /**
         * Fields 4 to 29 are not length-checked, so the value given to any setter reaches the
         * output as is, and a null argument renders as an empty field.
         */
        public Builder withField4(String value) {
            this.field4 = value;
            return this;
        }

        public Builder withField5(String value) {
            this.field5 = value;
            return this;
        }

        public Builder withField6(String value) {
            this.field6 = value;
            return this;
        }

        public Builder withField7(String value) {
            this.field7 = value;
            return this;
        }

        public Builder withField8(String value) {
            this.field8 = value;
            return this;
        }

        public Builder withField9(String value) {
            this.field9 = value;
            return this;
        }

        public Builder withField10(String value) {
            this.field10 = value;
            return this;
        }

        public Builder withField11(String value) {
            this.field11 = value;
            return this;
        }

        public Builder withField12(String value) {
            this.field12 = value;
            return this;
        }

        public Builder withField13(String value) {
            this.field13 = value;
            return this;
        }

        public Builder withField14(String value) {
            this.field14 = value;
            return this;
        }

        public Builder withField15(String value) {
            this.field15 = value;
            return this;
        }

        public Builder withField16(String value) {
            this.field16 = value;
            return this;
        }

        public Builder withField17(String value) {
            this.field17 = value;
            return this;
        }

        public Builder withField18(String value) {
            this.field18 = value;
            return this;
        }

        public Builder withField19(String value) {
            this.field19 = value;
            return this;
        }

        public Builder withField20(String value) {
            this.field20 = value;
            return this;
        }

        public Builder withField21(String value) {
            this.field21 = value;
            return this;
        }

        public Builder withField22(String value) {
            this.field22 = value;
            return this;
        }

        public Builder withField23(String value) {
            this.field23 = value;
            return this;
        }

        public Builder withField24(String value) {
            this.field24 = value;
            return this;
        }

        public Builder withField25(String value) {
            this.field25 = value;
            return this;
        }

        public Builder withField26(String value) {
            this.field26 = value;
            return this;
        }

        public Builder withField27(String value) {
            this.field27 = value;
            return this;
        }

        public Builder withField28(String value) {
            this.field28 = value;
            return this;
        }

        public Builder withField29(String value) {
            this.field29 = value;
            return this;
        }

        /**
         * Each call creates a new header from the builder's current values; String fields are
         * immutable, so setter calls after build() do not affect headers already built.
         */
        public PaymentHeader build() {
            return new PaymentHeader(this);
        }
    }

    // Getters
    public String getRecordType() {
        return recordType;
    }

    public String getCorporateId() {
        return corporateId;
    }

    public String getClientBatchId() {
        return clientBatchId;
    }
}
