/*
 * Stands in for the host platform's table of overseas statement details, kept in memory.
 */
package kd.ebg.aqap.proxy.oversea.repository;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;

public class OverseaDetailRepository {

    private final List<OverseaDetail> details = new ArrayList<>();

    public void save(OverseaDetail detail) {
        details.add(detail);
    }

    /**
     * The stored details of that customer, account and currency dated from startDate to endDate,
     * both included, in the order they were stored.
     */
    public List<OverseaDetail> queryDetail(String customId, LocalDate startDate, LocalDate endDate,
                                           String accNo, String currency) {
        return details.stream()
                .filter(detail -> Objects.equals(customId, detail.getCustomId())
                        && Objects.equals(accNo, detail.getNumber())
                        && Objects.equals(currency, detail.getCurrency())
                        && detail.getTxDate() != null
                        && !detail.getTxDate().isBefore(startDate)
                        && !detail.getTxDate().isAfter(endDate))
                .collect(Collectors.toList());
    }
}
