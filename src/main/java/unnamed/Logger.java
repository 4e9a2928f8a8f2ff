/*
 * One shared instance whose four level methods hand the tag and message to the matching HwLog
 * call.
 */
package unnamed;

/**
 * The view's logger; it writes through HwLog.
 */
public class Logger {
    /**
     * Made when the class loads, so getInstance always returns this object.
     */
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void debug(String tag, String msg) {
        HwLog.debug(tag, msg);
    }

    public void info(String tag, String msg) {
        HwLog.info(tag, msg);
    }

    public void warn(String tag, String msg) {
        HwLog.warn(tag, msg);
    }

    public void error(String tag, String msg) {
        HwLog.error(tag, msg);
    }
}
