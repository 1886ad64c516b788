/*
 * Reads Maybank MT940 statement files and turns them into transaction details, updated payment
 * records and closing balances, all appended to the three lists the caller passes in. processFile
 * splits the file into SWIFT text blocks, and parseHistoryDetails cuts each block into statements
 * that run from a tag 20 to the following tag 64. For each statement, parse61To86Tags builds one
 * OverseaDetail per tag 61, fills it from tag 86 through deal86Tag and matches it to stored
 * payments. calcBalance then fills running balances from the opening balance, and
 * createBalanceRecord adds the closing balance. initContext must run before processFile, because
 * the stored context supplies the customer id and bank version for every record.
 */
package kd.ebg.aqap.banks.maybank.dc.services.handler;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.model.repository.PaymentInfoRepository;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.aqap.proxy.oversea.AbstractMT940Handler;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.aqap.proxy.swift.model.SwiftTextBlock;
import kd.ebg.aqap.proxy.swift.model.Tag;
import kd.ebg.aqap.proxy.swift.model.field.Field20;
import kd.ebg.aqap.proxy.swift.model.field.Field25;
import kd.ebg.aqap.proxy.swift.model.field.Field28C;
import kd.ebg.aqap.proxy.swift.model.field.Field60F;
import kd.ebg.aqap.proxy.swift.model.field.Field60M;
import kd.ebg.aqap.proxy.swift.model.field.Field61;
import kd.ebg.aqap.proxy.swift.model.field.Field62F;
import kd.ebg.aqap.proxy.swift.model.field.Field64;
import kd.ebg.aqap.proxy.swift.model.field.Field86;
import kd.ebg.aqap.proxy.swift.utils.SwiftTagsUtils;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

public class MaybankMT940Handler extends AbstractMT940Handler {

    private EBGLogger logger = EBGLogger.getInstance().getLogger(MaybankMT940Handler.class);

    @Override
    public void initContext(EBContext context) {
        // Kept for later use: parse61To86Tags reads the customer id from it and
        // createBalanceRecord reads the bank version.
        this.context = context;
    }

    @Override
    public boolean isNeedToProcessFile(String fileName) {
        // The match is case-insensitive and anywhere in the name, so "stmt_mt940_01.txt"
        // qualifies; a null name is rejected.
        return fileName != null && fileName.toUpperCase().contains("MT940");
    }

    @Override
    public void processFile(File file, 
                            List<OverseaDetail> detailInfoList,
                            List<PaymentInfo> payInfoList,
                            List<OverseaBalance> balanceInfoList) {
        
        String fileName = file.getName();
        
        // Repeats the name filter, so a direct call with a non-MT940 file adds nothing to any
        // list.
        if (!isNeedToProcessFile(fileName)) {
            return;
        }
        
        logger.info("开始处理马来亚银行MT940文件: " + fileName);
        
        // Any exception is logged and swallowed here; records already appended before the failure
        // stay in the lists, so the caller can receive a partial result.
        try {
            List<SwiftTextBlock> swiftTextBlocks = super.readFileContentAsString(file);
            for (SwiftTextBlock swiftTextBlock : swiftTextBlocks) {
                logger.info("解析MT940区块: " + swiftTextBlock.getUnParserText());
                parseHistoryDetails(swiftTextBlock, fileName, detailInfoList, payInfoList,balanceInfoList);
            }
            // The count is the size of the whole detail list, including entries that were already
            // in it when the call began.
            logger.info("成功处理马来亚银行MT940文件: " + fileName + ", 明细记录数: " + detailInfoList.size());
        } catch (Exception e) {
            // The localized text has two placeholders, filled with the file name and the exception
            // message.
            String errorMsg = ResManager.loadKDString("处理MT940交易明细报告[%1$s]出错:%2$s。","MaybankMT940Handler_0", "ebg-aqap-banks-maybank-dc", new Object[0]);
            logger.error(String.format(errorMsg, fileName, e.getMessage()), e);
        }
    }

