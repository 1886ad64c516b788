/*
 * Reads the bank's payment response files and turns them into payment-state updates that are
 * returned to the caller. processFile routes by file name. A name containing ACK goes to the batch
 * path: it takes a batch id from the name, loads every payment of that batch and sets all of them
 * to submitted or failed based on the first line. Otherwise a name containing RTN goes to the
 * per-record path: it splits each detail line on pipes, looks up one payment by column 7 and sets
 * success or failure from column 329. Only payments whose state was actually set are returned, and
 * an exception from either path yields an empty list.
 */
package kd.ebg.aqap.banks.maybank.dc.services.handler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.maybank.dc.services.Constant;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.proxy.oversea.AbstractACKHandler;
import kd.ebg.aqap.proxy.oversea.utils.OverseaDBHelper;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.collect.CollectionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.apache.commons.io.FileUtils;

/**
 * 马来亚银行 ACK Handler (Payment场景)
 * <p>
 * 处理两种响应文件:
 * 1. ACK1 (第一次响应): 文件名包含 "ACK"，按首行判断整批的处理状态
 * 2. ACK2 (第二次响应): 文件名包含 "RTN"，每行明细代表一笔交易的最终处理结果
 * 处理流程:
 * - ACK1成功: 首行包含 successfully，整批更新为银行处理中
 * - ACK1失败: 首行包含 Rejected，整批更新为交易失败
 * - ACK2成功: 返回状态包含 Successful
 * - ACK2失败: 返回状态包含 Rejected
 * </p>
 */
public class AckHandler extends AbstractACKHandler {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(AckHandler.class);

    // ACK成功状态关键字
    private static final String ACK_KEYWORD_SUCCESS = "successfully";
    /**
     * Shared by both formats: it marks a rejected batch in the ACK1 first line and a rejected
     * record in RTN column 329.
     */
    private static final String ACK_KEYWORD_REJECTED = "Rejected";
    /**
     * Case-sensitive match against RTN column 329 only; the ACK1 check uses its own lowercase
     * keyword.
     */
    private static final String ACK2_KEYWORD_SUCCESS = "Successful";

    @Override
    public void initContext(EBContext ebContext) {
        // Only stores the context in the field inherited from the base handler; none of the
        // methods shown read it afterwards.
        this.context = ebContext;
    }

    /**
     * 判断是否需要处理该文件
     */
    @Override
    public boolean isNeedToProcessFile(String fileName) {
        // Refuses empty names before the upper-casing checks below, which would throw on null.
        if (StringUtils.isEmpty(fileName)) {
            return false;
        }
        // ACK1: 文件名包含 "ACK"
        // ACK2: 文件名包含 "RTN"
        return isAck1File(fileName) || isAck2File(fileName);
    }

    /**
     * 处理ACK文件
     * 
     * @param file 响应文件
     * @return 处理成功的记录列表
     */
    @Override
    public List<PaymentInfo> processFile(File file) {
        String fileName = file.getName();
        List<PaymentInfo> list = new ArrayList<>(1);

        try {
            // ACK is tested first, so a name containing both ACK and RTN is handled as a batch
            // file; a name matching neither returns the empty list.
            if (isAck1File(fileName)) {
                // 处理ACK1
                list = processAck1(file);
            } else if (isAck2File(fileName)) {
                // 处理ACK2
                list = processAck2(file);
            }
        } catch (Exception e) {
            // Reading, lookup and state-update failures are swallowed here; since the assignment
            // never happened, the caller gets the empty list created above.
            logger.error(String.format(ResManager.loadKDString("处理ACK应答文件[%1$s]出错:%2$s。", "AckHandler_0", "ebg-aqap-banks-maybank-dc",
                new Object[0]), fileName, e.getMessage()),e);
        }

        return list;
    }

    /**
     * 判断是否是ACK1文件
     */
    private boolean isAck1File(String fileName) {
        // Case-insensitive substring test anywhere in the name, so for example "payment_ack.txt"
        // matches.
        return fileName.toUpperCase().contains("ACK");
    }

