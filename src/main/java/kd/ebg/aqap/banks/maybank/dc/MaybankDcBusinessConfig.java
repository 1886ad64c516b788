/*
 * Declares this bank's property items, a per-account corporate ID and a payment status timeout in
 * hours, and offers static readers over them. getAllPropertyConfigItems appends both items to the
 * framework's base list. getCorporateId reads the corporate ID for one account. isPayStateTimeout
 * uses getPayStateTimeout to decide whether a submitted payment has waited longer than the
 * configured hours.
 */
package kd.ebg.aqap.banks.maybank.dc;

import com.google.common.collect.Lists;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class MaybankDcBusinessConfig extends BankPropertyConfig {

    /**
     * The item is flagged with isAccNo(true), and getCorporateId reads it with the account number
     * as the object ID, so each account can hold its own value.
     */
    public static final PropertyConfigItem maybank_dc_corporate_id = PropertyConfigItem.builder()
            .key("maybank_dc_corporate_id")
            .mlName(new MultiLangEnumBridge(ResManager.loadKDString("企业ID", "MaybankDcBusinessConfig_0", "ebg-aqap-banks-maybank-dc"), "", ""))
            .desc(ResManager.loadKDString("企业标识，由银行提供", "MaybankDcBusinessConfig_1", "ebg-aqap-banks-maybank-dc"))
            .isAccNo(true)
            .build();

    /**
     * 付款状态超时时间
     */
    private static final PropertyConfigItem MAYBANK_DC_PAY_STATE_TIMEOUT = PropertyConfigItem.builder()
            .key("maybank_dc_pay_state_timeout")
            .mlName(new MultiLangEnumBridge(ResManager.loadKDString("付款状态超时时间", "MaybankDcBusinessConfig_4", "ebg-aqap-banks-maybank-dc"), "", ""))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge(ResManager.loadKDString("付款提交超过配置的时间未得到银行响应，将付款状态置为交易未确认。配置大于0的数字，单位：小时。不设置则不修改交易状态。",
                    "MaybankDcBusinessConfig_5",
                    "ebg-aqap-banks-maybank-dc"), "", "")))
            .build();

    @Override
    public boolean isForeignBank() {
        return true;
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // The framework's additional items come first and the two items of this class are appended
        // after them; the three flags are passed as false.
        List<PropertyConfigItem> configItemList = getBankAddtionalPropertyConfigItems(false, false, false);
        configItemList.addAll(Lists.newArrayList(
                maybank_dc_corporate_id,
                MAYBANK_DC_PAY_STATE_TIMEOUT
        ));
        return configItemList;
    }

    public static String getCorporateId(String accNo) {
        return maybank_dc_corporate_id.getCurrentValueWithObjectID(accNo);
    }

    /**
     * 获取交易状态超时时间
     *
     * @return 付款状态超时时间，如果未配置或配置错误，默认返回0（标识超时时间不生效）
     */
    public static int getPayStateTimeout() {
        String timeOut = MAYBANK_DC_PAY_STATE_TIMEOUT.getCurrentValue();
        int timeout = 0;
        // Null, empty, non-numeric, zero and negative values all leave the result at 0. For
        // example "24" gives 24, "-3" gives 0, and "abc" gives 0 because the NumberFormatException
        // is caught.
        if (null != timeOut && timeOut.length() > 0) {
            try {
                if (Integer.parseInt(timeOut) > 0) {
                    timeout = Integer.parseInt(timeOut);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return timeout;
    }

    public static boolean isPayStateTimeout(LocalDateTime submitSuccessTime) {
        int payStateTimeout = getPayStateTimeout();
        // A result of 0 turns the check off, so a payment is never reported as timed out while the
        // item is unset or invalid.
        if (payStateTimeout <= 0) {
            return false;
        }
        // Example: submitted at 10:00 with a timeout of 24 gives a deadline of 10:00 the next day,
        // and the result is true only once the current time is strictly after it.
        // submitSuccessTime must be non-null whenever a timeout is configured.
        LocalDateTime deadlineTime = submitSuccessTime.plus(payStateTimeout, ChronoUnit.HOURS);
        return deadlineTime.isBefore(LocalDateTime.now());
    }
}
