/*
 * Bridges the wallpaper service to a WallpaperInterface implementation and writes wallpaper
 * content to disk. loadWallpaperImpl finds the implementation once, first through the app's own
 * class loader and otherwise from a dex file located by ThemeAndDexUtils. It keeps that object in
 * a static field shared by all dispatch methods, which forward each service and engine callback
 * unchanged. The apply methods fill the "wallpaper" directory from FrameworkCfg's directory
 * getter, either with a decoded image plus a generated manifest and marker files, or with archive
 * contents unpacked by ThemeAndDexUtils.
 */
package com.quadetia.framework.live_wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.ibimuyu.framework.cfg.FrameworkCfg;
import com.ibimuyu.framework.dirgetter.InternalDirGetter;
import com.ibimuyu.framework.pub.DexLoadInfo;
import com.ibimuyu.framework.util.FileUtil;
import com.ibimuyu.framework.util.ThemeAndDexUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class WallpaperProxy {
	
	/**
	 * Shared by every dispatch method, each of which requires it to be non-null; it stays null
	 * until loadWallpaperImpl succeeds and is reset to null when the dex path fails.
	 */
	private static WallpaperInterface wallpaperImpl;
	/**
	 * Replaced by ThemeAndDexUtils.getLoadDexPath during loading and then published through
	 * FrameworkCfg.setLoadDexInfo.
	 */
	public static DexLoadInfo loadDexInfo = new DexLoadInfo();
    private static DexClassLoader dexClassLoader;
	
	/**
	 * Does nothing once an implementation is held. dexDir names the directory, resolved through
	 * the FrameworkCfg directory getter, where the optimized dex output goes.
	 */
	public static void loadWallpaperImpl(Context context, String dexDir) {
        if (wallpaperImpl != null) {
            return;
        }
 
        try {
            // If the implementation class is bundled with the host, it is used directly and no dex
            // file is loaded; any failure here falls through silently to the dex path.
            Class<?> cls = context.getClassLoader().loadClass("com.quadetia.live_wallpaper.WallpaperInterfaceImpl");
            wallpaperImpl = (WallpaperInterface) cls.getDeclaredConstructor().newInstance();
            return;
        } catch (Exception e) {
        }

        try {
          //加载wallpaperImpl
          loadDexInfo = ThemeAndDexUtils.getLoadDexPath(context, "wallpaper");

           // Native libraries are looked up next to the dex file, e.g. a dex at /a/b/c.dex gives
           // libraryPath /a/b.
           loadDexInfo.libraryPath = new File(loadDexInfo.dexPath).getParent();
           FrameworkCfg.setLoadDexInfo(loadDexInfo);

           String alterDexOptDir = FrameworkCfg.getDirGetter().getDir(context, dexDir).getAbsolutePath();
           // When the getter's directory lies on external storage, the optimized output goes
           // instead to the same-named directory from InternalDirGetter.
           if (alterDexOptDir.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
               alterDexOptDir = new InternalDirGetter().getDir(context, dexDir).getAbsolutePath();
          }
          // The host's class loader is the parent, so WallpaperInterface resolves to the same
          // class on both sides and the cast below succeeds.
          dexClassLoader = new DexClassLoader(loadDexInfo.dexPath, alterDexOptDir, loadDexInfo.libraryPath, context.getClassLoader());
          Class<?> cls = dexClassLoader.loadClass("com.quadetia.live_wallpaper.WallpaperInterfaceImpl");
          wallpaperImpl = (WallpaperInterface) cls.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            wallpaperImpl = null;
        }
    }
	
	// /////////////////////////////////////////////////////
	
	/**
	 * Invoked when the wallpaper is created onCreate()
	 */
	public static void dispatchCreate(String channel, WallpaperService wallpaperService) {
		// Each dispatch method forwards its arguments unchanged to wallpaperImpl, so
		// loadWallpaperImpl must have succeeded before any of them is called.
		wallpaperImpl.onCreate(channel, wallpaperService);
	}

	/**
	 * Invoked when the wallpaper is changed
	 */
	public static void dispatchChangeWallpaper() {
		wallpaperImpl.onChangeWallpaper();
	}

	/**
	 * Invoked when the wallpaper is destroyed onDestroy()
	 */
	public static void dispatchDestroy() {
		wallpaperImpl.onDestroy();
	}

	/**
	 * Invoked when the wallpaper's engine is created onCreate(SurfaceHolder
	 * surfaceHolder)
	 */
	public static void dispatchEngineCreate(SurfaceHolder surfaceHolder) {
		wallpaperImpl.onCreate_Engine(surfaceHolder);
	}

	/**
	 * Invoked when the wallpaper's engine is destroyed onDestroy()
	 */
	public static void dispatchEngineDestroy() {
		wallpaperImpl.onDestroy_Engine();
	}

	/**
	 * Invoked when the visibility of the wallpaper changes
	 * onVisibilityChanged(boolean visible)
	 */
	public static void dispatchVisibilityChanged(boolean visible) {
		wallpaperImpl.onVisibilityChanged(visible);
	}

	/**
	 * Invoked when the wallpaper changes onOffsetsChanged
	 */
	public static void dispatchOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		wallpaperImpl.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
	}

	/**
	 * Invoked when the wallpaper changes onSurfaceChanged(SurfaceHolder
	 * holder, int format, int width, int height)
	 */
	public static void dispatchSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		wallpaperImpl.onSurfaceChanged(holder, format, width, height);
	}

	/**
	 * Invoked when the wallpaper changes onSurfaceCreated(SurfaceHolder
	 * holder)
	 */
	public static void dispatchSurfaceCreated(SurfaceHolder holder) {
		wallpaperImpl.onSurfaceCreated(holder);
	}

	/**
	 * Invoked when the wallpaper changes onSurfaceDestroyed(SurfaceHolder
	 * holder)
	 */
	public static void dispatchSurfaceDestroyed(SurfaceHolder holder) {
		wallpaperImpl.onSurfaceDestroyed(holder);
	}

	/**
	 * Invoked when the wallpaper changes onSurfaceRedrawNeeded(SurfaceHolder
	 * holder)
	 */
	public static void dispatchSurfaceRedrawNeeded(SurfaceHolder holder) {
		wallpaperImpl.onSurfaceRedrawNeeded(holder);
	}

	/**
	 * Invoked when the desired size changes onDesiredSizeChanged(int desiredWidth, int desiredHeight)
	 */
	public static void dispatchDesiredSizeChanged(int desiredWidth, int desiredHeight) {
		wallpaperImpl.onDesiredSizeChanged(desiredWidth, desiredHeight);
	}
	
	/**
	 * Invoked when the wallpaper is changed by touch onTouchEvent(MotionEvent event)
	 */
	public static void dispatchTouchEvent(MotionEvent event) {
		wallpaperImpl.onTouchEvent(event);
	}

	/**
	 * For the two channels tested here, filePath is treated as an outer archive holding
	 * live_wallpaper.zip. For any other channel it is first tried as an image and only then handed
	 * to ThemeAndDexUtils.applyWallpaper as a wallpaper archive. Exceptions give false.
	 */
	public static boolean applyWallpaper(Context context, String filePath) {		
		try {
			if("gionee_live_wallpaper".equals(FrameworkCfg.getChannel()) || "D1009_Theme".equals(FrameworkCfg.getChannel())) {
				return applyZipWallpaper(context, filePath);
			}
			
			// Returns false both for files BitmapFactory cannot decode and for write failures;
			// either way the archive path is tried next.
			boolean wallpaper = applyImageWallpaper(context, filePath);

			if(wallpaper) {
				return true ;
			}
			
			File wallpaperZipSrcFile = new File(filePath);
			File toDir = FrameworkCfg.getDirGetter().getDir(context, "wallpaper");

			return ThemeAndDexUtils.applyWallpaper(context, wallpaperZipSrcFile, toDir);
        } catch(Exception e) {
            e.printStackTrace();
        }
		
		return false;
	}

    private static boolean applyZipWallpaper(Context context, String filePath){
    	try {
    		// Reads the nested "live_wallpaper.zip" entry as a stream, which ThemeAndDexUtils
    		// unpacks into the "wallpaper" directory.
    		InputStream in = FileUtil.readFileInZip(filePath, "live_wallpaper.zip");
    		File toDir = FrameworkCfg.getDirGetter().getDir(context, "wallpaper");
    		return ThemeAndDexUtils.applyWallpaper(context, in, toDir);
    	} catch(Throwable e) {
    		e.printStackTrace();
    		return false;
    	}
    }
    
    /**
     * Replaces the whole "wallpaper" directory with a single-image wallpaper: manifest.xml,
     * default_desktop_wallpaper.jpg, then the enableScroll and success markers, so success is
     * written last. A manifest or image failure returns false early and leaves the directory
     * without the success marker.
     */
    public static boolean writeWallpaperFiles(Context context, Bitmap bitmap) {
        try {
            File toDir = FrameworkCfg.getDirGetter().getDir(context, "wallpaper");
            String path = toDir.getAbsolutePath() + File.separator;

            // 删除所有原壁纸
            FileUtil.deleteFile(toDir);
            FileUtil.mkdirs(toDir);

            // 写入manifest.xml
            FileWriter manifest = null;
            // The display width goes into the manifest root, e.g. a 1080-pixel-wide screen writes
            // screenWidth="1080".
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            try {
                File manifestXml = new File(path + "manifest.xml");
                FileUtil.createNewFile(manifestXml);
                manifest = new FileWriter(manifestXml);
                manifest.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
                manifest.write("<Lockscreen screenWidth=\"" + screenWidth + "\">");
                // This src must match the image file name written below.
                manifest.write("<Image src=\"default_desktop_wallpaper.jpg\"/>");
                manifest.write("</Lockscreen>");
                manifest.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (manifest != null) {
                    try {
                        manifest.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // 写入屏幕壁纸
            File wallpaperFile = new File(path + "default_desktop_wallpaper.jpg");
            FileOutputStream stream = null;
            try {
                FileUtil.createNewFile(wallpaperFile);
                stream = new FileOutputStream(wallpaperFile);
                // Quality 100 is the highest JPEG setting; the bitmap's dimensions are written
                // unchanged.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            } catch (Exception e) {
                 e.printStackTrace();
                 return false;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // 写入标识文件：可滚动壁纸
            try {
                FileUtil.createNewFile(new File(path + "enableScroll"));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 写入标识文件：壁纸应用成功
            try {
                FileUtil.createNewFile(new File(path + "success"));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reached even if a marker file could not be created, since those failures are only
            // logged.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * 应用图片壁纸
     */
    public static boolean applyImageWallpaper(Context context, String filePath) {
        // Stays false when the file does not decode to a bitmap.
        boolean result = false;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);

            if (bitmap != null) {
                result = writeWallpaperFiles(context, bitmap);
                // Recycled whether or not the write succeeded; the bitmap is not used after this
                // point.
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