    /**
     * 判断是否是ACK2文件
     */
    private boolean isAck2File(String fileName) {
        return fileName.toUpperCase().contains("RTN");
    }

    /**
     * 处理ACK1文件
     * 首行包含 successfully 为成功，包含 Rejected 为失败
     */
    private List<PaymentInfo> processAck1(File file) throws Exception {
        String fileName = file.getName();
        List<PaymentInfo> paymentInfoList = new ArrayList<>(10);

        logger.info(String.format(ResManager.loadKDString("开始处理马来亚银行ACK1应答文件：%1$s", "AckHandler_3", "ebg-aqap-banks-maybank-dc",
            new Object[0]), fileName));

        // 1. 从文件名提取批次号
        String batchId = extractBatchIdFromFileName(fileName);

        // Empty when the name is only a suffix, for example ".TXT", which strips to an empty
        // string; a name without an underscore still yields its whole stem.
        if (StringUtils.isEmpty(batchId)) {
            logger.warn(String.format(
                ResManager.loadKDString("无法从ACK1文件名中提取批次号：%1$s", "AckHandler_4", "ebg-aqap-banks-maybank-dc", new Object[0]),
                fileName));
            return paymentInfoList;
        }

        logger.info(String.format(
            ResManager.loadKDString("从ACK1文件名提取到批次号：%1$s", "AckHandler_5", "ebg-aqap-banks-maybank-dc", new Object[0]), batchId));

        // 2. 根据batchId查询PaymentInfo记录
        List<PaymentInfo> payInfoList = OverseaDBHelper.getPaymentInfoByBatchId(batchId);

        // With no payments to update, the file is not read at all and nothing is returned.
        if (CollectionUtil.isEmpty(payInfoList)) {
            logger.warn(String.format(
                ResManager.loadKDString("未找到批次号对应的付款记录，批次号：%1$s", "AckHandler_6", "ebg-aqap-banks-maybank-dc", new Object[0]),
                batchId));
            return paymentInfoList;
        }

        logger.info(String.format(
            ResManager.loadKDString("批次号：%1$s，查到付款记录数：%2$s", "AckHandler_7", "ebg-aqap-banks-maybank-dc", new Object[0]),
            batchId, payInfoList.size()));

        // 3. 读取文件内容并判断成功/失败
        List<String> lines = FileUtils.readLines(file, StandardCharsets.UTF_8);

        // Only the first line decides the outcome; later lines matter only as error text when the
        // batch is rejected.
        if (lines.isEmpty()) {
            logger.warn(String.format(
                ResManager.loadKDString("ACK1文件内容为空：%1$s", "AckHandler_8", "ebg-aqap-banks-maybank-dc", new Object[0]), fileName));
            return paymentInfoList;
        }

        // 读取第一行内容
        String firstLine = lines.get(0).trim();
        logger.info(String.format(
            ResManager.loadKDString("ACK1首行内容：%1$s", "AckHandler_9", "ebg-aqap-banks-maybank-dc", new Object[0]), firstLine));

        // 4. 根据文件内容判断成功/失败
        if (firstLine.contains(ACK_KEYWORD_SUCCESS)) {
            // 成功
            EBGBusinessUtils.setPaymentState(payInfoList, PaymentState.SUBMITED, "", "",
                firstLine);
            logger.info(String.format(
                ResManager.loadKDString("ACK1成功，批次号：%1$s，整批更新为银行处理中", "AckHandler_10",
                    "ebg-aqap-banks-maybank-dc", new Object[0]),
                batchId));
        } else if (firstLine.contains(ACK_KEYWORD_REJECTED)) {
            // 失败: 从文件中收集错误信息
            String errorDetail = collectErrorMessages(lines);

            // The whole file, including the first line, becomes the error detail. Because the
            // success keyword is tested first, a first line holding both keywords counts as
            // success.
            EBGBusinessUtils.setPaymentState(payInfoList, PaymentState.FAIL, errorDetail, "", firstLine);
            logger.info(String.format(
                ResManager.loadKDString("ACK1失败，批次号：%1$s，整批更新为交易失败，错误：%2$s", "AckHandler_11",
                    "ebg-aqap-banks-maybank-dc", new Object[0]),
                batchId, errorDetail));
        } else {
            // 既不是成功也不是失败,记录警告
            logger.warn(String.format(
                ResManager.loadKDString("ACK1文件首行无法识别成功或失败，批次号：%1$s，首行：%2$s", "AckHandler_12",
                    "ebg-aqap-banks-maybank-dc", new Object[0]),
                batchId, firstLine));
            // For an unrecognised first line, the payments are left untouched and none are
            // returned, so the caller sees no update.
            return paymentInfoList;
        }

        // Reached only after a state was set, so every returned record carries the new batch
        // state.
        paymentInfoList.addAll(payInfoList);

        logger.info(String.format(
            ResManager.loadKDString("成功处理马来亚银行ACK1应答文件：%1$s，更新记录数：%2$s", "AckHandler_13",
                "ebg-aqap-banks-maybank-dc", new Object[0]),
            fileName, paymentInfoList.size()));

        return paymentInfoList;
    }

