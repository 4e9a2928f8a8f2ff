/*
 * Switches the device's live wallpaper to this framework's wallpaper service by reflecting on
 * hidden WallpaperManager members. onInit hands off to applyLiveWallpaper, which first resets the
 * current wallpaper through clearWallpaper. It then fetches the internal wallpaper service object
 * and calls its setWallpaperComponent with a ComponentName built from lockscreenPackage and the
 * fixed service class name. AccessibleMethodAction makes each reflected Method accessible inside
 * AccessController.doPrivileged. Failures are logged and turned into a false result rather than
 * thrown.
 */
package com.huawei.quadetia.framework.livewallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;

import androidx.annotation.Keep;

import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

import unnamed.DeviceUtils;
import unnamed.HwLog;
import unnamed.LogFormatter;
import unnamed.LogManager;

@SuppressWarnings("all")
public class HelpWallpaper {

    /**
     * Package half of the ComponentName passed to setWallpaperComponent; since the field is public
     * and mutable, changing it before applyLiveWallpaper runs changes which package's
     * WallpaperServiceImpl gets selected.
     */
    public String lockscreenPackage = "com.ibimuyu.lockscreen";

    public HelpWallpaper() {
    }

    @Keep
    public boolean onInit(Context context) {
        return applyLiveWallpaper(context);
    }

    /**
     * Tries the reflected no-argument clearWallpaper method first. Any Throwable from the lookup
     * or the call is logged at debug level, and the public clear() is tried as a fallback. A
     * failure there is logged as an error and swallowed, so callers get no exception either way.
     */
    public final void clearWallpaper(Context context) {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            Method m = wallpaperManager.getClass().getMethod("clearWallpaper");
            m.setAccessible(true);
            m.invoke(wallpaperManager);
        } catch (Throwable e) {
            HwLog.debug("HWRender",
                    ((LogFormatter) LogManager.getInstance()).format(
                            "HelpWallpaper",
                            LogFormatter.formatThrowable(e)
                    )
            );
            try {
                WallpaperManager.getInstance(context).clear();
            } catch (Throwable errorClear) {
                HwLog.error("HWRender",
                        ((LogFormatter) LogManager.getInstance()).format(
                                "HelpWallpaper",
                                LogFormatter.formatThrowable(errorClear)
                        )
                );
            }
        }
    }

    /**
     * Returns true only when setWallpaperComponent was invoked without throwing. When
     * DeviceUtils.isHwtSupported() is false the wallpaper is still cleared, but false comes back.
     * Otherwise clearing happens before the component is set, and an exception at any step lands
     * in the single catch and leaves result false.
     */
    public boolean applyLiveWallpaper(Context context) {
        boolean result = false;
        try {
            WallpaperManager wpMan = WallpaperManager.getInstance(context);

            if (!DeviceUtils.isHwtSupported()) {
                HwLog.debug("HWRender",
                        ((LogFormatter) LogManager.getInstance()).format(
                                "HelpWallpaper",
                                "Error hwt to load default desktop"
                        )
                );
                clearWallpaper(context);
                return false;
            }
            clearWallpaper(context);
            Method getServiceMethod = wpMan.getClass().getMethod("getIWallpaperManager");
            // setAccessible runs inside doPrivileged so that, when a security manager is
            // installed, the permission check uses this code's protection domain rather than its
            // callers'.
            AccessController.doPrivileged(new AccessibleMethodAction(getServiceMethod));

            // The object returned here is searched by its runtime class, not by
            // WallpaperManager's, for the setWallpaperComponent(ComponentName) overload.
            Object service = getServiceMethod.invoke(wpMan);
            Method setWpMethod = service.getClass().getMethod("setWallpaperComponent", ComponentName.class);
            AccessController.doPrivileged(new AccessibleMethodAction(setWpMethod));

            setWpMethod.invoke(service,
                    new ComponentName(lockscreenPackage, "com.huawei.quadetia.framework.livewallpaper.WallpaperServiceImpl")
            );

            HwLog.debug("HWRender",
                    ((LogFormatter) LogManager.getInstance()).format(
                            "HelpWallpaper",
                            "invoke success"
                    )
            );
            result = true;
        } catch (Throwable e) {
            HwLog.error("HWRender",
                    ((LogFormatter) LogManager.getInstance()).format(
                            "HelpWallpaper",
                            LogFormatter.formatThrowable(e)
                    )
            );
        }
        return result;
    }

    /**
     * PrivilegedAction wrapper whose run() only makes the held method accessible; it returns null,
     * and applyLiveWallpaper ignores that value.
     */
    public static class AccessibleMethodAction implements PrivilegedAction<Object> {

        public final Method method;

        public AccessibleMethodAction(Method method) {
            this.method = method;
        }

        @Override
        public Object run() {
            this.method.setAccessible(true);
            return null;
        }
    }
}
