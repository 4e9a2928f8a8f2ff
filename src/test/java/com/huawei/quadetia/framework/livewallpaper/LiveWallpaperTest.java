package com.huawei.quadetia.framework.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IWallpaperManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import unnamed.SignatureVerifier;
import unnamed.WallpaperConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {
    private static final String ABC_SHA256 = "BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WallpaperConfig.wallpaperCore = null;
        WallpaperConfig.useDefaultWallpaper = false;
    }

    @Test
    public void onInitSetsTheServiceOnlyOnHwtDevices() {
        List<ComponentName> components = new ArrayList<>();
        IWallpaperManager recorder = (IWallpaperManager) Proxy.newProxyInstance(
                IWallpaperManager.class.getClassLoader(), new Class<?>[] {IWallpaperManager.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("setWallpaperComponent")) {
                        components.add((ComponentName) args[0]);
                    }
                    return null;
                });
        WallpaperManager.getInstance(app);
        Object globals = ReflectionHelpers.getStaticField(WallpaperManager.class, "sGlobals");
        ReflectionHelpers.setField(globals, "mService", recorder);

        ShadowBuild.setManufacturer("Google");
        assertFalse(new HelpWallpaper().onInit(app));
        assertTrue(components.isEmpty());

        ShadowBuild.setManufacturer("HUAWEI");
        HelpWallpaper helpWallpaper = new HelpWallpaper();
        assertTrue(helpWallpaper.onInit(app));
        assertEquals(1, components.size());
        assertEquals(helpWallpaper.lockscreenPackage, components.get(0).getPackageName());
        assertEquals(WallpaperServiceImpl.class.getName(), components.get(0).getClassName());
    }

    @Test
    public void serviceCopiesTheSkinAndItsEngineShowsIt() throws Exception {
        File skin = temp.newFolder("skin");
        Bitmap image = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        Canvas imageCanvas = new Canvas(image);
        imageCanvas.drawColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        imageCanvas.drawRect(10, 0, 20, 10, blue);
        try (FileOutputStream out = new FileOutputStream(new File(skin, "a.png"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WallpaperConfig.wallpaperDir = skin.getPath();
        Bundle metaData = new Bundle();
        metaData.putString("IBIMUYUCHANNEL", "market");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;

        WallpaperServiceImpl service = Robolectric.buildService(WallpaperServiceImpl.class).create().get();

        assertTrue(new File(service.getCacheDir(), "wallpaper/a.png").isFile());
        assertTrue(WallpaperConfig.useDefaultWallpaper);
        assertEquals("market", WallpaperConfig.wallpaperCore.channel);

        Bitmap screen = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(new ScreenHolder(screen));
        assertEquals(Color.RED, screen.getPixel(5, 5));

        engine.onOffsetsChanged(1f, 0f, 0.5f, 0f, 0, 0);
        assertEquals(Color.BLUE, screen.getPixel(5, 5));

        engine.onVisibilityChanged(false);
        engine.onOffsetsChanged(0f, 0f, 0.5f, 0f, 0, 0);
        assertEquals(Color.BLUE, screen.getPixel(5, 5));
        engine.onVisibilityChanged(true);
        assertEquals(Color.RED, screen.getPixel(5, 5));
    }

    @Test
    public void verifyMatchesOnlyTheInstalledCertificate() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.signed";
        info.signatures = new Signature[] {new Signature("abc".getBytes())};
        shadowOf(app.getPackageManager()).installPackage(info);

        assertTrue(SignatureVerifier.verify(app, "com.example.signed", ABC_SHA256.toLowerCase()));
        assertFalse(SignatureVerifier.verify(app, "com.example.signed", SignatureVerifier.THEME_SIGNATURE));
        assertFalse(SignatureVerifier.verify(app, "com.example.missing", ABC_SHA256));
    }

    /** A holder whose canvas draws into a bitmap that the test reads. */
    private static class ScreenHolder implements SurfaceHolder {
        private final Bitmap screen;

        ScreenHolder(Bitmap screen) {
            this.screen = screen;
        }

        @Override
        public Canvas lockCanvas() {
            return new Canvas(screen);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, screen.getWidth(), screen.getHeight());
        }

        @Override
        public Surface getSurface() {
            return null;
        }

        @Override
        public void addCallback(Callback callback) {
        }

        @Override
        public void removeCallback(Callback callback) {
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }
    }
}
