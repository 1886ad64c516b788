/*
 * Stands in for the host platform's marker of a bank version's metadata.
 */
package kd.ebg.aqap.common.framework.bank.meta;

public interface BankMetaDataCollector {
}
