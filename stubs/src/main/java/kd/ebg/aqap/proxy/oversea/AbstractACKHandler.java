/*
 * Stands in for the host platform's base of a handler of the bank's answer files: it returns the
 * payments whose state it changed.
 */
package kd.ebg.aqap.proxy.oversea;

import java.io.File;
import java.util.List;

import kd.ebg.aqap.common.framework.handler.AbstractBizHandler;
import kd.ebg.aqap.common.model.PaymentInfo;

public abstract class AbstractACKHandler extends AbstractBizHandler {

    public abstract List<PaymentInfo> processFile(File file);
}
