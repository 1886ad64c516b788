/*
 * Stands in for the host platform's SWIFT text block: the tags of one message, in order, and the
 * message as it was read.
 */
package kd.ebg.aqap.proxy.swift.model;

import java.util.List;

public class SwiftTextBlock {

    private final List<Tag> tags;
    private final String unParserText;

    public SwiftTextBlock(List<Tag> tags, String unParserText) {
        this.tags = tags;
        this.unParserText = unParserText;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getUnParserText() {
        return unParserText;
    }
}
