/*
 * Answers a balance query from stored balance records rather than by calling the bank. It looks up
 * the latest OverseaBalance for the account, the current customer, the bank version and the
 * requested currency, and fails if none exists. A found record is copied into a single
 * BalanceInfo, with optional fields left unset when the record lacks them. pack and parse return
 * null and are never reached from balance.
 */
package kd.ebg.aqap.banks.maybank.dc.services.balance;

import com.google.common.collect.Lists;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.repository.OverseaBalanceRepository;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.model.bank.BankAcnt;

public class BalanceImpl extends AbstractBalanceImpl implements IBalance {

    @Override
    public EBBankBalanceResponse balance(BankBalanceRequest request) {
        BankAcnt acnt = request.getAcnt();
        String accNo = acnt.getAccNo();
        // The customer and bank version come from the thread's EBContext, so this must run where
        // that context has been set.
        EBContext context = EBContext.getContext();
        OverseaBalanceRepository overseaBalanceRepository = SpringContextUtil.getBean(OverseaBalanceRepository.class);
        // All four values form the lookup key. A record stored under another currency or bank
        // version is not found, and that case also ends in the exception below.
        OverseaBalance lastestBalance = overseaBalanceRepository.getLastestBalance(
                accNo, context.getCustomID(), context.getBankVersionID(), request.getBankCurrency());
        if (null == lastestBalance) {
            // The message asks the user to check whether the bank has pushed the file data,
            // because records only exist after such a file is loaded.
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("马来亚银行余额记录不存在，请先确认银行是否推送了对应的文件数据。",
                                                                           "BalanceImpl_0", "ebg-aqap-banks-maybank-dc", new Object[0]));
        } else {
            BalanceInfo balanceInfo = new BalanceInfo();
            if (lastestBalance.getCurrentBalance() != null) {
                balanceInfo.setCurrentBalance(lastestBalance.getCurrentBalance());
            } else {
                // A missing current balance does not fail the query. The response still carries
                // the entry, with the error text set instead of a balance.
                balanceInfo.setError(ResManager.loadKDString("银行返回的当前余额为空。",
                                                             "BalanceImpl_1", "ebg-aqap-banks-maybank-dc", new Object[0]));
            }
            // The currency is taken from the request, not the record; the two agree because the
            // lookup key includes it.
            balanceInfo.setBankCurrency(request.getBankCurrency());

            // 可用余额
            if (lastestBalance.getAvailableBalance() != null) {
                balanceInfo.setAvailableBalance(lastestBalance.getAvailableBalance());
            }

            balanceInfo.setBankAcnt(acnt);

            // 上日可用余额
            if (lastestBalance.getLastDayBalance() != null) {
                balanceInfo.setLastDayAvlBalance(lastestBalance.getLastDayBalance());
            }

            // The timestamp reflects when the stored balance applies, not the time of this query.
            balanceInfo.setBalanceDateTime(lastestBalance.getBalanceDate());

            // The list always holds exactly one entry for the requested account.
            return new EBBankBalanceResponse(Lists.newArrayList(balanceInfo));
        }
    }

    @Override
    public String pack(BankBalanceRequest bankBalanceRequest) {
        return null;
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String resultContent) {
        return null;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "Balance";
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