    private void parseHistoryDetails(SwiftTextBlock swiftTextBlock, 
                                     String fileName, 
                                     List<OverseaDetail> detailInfoList, 
                                     List<PaymentInfo> payInfoList,
                                     List<OverseaBalance> balanceInfoList) {

        // 获取所有Tag20的索引位置
        int[] tag20Index = SwiftTagsUtils.getTagsIndex(swiftTextBlock.getTags(), "20");

        // Keyed by the position of each tag 20; a HashMap does not guarantee that iteration
        // follows those positions, so statements may be handled in any order.
        Map<Integer, List<Tag>> recordMap = new HashMap<>(tag20Index.length);
        for (int index : tag20Index) {
            // 获取从Tag20到下一个Tag64之间的所有标签(包含Tag64)
            List<Tag> tagsBetween = SwiftTagsUtils.getTagsBetween(
                    swiftTextBlock.getTags(), index, "20", "64");
            recordMap.put(index, tagsBetween);
        }

        for (Map.Entry<Integer, List<Tag>> entry : recordMap.entrySet()) {
            List<Tag> tagList = entry.getValue();
            // Holds one value per tag name, and a repeated name keeps its last value; 61 and 86
            // are left out because they repeat per transaction and are read by position from
            // tagList instead.
            Map<String, String> tagMap = new HashMap<>(tagList.size());
            
            for (Tag tag : tagList) {
                String tagName = tag.getTagName();
                // 排除Field61和Field86,这些需要特殊处理
                if (!tagName.equalsIgnoreCase("61") && !tagName.equalsIgnoreCase("86")) {
                    tagMap.put(tag.getTagName(), tag.getTagValue());
                }
            }

            // 解析各个字段
            Field20 field20 = new Field20(tagMap.get("20"));
            Field25 field25 = new Field25(tagMap.get("25"));
            new Field28C(tagMap.get("28C"));
            Field60F field60F = new Field60F(tagMap.get("60F"));
            Field60M field60M = new Field60M(tagMap.get("60M"));
            Field62F field62F = new Field62F(tagMap.get("62F"));
            Field64 field64 = tagMap.get("64") != null ? new Field64(tagMap.get("64")) : null;

            logger.debug("Field20: " + field20);
            logger.debug("Field25: " + field25);
            logger.debug("Field60F: " + field60F);
            logger.debug("Field62F: " + field62F);

            // The account comes from the first component of tag 25; the currency comes from 60F
            // and falls back to the intermediate opening balance 60M when 60F has none.
            String accountNumber = field25.getComponent1();
            String currency = field60F.getComponent3();
            
            if (StringUtils.isEmpty(currency)) {
                currency = field60M.getComponent3();
            }
            
            // The statement date comes from the closing balance 62F, converted in the JVM default
            // zone; every detail of this statement gets this same date.
            LocalDate date = field62F.getComponent2AsCalendar().getTime()
                    .toInstant()
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate();
            
            // 解析Tag61和Tag86(交易明细)
            int firstDetail = detailInfoList.size();
            parse61To86Tags(tagList, accountNumber, currency, fileName, 
                    detailInfoList, payInfoList,date);

            // 计算余额
            BigDecimal openingBalance = getOpeningBalance(field60F, field60M);
            // Runs after this statement's details were appended, so they already carry the date
            // and direction calcBalance relies on. Only this statement's details are passed, so an
            // earlier statement of the same account keeps the balances of its own opening balance.
            calcBalance(detailInfoList.subList(firstDetail, detailInfoList.size()), openingBalance, accountNumber);

            // 创建余额记录
            createBalanceRecord(field62F, field64, accountNumber, currency, 
                    fileName, balanceInfoList);
        }
    }

