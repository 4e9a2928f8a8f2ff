/*
 * Wraps a lock-screen rendering engine that is chosen from a theme description. The constructor
 * widens permissions on the theme directory, reads the engineType attribute from item tags parsed
 * from the path, and builds the engine through the factory's creator map. Every LockScreenEngine
 * call after that is forwarded to the engine. If parsing or creation throws, the error is logged
 * and engine stays null. In that case createUnlockView tries creation again, while the other
 * forwarding methods call the engine directly.
 */
package com.huawei;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;

import java.io.File;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.EngineFactory;
import unnamed.FileUtils;
import unnamed.LockScreenEngine;
import unnamed.LogFormatter;
import unnamed.LogFormatterBase;
import unnamed.RenderLog;
import unnamed.XmlUtils;

public class LockScreenFrame implements LockScreenEngine {
    public Context context;
    /**
     * Delegate built by createEngine. It is null after a failed constructor until createUnlockView
     * builds it.
     */
    public LockScreenEngine engine;
    /**
     * Holds the value read from the theme, or "ucd" once createEngine has replaced a missing or
     * unknown type.
     */
    public String engineType;
    public String themePath;

    @Keep
    public LockScreenFrame(Context context, String path) {
        RenderLog.info("HWRender", ((LogFormatter) LogFormatterBase.getInstance()).format("LockScreenFrame", "Engine Interface Init"));
        this.context = context;
        this.themePath = path;
        File dir = new File(this.themePath);
        // Permissions are applied only when the path names an existing directory.
        if (dir.exists() && dir.isDirectory()) {
            // rwxrwxr-x, owner unchanged, group 1023
            FileUtils.setPermissions(dir.getPath(), 509, -1, 1023);
        }
        // Default before parsing. It stays empty when no item tag carries the attribute, and
        // createEngine treats empty as unknown.
        this.engineType = "";
        try {
            XmlPullParser parser = XmlUtils.openParser(path);
            // Every item tag is scanned, so the last one that carries engineType wins.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String value = parser.getAttributeValue(null, "engineType");
                    if (value != null) {
                        this.engineType = value;
                    }
                }
            }
            // The engine is created only after the whole document has been read. A parse exception
            // skips this line and leaves engine null.
            this.engine = createEngine();
        } catch (XmlPullParserException e) {
            RenderLog.error("HWRender", ((LogFormatter) LogFormatterBase.getInstance()).format("LockScreenFrame", "Parse theme.xml failed! " + LogFormatter.describe(e)));
        } catch (Exception e) {
            RenderLog.error("HWRender", ((LogFormatter) LogFormatterBase.getInstance()).format("LockScreenFrame", "Load engine failed! Engine Type is " + this.engineType + " " + LogFormatter.describe(e)));
        }
    }

    /**
     * Falls back to the "ucd" creator when the type is null, empty, or not a key in the factory's
     * creators map. It overwrites engineType so later logs show the fallback. Example: engineType
     * "foo" with no registered creator becomes "ucd" before the lookup.
     */
    public final LockScreenEngine createEngine() {
        RenderLog.info("HWRender", ((LogFormatter) LogFormatterBase.getInstance()).format("LockScreenFrame", "Load engine, Engine Type is " + this.engineType));
        String type = this.engineType;
        if (type == null || "".equals(type) || !EngineFactory.INSTANCE.creators.containsKey(type)) {
            this.engineType = "ucd";
        }
        return EngineFactory.INSTANCE.creators.get(this.engineType).create(this.context, this.themePath);
    }

    @Override
    @Keep
    public View createUnlockView() {
        RenderLog.info("HWRender", ((LogFormatter) LogFormatterBase.getInstance()).format("LockScreenFrame", "createUnlockView"));
        // Reuses the engine built in the constructor when there is one.
        if (this.engine != null) {
            return this.engine.createUnlockView();
        }
        this.engine = createEngine();
        return this.engine.createUnlockView();
    }

    @Override
    public void finish() {
        this.engine.finish();
    }

    @Override
    public void onCallback(Bundle msg) {
        this.engine.onCallback(msg);
    }

    @Override
    @Keep
    public boolean play() {
        // The engine's own result is discarded, and this method returns false.
        this.engine.play();
        return false;
    }

    @Override
    public void setLockScreenRunnable(Runnable runnable, String threadName, String processName) {
        this.engine.setLockScreenRunnable(runnable, threadName, processName);
    }

    @Override
    @Keep
    public void setOccluted(boolean occluted) {
        this.engine.setOccluted(occluted);
    }

    @Override
    @Keep
    public void setUnlockRunnable(Runnable runnable) {
        this.engine.setUnlockRunnable(runnable);
    }

    @Override
    @Keep
    public boolean stop() {
        // As in play, the engine's result is not passed on and false is returned.
        this.engine.stop();
        return false;
    }

    @Override
    @Keep
    public void synchronizeData(String type, String data) {
        this.engine.synchronizeData(type, data);
    }
}
