package com.huawei.picture.security.base.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import unnamed.TaskThreadPool;

/**
 * BackgroundTaskUtils is to help you run tasks out of main thread.<br>
 */
public final class BackgroundTaskUtils {
    public static final HandlerThread backgroundThread;
    public static Looper backgroundLooper;
    public static final Handler backgroundHandler;
    public static final Handler mainHandler;
    public static final TaskThreadPool threadPool;
    public static final SparseArray<TaskRegistry> taskGroups;

    static {
        backgroundThread = new HandlerThread("BackgroundTaskUtils");
        threadPool = new TaskThreadPool(3, 12, 10L, TimeUnit.SECONDS);
        backgroundThread.start();
        // getLooper blocks until the looper is ready and returns null if the thread is not alive,
        // hence the null check below.
        backgroundLooper = backgroundThread.getLooper();
        // Without a background looper, "background" posts fall back to the main thread.
        backgroundHandler = backgroundLooper != null ? new Handler(backgroundLooper) : new Handler(Looper.getMainLooper());
        mainHandler = new Handler(Looper.getMainLooper());

        // Observer that cancels the owner's task group on destroy; this instance is not registered anywhere.
        new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy(final LifecycleOwner owner) {
                owner.getLifecycle().removeObserver(this);
                BackgroundTaskUtils.cancelGroup(owner.hashCode());
            }
        };
        taskGroups = new SparseArray<>();
    }

    public static class TaskRegistry {
        public final HashMap<Runnable, Future<?>> futures = new HashMap<>();
        public final HashMap<Runnable, Runnable> backgroundCallbacks = new HashMap<>();
        public final HashMap<Runnable, Runnable> mainCallbacks = new HashMap<>();

        public synchronized void cancelAll() {
            for (Map.Entry<Runnable, Future<?>> entry : futures.entrySet()) {
                Future<?> future = entry.getValue();
                // Only unfinished futures are cancelled, with interruption; a future that is also
                // a Runnable is also taken out of the pool so it does not stay queued.
                if (future != null && !future.isDone()) {
                    future.cancel(true);
                    if (future instanceof Runnable) {
                        removeFromPool((Runnable) future);
                    }
                }
            }
            futures.clear();
            for (Map.Entry<Runnable, Runnable> entry : backgroundCallbacks.entrySet()) {
                // Only the map values are removed from the handler, not the keys.
                removeBackgroundCallbacks(entry.getValue());
            }
            backgroundCallbacks.clear();
            for (Map.Entry<Runnable, Runnable> entry : mainCallbacks.entrySet()) {
                removeMainCallbacks(entry.getValue());
            }
            mainCallbacks.clear();
        }
    }

    /**
     *
     * Uninstall main runnable and remove it from handler.
     *
     * @param runnable main runnable waiting for uninstall
     */
    public static void removeMainCallbacks(Runnable runnable) {
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable);
        }
    }

    /**
     *
     * Uninstall background runnable and remove it from handler.
     *
     * @param runnable background runnable waiting for uninstall
     */
    public static void removeBackgroundCallbacks(Runnable runnable) {
        if (runnable != null) {
            backgroundHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Cancel all tasks inside the target group and remove them from pool.
     *
     * @param groupId id of target group to cancel
     */
    public synchronized static void cancelGroup(int groupId) {
        TaskRegistry taskRegistry = taskGroups.get(groupId);
        if (taskRegistry != null) {
            taskRegistry.cancelAll();
            // The slot is set to null rather than deleted, so the key stays in the array; a later
            // get returns null and a repeat call does nothing.
            taskGroups.put(groupId, null);
        }
    }

    /**
     * A null task is ignored.
     */
    public static void removeFromPool(Runnable task) {
        if (task == null) {
            return;
        }
        threadPool.remove(task);
    }
}
