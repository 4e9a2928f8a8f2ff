package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.Arrays;

/**
 * Stand-in for the wallpaper engine's core, which the project does not hold: it shows the first
 * image, by file name, of the folder that the service filled (its cache's "wallpaper" folder),
 * through WallpaperRenderer, and follows the x offset. It draws nothing while invisible.
 */
public class WallpaperCore {
    public final WallpaperRenderer renderer = new WallpaperRenderer();
    public String channel;
    public WallpaperService service;
    public Bitmap bitmap;
    public boolean visible = true;
    public float xOffset;

    public void init(String channel, WallpaperService service) {
        this.channel = channel;
        this.service = service;
    }

    public WallpaperRenderer getRenderer() {
        return renderer;
    }

    public void start() {
        if (bitmap == null && service != null) {
            File[] files = new File(service.getCacheDir(), "wallpaper").listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                    if (bitmap != null) {
                        break;
                    }
                }
            }
        }
        draw();
    }

    public void attachSurface(SurfaceHolder holder) {
        renderer.surfaceHolder = holder;
        draw();
    }

    public void onSurfaceCreated(SurfaceHolder holder) {
        renderer.surfaceHolder = holder;
    }

    public void onSurfaceDestroyed(SurfaceHolder holder) {
        if (renderer.surfaceHolder == holder) {
            renderer.surfaceHolder = null;
        }
    }

    public void setDesiredSize(int width, int height) {
        // The surface's own size decides the drawing.
    }

    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        renderer.surfaceHolder = holder;
        draw();
    }

    public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
        renderer.surfaceHolder = holder;
        draw();
    }

    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
            int xPixelOffset, int yPixelOffset) {
        this.xOffset = xOffset;
        draw();
    }

    public void onTouchEvent(MotionEvent event) {
        // The stand-in does not react to touches.
    }

    public void onVisibilityChanged(boolean visible) {
        this.visible = visible;
        draw();
    }

    public void release() {
        bitmap = null;
    }

    public void destroy() {
        release();
        renderer.surfaceHolder = null;
    }

    private void draw() {
        if (visible) {
            renderer.draw(bitmap, xOffset);
        }
    }
}