    /**
     * 获取期初余额
     */
    private BigDecimal getOpeningBalance(Field60F field60F, Field60M field60M) {
        BigDecimal openingBalance;
        try {
            // 60F is preferred; only when its amount is null are the amount and sign both taken
            // from 60M.
            openingBalance = field60F.getComponent4AsBigDecimal();
            String balSign = field60F.getComponent1AsString();
            if (openingBalance == null) {
                openingBalance = field60M.getComponent4AsBigDecimal();
                balSign = field60M.getComponent1AsString();
            }
            
            // 根据借贷标志调整符号
            if ("D".equalsIgnoreCase(balSign)) {
                openingBalance = openingBalance.multiply(new BigDecimal("-1"));
            }
        } catch (Exception e) {
            String errorMsg = ResManager.loadKDString("获取历史明细Opening Balance余额失败%1$s。","MaybankMT940Handler_1", "ebg-aqap-banks-maybank-dc", new Object[0]);
            logger.error(String.format(errorMsg, e.getMessage()), e);
            openingBalance = BigDecimal.ZERO;
        }
        return openingBalance;
    }

    /**
     * 创建余额记录
     */
    private void createBalanceRecord(Field62F field62F, Field64 field64, 
                                     String accountNumber, String currency, 
                                     String fileName, List<OverseaBalance> balanceInfoList) {
        // Uses the same 62F date as the statement details, here kept with the time of day the
        // Calendar holds.
        Calendar balanceDate = field62F.getComponent2AsCalendar();
        LocalDateTime localDateTime = balanceDate.getTime().toInstant()
                .atZone(ZoneId.systemDefault()).toLocalDateTime();
        
        BigDecimal closingBalance = field62F.getComponent4AsBigDecimal();
        // The available balance is zero when the statement has no tag 64; otherwise it is read
        // from tag 64.
        BigDecimal closingAvailableBalance = field64 != null ? 
                field64.getComponent4AsBigDecimal() : BigDecimal.ZERO;
        
        String closingSign = field62F.getComponent1AsString();
        
        // 根据借贷标志调整余额符号
        if ("D".equalsIgnoreCase(closingSign)) {
            closingBalance = closingBalance.multiply(new BigDecimal("-1"));
        }
        
        if (field64 != null) {
            String availableSign = field64.getComponent1AsString();
            if ("D".equalsIgnoreCase(availableSign)) {
                closingAvailableBalance = closingAvailableBalance.multiply(new BigDecimal("-1"));
            }
        }

        OverseaBalance balanceInfo = new OverseaBalance();
        balanceInfo.setNumber(accountNumber);
        balanceInfo.setCurrency(currency);
        balanceInfo.setCurrentBalance(closingBalance);
        balanceInfo.setAvailableBalance(closingAvailableBalance);
        balanceInfo.setBalanceDate(localDateTime);
        balanceInfo.setUpdateSource(fileName);
        balanceInfo.setBankVersion(context.getBankVersionID());
        balanceInfoList.add(balanceInfo);
        
        logger.info("创建余额记录 - 账户: " + accountNumber + 
                ", 当前余额: " + closingBalance + 
                ", 可用余额: " + closingAvailableBalance);
    }

