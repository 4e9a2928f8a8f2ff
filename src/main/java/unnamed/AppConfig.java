package unnamed;

/**
 * Settings that the wallpaper service fills when it is created.
 */
public class AppConfig {
    public static ResourcePath unlockSkinPath;
    public static String channel = "";
}
