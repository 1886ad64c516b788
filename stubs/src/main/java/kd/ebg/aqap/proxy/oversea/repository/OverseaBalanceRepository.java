/*
 * Stands in for the host platform's table of overseas balances, kept in memory.
 */
package kd.ebg.aqap.proxy.oversea.repository;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;

public class OverseaBalanceRepository {

    private final List<OverseaBalance> balances = new ArrayList<>();

    public void save(OverseaBalance balance) {
        balances.add(balance);
    }

    /**
     * The stored balance of that account, customer, bank version and currency with the latest
     * balance date, or null.
     */
    public OverseaBalance getLastestBalance(String accNo, String customId, String bankVersionId, String currency) {
        return balances.stream()
                .filter(balance -> Objects.equals(accNo, balance.getNumber())
                        && Objects.equals(customId, balance.getCustomId())
                        && Objects.equals(bankVersionId, balance.getBankVersion())
                        && Objects.equals(currency, balance.getCurrency()))
                .max(Comparator.comparing(OverseaBalance::getBalanceDate,
                        Comparator.nullsFirst(Comparator.naturalOrder())))
                .orElse(null);
    }
}
