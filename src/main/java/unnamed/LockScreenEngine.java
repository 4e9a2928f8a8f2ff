package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * A lock screen engine: makes the unlock view and takes the lock screen's calls.
 */
public interface LockScreenEngine {
    View createUnlockView();

    void finish();

    void onCallback(Bundle msg);

    boolean play();

    void setLockScreenRunnable(Runnable runnable, String threadName, String processName);

    void setOccluted(boolean occluted);

    void setUnlockRunnable(Runnable runnable);

    boolean stop();

    void synchronizeData(String type, String data);
}
