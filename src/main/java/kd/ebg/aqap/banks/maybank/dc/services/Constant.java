/*
 * Holds the shared constants for the Maybank "DC" bank channel. They cover the bank identifiers, a
 * localized full bank name, and the delimiters and filename patterns of pipe-separated text files.
 * They also cover payment mode and product codes, credit/debit markers, status strings, and named
 * field numbers for plain records, return records and TT records. The interface has no methods, so
 * every member is an implicitly public static final constant.
 */
package kd.ebg.aqap.banks.maybank.dc.services;

import kd.bos.dataentity.resource.ResManager;

public interface Constant {
    // Bank Version ID
    String BANK_VERSION_ID = "MayBank_DC";
    String BANK_SHORT_NAME = "MBB";

    /**
     * This is resolved once, when the interface is initialized, through the resource key
     * "Constant_0". The Chinese text is only the default, so the value follows the locale in
     * effect at that moment.
     */
    String BANK_FULL_NAME = ResManager.loadKDString("马来亚银行", "Constant_0", "ebg-aqap-banks-maybank-dc", new Object[0]);

    // File delimiter
    String FIELD_SEPARATOR = "|";
    /**
     * A bare line feed, used regardless of the platform's own line separator.
     */
    String LINE_SEPARATOR = "\n";
    
    // Payment Modes
    String PAYMENT_MODE_IA = "IA"; // Book Transfer Own Account
    String PAYMENT_MODE_IT = "IT"; // Domestic Payments
    String PAYMENT_MODE_IG = "IG"; // Payment to Vendor
    String PAYMENT_MODE_IM = "IM"; // International Payments
    String PAYMENT_MODE_TT = "TT"; // TT Instruction
    String PAYMENT_MODE_JP = "JP"; // JomPAY Bill Payment
    /**
     * These four modes carry no description here, so use them as they stand.
     */
    String PAYMENT_MODE_CC = "CC";
    String PAYMENT_MODE_MC = "MC";
    String PAYMENT_MODE_DN = "DN";
    String PAYMENT_MODE_CN = "CN";

    // Product Types
    String PRODUCT_OWN_ACCOUNT = "Book Transfer Own Account";
    String PRODUCT_DOMESTIC = "Domestic Payments (MY)";
    String PRODUCT_VENDOR = "Payment to Vendor";
    String PRODUCT_INTERNATIONAL = "International Payments (MY)";
    String PRODUCT_JOMPAY = "JomPAY Bill Payment";
    String PRODUCT_STAFF_PAYROLL = "Staff Payroll";
    String PRODUCT_MANAGEMENT_PAYROLL = "Management Payroll";
    
    // Credit/Debit
    String CREDIT = "CREDIT";
    String DEBIT = "DEBIT";

    // File suffixes
    String FILE_SUFFIX_MT940 = "_MT940";
    String FILE_SUFFIX_RETURN = "_RETURN";
    String FILE_SUFFIX_ACK = "_ACK";
    
    // Payment Status Values
    String PAYMENT_STATUS_SUCCESSFUL = "Successful";
    String PAYMENT_STATUS_BANK_REJECTED = "Bank Rejected";
    String PAYMENT_STATUS_REJECTED = "Rejected";
    String PAYMENT_STATUS_PROCESSING = "Processing";

    // Format strings for file names
    String FILE_FORMAT_PAYMENT = "%s_%s_%s.txt";
    /**
     * The year-first pattern makes file names sort chronologically as plain strings. Content dates
     * use the day-first pattern below, so the two must not be swapped.
     */
    String DATE_FORMAT_FILE = "yyyyMMdd"; // For file names
    String DATE_FORMAT_CONTENT = "ddMMyyyy"; // For file content

    // Record Fields
    int FIELD_RECORD_TYPE = 1;
    int FIELD_PAYMENT_MODE = 2;
    int FIELD_CUSTOMER_REF_NO = 8;
    int FIELD_TRANSACTION_CURRENCY = 11;
    int FIELD_TRANSACTION_AMOUNT = 12;
    int FIELD_DEBITING_ACCOUNT_NO = 15;
    int FIELD_CREDIT_ACCOUNT_NO = 16;
    int FIELD_BENEFICIARY_NAME_1 = 20;
    int FIELD_BENEFICIARY_NAME_2 = 21;
    int FIELD_BENEFICIARY_NAME_3 = 22;

    // Return Reason Fields
    int FIELD_RETURN_STATUS = 330;
    int FIELD_RETURN_REASON = 331;

    // TT Instruction Fields
    int FIELD_TT_BENE_CITIZENSHIP = 138;
    int FIELD_TT_CITIZENSHIP_COUNTRY = 139;
    int FIELD_TT_REMITTER_BENE_RELATIONSHIP = 140;
    int FIELD_TT_PURPOSE_DESC = 143;
    int FIELD_TT_BENE_STATE_TEXT = 145;
    int FIELD_TT_BENE_PREFECTURE_TEXT = 146;
    int FIELD_TT_BENE_CITY_TEXT = 147;
    int FIELD_TT_DECLARATION_OF_PURPOSE = 151;
    int FIELD_TT_INSTRUCTION_TO_BANK_3 = 172;
    int FIELD_TT_INSTRUCTION_TO_BANK_4 = 173;
    int FIELD_TT_REGULATORY_INFO_1 = 174;
    int FIELD_TT_REGULATORY_INFO_2 = 175;
    int FIELD_TT_REGULATORY_INFO_3 = 176;
    /**
     * Only a base number is given for the child fields, so any child field number is derived from
     * it rather than listed.
     */
    int FIELD_TT_CHILD_DC_BASE = 177;
    int FIELD_TT_GUARANTEE_OUR = 184;
    int FIELD_TT_UETR_NUMBER = 185;

    // TT Instruction Values
    String TT_CHARGES_APPLICANT = "01";
    String TT_CHARGES_SHARED = "03";
    String TT_INDICATOR_YES = "Y";
    String TT_INDICATOR_NO = "N";
    String TT_RELATIONSHIP_SAME = "01";
    String TT_RELATIONSHIP_DIFFERENT = "02";
    String TT_FX_MODE_BOARD = "B";
    String TT_FX_MODE_CONTRACT = "C";
}