    /**
     * 处理ACK2文件
     * 文件格式:
     * - 首行：Header
     * - 第2行开始至倒数第2行：明细记录（每行用|分隔，至少330列）
     * - 倒数第1行：不作为明细处理
     * 
     * 明细记录字段索引：
     * - index 7: bankDetailSeqId
     * - index 329: 返回状态
     * - index 330: 返回原因（可选）
     */
    private List<PaymentInfo> processAck2(File file) throws Exception {
        String fileName = file.getName();
        List<PaymentInfo> paymentInfoList = new ArrayList<>(10);

        logger.info(String.format(ResManager.loadKDString("开始处理马来亚银行ACK2(RTN)应答文件：%1$s", "AckHandler_14",
            "ebg-aqap-banks-maybank-dc", new Object[0]), fileName));

        // 1. 读取并解析RTN文件
        List<String> lines = FileUtils.readLines(file, StandardCharsets.UTF_8);

        // A header, at least one detail line and the trailing line are required; with exactly
        // three lines, only the second line is a candidate.
        if (lines.size() < 3) {
            logger.warn(String.format(
                ResManager.loadKDString("ACK2(RTN)文件行数不足，无法解析：%1$s，行数：%2$s", "AckHandler_15",
                    "ebg-aqap-banks-maybank-dc", new Object[0]),
                fileName, lines.size()));
            return paymentInfoList;
        }

        // 2. 跳过Header(第1行) 和 最后一行
        // 只处理第2行到倒数第2行（之前的所有行）
        int startIndex = 1; // 第2行(0-based索引为1)
        // This exclusive bound drops the last line. The loop below also drops blank lines just
        // before it and never moves below startIndex. For example, with six lines where index 4 is
        // blank, endIndex goes from 5 to 4, and details are indexes 1 to 3.
        int endIndex = lines.size() - 1; // 最后一行的索引（exclusive），即倒数第1行

        // 去掉末尾可能存在的空行
        while (endIndex > startIndex && StringUtils.isEmpty(lines.get(endIndex - 1).trim())) {
            endIndex--;
        }

        logger.info(String.format(
            ResManager.loadKDString("ACK2(RTN)文件：%1$s，总行数：%2$s，明细记录范围：[%3$s,%4$s]", "AckHandler_16",
                "ebg-aqap-banks-maybank-dc", new Object[0]),
            fileName, lines.size(), startIndex + 1, endIndex));

        // 3. 处理每一行明细记录
        for (int i = startIndex; i < endIndex; i++) {
            String line = lines.get(i);

            // 跳过可能的空行
            if (StringUtils.isEmpty(line.trim())) {
                continue;
            }

            // Each record is isolated: a failing line is logged with its 1-based number, and the
            // rest of the file still runs.
            try {
                // Records whose state is set are appended to paymentInfoList inside the call, so
                // the list grows only through this method.
                processAck2Record(line, i + 1, fileName, paymentInfoList);
            } catch (Exception e) {
                logger.error(String.format(
                    ResManager.loadKDString("处理ACK2(RTN)文件第%1$s行出错：%2$s", "AckHandler_17",
                        "ebg-aqap-banks-maybank-dc", new Object[0]),
                    i + 1, e.getMessage()),
                    e);
            }
        }

        logger.info(String.format(
            ResManager.loadKDString("成功处理马来亚银行ACK2(RTN)应答文件：%1$s，更新记录数：%2$s", "AckHandler_18",
                "ebg-aqap-banks-maybank-dc", new Object[0]),
            fileName, paymentInfoList.size()));

        return paymentInfoList;
    }

