/*
 * Robolectric tests that drive BaseTextureView through the smallest renderer, render thread and
 * view subclasses it accepts, then check the results. The first test covers host registration,
 * texture visibility across resume and pause, and the bitmap container. The second checks that a
 * newly available texture replaces the render thread. The third runs the thread until the texture
 * is destroyed. TestRenderer logs every callback into one list that the assertions compare against
 * exact sequences, and TestThread opens a latch on its first frame so the test knows drawing has
 * begun before it destroys the texture.
 */
package com.huawei.quadetia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.RenderHost;

@RunWith(RobolectricTestRunner.class)
public class BaseTextureViewTest {

    static class TestRenderer implements BaseTextureView.Renderer {
        /**
         * Synchronized because the render thread appends while the test thread reads the list
         * after join.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onGlInit() {
            calls.add("onGlInit");
        }

        @Override
        public void onGlDestroy() {
            calls.add("onGlDestroy");
        }

        @Override
        public void onSizeChanged(int width, int height) {
            calls.add("size " + width + "x" + height);
        }
    }

    static class TestThread extends BaseTextureView.RenderThread<TestRenderer> {
        /**
         * A count of one makes drawFrame record only its first call, so the log holds exactly one
         * "drawFrame" however many frames the loop runs before the destroy is seen.
         */
        final CountDownLatch drawn = new CountDownLatch(1);

        TestThread(TestRenderer render) {
            super(render);
        }

        @Override
        public boolean waitForFrame() {
            return false;
        }

        @Override
        public void drawFrame() {
            if (drawn.getCount() > 0) {
                render.calls.add("drawFrame");
                drawn.countDown();
            }
        }
    }

    static class TestView extends BaseTextureView<TestRenderer, TestThread> {
        TestView(RenderHost host) {
            super(host);
        }

        @Override
        public void setup() {
        }

        @Override
        public TestRenderer createRender() {
            return new TestRenderer();
        }

        @Override
        public TestThread createThread(TestRenderer render) {
            return new TestThread(render);
        }
    }

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own host and
     * listener list.
     */
    private final RenderHost host = new RenderHost(RuntimeEnvironment.getApplication());

    @Test
    public void viewJoinsItsHostAndShowsTheTextureOnlyWhileResumed() {
        TestView view = new TestView(host);

        assertTrue(host.listeners.contains(view));
        // A freshly built view is expected to keep its texture hidden behind a visible black
        // container, which is the second child and so is drawn over the first.
        assertEquals(View.INVISIBLE, view.textureView.getVisibility());
        assertEquals(View.VISIBLE, view.container.getVisibility());
        assertEquals(Color.BLACK, ((ColorDrawable) view.container.getBackground()).getColor());
        assertSame(view.container, view.getChildAt(1));

        view.onResume();
        assertEquals(View.VISIBLE, view.textureView.getVisibility());
        view.onPause();
        assertEquals(View.INVISIBLE, view.textureView.getVisibility());
        view.hideContainer();
        assertEquals(View.GONE, view.container.getVisibility());

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // -1 is MATCH_PARENT in both directions; the bitmap is expected to arrive in the container
        // wrapped in a single ImageView.
        view.addBitmap(bitmap, new FrameLayout.LayoutParams(-1, -1));
        assertEquals(1, view.container.getChildCount());
        assertTrue(view.container.getChildAt(0) instanceof ImageView);
    }

    @Test
    public void aNewTextureGetsANewRenderThread() {
        TestView view = new TestView(host);
        TestThread first = view.renderThread;
        SurfaceTexture texture = new SurfaceTexture(false);

        // The thread is never started here, so the renderer is expected to log only the size
        // change and no onGlInit.
        view.onSurfaceTextureAvailable(texture, 100, 50);
        view.onSurfaceTextureSizeChanged(texture, 100, 50);

        assertNotSame(first, view.renderThread);
        assertSame(texture, view.renderThread.surfaceTexture);
        assertEquals(Arrays.asList("size 100x50"), view.getRender().calls);
    }

    @Test
    public void renderThreadDrawsUntilTheTextureIsDestroyed() throws Exception {
        TestView view = new TestView(host);
        SurfaceTexture texture = new SurfaceTexture(false);
        view.onSurfaceTextureAvailable(texture, 100, 50);
        TestThread thread = view.renderThread;

        // The test starts the thread itself, and waits at most five seconds for the first frame
        // before it tears the texture down.
        thread.start();
        assertTrue(thread.drawn.await(5, TimeUnit.SECONDS));
        view.onSurfaceTextureDestroyed(texture);
        // The bounded join keeps a loop that never ends from hanging the suite; isAlive then shows
        // whether destroying the texture stopped it.
        thread.join(5000);

        assertFalse(thread.isAlive());
        assertEquals(Arrays.asList("onGlInit", "drawFrame", "onGlDestroy"), view.getRender().calls);

        TestThread bare = new TestThread(new TestRenderer());
        try {
            // run is called on the test thread, so a thread that was never given a texture must
            // throw straight into this catch.
            bare.run();
            fail();
        } catch (BaseTextureView.HWTextureException expected) {
            assertEquals("SurfaceTexture is Null!", expected.getMessage());
        }
    }
}