    /**
     * 解析Tag61和Tag86(交易明细标签)
     */
    private void parse61To86Tags(List<Tag> tagList, 
                                 String accountNumber, 
                                 String currency, 
                                 String fileName,
                                 List<OverseaDetail> detailInfoList, 
                                 List<PaymentInfo> payInfoList,
                                 LocalDate transTime) {
        
        // 查找Tag61标签的索引位置
        int[] tag61Index = SwiftTagsUtils.getTagsIndex(tagList, "61");
        
        // A statement without tag 61 adds no details, but the caller still computes balances and
        // adds the closing balance record.
        if (tag61Index.length == 0) {
            logger.debug("未找到Tag61，跳过交易明细解析");
            return;
        }

        // Fetched once per statement and shared by all of its transactions.
        PaymentInfoRepository paymentInfoRepository = SpringContextUtil.getBean(PaymentInfoRepository.class);

        for (int tag61Idx : tag61Index) {
            try {
                // The index points into tagList, the statement's own slice, which still holds the
                // 61 and 86 tags.
                Tag tag61 = tagList.get(tag61Idx);
                Field61 field61 = new Field61(tag61.getTagValue());
                
                OverseaDetail detail = new OverseaDetail();
                // The detail number is the Field61 string form with every ", " removed.
                detail.setDetail_no(field61.toString().replaceAll(", ", ""));
                detail.setNumber(accountNumber);
                detail.setPayBankName("MBB");
                detail.setPayBankVersion("MayBank_DC");
                detail.setDetailFileName(fileName);
                detail.setCreatetime(LocalDateTime.now());
                detail.setCustomId(context.getCustomID());
                detail.setTxDate(transTime);
                detail.setCurrency(currency);
                
                // 设置交易金额和方向
                BigDecimal amount = field61.getComponent5AsBigDecimal();
                String creditOrDebit = field61.getComponent3();
                
                // The amount is stored unsigned for both marks; the direction is carried only by
                // cordFlag, which calcBalance reads. Any other mark leaves both cordFlag and txAmt
                // unset.
                if ("C".equalsIgnoreCase(creditOrDebit)) {
                    detail.setCordFlag("CREDIT");
                    detail.setTxAmt(amount);
                } else if ("D".equalsIgnoreCase(creditOrDebit)) {
                    detail.setCordFlag("DEBIT");
                    detail.setTxAmt(amount);
                } else {
                    logger.warn("未能确定借贷标志[" + creditOrDebit + "]所属的类型,无法设置金额借贷方向.");
                }

                // 客户参考号
                String custRef = field61.getComponent7();
                if (StringUtils.isNotEmpty(custRef)) {
                    detail.setExtField1(custRef.trim());
                }
                
                // 交易类型
                String transType = field61.getComponent6();
                detail.setTransType(transType);

                // 查找对应的Field86 详情标签 根据Tag61索引找到下一个Tag86的位置
                Tag tag86 = SwiftTagsUtils.getTagBetween(tagList, "86", tag61Idx, tag61Idx + 1);
                if (tag86 != null) {
                    deal86Tag(tag86, detail);
                }
                
                // 更新支付信息
                try {
                    // A payment whose bank detail sequence id equals the reference is marked
                    // SUCCESS and handed back through payInfoList.
                    PaymentInfo paymentInfo = paymentInfoRepository.findByBankDetailSeqID(custRef);

                    if (paymentInfo != null) {
                        EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUCCESS, 
                                ResManager.loadKDString("交易成功","MaybankMT940Handler_2", "ebg-aqap-banks-maybank-dc", new Object[0]), 
                                "PAY_SUCCESS",
                                ResManager.loadKDString("交易成功","MaybankMT940Handler_2", "ebg-aqap-banks-maybank-dc", new Object[0]));
                        payInfoList.add(paymentInfo);
                    }
                } catch (Exception e) {
                    logger.info(String.format(ResManager.loadKDString("查询数据库中的付款数据失败，无法更新付款状态%1$s。","MaybankMT940Handler_3", "ebg-aqap-banks-maybank-dc", new Object[0]), e));
                }

                // Reached even if deal86Tag failed; an exception in the earlier steps drops only
                // this transaction, and the loop goes on to the next tag 61.
                detailInfoList.add(detail);
            } catch (Exception e) {
                logger.error("解析Tag61出错: " + tag61Idx, e);
            }
        }
        
