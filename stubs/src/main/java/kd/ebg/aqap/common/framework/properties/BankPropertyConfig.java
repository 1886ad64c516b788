/*
 * Stands in for the host platform's base of a bank's property items. The additional items that the
 * three flags switch on are the platform's own; none of them exist here, so the list starts empty
 * and the bank adds its items to it.
 */
package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.List;

public abstract class BankPropertyConfig {

    public abstract boolean isForeignBank();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems(boolean flag1, boolean flag2, boolean flag3) {
        return new ArrayList<>();
    }
}
