package unnamed;

/**
 * Builds a log message that ends with a throwable's text.
 */
public class MessageBuilder {
    public static StringBuilder buildMessage(String start) {
        return new StringBuilder(start);
    }

    public static String appendError(Throwable t, StringBuilder message) {
        return message.append(LogFormatter.formatThrowable(t)).toString();
    }
}