        logger.info("解析交易明细完成，记录数: " + detailInfoList.size());
    }

    /**
     * 处理Tag86(交易详情附加信息)
     */
    private void deal86Tag(Tag tag86, OverseaDetail detail) {
        try {
            Field86 field86 = new Field86(tag86.getTagValue());
            logger.debug("Field86: " + field86.toString());
            
            StringBuilder str = new StringBuilder();
            List<String> fields = field86.getComponents();
            
            // Joins all components into one string, skipping empty ones and the literal text
            // "null".
            for (String field : fields) {
                if (StringUtils.isNotEmpty(field) && !"null".equals(field)) {
                    str.append(field);
                }
            }

            // The text is split on '?' into alternating keys and values, so "BENM?ABC?BA?123"
            // becomes [BENM, ABC, BA, 123], giving the name ABC and the account number 123.
            String[] split = str.toString().split("\\?");
            List<String> field86List = new ArrayList<>(split.length);
            for (String s : split) {
                field86List.add(s);
            }

            String benefitAccName = "";
            String benefitAccNo = "";
            String benefitBankName = "";
            String explanation = "";

            // Each key is found by its first exact match, and its value is taken only when an
            // element follows it; otherwise the field stays empty.
            int benm = field86List.indexOf("BENM");
            if (benm != -1 && benm + 1 < field86List.size()) {
                benefitAccName = field86List.get(benm + 1);
            }
            
            int ba = field86List.indexOf("BA");
            if (ba != -1 && ba + 1 < field86List.size()) {
                benefitAccNo = field86List.get(ba + 1);
            }
            
            int bb = field86List.indexOf("BB");
            if (bb != -1 && bb + 1 < field86List.size()) {
                benefitBankName = field86List.get(bb + 1);
            }
            
            // ORDP, OA and OB are read after BENM, BA and BB and overwrite them when present. An
            // ORDP value longer than 35 characters is cut to its first 35 and trimmed.
            int ordp = field86List.indexOf("ORDP");
            if (ordp != -1 && ordp + 1 < field86List.size()) {
                String s = field86List.get(ordp + 1);
                if (StringUtils.isNotEmpty(s) && s.length() > 35) {
                    benefitAccName = s.substring(0, 35).trim();
                } else {
                    benefitAccName = s;
                }
            }
            
            int oa = field86List.indexOf("OA");
            if (oa != -1 && oa + 1 < field86List.size()) {
                benefitAccNo = field86List.get(oa + 1);
            }
            
            int ob = field86List.indexOf("OB");
            if (ob != -1 && ob + 1 < field86List.size()) {
                benefitBankName = field86List.get(ob + 1);
            }
            
            // 摘要字段
            int txcd = field86List.indexOf("TXCD");
            if (txcd != -1 && txcd + 1 < field86List.size()) {
                explanation = field86List.get(txcd + 1);
            }
            
            if (StringUtils.isEmpty(explanation)) {
                int td = field86List.indexOf("TD");
                if (td != -1 && td + 1 < field86List.size()) {
                    explanation = field86List.get(td + 1);
                }
            }

            // 如果摘要为空,使用全部内容
            if (StringUtils.isEmpty(explanation)) {
                explanation = str.toString();
            }

            detail.setBenefitAccName(benefitAccName);
            detail.setBenefitAccNo(benefitAccNo);
            detail.setBenefitBankName(benefitBankName);
            detail.setExplanation(explanation);

            // 特殊处理
            if ("NONREF".equalsIgnoreCase(detail.getBenefitAccName())) {
                detail.setBenefitAccName("");
            }
            
        } catch (Exception e) {
            logger.error("处理Field86出错", e);
        }
    }

    /**
     * 计算余额
     * @param detailList 交易明细列表
     * @param currentValue 期初余额
     * @param accountNumber 账户号码
     */
    private void calcBalance(List<OverseaDetail> detailList, 
                            BigDecimal currentValue, 
                            String accountNumber) {
        // A null or empty list is left unchanged.
        if (detailList == null || detailList.isEmpty()) {
            return;
        }

        // Collects the distinct transaction dates so that balances are computed date by date.
        Set<LocalDate> dateSet = new HashSet<>(detailList.size());
        for (OverseaDetail detail : detailList) {
            dateSet.add(detail.getTxDate());
        }
        
        // For each date, walks the details of this account on that date in list order and carries
        // the running total across dates. For example, an opening of 1000 with a credit of 200 and
        // then a debit of 50 stores 1200 and then 1150.
        for (LocalDate date : dateSet) {
            for (OverseaDetail detail : detailList) {
                if (detail.getTxDate().equals(date) && 
                    accountNumber.equals(detail.getNumber())) {
                    
                    BigDecimal txAmt = detail.getTxAmt();
                    
                    // 贷方使余额增加
                    if ("CREDIT".equals(detail.getCordFlag())) {
                        currentValue = currentValue.add(txAmt);
                    } 
                    // 借方使余额减少
                    else if ("DEBIT".equals(detail.getCordFlag())) {
                        currentValue = currentValue.subtract(txAmt);
                    }
                    
                    detail.setBalance(currentValue);
                }
            }
        }
        
        logger.debug("计算余额完成 - 账户: " + accountNumber + 
                ", 最终余额: " + currentValue);
    }
}
