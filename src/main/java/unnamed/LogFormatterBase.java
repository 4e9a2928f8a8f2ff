package unnamed;

/**
 * Holds the one process-wide LogFormatter that LogManager.getInstance also answers.
 */
public class LogFormatterBase extends LogManager {
    private static final LogFormatterBase INSTANCE = new LogFormatter();

    public static LogFormatterBase getInstance() {
        return INSTANCE;
    }
}
