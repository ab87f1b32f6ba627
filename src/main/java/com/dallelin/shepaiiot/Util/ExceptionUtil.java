/*
 * Renders a throwable's full stack trace, causes included, into one string by printing it to an
 * in-memory writer instead of a stream.
 */
package com.dallelin.shepaiiot.Util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionUtil {
    /**
     * description: 异常堆栈转为文本
     */
    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