    /**
     * 处理ACK2明细记录
     * 
     * @param line 明细记录行
     * @param lineNumber 行号
     * @param fileName 文件名
     * @param paymentInfoList 待更新的付款信息列表
     */
    private void processAck2Record(String line, int lineNumber, String fileName, List<PaymentInfo> paymentInfoList) {
        // 按|分割字段
        String[] fields = line.split("\\|", -1);

        // 字段数检查：至少需要330个字段（0-329）
        if (fields.length < Constant.FIELD_RETURN_STATUS) {
            // Fewer than 330 fields means column 329 is missing. Because the split uses a -1
            // limit, trailing empty columns still count toward the minimum.
            logger.warn(String.format(ResManager.loadKDString(
                "ACK2(RTN)文件第%1$s行字段数不足：%2$s，需要至少%3$s列，文件：%4$s", "AckHandler_19",
                "ebg-aqap-banks-maybank-dc", new Object[0]),
                lineNumber, fields.length, Constant.FIELD_RETURN_STATUS, fileName));
            return;
        }

        // 获取关键字段
        // index 7: bankDetailSeqId - 用于匹配原始请求
        String bankDetailSeqId = fields[7].trim();

        // Column 7 is the key for the single-payment lookup; a blank key skips the line without
        // any update.
        if (StringUtils.isEmpty(bankDetailSeqId)) {
            logger.warn(String.format(
                ResManager.loadKDString("ACK2(RTN)文件第%1$s行bankDetailSeqId为空，文件：%2$s", "AckHandler_20",
                    "ebg-aqap-banks-maybank-dc", new Object[0]),
                lineNumber, fileName));
            return;
        }

        // index 329: 返回状态
        // index 330: 返回原因（存在时读取）
        String returnStatus = fields[329].trim();
        String returnReason = "";

        // Column 330 is read only when present, so a line of exactly 330 fields gets an empty
        // reason.
        if (fields.length > 330) {
            returnReason = fields[330].trim();
        }

        logger.info(String.format(ResManager.loadKDString("ACK2(RTN)第%1$s行：bankDetailSeqId=%2$s，status=%3$s，reason=%4$s",
            "AckHandler_21", "ebg-aqap-banks-maybank-dc", new Object[0]), lineNumber, bankDetailSeqId, returnStatus,
            returnReason));

        // 根据bankDetailSeqId查询PaymentInfo记录
        PaymentInfo paymentInfo = OverseaDBHelper.getPaymentInfoByBankDetailSeqId(bankDetailSeqId);

        // An unknown id is skipped rather than failed, and the remaining lines keep processing.
        if (paymentInfo == null) {
            logger.warn(String.format(
                ResManager.loadKDString("未找到bankDetailSeqId对应的付款记录：%1$s，文件：%2$s，行号：%3$s", "AckHandler_22",
                    "ebg-aqap-banks-maybank-dc", new Object[0]),
                bankDetailSeqId, fileName, lineNumber));
            return;
        }

        // 根据返回状态判断处理成功或失败
        if (returnStatus.contains(ACK2_KEYWORD_SUCCESS)) {
            // 处理成功
            EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUCCESS,
                ResManager.loadKDString("交易成功", "AckHandler_1", "ebg-aqap-banks-maybank-dc", new Object[0]),
                returnStatus, returnReason);

            logger.info(String.format(
                ResManager.loadKDString("ACK2(RTN)交易成功，bankDetailSeqId=%1$s", "AckHandler_23",
                    "ebg-aqap-banks-maybank-dc", new Object[0]),
                bankDetailSeqId));

        } else if (returnStatus.contains(ACK_KEYWORD_REJECTED)) {
            // 处理失败
            EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.FAIL,
                ResManager.loadKDString("交易失败", "AckHandler_2", "ebg-aqap-banks-maybank-dc", new Object[0]),
                returnStatus, returnReason);

