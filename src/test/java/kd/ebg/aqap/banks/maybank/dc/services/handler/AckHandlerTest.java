/*
 * Checks how the handler reads the bank's acknowledgement files and sets the status of stored
 * payments. An ack file names its batch in the file name and moves every payment of that batch to
 * submitted or failed, depending on its first line. An RTN file lists single payments by detail
 * sequence ID in column 8, with the status in column 330 and the reason in column 331. Each test
 * resets the settings, passes the running context to initContext, stores payments through
 * HostFixture, writes a file to a temporary folder and compares the list of changed payments that
 * processFile returns.
 */
package kd.ebg.aqap.banks.maybank.dc.services.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.ebg.aqap.banks.maybank.dc.HostFixture;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;

class AckHandlerTest {

    /**
     * JUnit gives each test its own empty folder, so files left by one test cannot be read by
     * another.
     */
    @TempDir
    Path folder;

    private final AckHandler handler = new AckHandler();

    @BeforeEach
    void initContext() {
        HostFixture.settings();
        // initContext receives the context that HostFixture.settings has just set.
        handler.initContext(EBContext.getContext());
    }

    private static PaymentInfo stored(String batch, String bankDetailSeqID) {
        return HostFixture.stored("'bankBatchSeqID':'" + batch + "','bankDetailSeqID':'" + bankDetailSeqID + "'");
    }

    private List<PaymentInfo> process(String fileName, String... lines) throws IOException {
        // The lines are joined with newlines and the file ends with one, so the last line is
        // complete.
        return handler.processFile(HostFixture.file(folder, fileName, String.join("\n", lines) + "\n").toFile());
    }

    /**
     * An RTN detail line: the bankDetailSeqID at index 7, the status at 329 and the reason at 330.
     */
    private static String rtnLine(String bankDetailSeqID, String status, String reason) {
        // 331 columns reach index 330, the last one the handler reads. Every other column is left
        // empty.
        String[] columns = new String[331];
        Arrays.fill(columns, "");
        columns[7] = bankDetailSeqID;
        columns[329] = status;
        columns[330] = reason;
        return String.join("|", columns);
    }

    @Test
    void ack1SetsTheWholeBatchToSubmitted() throws IOException {
        PaymentInfo first = stored("AK1", "kdA1");
        PaymentInfo second = stored("AK1", "kdA2");
        PaymentInfo other = stored("AK2", "kdA3");

        // The batch AK1 comes from the name between the last underscore and .ack.TXT. Both AK1
        // payments change and come back in the order they were stored, while the AK2 payment is
        // left alone. The first line becomes the bank message.
        List<PaymentInfo> changed = process("PFX_CORP_20261216_AK1.ack.TXT", "File uploaded successfully", "end");

        assertEquals(List.of(first, second), changed);
        assertEquals("SUBMITED", first.getStatus());
        assertEquals("File uploaded successfully", first.getBankMsg());
        assertNotNull(first.getSubmitSuccessTime());
        assertEquals("SUBMITED", second.getStatus());
        assertNull(other.getStatus());
    }

    @Test
    void ack1RejectedFailsTheBatchWithTheFileLines() throws IOException {
        PaymentInfo payment = stored("AK3", "kdA4");

        // For a rejected batch, the status message joins the non-blank lines, trimmed, with a
        // semicolon; the blank line and the padding around the record line are dropped. The bank
        // message stays the first line only.
        process("X_AK3.ack.TXT", "Batch Rejected", "", "  Record 1: bad account ");

        assertEquals("FAIL", payment.getStatus());
        assertEquals("Batch Rejected; Record 1: bad account", payment.getStatusMsg());
        assertEquals("Batch Rejected", payment.getBankMsg());
    }

