/*
 * Hosts an OpenGL ES surface: a TextureView sits under a black FrameLayout overlay that can hold
 * bitmaps, and a subclass-supplied RenderThread draws into the view's SurfaceTexture. The
 * constructor registers with the RenderHost, calls setup(), then builds the renderer and thread
 * through the abstract factories, so subclasses must be ready for those calls during construction.
 * A new texture from onSurfaceTextureAvailable gets a fresh renderer and thread, and size changes
 * go to the renderer. On destruction the running flag is cleared and the thread joined before the
 * texture is released.
 */
package com.huawei.quadetia.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES30;
import android.os.Build;
import android.os.HandlerThread;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.HostLifecycleListener;
import unnamed.Logger;
import unnamed.RenderHost;
import unnamed.StackTraceUtil;
import unnamed.TouchListener;

/**
 * OpenGL ES渲染视图
 */
public abstract class BaseTextureView<R extends BaseTextureView.Renderer, T extends BaseTextureView.RenderThread<R>> extends FrameLayout implements TextureView.SurfaceTextureListener, TouchListener, HostLifecycleListener {

    public static final String TAG = BaseTextureView.class.getSimpleName();

    /**
     * Added after the texture view, so it draws on top; it starts visible and black, and holds the
     * addBitmap images until hideContainer or surface destruction.
     */
    public final FrameLayout container;
    public final TextureView textureView;
    public RenderHost host;
    public SurfaceTexture surfaceTexture;
    public T renderThread;

