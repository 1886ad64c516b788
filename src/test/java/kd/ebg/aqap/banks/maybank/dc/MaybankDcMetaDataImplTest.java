/*
 * Checks what the MayBank_DC version registers about itself and how its business config reads two
 * settings. The first test builds the metadata by calling baseConfigInit and then metaDataInit,
 * and only then reads the version ID, short name, charset, login fields, service classes, file
 * handlers and property keys. The other two tests set the host's settings through HostFixture and
 * then read a per-account corporate ID and a pay state timeout. Each settings call replaces what
 * the one before it set.
 */
package kd.ebg.aqap.banks.maybank.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.banks.maybank.dc.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.maybank.dc.services.detail.DetailImpl;
import kd.ebg.aqap.banks.maybank.dc.services.handler.AckHandler;
import kd.ebg.aqap.banks.maybank.dc.services.handler.MaybankMT940Handler;
import kd.ebg.aqap.banks.maybank.dc.services.payments.QueryPayImpl;
import kd.ebg.aqap.banks.maybank.dc.services.payments.tt.TtPayImpl;
import kd.ebg.aqap.banks.maybank.dc.services.payments.universal.UniversalPayImpl;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

class MaybankDcMetaDataImplTest {

    @Test
    void registersTheBankVersion() {
        MaybankDcMetaDataImpl metaData = new MaybankDcMetaDataImpl();
        // The test calls the two init steps in this order before any getter is read.
        metaData.baseConfigInit();
        metaData.metaDataInit();

        assertEquals("MayBank_DC", metaData.getBankVersionID());
        assertEquals("MBB", metaData.getBankShortName());
        assertEquals("UTF-8", metaData.getCharSet());
        // The login fields are joined from three lists: the PGP supplement first, then the extra
        // login fields, then the SFTP folder fields. Because the keys are compared as one list,
        // both the order within each list and the order of the three lists are checked.
        List<BankLoginConfig> fields = new ArrayList<>(metaData.getPgpConfigSupplement());
        fields.addAll(metaData.getBankLoginExtraConfig());
        fields.addAll(metaData.getCustomSftpDirConfig());
        assertEquals(List.of("is_need_pgp", "bank_pgp_public_key", "custom_pgp_private_key",
                        "custom_pgp_private_key_ciper", "file_prefix", "corporate_id",
                        "custom_sftp_upload_path_payment_path", "custom_sftp_download_path_ack1_path",
                        "custom_sftp_download_path_ack2_path", "custom_sftp_download_path_statement_path"),
                fields.stream().map(BankLoginConfig::getKey).collect(Collectors.toList()));
        // Index 0 is is_need_pgp, so PGP is switched on unless a customer changes it.
        assertEquals("true", fields.get(0).getDefaultValue());
        // List equality compares order, so these classes must be registered in exactly this order.
        assertEquals(List.of(TtPayImpl.class, UniversalPayImpl.class, BalanceImpl.class, DetailImpl.class,
                QueryPayImpl.class), metaData.getBizImplClasses());
        assertEquals(List.of(MaybankMT940Handler.class, AckHandler.class), metaData.getOverseaHandlerClasses());
        // Exactly two property keys are registered: the corporate ID and the pay state timeout.
        assertEquals(List.of("maybank_dc_corporate_id", "maybank_dc_pay_state_timeout"),
                metaData.getPropertyConfig().getAllPropertyConfigItems().stream()
                        .map(PropertyConfigItem::getKey).collect(Collectors.toList()));
    }

    @Test
    void corporateIdIsReadPerAccount() {
        // The corporate ID key is the property name, a dot, and the account number, so each
        // account can carry its own ID.
        HostFixture.settings("maybank_dc_corporate_id.514000000001", "CORP-A",
                "maybank_dc_corporate_id.514000000002", "CORP-B");

        assertEquals("CORP-A", MaybankDcBusinessConfig.getCorporateId("514000000001"));
        assertEquals("CORP-B", MaybankDcBusinessConfig.getCorporateId("514000000002"));
        // An account with no key of its own gives null, not an empty string and not another
        // account's value.
        assertNull(MaybankDcBusinessConfig.getCorporateId("514000000003"));
    }

    @Test
    void payStateTimeoutCountsOnlyPositiveNumbers() {
        // One year back is past any hour count this test sets, so the result depends only on
        // whether a timeout is in force.
        LocalDateTime longAgo = LocalDateTime.now().minusYears(1);

        // With no timeout set the value reads as 0, and 0 turns the check off, so even a
        // one-year-old time does not count as timed out.
        HostFixture.settings();
        assertEquals(0, MaybankDcBusinessConfig.getPayStateTimeout());
        assertFalse(MaybankDcBusinessConfig.isPayStateTimeout(longAgo));

        HostFixture.settings("maybank_dc_pay_state_timeout", "24");
        assertEquals(24, MaybankDcBusinessConfig.getPayStateTimeout());
        assertTrue(MaybankDcBusinessConfig.isPayStateTimeout(longAgo));

        // A negative value is read as 0, which turns the check off just as when nothing is set.
        HostFixture.settings("maybank_dc_pay_state_timeout", "-3");
        assertEquals(0, MaybankDcBusinessConfig.getPayStateTimeout());
        assertFalse(MaybankDcBusinessConfig.isPayStateTimeout(longAgo));

        // Text that is not a number also reads as 0 and throws nothing.
        HostFixture.settings("maybank_dc_pay_state_timeout", "abc");
        assertEquals(0, MaybankDcBusinessConfig.getPayStateTimeout());
        assertFalse(MaybankDcBusinessConfig.isPayStateTimeout(longAgo));
    }
}
