/*
 * Translates the platform's certificate-type enum, or its code string, into the bank's two-digit
 * certificate code, and looks up an English label for a bank code. Both lookups are static maps
 * filled once when the class loads. The String overloads resolve the enum through
 * IdCertTypeEnum.getByCode and then pass it to the enum overloads, so every path reads the same
 * table. The toBankCode methods keep null (not mappable) apart from the empty string (OTHER),
 * while convertToBankCode turns both into the empty string.
 */
package kd.ebg.aqap.banks.maybank.dc.model;

import java.util.HashMap;
import java.util.Map;

import kd.ebg.aqap.common.constant.IdCertTypeEnum;

/**
 * 证件类型映射工具类
 * NC平台的证件类型代码到马来亚银行代码的映射
 *
 * 马来亚银行证件代码：
 * - 01: New IC No.（IC证件，适用于新身份证、临时身份证、户口本）
 * - 02: Army/Police No（军警证件）
 * - 03: Passport Number（护照）
 * - 04: Business Registration No（工商注册号）
 * - 05: Mobile No（手机号）
 */
public class IdCertTypeMapping {

    /**
     * 平台证件类型到马来亚银行代码的映射
     * Key: IdCertTypeEnum 枚举
     * Value: 马来亚银行代码
     */
    private static final Map<IdCertTypeEnum, String> PLATFORM_TO_BANK_MAP = new HashMap<IdCertTypeEnum, String>() {{
        // ID证件 → 01: New IC No.
        put(IdCertTypeEnum.ID_CARD, "01");

        // 临时身份证 → 01: New IC No.
        put(IdCertTypeEnum.TEMP_ID_CARD, "01");

        // 护照 → 03: Passport Number
        put(IdCertTypeEnum.PASSPORT, "03");

        // 户口本 → 01: New IC No.
        put(IdCertTypeEnum.HOUSEHOLD_REGISTER, "01");

        // 企业证件 → 04: Business Registration No
        put(IdCertTypeEnum.ENTERPRISE_CERT, "04");

        // 军警证件 → 02: Army/Police No
        put(IdCertTypeEnum.MILITARY_CERT, "02");

        // 其他证件 → 空（不传证件类型）
        put(IdCertTypeEnum.OTHER, "");
    }};

    /**
     * 马来亚银行证件代码到描述的映射
     */
    private static final Map<String, String> BANK_CERT_TYPE_DESC = new HashMap<String, String>() {{
        // Labels cover 01 to 05, but no platform type maps to 05, and the empty code stored for
        // OTHER has no label here, so getBankCertTypeDesc returns null for it.
        put("01", "New IC No.");
        put("02", "Army/Police No");
        put("03", "Passport Number");
        put("04", "Business Registration No");
        put("05", "Mobile No");
    }};

    /**
     * 将平台证件类型映射到马来亚银行代码
     *
     * @param certType 平台证件类型枚举
     * @return 马来亚银行证件代码，如果不可映射返回null
     */
    public static String toBankCode(IdCertTypeEnum certType) {
        // A null enum returns null at once; an enum value absent from the table also gives null
        // through HashMap.get, while OTHER gives the empty string.
        if (certType == null) {
            return null;
        }

        String bankCode = PLATFORM_TO_BANK_MAP.get(certType);

        // 空字符串也是有效的映射结果
        return bankCode;
    }

    /**
     * 将平台证件类型代码映射到马来亚银行代码（通过代码字符串）
     *
     * @param platformCode 平台证件类型代码字符串
     * @return 马来亚银行证件代码，如果不可映射返回null
     */
    public static String toBankCode(String platformCode) {
        IdCertTypeEnum certType = IdCertTypeEnum.getByCode(platformCode);
        return toBankCode(certType);
    }

    /**
     * 转换证件类型代码（便捷方法）
     *
     * @param certType 平台证件类型枚举
     * @return 马来亚银行证件代码（不可映射时为空字符串）
     */
    public static String convertToBankCode(IdCertTypeEnum certType) {
        // Example: OTHER gives the empty string from toBankCode and the empty string here, while a
        // null type gives null there but the empty string here, so callers of this method cannot
        // tell the two apart.
        String bankCode = toBankCode(certType);
        // 如果映射结果为null（不在映射表中），返回空字符串
        return bankCode != null ? bankCode : "";
    }

    /**
     * 转换证件类型代码（便捷方法，通过字符串）
     *
     * @param platformCode 平台证件类型代码字符串
     * @return 马来亚银行证件代码（不可映射时为空字符串）
     */
    public static String convertToBankCode(String platformCode) {
        String bankCode = toBankCode(platformCode);
        return bankCode != null ? bankCode : "";
    }

    /**
     * 获取马来亚银行证件类型的描述
     *
     * @param bankCode 马来亚银行证件代码
     * @return 证件类型描述
     */
    public static String getBankCertTypeDesc(String bankCode) {
        return BANK_CERT_TYPE_DESC.get(bankCode);
    }

    /**
     * 检查是否有银行代码映射
     *
     * @param certType 平台证件类型枚举
     * @return true表示有映射，false表示无映射
     */
    public static boolean hasBankMapping(IdCertTypeEnum certType) {
        // OTHER counts as mapped because its stored value is the empty string, not null; only null
        // or types absent from the table return false.
        return certType != null && PLATFORM_TO_BANK_MAP.containsKey(certType)
                && PLATFORM_TO_BANK_MAP.get(certType) != null;
    }

    /**
     * 检查是否有银行代码映射（通过代码字符串）
     *
     * @param platformCode 平台证件类型代码字符串
     * @return true表示有映射，false表示无映射
     */
    public static boolean hasBankMapping(String platformCode) {
        IdCertTypeEnum certType = IdCertTypeEnum.getByCode(platformCode);
        return hasBankMapping(certType);
    }
}