    public BaseTextureView(RenderHost host) {
        super(host.context);
        this.host = host;
        // Registering lets the host deliver lifecycle and touch callbacks to this view.
        this.host.listeners.add(this);
        this.textureView = new TextureView(host.context);
        this.addView(this.textureView);
        // Stays hidden until onResume shows it.
        this.textureView.setVisibility(View.INVISIBLE);
        this.container = new FrameLayout(host.context);
        this.container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.container.setBackgroundColor(Color.BLACK);
        this.container.setVisibility(View.VISIBLE);
        this.addView(this.container);
        // SurfaceTexture(boolean) exists from API 26, so a detached texture can be made up front;
        // on older versions surfaceTexture stays null until onSurfaceTextureAvailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.surfaceTexture = new SurfaceTexture(false);
            this.textureView.setSurfaceTexture(this.surfaceTexture);
        }
        this.textureView.setOpaque(false);
        this.textureView.setSurfaceTextureListener(this);
        // setup runs before createRender and createThread, so state a subclass prepares there is
        // ready for both factories.
        this.setup();
        this.renderThread = this.createThread(this.createRender());
        // run() throws HWTextureException if this is still null, which is the case below API 26
        // until the texture becomes available.
        this.renderThread.surfaceTexture = this.surfaceTexture;
    }

    /**
     * 获取渲染器
     */
    public R getRender() {
        // Null when no thread exists, which is why callers such as onSurfaceTextureSizeChanged
        // check before use.
        return this.renderThread == null ? null : this.renderThread.render;
    }

    /**
     * 初始化
     */
    public abstract void setup();

    /**
     * 创建渲染器
     */
    public abstract R createRender();

    /**
     * 创建渲染线程
     *
     * @param render 渲染器
     */
    public abstract T createThread(R render);

    /**
     * 添加位图
     *
     * @param bitmap 位图
     * @param params 布局参数
     */
    public void addBitmap(Bitmap bitmap, LayoutParams params) {
        // Each call adds another ImageView to the overlay; FIT_XY stretches the bitmap to the
        // given params regardless of aspect ratio.
        ImageView imageView = new ImageView(this.host.context);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
        this.container.addView(imageView);
    }

    @Override
    public void onHostCreate() {

    }

    @Override
    public void onHostDestroy() {

    }

    @Override
    public void onHostStart() {

    }

    @Override
    public void onHostStop() {

    }

    //隐藏容器
    public void hideContainer() {
        // GONE also removes the overlay from layout, leaving the texture view beneath as the
        // visible content.
        this.container.setVisibility(View.GONE);
    }

    @Override
    public void onTouchDown(float x, float y) {

    }

    @Override
    public void onTouchMove(float x, float y) {

    }

    @Override
    public void onTouchUp(float x, float y) {

    }

    @Override
    public void onTouchCancel(float x, float y) {

    }

    @Override
    public void onPause() {
        Logger.getInstance().debug(TAG, "onPause");
        // While paused only the overlay shows; onResume makes both visible, and the overlay still
        // covers the GL output until hideContainer is called.
        this.textureView.setVisibility(View.INVISIBLE);
        this.container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        Logger.getInstance().debug(TAG, "onResume");
        this.container.setVisibility(View.VISIBLE);
        this.textureView.setVisibility(View.VISIBLE);
    }

    //surface纹理可用时重建渲染线程
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        Logger.getInstance().info(TAG, "OnSurfaceTextureAvailable");
        // Replaces both texture and thread, so only the newest thread is stopped and joined in
        // onSurfaceTextureDestroyed.
        this.surfaceTexture = texture;
        this.renderThread = this.createThread(this.createRender());
        this.renderThread.surfaceTexture = texture;

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        // This callback arrives on the UI thread, so onSizeChanged is not called on the GL thread.
        if (this.getRender() != null) {
            this.getRender().onSizeChanged(width, height);
        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // A fresh false flag makes the set below work even if the flag was cleared to null.
        if (this.renderThread.running == null) {
            this.renderThread.running = new AtomicBoolean(false);
        }

        // The render loop sees this at its next check, tears down EGL and returns. The texture is
        // released only once the thread has ended.
        this.renderThread.running.set(false);
        try {
            // Blocks the UI thread until run() returns; join returns at once for a thread that is
            // not alive.
            this.renderThread.join();
        } catch (InterruptedException e) {
            Logger.getInstance().error(TAG, StackTraceUtil.format(e));
        }
        texture.release();
        this.container.removeAllViews();
        // Returning true signals that no rendering will happen on the texture after this call.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {

    }

    /**
     * Unchecked error thrown from run() for a missing texture or any EGL setup failure; it ends
     * the GL thread.
     */
    public static class HWTextureException extends RuntimeException {
        public HWTextureException(String message) {
            super(message);
        }
    }

    /**
     * run() is overridden without calling the HandlerThread version, so the thread runs the EGL
     * loop below instead of a message loop.
     */
    public abstract static class RenderThread<R extends Renderer> extends HandlerThread {
        public R render;
        public EGLContext eglContext;
        public EGLDisplay eglDisplay;
        public EGLSurface eglSurface;
        /**
         * Shared with the UI thread, which clears it to stop the loop; the atomic makes that write
         * visible to this thread.
         */
        public AtomicBoolean running;
        public SurfaceTexture surfaceTexture;

        public RenderThread(R render) {
            super("GLThread");
            this.eglContext = EGL14.EGL_NO_CONTEXT;
            this.eglDisplay = EGL14.EGL_NO_DISPLAY;
            this.eglSurface = EGL14.EGL_NO_SURFACE;
            this.render = render;
            this.running = new AtomicBoolean(true);
        }

        /**
         * A true return skips drawFrame and goes straight back to the running check with no sleep
         * in between.
         */
        public abstract boolean waitForFrame();

        /**
         * Called on this thread with the EGL context current, each time waitForFrame returns
         * false.
         */
        public abstract void drawFrame();

        @Override
        public void run() {
            // With no renderer the thread logs and ends without touching EGL, so neither onGlInit
            // nor onGlDestroy runs.
            if (this.render == null) {
                Logger.getInstance().warn(BaseTextureView.TAG, "GL Render is null!");
            } else if (this.surfaceTexture == null) {
                throw new HWTextureException("SurfaceTexture is Null!");
            } else {
                Logger.getInstance().info(BaseTextureView.TAG, "Init GLThread");
                this.eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
                if (this.eglDisplay == EGL14.EGL_NO_DISPLAY) {
                    throw new HWTextureException("EGL getDisplay failure");
                } else {
                    if (!EGL14.eglInitialize(this.eglDisplay, null, 0, null, 0)) {
                        throw new HWTextureException("EGL initialize failure");
                    } else {
                        // Asks for RGBA 8-8-8-8, a 16-bit depth buffer, no stencil, ES 2
                        // renderable; only the first matching config is fetched.
                        int[] configAttribs = new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_DEPTH_SIZE, 16, EGL14.EGL_STENCIL_SIZE, 0, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
                        int[] numConfigs = new int[1];
                        EGLConfig[] configs = new EGLConfig[1];
                        EGL14.eglChooseConfig(this.eglDisplay, configAttribs, 0, configs, 0, configs.length, numConfigs, 0);
                        // Client version 2 context, not shared with any other context.
                        this.eglContext = EGL14.eglCreateContext(this.eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
                        if (this.eglContext == EGL14.EGL_NO_CONTEXT) {
                            throw new HWTextureException("EGL getEGLContext failure");
                        } else {
                            // Wrapping the SurfaceTexture makes buffer swaps appear in the
                            // TextureView.
                            this.eglSurface = EGL14.eglCreateWindowSurface(this.eglDisplay, configs[0], this.surfaceTexture, new int[]{EGL14.EGL_NONE}, 0);
                            if (this.eglSurface == EGL14.EGL_NO_SURFACE) {
                                throw new HWTextureException("EGL getEGLSurface failure");
                            } else if (!EGL14.eglMakeCurrent(this.eglDisplay, this.eglSurface, this.eglSurface, this.eglContext)) {
                                throw new HWTextureException("EGL makeCurrent failure");
                            } else {
                                // Clearing to opaque black and swapping once puts a defined first
                                // frame on screen before onGlInit.
                                GLES30.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                                GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);
                                EGL14.eglSwapBuffers(this.eglDisplay, this.eglSurface);
                                this.render.onGlInit();

                                // 渲染循环：每帧后分三次短暂休眠，期间若停止则销毁GL
                                while (true) {
                                    // break frame ends this block and the outer loop starts the
                                    // next frame; falling out of the block instead reaches
                                    // teardown and return.
                                    frame:
                                    {
                                        if (this.running != null && this.running.get()) {
                                            if (this.waitForFrame()) {
                                                continue;
                                            }

                                            this.drawFrame();
                                            // Three 5 ms sleeps give about 15 ms plus draw time
                                            // per frame, and checking the flag after each sleep
                                            // means a stop is seen within about 5 ms; an
                                            // interrupted sleep is logged and counting continues.
                                            int i = 0;

                                            while (true) {
                                                if (i >= 3) {
                                                    break frame;
                                                }

                                                try {
                                                    Thread.sleep(5L);
                                                } catch (InterruptedException e) {
                                                    Logger.getInstance().error(BaseTextureView.TAG, StackTraceUtil.format(e));
                                                }

                                                if (this.running == null || !this.running.get()) {
                                                    // Leaves only the sleep loop, falling through to the
                                                    // teardown below.
                                                    break;
                                                }

                                                ++i;
                                            }
                                        }

                                        try {
                                            Logger.getInstance().debug(BaseTextureView.TAG, "destroyGL");
                                            // The handles are reset to the EGL_NO_* values
                                            // afterwards; onGlDestroy is called only after the
                                            // context and surface are destroyed.
                                            EGL14.eglDestroyContext(this.eglDisplay, this.eglContext);
                                            EGL14.eglDestroySurface(this.eglDisplay, this.eglSurface);
                                            this.eglContext = EGL14.EGL_NO_CONTEXT;
                                            this.eglSurface = EGL14.EGL_NO_SURFACE;
                                            this.eglDisplay = EGL14.EGL_NO_DISPLAY;
                                            if (this.render != null) {
                                                this.render.onGlDestroy();
                                            }
                                        } catch (Exception e) {
                                            // Teardown failures are logged and swallowed so run()
                                            // still returns and the join in
                                            // onSurfaceTextureDestroyed can finish.
                                            Logger.getInstance().error(BaseTextureView.TAG, "destroyGL failed!");
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * onGlInit and onGlDestroy are called on the GL thread, while onSizeChanged comes from the UI
     * thread's size callback.
     */
    public interface Renderer {
        void onGlInit();

        void onGlDestroy();

        void onSizeChanged(int width, int height);
    }
}
