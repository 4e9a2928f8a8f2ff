/*
 * Points the system's live wallpaper at this framework's wallpaper service, hosted in a
 * configurable lock screen package. Both onInit overloads end in setLiveWallpaper. It sets the
 * shared FrameworkCfg directory getter to the unlock theme path, then writes or removes the
 * video-sound flag file. Next it clears the current wallpaper, and finally it sets the wallpaper
 * component through reflection on WallpaperManager's internal service. Failures are caught and
 * reported as false rather than thrown.
 */
package com.quadetia.framework.live_wallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.ibimuyu.framework.cfg.FrameworkCfg;
import com.ibimuyu.framework.dirgetter.PathDirGetter;
import com.ibimuyu.framework.util.FileUtil;

import java.io.File;
import java.lang.reflect.Method;

public class HelpWallpaper {

	/**
	 * Package whose WallpaperServiceImpl component becomes the wallpaper; the second onInit
	 * overload replaces it, so the instance keeps the last package given.
	 */
	private String mPackName = "com.ibimuyu.lockscreen";
	
	/**
	 * Relative path handed to PathDirGetter; it decides where FrameworkCfg directory lookups,
	 * including the "wallpaper" folder used by setVideoVoice, resolve.
	 */
	private final static String THEME_PATH = "data/skin/unlock/";
	
	/**
	 * 上下文初始化
	 * @param con 宿主环境上下文
	 * @return 是否初始化成功。成功后再调用其他方法
	 */
	public boolean onInit(Context con,boolean isWallpaperHaveVoice) {
		if(!setLiveWallpaper(con,isWallpaperHaveVoice)){
			return false ;
		}
		return true ;
	}
	
	/**
	 * 初始化方法2
	 * @param con 上下文
	 * @param unlockPackName 锁屏包名
	 */
	public boolean onInit(Context con,String unlockPackName,boolean isWallpaperHaveVoice){
		// Set before delegating because setLiveWallpaper reads mPackName when it builds the
		// ComponentName.
		mPackName = unlockPackName ;
		return onInit(con,isWallpaperHaveVoice) ;
	}
	
	/**
	 * 设置为未.apk的动态壁纸(此接口的调用不区分系统)
	 */
	public boolean setLiveWallpaper(Context context,boolean isWallpaperHaveVoice) {
		try {
			// Must come before setVideoVoice, which resolves its directory through
			// FrameworkCfg.getDirGetter().
			FrameworkCfg.setDirGetter(new PathDirGetter(THEME_PATH));
			setVideoVoice(context, isWallpaperHaveVoice) ;
			WallpaperManager wallpaperManager = WallpaperManager
					.getInstance(context);

			// Failures inside clearWallpaper are logged there and do not stop the component from
			// being set.
			clearWallpaper(context);

			{
				// getIWallpaperManager and setWallpaperComponent are looked up by name because
				// they are not public WallpaperManager API; if either is missing or the call is
				// refused, the Throwable is caught below and false is returned.
				Method getIWallpaperManager = wallpaperManager.getClass()
						.getMethod("getIWallpaperManager");
				getIWallpaperManager.setAccessible(true);

				Object iWallpaperManager = getIWallpaperManager
						.invoke(wallpaperManager);
				Method setWallpaperComponent = iWallpaperManager.getClass()
						.getMethod("setWallpaperComponent", ComponentName.class);
				setWallpaperComponent.setAccessible(true);

				setWallpaperComponent.invoke(iWallpaperManager,
						new ComponentName(mPackName,
								"com.quadetia.framework.live_wallpaper.WallpaperServiceImpl"));
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Tries the reflective clearWallpaper first and falls back to the public
	 * WallpaperManager.clear() if that throws; errors from both are only logged.
	 */
	private void clearWallpaper(Context context) {
		try {
			WallpaperManager wallpaperManager = WallpaperManager
					.getInstance(context);
			Method clearWallpaper = wallpaperManager.getClass().getMethod(
					"clearWallpaper");
			clearWallpaper.setAccessible(true);
			clearWallpaper.invoke(wallpaperManager);
		} catch (Throwable e) {
			Log.e("HelpWallpaper", "clearWallpaper e:" + e.getMessage());

			try {
				WallpaperManager wallpaperManager = WallpaperManager
						.getInstance(context);
				wallpaperManager.clear();
			} catch (Throwable tr) {
				Log.e("HelpWallpaper", "wallpaperManager.clear, e:" + tr.getMessage());
			}
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置视屏壁纸的声音是否打开标签
	 */
	private boolean setVideoVoice(Context con,boolean enableVideoVoice){
		try {
			File filesDir = FrameworkCfg.getDirGetter().getDir(con, "wallpaper");
			String dir = filesDir.getAbsolutePath();
			if (!dir.endsWith("/")) {
				dir += "/";
			}
			File f = new File(dir + "video_have_voice");
			if(enableVideoVoice) {
				if(!f.exists()) {
					FileUtil.createNewFile(f);
				}
			}else {
				if(f.exists()) {
					FileUtil.deleteFile(f);
				}
			}
		}catch (Throwable throwable) {
			throwable.printStackTrace();
			return false;
		}
		return true;
	}
	
}
