package com.huawei.picture.security.base.log;

import androidx.annotation.Keep;

import unnamed.ExceptionFormatter;

/**
 * SafeLogPrinter turns the information of a throwable into a message<br>
 * <br>
 *     Please note that it only returns the message,<br>
 *     log error or exception at your desire place please<br>
 */
@Keep
public class SafeLogPrinter {

    /**
     * Only formats the throwable into text; nothing is logged here, so the caller picks where and
     * how to log it.
     */
    public static String printException(Throwable t) {
        return ExceptionFormatter.format(t);
    }
}
