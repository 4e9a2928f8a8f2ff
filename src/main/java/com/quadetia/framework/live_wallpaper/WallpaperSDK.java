/*
 * Static facade that finds a WallpaperInterface implementation and forwards live wallpaper service
 * and engine callbacks to it, and that also installs wallpapers into the "wallpaper" directory.
 * checkDexClassLoader looks for the implementation first on the app's own class loader and
 * otherwise in a dex file located by ThemeAndDexUtils. It stores the result in a static field that
 * every forwarding method dereferences without a null check, so it must run successfully before
 * any of them. applyWallpaper picks a path by channel: it either extracts a zip entry, or decodes
 * an image and writes a manifest, the image and marker files, or hands the file to
 * ThemeAndDexUtils.
 */
package com.quadetia.framework.live_wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.ibimuyu.framework.cfg.FrameworkCfg;
import com.ibimuyu.framework.dirgetter.InternalDirGetter;
import com.ibimuyu.framework.pub.LoadDexInfo;
import com.ibimuyu.framework.util.FileUtil;
import com.ibimuyu.framework.util.ThemeAndDexUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;

public class WallpaperSDK {

    /**
     * The one implementation shared by all forwarding methods; it is set by checkDexClassLoader
     * and stays null when both ways of loading it fail.
     */
    private static WallpaperInterface mWallpaperInterface;

    /**
     * Loader created in step 2; it stays null when the bundled class was found in step 1.
     */
    private static DexClassLoader mDexClassLoader;

    /**
     * Replaced by the info returned from ThemeAndDexUtils in step 2, with its libraryPath
     * overwritten by the dex file's parent directory.
     */
    public static LoadDexInfo mLoadDexInfo = new LoadDexInfo();

    /**
     * Only stored and returned here; getProviderInvalid returns exactly the value last passed to
     * setProviderInvalid.
     */
    private static boolean mIsProviderValid;

    public static void checkDexClassLoader(Context context, String space) {
        // Returns early once an implementation exists, so later calls neither reload the class nor
        // create a new instance.
        if(mWallpaperInterface != null) return;
        // 1. try the implementation bundled with the application
        try {
            // Step 1 succeeds when the implementation class is compiled into the application
            // itself; any failure, including a ClassCastException, falls through to step 2.
            Class<?> clazz = context.getClassLoader().loadClass("com.quadetia.live_wallpaper.WallpaperInterfaceImpl");
            final Constructor<?> constructor = clazz.getDeclaredConstructor();
            mWallpaperInterface = (WallpaperInterface) constructor.newInstance();
            return;
        } catch (Exception e) {
        }
        // 2. fall back to loading the implementation from the wallpaper dex file
        try {
            mLoadDexInfo = ThemeAndDexUtils.getLoadDexPath(context, "wallpaper");
            // Native libraries are searched next to the dex file, e.g. a dex at /a/b/x.dex gives a
            // library path of /a/b.
            mLoadDexInfo.libraryPath = new File(mLoadDexInfo.dexPath).getParent();
            FrameworkCfg.setLoadDexInfo(mLoadDexInfo);
            String optimizedDirectory = FrameworkCfg.getDirGetter().getDir(context, space).getAbsolutePath();
            // If the configured directory lies under external storage, the optimized dex output
            // goes to the internal directory for the same space instead.
            if(optimizedDirectory.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                optimizedDirectory = new InternalDirGetter().getDir(context, space).getAbsolutePath(); 
            }
            // The app's class loader is the parent, so WallpaperInterface resolves to the same
            // class the app uses and the cast below can succeed.
            mDexClassLoader = new DexClassLoader(mLoadDexInfo.dexPath, optimizedDirectory, mLoadDexInfo.libraryPath, 
                    context.getClassLoader());
            Class<?> clazz = mDexClassLoader.loadClass("com.quadetia.live_wallpaper.WallpaperInterfaceImpl");
            final Constructor<?> constructor = clazz.getDeclaredConstructor();
            mWallpaperInterface = (WallpaperInterface) constructor.newInstance();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            // Leaves the field null on any failure, so a later call to checkDexClassLoader tries
            // both steps again.
            mWallpaperInterface = null;
        }
    }

    public static void onCreate(String space, WallpaperService service) {
        mWallpaperInterface.onCreate(space, service);
    }

    public static void setProviderInvalid(boolean isProviderValid) {
        mIsProviderValid = isProviderValid;
    }

    public static boolean getProviderInvalid() {
        return mIsProviderValid;
    }

    public static void onChangeWallpaper() {
        mWallpaperInterface.onChangeWallpaper();
    }

    public static void onDestroy() {
        mWallpaperInterface.onDestroy();
    }

    public static void onCreate_Engine(SurfaceHolder surfaceHolder) {
        mWallpaperInterface.onCreate_Engine(surfaceHolder);
    }

    public static void onDestroy_Engine() {
        mWallpaperInterface.onDestroy_Engine();
    }

    public static void onVisibilityChanged(boolean visible) {
        mWallpaperInterface.onVisibilityChanged(visible);
    }

