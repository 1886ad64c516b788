/*
 * Stands in for the host platform's country lookup, built on the ISO 3166 tables of
 * java.util.Locale. Codes and English names are matched ignoring case; an unknown one gives null.
 */
package kd.ebg.aqap.common.utils;

import java.util.Locale;

import kd.ebg.egf.common.framework.bank.info.CountryISOCode;

public class ISOCountryUtils {

    private static final ISOCountryUtils INSTANCE = new ISOCountryUtils();

    public static ISOCountryUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Takes a two- or three-letter ISO 3166 code.
     */
    public CountryISOCode getCountryInfo(String code) {
        for (String country : Locale.getISOCountries()) {
            if (country.equalsIgnoreCase(code) || new Locale("", country).getISO3Country().equalsIgnoreCase(code)) {
                return new CountryISOCode(country);
            }
        }
        return null;
    }

    public CountryISOCode getCountryInfoByName(String name) {
        for (String country : Locale.getISOCountries()) {
            if (new Locale("", country).getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(name)) {
                return new CountryISOCode(country);
            }
        }
        return null;
    }
}
