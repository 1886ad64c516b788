/*
 * The start: it does the host platform's part and no more. Run as HostRunner <workspace folder>.
 * It reads the workspace's settings.properties, registers the bank version, packs the new payments
 * of payments.json into files in the payment upload folder, hands every file of the three download
 * folders to the handlers that accept it, and runs the payment status, balance and detail queries.
 * The SFTP folders are folders under the workspace, and what the host would keep in its database
 * is kept in memory for the run. Each step prints what it gives, one item a line.
 */
package stubs;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import kd.ebg.aqap.banks.maybank.dc.MaybankDcMetaDataImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.framework.handler.AbstractBizHandler;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.model.repository.PaymentInfoRepository;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.aqap.proxy.oversea.AbstractACKHandler;
import kd.ebg.aqap.proxy.oversea.AbstractMT940Handler;
import kd.ebg.aqap.proxy.oversea.bank.AbstractOverseaPayImpl;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.aqap.proxy.oversea.repository.OverseaBalanceRepository;
import kd.ebg.aqap.proxy.oversea.repository.OverseaDetailRepository;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/**
 * main runs four steps in a fixed order, and each later step needs the earlier ones. register
 * loads the settings into the request context, sets the EBContext and builds the service list by
 * reflection, which payService and service then search. pay saves every given payment to the
 * shared repository, processBankFiles prints the payments each handler returns as changed, and
 * query reads the repository back with findAll. A payment's pay service is the first whose match
 * accepts it, and any other service is the first instance of the asked type. Handlers are built
 * anew for each file and class, and a RuntimeException while packing a batch or in an account's
 * balance or detail queries is printed and the run goes on.
 */
public class HostRunner {

    /**
     * Reads payments: the keys are PaymentInfo's field names, times are ISO local date-times.
     */
    public static final ObjectMapper JSON = JsonMapper.builder()
            .addModule(new JavaTimeModule())
            .visibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .build();

