/*
 * Registers the Maybank direct-connect bank version on top of an SFTP template. It names the bank
 * and version, sets UTF-8 as the charset, and declares the login fields users fill in: a PGP
 * switch with its keys and password, a file prefix, a corporate ID and four SFTP directories. It
 * also lists the service classes and overseas handlers the framework uses for this bank, and
 * supplies MaybankDcBusinessConfig for the property items. The directory keys are public constants
 * built from a shared prefix and a suffix, so any code reading those fields must use the same
 * composed keys.
 */
package kd.ebg.aqap.banks.maybank.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.maybank.dc.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.maybank.dc.services.detail.DetailImpl;
import kd.ebg.aqap.banks.maybank.dc.services.handler.AckHandler;
import kd.ebg.aqap.banks.maybank.dc.services.handler.MaybankMT940Handler;
import kd.ebg.aqap.banks.maybank.dc.services.payments.QueryPayImpl;
import kd.ebg.aqap.banks.maybank.dc.services.payments.tt.TtPayImpl;
import kd.ebg.aqap.banks.maybank.dc.services.payments.universal.UniversalPayImpl;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.SFTPMetaDataTemplate;
import kd.ebg.aqap.common.framework.handler.AbstractBizHandler;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class MaybankDcMetaDataImpl extends SFTPMetaDataTemplate implements BankMetaDataCollector {

    /**
     * These are the keys of the two extra login fields. They are non-final, and
     * getBankLoginExtraConfig reads them on each call, so reassigning them changes the keys it
     * declares.
     */
    public static String corporate_id = "corporate_id";
    public static String file_prefix = "file_prefix";

    /**
     * Each directory key joins the framework's upload or download prefix with a suffix. For
     * example "custom_sftp_upload_path" + "_payment_path" gives
     * "custom_sftp_upload_path_payment_path", so changing a suffix changes the key under which
     * that directory is configured.
     */
    public static final String PAYMENT_PATH = "_payment_path";
    public static final String PAYMENT_PATH_UPLOAD = "custom_sftp_upload_path" + PAYMENT_PATH;
    public static final String ACK1_PATH = "_ack1_path";
    public static final String ACK1_PATH_DOWNLOAD = "custom_sftp_download_path" + ACK1_PATH;
    public static final String ACK2_PATH = "_ack2_path";
    public static final String ACK2_PATH_DOWNLOAD = "custom_sftp_download_path" + ACK2_PATH;
    public static final String STATEMENT_PATH = "_statement_path";
    public static final String STATEMENT_PATH_DOWNLOAD = "custom_sftp_download_path" + STATEMENT_PATH;


    @Override
    public void baseConfigInit() {
        // 初始化字符集
        setCharSet("UTF-8");
    }

    @Override
    public void metaDataInit() {
        setBankName(ResManager.loadKDString("马来亚银行",
                "MaybankDcMetaDataImpl_0", "ebg-aqap-banks-maybank-dc"));
        setBankVersionID("MayBank_DC");
        setBankShortName("MBB");
        setBankVersionName(ResManager.loadKDString("马来亚银行直联版", "MaybankDcMetaDataImpl_1",
                "ebg-aqap-banks-maybank-dc"));
        setDescription(ResManager.loadKDString("马来亚银行直联版",
                "MaybankDcMetaDataImpl_1", "ebg-aqap-banks-maybank-dc"));
        // An empty list is set, so this version declares no key names.
        setKeyNames(Lists.<String>newArrayList());
    }

    @Override
    public List<BankLoginConfig> getPgpConfigSupplement() {

        // The options 否 and 是 map by position to the values "false" and "true". The default is
        // "true", so PGP encryption and decryption of files stays on unless a user turns it off.
        BankLoginConfig needPgp = BankLoginConfigUtil.getMlBankLoginConfig("is_need_pgp",
                new MultiLangEnumBridge(ResManager.loadKDString("文件是否需要进行PGP加解密", "MaybankDcMetaDataImpl_2", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_2", "ebg-aqap-banks-maybank-dc"),
                new MultiLangEnumBridge(ResManager.loadKDString("文件是否需要进行PGP加解密", "MaybankDcMetaDataImpl_2", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_2", "ebg-aqap-banks-maybank-dc"),
                Lists.newArrayList(new MultiLangEnumBridge(ResManager.loadKDString("否", "MaybankDcMetaDataImpl_3", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_3", "ebg-aqap-banks-maybank-dc"),
                        new MultiLangEnumBridge(ResManager.loadKDString("是", "MaybankDcMetaDataImpl_4", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_4", "ebg-aqap-banks-maybank-dc")),
                Lists.newArrayList("false", "true"), "true", false, false, false);


        // Both key fields use the "upload" type with an empty default. Their descriptions say they
        // are needed only when PGP is used.
        BankLoginConfig pgpPubKey = BankLoginConfigUtil.getMlBankLoginConfig("bank_pgp_public_key", new MultiLangEnumBridge(ResManager.loadKDString("银行PGP公钥", "MaybankDcMetaDataImpl_5", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_5", "ebg-aqap-banks-maybank-dc"), "", false, true, "upload");

        pgpPubKey.setDesc(new MultiLangEnumBridge(ResManager.loadKDString("马来亚银行PGP公钥，需要使用pgp时上传，由银行提供。", "MaybankDcMetaDataImpl_6", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_6", "ebg-aqap-banks-maybank-dc"));


        BankLoginConfig pgpPriKey = BankLoginConfigUtil.getMlBankLoginConfig("custom_pgp_private_key", new MultiLangEnumBridge(ResManager.loadKDString("客户PGP私钥", "MaybankDcMetaDataImpl_7", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_7", "ebg-aqap-banks-maybank-dc"), "", false, true, "upload");

        pgpPriKey.setDesc(new MultiLangEnumBridge(ResManager.loadKDString("客户PGP私钥，需要使用PGP时上传", "MaybankDcMetaDataImpl_8", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_8", "ebg-aqap-banks-maybank-dc"));


        // The private key password uses the "password" input type, unlike the two uploaded key
        // files.
        BankLoginConfig pgpPriKeyPd = BankLoginConfigUtil.getMlBankLoginConfig("custom_pgp_private_key_ciper",
                new MultiLangEnumBridge(ResManager.loadKDString("客户PGP私钥密码", "MaybankDcMetaDataImpl_9", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_9", "ebg-aqap-banks-maybank-dc"), "", false, true, "password");
        pgpPriKeyPd.setDesc(new MultiLangEnumBridge(ResManager.loadKDString("客户PGP私钥密码，需要使用PGP时配置。", "MaybankDcMetaDataImpl_10", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_10", "ebg-aqap-banks-maybank-dc"));

        // The PGP switch comes first, followed by the bank public key, the customer private key
        // and that key's password.
        return Lists.newArrayList(needPgp, pgpPubKey, pgpPriKey, pgpPriKeyPd);

    }


    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        // Both fields default to an empty string. This corporate_id login field is separate from
        // the per-account property item in MaybankDcBusinessConfig, which uses the key
        // maybank_dc_corporate_id.
        return Lists.newArrayList(BankLoginConfigUtil.getMlBankLoginConfig(file_prefix, new MultiLangEnumBridge(ResManager.loadKDString("付款文件前缀", "MaybankDcMetaDataImpl_13", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_13", "ebg-aqap-banks-maybank-dc"),
                new MultiLangEnumBridge(ResManager.loadKDString("付款文件名的前缀，由银行提供。", "MaybankDcMetaDataImpl_14", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_14", "ebg-aqap-banks-maybank-dc"), "", false, false)
                , BankLoginConfigUtil.getMlBankLoginConfig(corporate_id, new MultiLangEnumBridge(ResManager.loadKDString("企业ID", "MaybankDcMetaDataImpl_11", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_11", "ebg-aqap-banks-maybank-dc"),
                        new MultiLangEnumBridge(ResManager.loadKDString("企业标识，由银行提供。", "MaybankDcMetaDataImpl_12", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_12", "ebg-aqap-banks-maybank-dc"), "", false, false));
    }

    @Override
    public List<BankLoginConfig> getCustomSftpDirConfig() {
        // One upload directory for payment files and three download directories, for ACK1 replies,
        // ACK2 replies and MT940 statements. All default to an empty string.
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig(PAYMENT_PATH_UPLOAD, new MultiLangEnumBridge(ResManager.loadKDString("付款文件上传路径", "MaybankDcMetaDataImpl_15", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_15", "ebg-aqap-banks-maybank-dc"),
                        new MultiLangEnumBridge(ResManager.loadKDString("付款文件上传到银行SFTP的目录路径", "MaybankDcMetaDataImpl_16", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_16", "ebg-aqap-banks-maybank-dc"),
                        "", false, false)
                , BankLoginConfigUtil.getMlBankLoginConfig(ACK1_PATH_DOWNLOAD, new MultiLangEnumBridge(ResManager.loadKDString("ACK1应答文件下载路径", "MaybankDcMetaDataImpl_17", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_17", "ebg-aqap-banks-maybank-dc"),
                        new MultiLangEnumBridge(ResManager.loadKDString("银行返回的ACK1应答文件所在SFTP目录路径",
                                "MaybankDcMetaDataImpl_18", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_18", "ebg-aqap-banks-maybank-dc"),
                        "", false, false)
                , BankLoginConfigUtil.getMlBankLoginConfig(ACK2_PATH_DOWNLOAD, new MultiLangEnumBridge(ResManager.loadKDString("ACK2应答文件下载路径", "MaybankDcMetaDataImpl_19", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_19", "ebg-aqap-banks-maybank-dc"),
                        new MultiLangEnumBridge(ResManager.loadKDString("银行返回的ACK2应答文件所在SFTP目录路径",
                                "MaybankDcMetaDataImpl_20", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_20", "ebg-aqap-banks-maybank-dc"),
                        "", false, false)
                , BankLoginConfigUtil.getMlBankLoginConfig(STATEMENT_PATH_DOWNLOAD, new MultiLangEnumBridge(ResManager.loadKDString("对账单文件下载路径", "MaybankDcMetaDataImpl_21", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_21", "ebg-aqap-banks-maybank-dc"),
                        new MultiLangEnumBridge(ResManager.loadKDString("银行返回的对账单文件（MT940）所在SFTP目录路径",
                                "MaybankDcMetaDataImpl_22", "ebg-aqap-banks-maybank-dc"), "MaybankDcMetaDataImpl_22", "ebg-aqap-banks-maybank-dc"),
                        "", false, false)
        );
    }

    /**
     * Returning true pairs with the four separate directory fields declared in
     * getCustomSftpDirConfig.
     */
    @Override
    public boolean isMultiSftpDir() {
        return true;
    }

    /**
     * The services registered for this version are TT payment, universal payment, balance, detail
     * and payment status query.
     */
    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        return Lists.newArrayList(
                TtPayImpl.class, UniversalPayImpl.class, BalanceImpl.class, DetailImpl.class, QueryPayImpl.class);
    }

    /**
     * A new instance is built on each call. Its items are static fields, so every instance exposes
     * the same items.
     */
    @Override
    public BankPropertyConfig getPropertyConfig() {
        return new MaybankDcBusinessConfig();
    }

    @Override
    public boolean isDetailSupportMultiCurrency() {
        return true;
    }

    /**
     * The MT940 handler and the ACK handler match the statement and ACK download directories
     * declared above.
     */
    @Override
    public List<Class<? extends AbstractBizHandler>> getOverseaHandlerClasses() {
        return Lists.newArrayList(MaybankMT940Handler.class, AckHandler.class);
    }

    /**
     * Returns true to the template's query on deleting SFTP files for this bank.
     */
    @Override
    public boolean isNeedDeleteSftpFile() {
        return true;
    }
}
