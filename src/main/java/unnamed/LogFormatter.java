package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Puts a tag and a message on one line, and turns throwables into text.
 */
public class LogFormatter extends LogFormatterBase {
    public LogFormatter() {
    }

    public String format(String tag, String msg) {
        return "[" + tag + "] " + msg;
    }

    /**
     * The throwable's class, message and stack trace, with its causes.
     */
    public static String formatThrowable(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * The throwable's class and message.
     */
    public static String describe(Throwable t) {
        return t.toString();
    }
}