    private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true,
            StandardCharsets.UTF_8);

    private final Path workspace;
    private final Properties settings = new Properties();
    private final MaybankDcMetaDataImpl metaData = new MaybankDcMetaDataImpl();
    private final List<IBankService> services = new ArrayList<>();
    private final PaymentInfoRepository payments = SpringContextUtil.getBean(PaymentInfoRepository.class);

    public HostRunner(Path workspace) throws IOException {
        this.workspace = workspace;
        try (Reader reader = Files.newBufferedReader(workspace.resolve("settings.properties"), StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
    }

    public static void main(String[] args) throws Exception {
        HostRunner host = new HostRunner(Path.of(args.length > 0 ? args[0] : "."));
        host.register();
        host.pay();
        host.processBankFiles();
        host.query();
    }

    private void register() throws ReflectiveOperationException {
        RequestContextUtils.setBankParameters(settings);
        PropertyConfigItem.setValues(settings);
        metaData.baseConfigInit();
        metaData.metaDataInit();
        EBContext.setContext(new EBContext(settings.getProperty("custom_id"), metaData.getBankVersionID()));

        OUT.println("bank: " + metaData.getBankName());
        OUT.println("version: " + metaData.getBankVersionID() + " " + metaData.getBankVersionName());
        OUT.println("short name: " + metaData.getBankShortName());
        OUT.println("charset: " + metaData.getCharSet());
        List<BankLoginConfig> loginFields = new ArrayList<>(metaData.getPgpConfigSupplement());
        loginFields.addAll(metaData.getBankLoginExtraConfig());
        loginFields.addAll(metaData.getCustomSftpDirConfig());
        for (BankLoginConfig field : loginFields) {
            OUT.println("login field: " + field.getKey() + " " + field.getName().getText()
                    + " (default \"" + field.getDefaultValue() + "\")");
        }
        for (PropertyConfigItem item : metaData.getPropertyConfig().getAllPropertyConfigItems()) {
            OUT.println("property item: " + item.getKey());
        }
        for (Class<? extends IBankService> type : metaData.getBizImplClasses()) {
            OUT.println("service: " + type.getName());
            services.add(type.getDeclaredConstructor().newInstance());
        }
        for (Class<? extends AbstractBizHandler> type : metaData.getOverseaHandlerClasses()) {
            OUT.println("handler: " + type.getName());
        }
        OUT.println("flags: multi SFTP dir " + metaData.isMultiSftpDir()
                + ", detail multi currency " + metaData.isDetailSupportMultiCurrency()
                + ", delete SFTP file " + metaData.isNeedDeleteSftpFile());
    }

    /**
     * Stores every payment; one given with a status was sent before this run and is stored only.
     * The new ones are packed per bank batch and pay service, and each file is written to the
     * folder that pack sets as the running parameter custom_sftp_upload_path.
     */
    private void pay() throws IOException {
        List<PaymentInfo> given = JSON.readValue(workspace.resolve("payments.json").toFile(),
                new TypeReference<List<PaymentInfo>>() { });
        Map<String, List<PaymentInfo>> batches = new LinkedHashMap<>();
        for (PaymentInfo payment : given) {
            payments.save(payment);
            if (payment.getStatus() != null) {
                continue;
            }
            IPay pay = payService(payment);
            if (pay == null) {
                OUT.println("payment " + payment.getBankDetailSeqID() + " (" + payment.getUseCN() + "): no service matched");
            } else {
                batches.computeIfAbsent(payment.getBankBatchSeqID() + "/" + pay.getBizCode(), key -> new ArrayList<>())
                        .add(payment);
            }
        }
        for (Map.Entry<String, List<PaymentInfo>> batch : batches.entrySet()) {
            IPay pay = payService(batch.getValue().get(0));
            BankPayRequest request = new BankPayRequest(batch.getValue());
            try {
                String content = pay.pack(request);
                Path folder = workspace.resolve(RequestContextUtils.getRunningParam("custom_sftp_upload_path"));
                Path file = folder.resolve(((AbstractOverseaPayImpl) pay).payFileName(request));
                Files.createDirectories(folder);
                Files.write(file, content.getBytes(metaData.getCharSet()));
                OUT.println("batch " + batch.getKey() + ": " + batch.getValue().size() + " payments written to " + file);
            } catch (RuntimeException e) {
                OUT.println("batch " + batch.getKey() + ": " + e.getMessage());
            }
        }
    }

    /**
     * Hands every file of the three download folders, by name, to each handler that accepts it,
     * and stores the details and balances it returns.
     */
    private void processBankFiles() throws ReflectiveOperationException {
        String customId = EBContext.getContext().getCustomID();
        for (String folderKey : Arrays.asList(MaybankDcMetaDataImpl.ACK1_PATH_DOWNLOAD,
                MaybankDcMetaDataImpl.ACK2_PATH_DOWNLOAD, MaybankDcMetaDataImpl.STATEMENT_PATH_DOWNLOAD)) {
            String folder = RequestContextUtils.getBankParameterValue(folderKey);
            File[] files = folder == null ? null : workspace.resolve(folder).toFile().listFiles(File::isFile);
            if (files == null) {
                continue;
            }
            Arrays.sort(files, Comparator.comparing(File::getName));
            for (File file : files) {
                for (Class<? extends AbstractBizHandler> type : metaData.getOverseaHandlerClasses()) {
                    AbstractBizHandler handler = type.getDeclaredConstructor().newInstance();
                    handler.initContext(EBContext.getContext());
                    if (!handler.isNeedToProcessFile(file.getName())) {
                        continue;
                    }
                    List<PaymentInfo> changed = new ArrayList<>();
                    if (handler instanceof AbstractACKHandler) {
                        changed = ((AbstractACKHandler) handler).processFile(file);
                    } else if (handler instanceof AbstractMT940Handler) {
                        List<OverseaDetail> details = new ArrayList<>();
                        List<OverseaBalance> balances = new ArrayList<>();
                        ((AbstractMT940Handler) handler).processFile(file, details, changed, balances);
                        for (OverseaDetail detail : details) {
                            detail.setCustomId(customId);
                            SpringContextUtil.getBean(OverseaDetailRepository.class).save(detail);
                        }
                        for (OverseaBalance balance : balances) {
                            balance.setCustomId(customId);
                            SpringContextUtil.getBean(OverseaBalanceRepository.class).save(balance);
                        }
                        OUT.println("file " + file.getName() + ": " + details.size() + " details and "
                                + balances.size() + " balances stored");
                    }
                    OUT.println("file " + file.getName() + ": " + changed.size() + " payments changed by "
                            + type.getSimpleName());
                    changed.forEach(payment -> printPayment("  ", payment));
                }
            }
        }
    }

    /**
     * Runs the pay service's status query for each stored payment that has had an answer, then the
     * balance, detail and history detail queries for each query account of the settings.
     */
    private void query() throws ReflectiveOperationException {
        for (PaymentInfo payment : payments.findAll()) {
            IPay pay = payService(payment);
            if (pay == null || payment.getStatus() == null) {
                OUT.println("query payment " + payment.getBankDetailSeqID() + ": not queried, "
                        + (pay == null ? "no pay service" : "no answer yet"));
                continue;
            }
            pay.defaultQueryClass().getDeclaredConstructor().newInstance()
                    .queryPay(new BankPayRequest(new ArrayList<>(List.of(payment))))
                    .getPaymentInfos().forEach(queried -> printPayment("query ", queried));
        }
        LocalDate startDate = LocalDate.parse(settings.getProperty("query_start_date"));
        LocalDate endDate = LocalDate.parse(settings.getProperty("query_end_date"));
        for (String account : settings.getProperty("query_accounts", "").split(",")) {
            if (account.isBlank()) {
                continue;
            }
            String[] parts = account.trim().split(":");
            BankAcnt acnt = new BankAcnt(parts[0], null, metaData.getBankName());
            String title = parts[0] + " " + parts[1];
            try {
                for (BalanceInfo balance : service(IBalance.class).balance(new BankBalanceRequest(acnt, parts[1]))
                        .getBalanceInfos()) {
                    OUT.println("balance " + title + ": current " + balance.getCurrentBalance() + ", available "
                            + balance.getAvailableBalance() + ", at " + balance.getBalanceDateTime()
                            + (balance.getError() == null ? "" : ", error " + balance.getError()));
                }
            } catch (RuntimeException e) {
                OUT.println("balance " + title + ": " + e.getMessage());
            }
            BankDetailRequest request = new BankDetailRequest(acnt, parts[1], startDate, endDate);
            try {
                printDetails("detail " + title, service(IDetail.class).detail(request));
            } catch (RuntimeException e) {
                OUT.println("detail " + title + ": " + e.getMessage());
            }
            try {
                printDetails("hisDetail " + title, service(IHisDetail.class).hisDetail(request));
            } catch (RuntimeException e) {
                OUT.println("hisDetail " + title + ": " + e.getMessage());
            }
        }
    }

    private IPay payService(PaymentInfo payment) {
        for (IBankService service : services) {
            if (service instanceof IPay && ((IPay) service).match(payment)) {
                return (IPay) service;
            }
        }
        return null;
    }

    private <T> T service(Class<T> type) {
        return services.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    private static void printPayment(String prefix, PaymentInfo payment) {
        OUT.println(prefix + "payment " + payment.getBankDetailSeqID() + " (batch " + payment.getBankBatchSeqID()
                + "): " + payment.getStatus() + " " + payment.getStatusMsg() + " | bank " + payment.getBankStatus()
                + " " + payment.getBankMsg());
    }

    private static void printDetails(String title, EBBankDetailResponse response) {
        OUT.println(title + ": " + response.getDetails().size() + " details");
        for (DetailInfo detail : response.getDetails()) {
            OUT.println("  " + detail.getTransDate() + " credit " + detail.getCreditAmount() + ", debit "
                    + detail.getDebitAmount() + ", balance " + detail.getBalance() + ", counterparty "
                    + detail.getOppAccName() + " / " + detail.getOppAccNo() + " / " + detail.getOppBankName()
                    + ", explanation " + detail.getExplanation() + ", payment " + detail.getPayBankDetailSeqID());
        }
    }
}
