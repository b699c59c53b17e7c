package com.brinoren.spanish;

import java.util.Properties;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/** Runs a test class on the lite app: the resource package that aapt wrote as com.brinoren.spanish.lite. */
public class LiteTestRunner extends RobolectricTestRunner {

    public LiteTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        properties.putAll(super.getBuildSystemApiProperties());
        properties.setProperty("android_resource_apk",
                properties.getProperty("android_resource_apk").replace("spanish.ap_", "spanish-lite.ap_"));
        return properties;
    }
}