    public static void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
            int xPixelOffset, int yPixelOffset) {
        mWallpaperInterface.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
    }

    public static void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mWallpaperInterface.onSurfaceChanged(holder, format, width, height);
    }

    public static void onSurfaceCreated(SurfaceHolder holder) {
        mWallpaperInterface.onSurfaceCreated(holder);
    }

    public static void onSurfaceDestroyed(SurfaceHolder holder) {
        mWallpaperInterface.onSurfaceDestroyed(holder);
    }

    public static void onSurfaceRedrawNeeded(SurfaceHolder holder) {
        mWallpaperInterface.onSurfaceRedrawNeeded(holder);
    }

    public static void onDesiredSizeChanged(int desiredWidth, int desiredHeight) {
        mWallpaperInterface.onDesiredSizeChanged(desiredWidth, desiredHeight);
    }

    public static void onTouchEvent(MotionEvent event) {
        mWallpaperInterface.onTouchEvent(event);
    }

    public static boolean applyWallpaper(Context context, String path) {

        try {
            // Both named channels take the zip-entry path; every other channel tries the image
            // decode first and then the dex-based apply.
            if("gionee_live_wallpaper".equals(FrameworkCfg.getChannel()) 
                    || "D1009_Theme".equals(FrameworkCfg.getChannel())) {
                return applyGioneeLiveWallpaper(context, path);
            }
            else {
                // Succeeds only when the path decodes as a bitmap; otherwise the same file goes to
                // ThemeAndDexUtils with the "wallpaper" directory.
                boolean flag = applyWallpaperFromFile(context, path);
                if(flag == true) return flag;
                flag = ThemeAndDexUtils.applyWallpaper(context, new File(path), 
                        FrameworkCfg.getDirGetter().getDir(context, "wallpaper"));
                if(flag == true) return flag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean applyGioneeLiveWallpaper(Context context, String path) {
        
        try {
            // Extracts the entry live_wallpaper.zip from the archive at path; any error, including
            // a missing entry, is caught and gives false.
            File unzipFile = FileUtil.readFileInZip(path, "live_wallpaper.zip");
            return ThemeAndDexUtils.applyWallpaper(context, unzipFile, 
                    FrameworkCfg.getDirGetter().getDir(context, "wallpaper"));
        } catch(Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public static boolean applyWallpaperFromPicture(Context context, Bitmap bitmap) {
     
        try {
            File desklockerDir = FrameworkCfg.getDirGetter().getDir(context, "wallpaper");
            String desklockerPath = desklockerDir.getAbsolutePath() + File.separator;
            // 删除目录下的所有文件
            FileUtil.deleteFile(desklockerDir);
            FileUtil.mkdirs(desklockerDir);
            DisplayMetrics metric = context.getResources().getDisplayMetrics();
            // The width goes into the manifest, e.g. a 1080-pixel-wide screen gives
            // screenWidth="1080".
            int width = metric.widthPixels; // 屏幕宽度（像素）

            // 创建manifest.xml文件
            FileWriter xmlWriter = null;
            try {
                File File = new File(desklockerPath + "manifest.xml");
                FileUtil.createNewFile(File);
                xmlWriter = new FileWriter(File);

                xmlWriter.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
                xmlWriter.write("<Lockscreen screenWidth=\"" + width + "\">");

                // The src name must match the file name written below at the image step, or the
                // manifest points to a file that does not exist.
                xmlWriter.write("<Image src=\"default_desktop_wallpaper.jpg\"/>");
                xmlWriter.write("</Lockscreen>");
                xmlWriter.flush();

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (xmlWriter != null) {
                    try {
                        xmlWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // 创建default_desktop_wallpaper.jpg
            OutputStream imgOs = null;
            try {
                File imgFile = new File(desklockerPath + "default_desktop_wallpaper.jpg");
                FileUtil.createNewFile(imgFile);
                imgOs = new FileOutputStream(imgFile);
                // JPEG at quality 100; the stream is closed in the finally block whether or not
                // compression succeeds.
                bitmap.compress(CompressFormat.JPEG, 100, imgOs);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (imgOs != null) {
                    try {
                        imgOs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // 创建enableScroll文件
            File enableScrollFile = new File(desklockerPath + "enableScroll");
            // enableScroll is an empty marker file; only its presence carries meaning.
            FileUtil.createNewFile(enableScrollFile);

            // 创建success文件
            File successFile = new File(desklockerPath + "success");
            // The success marker is written last, after every earlier write has returned without
            // error, so its presence means the manifest and image are complete.
            FileUtil.createNewFile(successFile);

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
    
    public static boolean applyWallpaperFromFile(Context context, String path) {
     
        boolean flag = false;
        try {
            // decodeFile returns null for a file that is not a decodable image, which leads to
            // false and lets applyWallpaper try its fallback.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if(bitmap != null) {
                flag = applyWallpaperFromPicture(context, bitmap);
                // The bitmap is recycled after it has been written, because nothing else uses it
                // once the directory is built.
                bitmap.recycle();
                return flag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
