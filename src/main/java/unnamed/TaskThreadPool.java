/*
 * A ThreadPoolExecutor with an unbounded LinkedBlockingQueue, so new tasks queue once the core
 * threads are busy instead of starting more threads.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The pool that background tasks run on.
 */
public class TaskThreadPool extends ThreadPoolExecutor {
    public TaskThreadPool(int core, int max, long keepAlive, TimeUnit unit) {
        super(core, max, keepAlive, unit, new LinkedBlockingQueue<Runnable>());
    }
}