    @Test
    void rtnSetsEachListedPayment() throws IOException {
        PaymentInfo credited = stored("RT1", "kdR1");
        PaymentInfo rejected = stored("RT1", "kdR2");

        // The header line starting 00 and the trailer line starting 99 are not read as payments.
        // Successful maps to SUCCESS with a fixed status message, Rejected maps to FAIL, and the
        // reason goes to the bank message.
        List<PaymentInfo> changed = process("PFX_CORP_20261216_RT1_RTN.txt", "00|CORP|RT1",
                rtnLine("kdR1", "Successful", "Credited"), rtnLine("kdR2", "Rejected", "Invalid account"), "99|2");

        assertEquals(List.of(credited, rejected), changed);
        assertEquals("SUCCESS", credited.getStatus());
        assertEquals("交易成功", credited.getStatusMsg());
        assertEquals("Successful", credited.getBankStatus());
        assertEquals("Credited", credited.getBankMsg());
        assertEquals("FAIL", rejected.getStatus());
        assertEquals("Rejected", rejected.getBankStatus());
        assertEquals("Invalid account", rejected.getBankMsg());
    }

    @Test
    void takesTheBatchIdFromTheFileName() throws IOException {
        PaymentInfo upperSuffix = stored("AK4", "kdA5");
        PaymentInfo plainSuffix = stored("AK5", "kdA6");
        PaymentInfo noUnderscore = stored("ACKAK6", "kdA7");
        PaymentInfo unrecognised = stored("AK7", "kdA8");

        // An upper-case .ACK.txt ending still gives batch AK4.
        process("PFX_20261216_AK4.ACK.txt", "processed successfully");
        // A name ending in plain .TXT still gives the part after the last underscore, AK5.
        process("ACK_AK5.TXT", "processed successfully");
        // With no underscore, the whole name before .TXT, ACKAK6, is the batch.
        process("ACKAK6.TXT", "processed successfully");

        assertEquals("SUBMITED", upperSuffix.getStatus());
        assertEquals("SUBMITED", plainSuffix.getStatus());
        assertEquals("SUBMITED", noUnderscore.getStatus());
        // A batch with no stored payments gives an empty list and no error.
        assertTrue(process("X_NOSUCHBATCH.ack.TXT", "processed successfully").isEmpty());
        // A first line that says neither success nor rejection changes nothing.
        assertTrue(process("X_AK7.ack.TXT", "Pending").isEmpty());
        assertNull(unrecognised.getStatus());
    }

    @Test
    void skipsRtnLinesItCannotUseAndGoesOn() throws IOException {
        PaymentInfo credited = stored("RT2", "kdR3");
        PaymentInfo inTrailer = stored("RT2", "kdR4");

        // Each of the following lines is skipped without stopping the file: a line with too few
        // columns, an empty ID, an ID with no stored payment, and the Processing status. The later
        // Successful line for kdR3 is applied, so kdR3 appears once in the changed list. The final
        // line is taken as the trailer even though it has the RTN layout, so kdR4 is left
        // unchanged.
        List<PaymentInfo> changed = process("RT2_RTN.txt", "00|CORP|RT2", "01|IT|too|short",
                rtnLine("", "Successful", ""), rtnLine("kdNoSuchPayment", "Successful", ""),
                rtnLine("kdR3", "Processing", ""), rtnLine("kdR3", "Successful", "Credited"), "",
                rtnLine("kdR4", "Successful", "in the last line"));

        assertEquals(List.of(credited), changed);
        assertEquals("SUCCESS", credited.getStatus());
        assertNull(inTrailer.getStatus());
    }

    @Test
    void acceptsAckAndRtnFileNames() {
        // A lower-case .ack. name and a name ending in _rtn.txt are accepted; the MT940 name and
        // the empty name are not.
        assertTrue(handler.isNeedToProcessFile("X_B1.ack.TXT"));
        assertTrue(handler.isNeedToProcessFile("X_B1_rtn.txt"));
        assertFalse(handler.isNeedToProcessFile("MBB_MT940_1.txt"));
        assertFalse(handler.isNeedToProcessFile(""));
    }
}
