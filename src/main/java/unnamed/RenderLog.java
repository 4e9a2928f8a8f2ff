package unnamed;

/**
 * The renderer's name for HwLog.
 */
public class RenderLog extends HwLog {
}
