/*
 * Stands in for the host platform's builder of bank login fields. The host draws its form from the
 * option lists, the input type and the flags; no form is drawn here, so a field keeps its key,
 * name, description and default value.
 */
package kd.ebg.egf.common.framework.conf;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {

    /**
     * A choice field: the option names map by position to the option values.
     */
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
                                                       List<MultiLangEnumBridge> optionNames, List<String> optionValues,
                                                       String defaultValue, boolean flag1, boolean flag2, boolean flag3) {
        return new BankLoginConfig(key, name, desc, defaultValue);
    }

    /**
     * A field of the given input type, such as "upload" or "password", without a description.
     */
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue,
                                                       boolean flag1, boolean flag2, String type) {
        return new BankLoginConfig(key, name, null, defaultValue);
    }

    /**
     * A text field with a description.
     */
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
                                                       String defaultValue, boolean flag1, boolean flag2) {
        return new BankLoginConfig(key, name, desc, defaultValue);
    }
}
