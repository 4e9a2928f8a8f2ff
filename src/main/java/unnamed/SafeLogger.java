package unnamed;

/**
 * Logs at error level or at debug level.
 */
public class SafeLogger {
    public static void log(String tag, String msg, boolean isError) {
        if (isError) {
            HwLog.error(tag, msg);
        } else {
            HwLog.debug(tag, msg);
        }
    }
}
