package unnamed;

/**
 * The path of a skin's resources.
 */
public class ResourcePath {
    public final String path;

    public ResourcePath(String path) {
        this.path = path;
    }
}
