/*
 * Live wallpaper service that hands its lifecycle and every engine callback to WallpaperProxy.
 * onCreate first sets the shared FrameworkCfg directory getter and channel. It then loads the
 * implementation, dispatches creation with that channel and asks for the current wallpaper to be
 * applied. The inner engine forwards each callback to the matching dispatch method and logs it.
 * Because WallpaperProxy keeps the implementation in a static field, every engine of this service
 * talks to the same object.
 */
package com.quadetia.framework.live_wallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.ibimuyu.framework.cfg.FrameworkCfg;
import com.ibimuyu.framework.dirgetter.PathDirGetter;
import com.ibimuyu.framework.util.LogEx;

public class WallpaperServiceImpl extends android.service.wallpaper.WallpaperService {
	private static final String TAG = "WallpaperServiceImpl";

	/**
	 * Same relative path that HelpWallpaper sets, so both resolve the "wallpaper" directory in the
	 * same place.
	 */
	private final static String THEME_PATH = "data/skin/unlock/";

	@Override
	public void onCreate() {
		super.onCreate();

		// Set before loading so that WallpaperProxy and the implementation resolve directories
		// against this path.
		FrameworkCfg.setDirGetter(new PathDirGetter(THEME_PATH));
		try {
			// The channel comes from the app's manifest meta-data. A missing meta-data bundle
			// throws and is swallowed, leaving the previous channel; a missing key sets the
			// channel to null.
			ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			String channel = applicationInfo.metaData.getString("IBIMUYUCHANNEL");
			FrameworkCfg.setChannel(channel);
		} catch (Exception e) {
		}
		LogEx.getInstance().d(TAG, "onCreate()++");
		try {
			ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			String channel = applicationInfo.metaData.getString("IBIMUYUCHANNEL");
			FrameworkCfg.setChannel(channel);
		} catch (Exception e) {
		}
		// Order matters: the implementation must be loaded before dispatchCreate uses it, and
		// changeWallpaper runs only after the implementation has been created.
		WallpaperProxy.loadWallpaperImpl(getApplicationContext(), "serviceDex");
		WallpaperProxy.dispatchCreate(FrameworkCfg.getChannel(), this);
		changeWallpaper(this);
		LogEx.getInstance().d(TAG, "onCreate()--");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogEx.getInstance().d(TAG, "onDestroy()++");
		WallpaperProxy.dispatchDestroy();
		LogEx.getInstance().d(TAG, "onDestroy()++");
	}

	@Override
	public Engine onCreateEngine() {
		LogEx.getInstance().d(TAG, "onCreateEngine()");
		return new WallpaperEngine();
	}

	/**
	 * Asks the implementation to reload the wallpaper and logs the elapsed milliseconds;
	 * exceptions are caught and printed, so a failed change does not abort the service's onCreate.
	 */
	public static void changeWallpaper(Context context) {
		LogEx.getInstance().d(TAG, "changeWallpaper()");
		long start = System.currentTimeMillis();
		try {
			WallpaperProxy.dispatchChangeWallpaper();
		} catch (Exception e) {
			e.printStackTrace();
		}

		long end = System.currentTimeMillis();
		long needTime = end - start;
		LogEx.getInstance().d(TAG, "changeWallpaper(), change wallpaper need " + needTime + " ms");
	}

	/**
	 * Engine holding no state of its own; each callback forwards to the shared implementation
	 * first and logs afterwards.
	 */
	public class WallpaperEngine extends Engine {

		public WallpaperEngine() {
			super();
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			WallpaperProxy.dispatchEngineCreate(surfaceHolder);
			// Touch delivery is off by default for wallpaper engines; enabling it lets
			// onTouchEvent reach dispatchTouchEvent.
			setTouchEventsEnabled(true);
	
			LogEx.getInstance().d(TAG, "WallpaperEngine.onCreate()");
		}

		@Override
		public void onDestroy() {
			WallpaperProxy.dispatchEngineDestroy();
			
			LogEx.getInstance().d(TAG, "WallpaperEngine.onDestroy()");
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			WallpaperProxy.dispatchVisibilityChanged(visible);

			LogEx.getInstance().d(TAG, "WallpaperEngine.onVisibilityChanged(), visible=" + visible);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			WallpaperProxy.dispatchOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);

			LogEx.getInstance().d(TAG, "WallpaperEngine.onOffsetsChanged()");
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			WallpaperProxy.dispatchSurfaceChanged(holder, format, width, height);

			LogEx.getInstance().d(TAG, "WallpaperEngine.onSurfaceChanged()");
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			WallpaperProxy.dispatchSurfaceCreated(holder);

			LogEx.getInstance().d(TAG, "WallpaperEngine.onSurfaceCreated()");
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			WallpaperProxy.dispatchSurfaceDestroyed(holder);

			LogEx.getInstance().d(TAG, "WallpaperEngine.onSurfaceDestroyed()");
		}

		@Override
		public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
			WallpaperProxy.dispatchSurfaceRedrawNeeded(holder);

			LogEx.getInstance().d(TAG, "WallpaperEngine.onSurfaceRedrawNeeded()");
		}

		@Override
		public void onDesiredSizeChanged(int desiredWidth, int desiredHeight) {
			WallpaperProxy.dispatchDesiredSizeChanged(desiredWidth, desiredHeight);
			
			LogEx.getInstance().d(TAG, "WallpaperEngine.onDesiredSizeChanged()");
		}
		
		@Override
		public void onTouchEvent(MotionEvent event) {
			WallpaperProxy.dispatchTouchEvent(event);
			
			LogEx.getInstance().d(TAG, "WallpaperEngine.onTouchEvent()");
		}
	}

}
