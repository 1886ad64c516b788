/*
 * Stands in for the host platform's string helpers; isEmpty, isNotEmpty and equals come from
 * commons-lang3.
 */
package kd.ebg.egf.common.utils.string;

public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
