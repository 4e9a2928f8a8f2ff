package unnamed;

/**
 * Turns a throwable into text, through LogFormatter.formatThrowable.
 */
public class StackTraceUtil {
    public static String format(Throwable t) {
        return LogFormatter.formatThrowable(t);
    }
}
