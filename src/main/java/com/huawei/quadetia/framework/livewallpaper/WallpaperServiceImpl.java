/*
 * Runs the live wallpaper as an Android WallpaperService whose engine forwards its lifecycle,
 * surface, offset, touch and visibility callbacks to WallpaperConfig or to its shared static
 * wallpaperCore. Service onCreate prepares resources first. It asks a signature-checked content
 * provider for skin URIs and copies each into cache/wallpaper; when no list is obtained, it copies
 * a fixed wallpaper directory into the same cache and marks useDefaultWallpaper. It then sets the
 * unlock skin path and channel in AppConfig, creates the core if none exists and calls init on it.
 * Engine creation hands the surface to the core, and service onDestroy calls destroy on it.
 */
package com.huawei.quadetia.framework.livewallpaper;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.FileUtils;
import unnamed.HwLog;
import unnamed.LogFormatter;
import unnamed.LogManager;
import unnamed.MessageBuilder;
import unnamed.ResourcePath;
import unnamed.SafeLogger;
import unnamed.SignatureVerifier;
import unnamed.WallpaperConfig;
import unnamed.WallpaperCore;

public class WallpaperServiceImpl extends WallpaperService {

    @Override
    public WallpaperService.Engine onCreateEngine() {
        LogManager.getInstance().log("WallpaperServiceImpl", "onCreateEngine()");
        return new WallpaperEngine();
    }

    /**
     * Holds no state of its own: each callback delegates and then logs. Because the core is
     * static, an engine's onDestroy releases the instance every engine shares.
     */
    public class WallpaperEngine extends WallpaperService.Engine {
        public WallpaperEngine() {
            super();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            // changeWallpaper runs before attachSurface, so the renderer already holds this holder
            // and the core has been started when the surface is attached.
            changeWallpaper(surfaceHolder);
            WallpaperConfig.wallpaperCore.attachSurface(surfaceHolder);
            // Touch events are off by default for wallpaper engines; without this call
            // onTouchEvent below is never delivered.
            setTouchEventsEnabled(true);
            LogManager.getInstance().log("WallpaperServiceImpl", "WallpaperEngine.onCreate()");
        }

        @Override
        public void onDestroy() {
            WallpaperConfig.wallpaperCore.release();
            LogManager.getInstance().log("WallpaperServiceImpl", "WallpaperEngine.onDestroy()");
        }

        @Override
        public void onDesiredSizeChanged(int desiredWidth, int desiredHeight) {
            // Desired size goes to WallpaperConfig's static handler, not to the core directly.
            WallpaperConfig.setDesiredSize(desiredWidth, desiredHeight);
            LogManager.getInstance().log("WallpaperServiceImpl", "WallpaperEngine.onDesiredSizeChanged()");
        }

        @Override
        public void onOffsetsChanged(
                float xOffset,
                float yOffset,
                float xOffsetStep,
                float yOffsetStep,
                int xPixelOffset,
                int yPixelOffset) {
            WallpaperConfig.wallpaperCore.onOffsetsChanged(
                    xOffset, yOffset,
                    xOffsetStep, yOffsetStep,
                    xPixelOffset, yPixelOffset
            );
            LogManager.getInstance().log("WallpaperServiceImpl", "WallpaperEngine.onOffsetsChanged()");
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // Surface size changes, like redraw requests below, pass through WallpaperConfig's
            // static handlers instead of straight to wallpaperCore.
            WallpaperConfig.onSurfaceChanged(surfaceHolder, format, width, height);
            LogManager.getInstance().log("WallpaperServiceImpl", "WallpaperEngine.onSurfaceChanged()");
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            WallpaperConfig.wallpaperCore.onSurfaceCreated(surfaceHolder);
            LogManager.getInstance().log("WallpaperServiceImpl", "WallpaperEngine.onSurfaceCreated()");
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            WallpaperConfig.wallpaperCore.onSurfaceDestroyed(surfaceHolder);
            LogManager.getInstance().log("WallpaperServiceImpl", "WallpaperEngine.onSurfaceDestroyed()");
        }

        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder surfaceHolder) {
            WallpaperConfig.onSurfaceRedrawNeeded(surfaceHolder);
            LogManager.getInstance().log("WallpaperServiceImpl", "WallpaperEngine.onSurfaceRedrawNeeded()");
        }

