package unnamed;

import android.view.SurfaceHolder;

/**
 * The wallpaper's shared state: the one core that every engine drives, and where the skin keeps
 * its wallpaper files.
 */
public class WallpaperConfig {
    public static WallpaperCore wallpaperCore;
    public static boolean useDefaultWallpaper;
    public static String wallpaperDir = "/data/skin/wallpaper";
    public static String honorWallpaperDir = "/data/skin/honor/wallpaper";

    public static void setDesiredSize(int width, int height) {
        wallpaperCore.setDesiredSize(width, height);
    }

    public static void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        wallpaperCore.onSurfaceChanged(holder, format, width, height);
    }

    public static void onSurfaceRedrawNeeded(SurfaceHolder holder) {
        wallpaperCore.onSurfaceRedrawNeeded(holder);
    }
}
