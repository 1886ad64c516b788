/*
 * Stands in for the host platform's base of an overseas payment service whose file the host puts
 * on the bank's SFTP server under the name that the bank gives it.
 */
package kd.ebg.aqap.proxy.oversea.bank;

import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;

public abstract class AbstractOverseaPayImpl implements IPay {

    protected abstract String getPayFileName(BankPayRequest bankPayRequest);

    /**
     * The host's own way to the file name, since the bank may keep getPayFileName protected.
     */
    public final String payFileName(BankPayRequest bankPayRequest) {
        return getPayFileName(bankPayRequest);
    }
}