            logger.info(String.format(ResManager.loadKDString("ACK2(RTN)交易失败，bankDetailSeqId=%1$s，原因：%2$s", "AckHandler_24",
                "ebg-aqap-banks-maybank-dc", new Object[0]), bankDetailSeqId, returnReason));

        } else {
            // 无法识别的返回状态
            logger.info(String.format(ResManager.loadKDString(
                "ACK2(RTN)无法识别的返回状态：%1$s，bankDetailSeqId=%2$s，文件：%3$s", "AckHandler_25",
                "ebg-aqap-banks-maybank-dc", new Object[0]),
                returnStatus, bankDetailSeqId, fileName));
            // An unrecognised status leaves the payment unchanged and out of the returned list;
            // the success keyword is always tested before the rejection keyword.
            return;
        }

        // 添加到待返回列表
        paymentInfoList.add(paymentInfo);
    }

    /**
     * 从ACK1文件名中提取批次号
     * 
     * 去掉 .ack.TXT 或 .TXT 后缀后，取最后一个下划线之后的部分；
     * 没有下划线（或下划线在末尾）时返回去掉后缀的整个文件名。
     * 
     * @param fileName ACK1文件名
     * @return 批次号，文件名为空时返回null
     */
    private String extractBatchIdFromFileName(String fileName) {
        // A null or empty name yields null, which processAck1 treats as having no batch.
        if (StringUtils.isEmpty(fileName)) {
            return null;
        }

        String baseName = fileName;

        // 移除文件后缀 .ack.TXT 或 .TXT
        String upperName = baseName.toUpperCase();
        // Suffixes are matched case-insensitively but cut by length, so ".ACK.txt" is removed the
        // same way. The .TXT check then runs again on the shortened name.
        if (upperName.endsWith(".ACK.TXT")) {
            baseName = baseName.substring(0, baseName.length() - ".ack.TXT".length());
        }

        upperName = baseName.toUpperCase();
        if (upperName.endsWith(".TXT")) {
            baseName = baseName.substring(0, baseName.length() - ".TXT".length());
        }

        // 查找最后一个下划线，批次号为其后的部分
        int lastUnderscoreIndex = baseName.lastIndexOf('_');
        // For example, "X_B123.ack.TXT" becomes "X_B123" and then "B123". For "X_.TXT", the stem
        // "X_" ends with its underscore, so the whole "X_" is returned.
        if (lastUnderscoreIndex >= 0 && lastUnderscoreIndex < baseName.length() - 1) {
            return baseName.substring(lastUnderscoreIndex + 1);
        }

        // 如果没找到下划线，返回整个baseName
        return baseName;
    }

    /**
     * 收集ACK1文件中的错误信息
     * 
     * @param lines 文件所有行
     * @return 错误信息汇总
     */
    private String collectErrorMessages(List<String> lines) {
        // Blank lines are dropped and the rest are trimmed and joined with "; ". For example, the
        // lines "Rejected", "" and "Bad account" give "Rejected; Bad account".
        StringBuilder sb = new StringBuilder();

        // 收集所有非空行作为错误信息
        for (String line : lines) {
            if (StringUtils.isNotEmpty(line.trim())) {
                // The separator is added only between entries, so the result never starts or ends
                // with "; ", and an all-blank file gives an empty string.
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                sb.append(line.trim());
            }
        }

        return sb.toString();
    }

}
