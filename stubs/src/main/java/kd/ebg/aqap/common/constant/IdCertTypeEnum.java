/*
 * Stands in for the host platform's certificate types. A payment names its type by the constant's
 * name, for example "PASSPORT".
 */
package kd.ebg.aqap.common.constant;

public enum IdCertTypeEnum {
    ID_CARD, TEMP_ID_CARD, PASSPORT, HOUSEHOLD_REGISTER, ENTERPRISE_CERT, MILITARY_CERT, OTHER;

    public static IdCertTypeEnum getByCode(String code) {
        for (IdCertTypeEnum type : values()) {
            if (type.name().equals(code)) {
                return type;
            }
        }
        return null;
    }
}
