package com.huawei.picture.security.base.log;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SafeLogPrinterTest {

    @Test
    public void printExceptionNamesClassMessageAndCause() {
        String text = SafeLogPrinter.printException(
                new IllegalStateException("skin missing", new java.io.IOException("disk gone")));

        assertTrue(text, text.startsWith("java.lang.IllegalStateException: skin missing"));
        assertTrue(text, text.contains("at com.huawei.picture.security.base.log.SafeLogPrinterTest"));
        assertTrue(text, text.contains("Caused by: java.io.IOException: disk gone"));
    }
}
