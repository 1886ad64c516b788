/*
 * Stands in for the host platform's base of a handler of the files that the bank puts on SFTP.
 */
package kd.ebg.aqap.common.framework.handler;

import kd.ebg.egf.common.context.EBContext;

public abstract class AbstractBizHandler {

    protected EBContext context;

    public void initContext(EBContext context) {
        this.context = context;
    }

    public abstract boolean isNeedToProcessFile(String fileName);
}
