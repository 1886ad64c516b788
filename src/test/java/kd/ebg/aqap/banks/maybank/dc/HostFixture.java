/*
 * Sets up the host's state for the tests as the start does: settings, the request context and the
 * stored payments, details and balances.
 */
package kd.ebg.aqap.banks.maybank.dc;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.model.repository.PaymentInfoRepository;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import stubs.HostRunner;

public final class HostFixture {

    private HostFixture() {
    }

    /**
     * Hands the given key/value pairs to the host as its settings, and runs for customer C1.
     */
    public static void settings(String... keysAndValues) {
        Properties settings = new Properties();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            settings.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        RequestContextUtils.setBankParameters(settings);
        PropertyConfigItem.setValues(settings);
        EBContext.setContext(new EBContext("C1", "MayBank_DC"));
    }

    /**
     * A payment read as the start reads payments.json; single quotes stand for double quotes.
     */
    public static PaymentInfo payment(String json) {
        try {
            return HostRunner.JSON.readValue("{" + json.replace('\'', '"') + "}", PaymentInfo.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static PaymentInfo stored(String json) {
        PaymentInfo payment = payment(json);
        SpringContextUtil.getBean(PaymentInfoRepository.class).save(payment);
        return payment;
    }

    public static Path file(Path folder, String name, String content) throws IOException {
        return Files.writeString(folder.resolve(name), content);
    }
}
