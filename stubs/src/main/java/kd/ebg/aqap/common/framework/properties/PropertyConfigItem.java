/*
 * Stands in for the host platform's property item. Its values come from the settings that the
 * start hands over: the item's key holds the value, and "key.objectID" holds the value for one
 * object, such as an account.
 */
package kd.ebg.aqap.common.framework.properties;

import java.util.List;
import java.util.Properties;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class PropertyConfigItem {

    private static Properties values = new Properties();

    private String key;
    private MultiLangEnumBridge mlName;
    private String desc;
    private List<MultiLangEnumBridge> mlDesc;
    private boolean accNo;

    public static Builder builder() {
        return new Builder();
    }

    public static void setValues(Properties settings) {
        values = settings;
    }

    public String getKey() {
        return key;
    }

    public String getCurrentValue() {
        return values.getProperty(key);
    }

    public String getCurrentValueWithObjectID(String objectID) {
        return values.getProperty(key + "." + objectID);
    }

    public static class Builder {

        private final PropertyConfigItem item = new PropertyConfigItem();

        public Builder key(String key) {
            item.key = key;
            return this;
        }

        public Builder mlName(MultiLangEnumBridge mlName) {
            item.mlName = mlName;
            return this;
        }

        public Builder desc(String desc) {
            item.desc = desc;
            return this;
        }

        public Builder mlDesc(List<MultiLangEnumBridge> mlDesc) {
            item.mlDesc = mlDesc;
            return this;
        }

        public Builder isAccNo(boolean accNo) {
            item.accNo = accNo;
            return this;
        }

        public PropertyConfigItem build() {
            return item;
        }
    }
}