        @Override
        public void onTouchEvent(MotionEvent motionEvent) {
            WallpaperConfig.wallpaperCore.onTouchEvent(motionEvent);
            LogManager.getInstance().log("WallpaperServiceImpl", "WallpaperEngine.onTouchEvent()");
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            WallpaperConfig.wallpaperCore.onVisibilityChanged(visible);
            LogManager.getInstance().log("WallpaperServiceImpl", "WallpaperEngine.onVisibilityChanged(), visible=" + visible);
        }
    }

    /**
     * The renderer's surfaceHolder is replaced only when both the core and its renderer exist, but
     * start() is called regardless. An exception from either step is logged at debug level and not
     * rethrown. The logged duration spans both steps: for example, a begin at 1000 ms and an end
     * at 1042 ms logs 42 ms.
     */
    public static void changeWallpaper(SurfaceHolder surfaceHolder) {
        long beginTime = System.currentTimeMillis();
        try {
            if (WallpaperConfig.wallpaperCore != null
                    && WallpaperConfig.wallpaperCore.getRenderer() != null) {
                WallpaperConfig.wallpaperCore.getRenderer().surfaceHolder = surfaceHolder;
            }
            WallpaperConfig.wallpaperCore.start();
        } catch (Exception e) {
            HwLog.debug("HWRender", ((LogFormatter) LogManager.getInstance()).format("WallpaperServiceImpl",
                    MessageBuilder.appendError(
                            e,
                            MessageBuilder.buildMessage(
                                    "change wallpaper ")
                    )));
        }
        long changeWallpaperTime = System.currentTimeMillis() - beginTime;
        LogManager.getInstance().log("WallpaperServiceImpl",
                "changeWallpaper(), change wallpaper need " + changeWallpaperTime + " ms");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Order matters here. The cache directory is filled and AppConfig.channel is set before
     * wallpaperCore.init receives the channel. The service's onCreate precedes onCreateEngine, so
     * engines find the core already assigned whenever its construction succeeded.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        HwLog.info("HWRender", ((LogFormatter) LogManager.getInstance()).format("WallpaperServiceImpl", "onCreate"));
        // Stays null unless the provider returns a Bundle whose list can be read; a null list
        // selects the directory-copy branch below.
        ArrayList<Uri> list = null;

        //获取对应带皮的列表
        if (!SignatureVerifier.verify(this, "com.huawei.android.thememanager", SignatureVerifier.THEME_SIGNATURE)) {
            HwLog.debug("HWRender", ((LogFormatter) LogManager.getInstance()).format("WallpaperServiceImpl",
                    "getWallpaperFileUirList verifyThemeSignature fail"));
        } else {
            try {
                // Reached only when the signature check passed; getDataSkinUri is called with an
                // empty argument and no extras, and any exception from the call switches to the
                // default wallpaper.
                Bundle result = getContentResolver().call(
                        Uri.parse("content://com.huawei.android.thememanager.EngineWallpaperContentProvider"),
                        "getDataSkinUri", "", null);
                // A null Bundle leaves both useDefaultWallpaper and list unchanged, so the
                // fallback copy below still runs.
                if (result != null) {
                    try {
                        // Reading the list gets its own catch. A failure here still marks the
                        // provider valid, but the resulting null list routes to the directory
                        // copy, which sets useDefaultWallpaper back to true.
                        list = result.getParcelableArrayList("data_skin_uri_list");
                    } catch (Throwable t) {
                        SafeLogger.log("SafeBundle", "getParcelableArrayList exception: " + t.getMessage(), true);
                        list = null;
                    }
                    HwLog.debug("HWRender",
                            ((LogFormatter) LogManager.getInstance()).format(
                                    "WallpaperServiceImpl",
                                    "Provider is valid"
                            )
                    );
                    WallpaperConfig.useDefaultWallpaper = false;
                }
            } catch (Exception e) {
                list = null;
                HwLog.error("HWRender",
                        ((LogFormatter) LogManager.getInstance()).format(
                                "WallpaperServiceImpl",
                                "Provider is invalid"
                        )
                );
                WallpaperConfig.useDefaultWallpaper = true;
            }
        }

        //将获取到的带皮列表进行从文件流到缓存的转换
        long wallpaperTimeStart = System.currentTimeMillis();
        // Fallback path, reached when the signature check fails, the provider throws or returns no
        // Bundle, or the list cannot be read or is absent from the Bundle.
        if (list == null) {
            HwLog.debug("HWRender", ((LogFormatter) LogManager.getInstance()).format("WallpaperServiceImpl",
                    "Get uriList fail"));
            try {
                long start = System.currentTimeMillis();
                File sourceDir;
                // WallpaperConfig.honorWallpaperDir is used only when Build.MANUFACTURER equals
                // that exact uppercase string and the SDK level is R; every other device reads
                // wallpaperDir.
                if ("HONOR".equals(Build.MANUFACTURER) && Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                    sourceDir = new File(WallpaperConfig.honorWallpaperDir);
                } else {
                    sourceDir = new File(WallpaperConfig.wallpaperDir);
                }
                File cacheDir = new File(getCacheDir().getPath() + File.separator + "wallpaper");
                if (!cacheDir.exists()) {
                    FileUtils.ensureDirectory(cacheDir);
                }
                // A missing source directory or a null listing copies nothing, yet
                // useDefaultWallpaper is still set and success is logged. Old cache contents
                // remain, because this branch never clears the directory.
                if (sourceDir.exists()) {
                    File[] listFiles = sourceDir.listFiles();
                    if (listFiles != null) {
                        for (File child : listFiles) {
                            FileUtils.copyFile(child, cacheDir, true, false);
                        }
                    }
                }

                WallpaperConfig.useDefaultWallpaper = true;
                long cost = System.currentTimeMillis() - start;
                HwLog.debug("HWRender", ((LogFormatter) LogManager.getInstance()).format("WallpaperServiceImpl",
                        "Copy success and it takes " + cost + " ms to copy the res"));
            } catch (Exception e) {
                HwLog.error("HWRender", ((LogFormatter) LogManager.getInstance()).format("WallpaperServiceImpl",
                        "CopyResFile fail"));
            }
        } else {
            FileOutputStream os = null;
            InputStream is = null;
            try {
                // Unlike the fallback, this branch empties an existing cache directory first, so
                // afterwards the cache holds only files from this provider list.
                File cacheDir = new File(getCacheDir().getPath() + File.separator + "wallpaper");
                if (!cacheDir.exists()) {
                    FileUtils.ensureDirectory(cacheDir);
                } else {
                    FileUtils.clearDirectory(cacheDir);
                }
                // leaving this block early skips the success log but still continues with the setup below
                copyResources:
                {
                    for (Uri uri : list) {
                        // A failure to open any URI goes to the outer catch and ends the whole
                        // loop; files already copied stay in the cache.
                        ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uri, "r");
                        FileDescriptor fileDescriptor = pfd.getFileDescriptor();
                        if (fileDescriptor == null) {
                            HwLog.debug("HWRender", ((LogFormatter) LogManager.getInstance()).format("WallpaperServiceImpl",
                                    "Get fileDescriptor fail"));
                            break copyResources;
                        }
                        // closing this stream also closes pfd
                        is = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
                        StringBuilder dirBuilder = new StringBuilder();
                        dirBuilder.append(cacheDir.getPath());
                        dirBuilder.append(File.separator);
                        dirBuilder.append(uri != null ? uri.toString().substring(uri.toString().lastIndexOf("/") + 1) : "");
                        String dirPath = dirBuilder.toString();
                        // A name containing ../ stops the entire loop rather than skipping one
                        // URI, so no later URI is copied.
                        if (dirPath.contains("../")) {
                            HwLog.debug("HWRender", ((LogFormatter) LogManager.getInstance()).format("WallpaperServiceImpl",
                                    "Dir path error"));
                            break copyResources;
                        }
                        File target = new File(dirPath);
                        // An existing file with the same name is deleted and recreated, so if the
                        // list repeats a name, the last URI's content wins.
                        if (target.exists()) {
                            target.delete();
                        }
                        FileUtils.createFile(target);
                        os = new FileOutputStream(target);
                        // Copies in 1024-byte chunks until read returns -1, then flushes once
                        // before leaving the loop.
                        byte[] buff = new byte[1024];
                        while (true) {
                            int readLen = is.read(buff);
                            if (readLen != -1) {
                                os.write(buff, 0, readLen);
                            } else {
                                os.flush();
                                break;
                            }
                        }
                        // release this file's streams before opening the next ones
                        closeStreams(is, os);
                        is = null;
                        // Nulling both references keeps the finally block from closing streams
                        // that were already closed.
                        os = null;
                    }
                    long wallpaperTimeEnd = System.currentTimeMillis();
                    long wallpaperTimeOut = wallpaperTimeEnd - wallpaperTimeStart;
                    HwLog.debug("HWRender", ((LogFormatter) LogManager.getInstance()).format("WallpaperServiceImpl",
                            "Write success and it takes " + wallpaperTimeOut + " ms to copy the res"));
                }

            } catch (Exception e) {
                HwLog.error("HWRender", ((LogFormatter) LogManager.getInstance()).format("WallpaperServiceImpl",
                        LogFormatter.formatThrowable(e)));
            } finally {
                // Only an interrupted copy leaves streams open here; each completed file has
                // already closed and nulled its pair.
                closeStreams(is, os);
            }

        }

        AppConfig.unlockSkinPath = new ResourcePath("data/skin/unlock/");
        try {
            // A missing key becomes an empty channel, while a lookup exception leaves
            // AppConfig.channel unchanged.
            String channel =
                    getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("IBIMUYUCHANNEL");
            if (channel == null) {
                channel = "";
            }
            AppConfig.channel = channel;
        } catch (Exception e) {
            HwLog.debug("HWRender", ((LogFormatter) LogManager.getInstance()).format("WallpaperServiceImpl",
                    MessageBuilder.appendError(e, MessageBuilder.buildMessage("onCreate: "))));
        }
        // The core lives in a static field, so it is built once per process; a later service
        // onCreate reuses it but still calls init again.
        if (WallpaperConfig.wallpaperCore == null) {
            try {
                WallpaperConfig.wallpaperCore = new WallpaperCore();
            } catch (RuntimeException e) {
                HwLog.error("HWRender",
                        ((LogFormatter) LogManager.getInstance()).format(
                                "WallpaperSDK",
                                "checkInterface RuntimeException: " + LogFormatter.formatThrowable(e)
                        )
                );
            } catch (Exception e) {
                HwLog.error("HWRender",
                        ((LogFormatter) LogManager.getInstance()).format(
                                "WallpaperSDK",
                                "checkInterface Exception: " + LogFormatter.formatThrowable(e)
                        )
                );
            }
        }
        // init receives the channel resolved above, which is empty when the meta-data key is
        // absent.
        WallpaperConfig.wallpaperCore.init(AppConfig.channel, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HwLog.info("HWRender", ((LogFormatter) LogManager.getInstance()).format("WallpaperServiceImpl",
                "wallpaper service is destroy"));
        // This destroy is separate from an engine's release; both act on the same static instance.
        WallpaperConfig.wallpaperCore.destroy();
    }

    /**
     * Closes each non-null stream on its own, so an IOException on the input side is logged and
     * the output stream is still closed; neither failure propagates.
     */
    public final void closeStreams(InputStream in, FileOutputStream out) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ex) {
                HwLog.error("HWRender",
                        ((LogFormatter) LogManager.getInstance()).format(
                                "WallpaperServiceImpl",
                                LogFormatter.formatThrowable(ex)
                        )
                );
            }
        }
        if (out != null) {
            try {
                out.close();
            } catch (IOException ex) {
                HwLog.error("HWRender",
                        ((LogFormatter) LogManager.getInstance()).format(
                                "WallpaperServiceImpl",
                                LogFormatter.formatThrowable(ex)
                        )
                );
            }
        }
    }
}
