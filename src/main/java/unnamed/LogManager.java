package unnamed;

/**
 * The process-wide logger; the instance is a LogFormatter.
 */
public class LogManager {
    public static LogManager getInstance() {
        return LogFormatterBase.getInstance();
    }

    public void log(String tag, String msg) {
        HwLog.debug(tag, msg);
    }
}
