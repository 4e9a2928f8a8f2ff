package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the "ucd" lock screen engine, the lock screen's renderer, which the project does
 * not hold: its unlock view shows one solid colour and runs the unlock runnable when tapped.
 */
public class UcdEngine implements LockScreenEngine {
    public final Context context;
    public final String themePath;
    public View view;
    public boolean playing;
    public Runnable unlockRunnable;
    public Runnable lockScreenRunnable;
    public String dataType;
    public String data;
    public Bundle callback;

    public UcdEngine(Context context, String themePath) {
        this.context = context;
        this.themePath = themePath;
    }

    @Override
    public View createUnlockView() {
        view = new View(context);
        view.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x5F));
        view.setOnClickListener(v -> {
            if (unlockRunnable != null) {
                unlockRunnable.run();
            }
        });
        return view;
    }

    @Override
    public void finish() {
        stop();
        view = null;
    }

    @Override
    public void onCallback(Bundle msg) {
        callback = msg;
    }

    /**
     * True when this call started the engine.
     */
    @Override
    public boolean play() {
        boolean started = !playing;
        playing = true;
        return started;
    }

    @Override
    public void setLockScreenRunnable(Runnable runnable, String threadName, String processName) {
        lockScreenRunnable = runnable;
    }

    @Override
    public void setOccluted(boolean occluted) {
        if (view != null) {
            view.setVisibility(occluted ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void setUnlockRunnable(Runnable runnable) {
        unlockRunnable = runnable;
    }

    /**
     * True when this call stopped the engine.
     */
    @Override
    public boolean stop() {
        boolean stopped = playing;
        playing = false;
        return stopped;
    }

    @Override
    public void synchronizeData(String type, String data) {
        this.dataType = type;
        this.data = data;
    }
}
