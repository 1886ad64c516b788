/*
 * Stands in for the host platform's base of a handler of MT940 statement files. It reads the SWIFT
 * messages of a file with pw-swift-core; the handler adds the details, payments and balances it
 * finds to the caller's lists.
 */
package kd.ebg.aqap.proxy.oversea;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import com.prowidesoftware.swift.model.SwiftMessage;

import kd.ebg.aqap.common.framework.handler.AbstractBizHandler;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.aqap.proxy.swift.model.SwiftTextBlock;
import kd.ebg.aqap.proxy.swift.model.Tag;

import org.apache.commons.io.FileUtils;

public abstract class AbstractMT940Handler extends AbstractBizHandler {

    public abstract void processFile(File file, List<OverseaDetail> detailInfoList, List<PaymentInfo> payInfoList,
                                     List<OverseaBalance> balanceInfoList);

    /**
     * One text block for each SWIFT message in the file, with its tags in order. The parser keeps
     * what follows a message as unparsed text, and that text is read for the next messages.
     */
    protected List<SwiftTextBlock> readFileContentAsString(File file) throws IOException {
        List<SwiftTextBlock> blocks = new ArrayList<>();
        Deque<String> texts = new ArrayDeque<>();
        texts.add(FileUtils.readFileToString(file, StandardCharsets.UTF_8).trim());
        while (!texts.isEmpty()) {
            String text = texts.poll();
            SwiftMessage message = SwiftMessage.parse(text);
            if (message.getBlock4() != null) {
                List<Tag> tags = new ArrayList<>();
                message.getBlock4().getTags().forEach(tag -> tags.add(new Tag(tag.getName(), tag.getValue())));
                blocks.add(new SwiftTextBlock(tags, text));
            }
            if (message.getUnparsedTexts() != null) {
                message.getUnparsedTexts().getTexts().forEach(next -> texts.add(next.trim()));
            }
        }
        return blocks;
    }
}
