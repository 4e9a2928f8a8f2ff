/*
 * Robolectric tests of PanoramaLocalApiImpl, each run on a fresh instance from setUp. They cover
 * init and the view type, loading an image from a Bitmap or a file Uri, setting and reading named
 * values, drags and pinches while a surface exists, the switch behind the display report, and
 * getSurface. render reads the renderer through the api's renderInterface field, and event builds
 * multi-pointer MotionEvents from x, y pairs.
 */
package com.huawei.hms.panorama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.huawei.hms.panorama.local.PanoramaTextureView;
import com.huawei.hms.panorama.local.PostureManager;
import com.huawei.hms.panorama.local.RenderInterfaceImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Native graphics makes Bitmap.compress write real PNG bytes and BitmapFactory decode them, which
 * the Uri cases rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanoramaLocalApiImplTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private PanoramaLocalApiImpl api;

    @Before
    public void setUp() {
        api = new PanoramaLocalApiImpl();
    }

    private RenderInterfaceImpl render() {
        return (RenderInterfaceImpl) api.renderInterface;
    }

    /**
     * Pointer i gets id i and the i-th x, y pair, so event(ACTION_MOVE, 350, 250, 550, 250) is two
     * fingers 200 px apart.
     */
    private static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void initMakesItsPartsOnceAndGivesTheChosenView() {
        // A null context is refused with 230001. A second init must keep the same PostureManager,
        // and the defaults are touch control and a SurfaceView.
        assertEquals(230001, api.init(null));
        assertEquals(0, api.init(context));
        PostureManager posture = api.postureManager;
        assertEquals(0, api.init(context));
        assertSame(posture, api.postureManager);
        assertEquals("control_type_touch", render().getValue("control_mode"));
        assertTrue(api.getView() instanceof SurfaceView);

        PanoramaLocalApiImpl textured = new PanoramaLocalApiImpl();
        textured.init(context);
        assertEquals(0, textured.setValue("view_type", "view_type_texture"));
        assertTrue(textured.getView() instanceof PanoramaTextureView);
        // Once the texture view is chosen, choosing it again is refused with 230002.
        assertEquals(230002, textured.setValue("view_type", "view_type_texture"));
    }

    @Test
    public void setImageDecodesAndHandsTheImageToTheRenderer() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        // setImage before init is refused with 230002.
        assertEquals(230002, api.setImage(bitmap, 101));
        api.init(context);

        assertEquals(0, api.setImage(bitmap, 101));
        // The renderer gets the caller's Bitmap object itself, and its 8x4 size shows up as width
        // 8.
        assertSame(bitmap, render().bitmap);
        assertEquals("8", render().imageProperties.get("width"));

        File png = temp.newFile("pano.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(0, api.setImage(Uri.fromFile(png), 102));
        assertEquals(6, render().bitmap.getWidth());
        // Loading the PNG replaces and recycles the first bitmap and passes image type 102 on to
        // the posture manager.
        assertTrue(bitmap.isRecycled());
        assertEquals(102, api.postureManager.imageType);

        // Type 103 is refused with 230001, and three bytes that are no image give 230003.
        assertEquals(230001, api.setImage(bitmap, 103));
        File broken = temp.newFile("broken.png");
        Files.write(broken.toPath(), new byte[] {1, 2, 3});
        assertEquals(230003, api.setImage(Uri.fromFile(broken), 101));
    }

    @Test
    public void valuesRoundTripAndBadOnesAreRefused() {
        api.init(context);

        // The render mode switches the posture manager's polar mode both ways, and an unknown mode
        // is refused.
        assertEquals(0, api.setValue("render_mode", "render_mode_polar"));
        assertEquals("render_mode_polar", api.getValue("render_mode"));
        assertTrue(api.postureManager.polarMode);
        assertEquals(0, api.setValue("render_mode", "render_mode_normal"));
        assertEquals(false, api.postureManager.polarMode);
        assertEquals(230001, api.setValue("render_mode", "render_mode_flat"));

        assertEquals(0, api.setValue("bitmap_recycle", "false"));
        assertEquals("false", api.getValue("bitmap_recycle"));
        assertEquals(230001, api.setValue("bitmap_recycle", "maybe"));
        // Unknown names and bad values alike come back as 230001.
        assertEquals(230001, api.setValue("brightness", "1"));
        assertEquals(230001, api.setValue("image_type", "x"));
    }

    @Test
    public void dragsAndPinchesTurnAndZoomOnlyWhileTheSurfaceLives() {
        api.init(context);
        SurfaceHolder holder = ((SurfaceView) api.getView()).getHolder();
        api.surfaceCreated(holder);
        // The surface is created and sized first; at 1000x500, the 100 px drag below is a tenth of
        // the width.
        api.surfaceChanged(holder, 0, 1000, 500);
        String azimuth = api.getValue("current_azimuth");
        String horizontalFov = api.getValue("current_horizontal_fov");

        api.updateTouchEvent(event(MotionEvent.ACTION_DOWN, 500, 250));
        api.updateTouchEvent(event(MotionEvent.ACTION_MOVE, 600, 250));
        api.updateTouchEvent(event(MotionEvent.ACTION_UP, 600, 250));
        String turned = api.getValue("current_azimuth");
        assertNotEquals(azimuth, turned);

        api.updateTouchEvent(event(MotionEvent.ACTION_DOWN, 400, 250));
        // Pointer index 1 is shifted into the action bits, so the second finger lands 100 px from
        // the first; spreading the fingers to 200 px apart must shrink the horizontal fov.
        api.updateTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 250, 500, 250));
        api.updateTouchEvent(event(MotionEvent.ACTION_MOVE, 350, 250, 550, 250));
        assertTrue(Float.parseFloat(api.getValue("current_horizontal_fov")) < Float.parseFloat(horizontalFov));

        api.surfaceDestroyed(holder);
        api.updateTouchEvent(event(MotionEvent.ACTION_DOWN, 500, 250));
        // After surfaceDestroyed, a 400 px drag must leave the azimuth at its earlier value.
        api.updateTouchEvent(event(MotionEvent.ACTION_MOVE, 900, 250));
        assertEquals(turned, api.getValue("current_azimuth"));
    }

    @Test
    public void theSwitchDecidesTheDisplayReport() {
        api.init(context);
        SurfaceHolder holder = ((SurfaceView) api.getView()).getHolder();

        // Setting the name "true" to "true" turns the switch on, and getSwitchState confirms it.
        assertEquals(0, api.setValue("true", "true"));
        assertTrue(api.getSwitchState());
        // Clearing first drops earlier log lines, so only this surfaceChanged counts.
        ShadowLog.clear();
        api.surfaceChanged(holder, 0, 100, 100);
        assertTrue(ShadowLog.getLogsForTag("StatisticsReporter").isEmpty());

        assertEquals(0, api.setValue("false", "false"));
        api.surfaceChanged(holder, 0, 100, 100);
        // With the switch off, surfaceChanged must log displaySituation under the
        // StatisticsReporter tag.
        assertEquals("displaySituation", ShadowLog.getLogsForTag("StatisticsReporter").get(0).msg);
    }

    @Test
    public void getSurfaceNeedsAnImageType() {
        api.init(context);

        assertNotNull(api.getSurface(101));
        // Type 101 gets a Surface, and the unknown type 5 gets null.
        assertNull(api.getSurface(5));
    }
}
