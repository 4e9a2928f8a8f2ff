package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.SurfaceHolder;

/**
 * Stand-in for the wallpaper's renderer, which the project does not hold: it draws one bitmap on
 * the holder's canvas, or one solid colour when there is none.
 */
public class WallpaperRenderer {
    public SurfaceHolder surfaceHolder;

    /**
     * Scales the bitmap to cover the surface and moves it by xOffset (0 shows its left edge, 1 its
     * right edge).
     */
    public void draw(Bitmap bitmap, float xOffset) {
        SurfaceHolder holder = this.surfaceHolder;
        if (holder == null) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            if (bitmap == null) {
                canvas.drawColor(Color.DKGRAY);
            } else {
                Rect frame = holder.getSurfaceFrame();
                int width = frame.width() > 0 ? frame.width() : canvas.getWidth();
                int height = frame.height() > 0 ? frame.height() : canvas.getHeight();
                float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                matrix.postTranslate(-(bitmap.getWidth() * scale - width) * xOffset, 0f);
                canvas.drawColor(Color.BLACK);
                canvas.drawBitmap(bitmap, matrix, null);
            }
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
