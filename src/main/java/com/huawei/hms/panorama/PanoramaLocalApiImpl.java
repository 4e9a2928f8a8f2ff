/*
 * Drives a local panorama viewer. init builds a PostureManager, a RenderInterfaceImpl and an
 * ImageLoader bound to the context, then selects touch control. getView lazily creates either a
 * SurfaceView or a PanoramaTextureView and registers this object as its surface callback, so
 * surface lifecycle events feed the renderer and start or stop the posture manager. Images given
 * as a bitmap or URI pass through the loader's decode into the renderer, and the string-keyed
 * getValue and setValue dispatch attributes to helper methods. Most overridden methods are
 * synchronized on this instance, and results are integer codes where 0 means success.
 */
package com.huawei.hms.panorama;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.huawei.hms.panorama.local.ImageLoader;
import com.huawei.hms.panorama.local.StatisticsReporter;
import com.huawei.hms.panorama.local.PanoramaTextureView;
import com.huawei.hms.panorama.local.PostureManager;
import com.huawei.hms.panorama.local.RenderInterfaceImpl;
import com.huawei.hms.panorama.local.RenderInterface;

import java.util.Map;

public class PanoramaLocalApiImpl implements PanoramaLocalApi, SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    private static final String TAG = "PanoramaLocalApiImpl";
    public Context context = null;
    /**
     * When true, bitmaps given to setImage(Bitmap, int) reach the renderer with recycle set. URI
     * loads never do.
     */
    public boolean bitmapRecycle = true;
    public ImageLoader imageLoader = null;
    /**
     * Set once an image reaches the renderer. While it is set, the next setImage replaces the
     * loader first. deInit clears it.
     */
    public boolean imageReady = false;
    public PostureManager postureManager = null;
    public RenderInterface renderInterface = null;
    /**
     * Wraps the texture from onSurfaceTextureAvailable and is used only on the TextureView path.
     */
    public Surface surface = null;
    public SurfaceView surfaceView = null;
    public TextureView textureView = null;
    /**
     * Set by setViewType before any view exists. getView reads it to pick the view class.
     */
    public boolean useTextureView = false;

    @Override
    public int getVersion() {
        return 50002315;
    }

    @Override
    public synchronized int init(Context context) {
        Log.i(TAG, "Panorama kit version: 50002315, build time: 2023-08-08 16:22:34");
        // A null context is rejected before any state is touched.
        if (context == null) {
            return 230001;
        }
        // A second init while initialised returns success without rebuilding anything. deInit
        // clears context, so init can run again afterwards.
        if (this.context != null) {
            return 0;
        }
        this.context = context;
        // The posture manager and renderer must exist before setControlMode below, which only logs
        // if either is null. The loader needs context, which was assigned above.
        createPostureManager();
        createRenderInterface();
        createImageLoader();
        setControlMode(201);
        return 0;
    }

    @Override
    public synchronized View getView() {
        Log.d(TAG, "getView");
        if (this.context == null) {
            Log.e(TAG, "mContext is null");
            return null;
        } else if (this.useTextureView) {
            // The view is created once and cached. While it exists, setViewType refuses changes.
            if (this.textureView == null) {
                Log.d(TAG, "create TextureView");
                this.textureView = new PanoramaTextureView(this.context, this.postureManager);
                this.textureView.setSurfaceTextureListener(this);
            }
            return this.textureView;
        } else {
            if (this.surfaceView == null) {
                Log.d(TAG, "create SurfaceView");
                this.surfaceView = new SurfaceView(this.context);
                this.surfaceView.getHolder().addCallback(this);
            }
            return this.surfaceView;
        }
    }

    @Override
    public synchronized void setControlMode(int mode) {
        Log.d(TAG, "setControlMode:" + mode);
        // Modes 201, 202 and 203 map to touch, pose and MIX control. Any other value is only
        // logged.
        if (mode != 201 && mode != 202 && mode != 203) {
            Log.e(TAG, "not support controlMode:" + mode);
        } else if (this.postureManager == null || this.renderInterface == null) {
            Log.e(TAG, "mPostureManager or mRenderInterface is null");
        } else {
            this.postureManager.setControlMode(mode);
            // Example: 202 yields "control_type_pose", and 203 falls through to
            // "control_type_MIX".
            this.renderInterface.setValue("control_mode", mode == 201 ? "control_type_touch" : mode == 202 ? "control_type_pose" : "control_type_MIX");
        }
    }

    @Override
    public synchronized int setValue(String name, String value) {
        if (name == null) {
            Log.e(TAG, "setValue name is null");
            return 230001;
        } else if ("true".equals(name) && "true".equals(value)) {
            setSwitchState(true);
            return 0;
        } else if ("false".equals(name) && "false".equals(value)) {
            setSwitchState(false);
            return 0;
        } else if ("render_mode".equals(name)) {
            return setRenderMode(this.renderInterface, this.postureManager, this.imageLoader, value);
        } else {
            if ("bitmap_recycle".equals(name)) {
                return setBitmapRecycle(value);
            }
            if ("view_type".equals(name)) {
                return setViewType(value);
            }
            if ("image_type".equals(name)) {
                int imageType;
                // A non-numeric value becomes -1. setImageType passes it to the posture manager
                // and then returns 230001.
                try {
                    imageType = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    imageType = -1;
                }
                return setImageType(this.renderInterface, this.postureManager, imageType);
            }
            if ("video_ratio".equals(name)) {
                return setVideoRatio(this.renderInterface, value);
            }
            Log.w(TAG, "Invalid attribute name : " + name);
            return 230001;
        }
    }

    @Override
    public synchronized int setImage(Bitmap bitmap, int imageType) {
        if (bitmap == null) {
            return 230001;
        }
        // A null bitmap is rejected here, so setImageInternal only sees non-null input for the
        // chosen branch.
        return setImageInternal(null, bitmap, imageType, false);
    }

    @Override
    public synchronized int setImage(Uri uri, int imageType) {
        if (uri == null) {
            return 230001;
        }
        // The isUri flag steers setImageInternal to loadUri, and it also disables bitmap recycling
        // for this load.
        return setImageInternal(uri, null, imageType, true);
    }

    @Override
    public synchronized Surface getSurface(int imageType) {
        Log.d(TAG, "getSurface");
        if (this.renderInterface == null) {
            Log.e(TAG, "mRenderInterface is null");
            return null;
        } else if (setImageType(this.renderInterface, this.postureManager, imageType) != 0) {
            Log.e(TAG, "getSurface setImageType failed");
            return null;
        } else {
            SurfaceTexture texture = this.renderInterface.getSurfaceTexture();
            if (texture != null) {
                // A new Surface wrapping the renderer's texture is built on every call.
                return new Surface(texture);
            }
            Log.e(TAG, "surfaceTexture is null");
            return null;
        }
    }

    @Override
    public synchronized String getValue(String name) {
        if (name == null) {
            Log.e(TAG, "getValue name is null");
            // A null or unknown name yields an empty string rather than null.
            return "";
        } else if ("render_mode".equals(name)) {
            return getRenderMode();
        } else {
            if ("bitmap_recycle".equals(name)) {
                return getBitmapRecycle();
            }
            if ("current_azimuth".equals(name)) {
                return getCurrentAzimuth();
            }
            if ("current_horizontal_fov".equals(name)) {
                return getCurrentHorizontalFov();
            }
            if ("view_type".equals(name)) {
                return this.useTextureView ? "view_type_texture" : "view_type_surface";
            }
            Log.w(TAG, "Invalid attribute name " + name);
            return "";
        }
    }

    @Override
    public synchronized void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public synchronized void updateTouchEvent(MotionEvent motionEvent) {
        if (motionEvent != null && this.postureManager != null) {
            this.postureManager.onTouchEvent(motionEvent);
        }
    }

    @Override
    public synchronized int deInit() {
        Log.d(TAG, "deInit");
        // The posture manager is stopped before the renderer is torn down. The fields are nulled
        // so init can be called again.
        if (this.postureManager != null) {
            this.postureManager.stop();
            this.postureManager = null;
        }
        if (this.renderInterface != null) {
            this.renderInterface.deInit();
            this.renderInterface = null;
            // imageReady is reset only when a renderer existed. surfaceView and textureView are
            // left as they are, so getView after a new init returns the same view.
            this.imageReady = false;
        }
        this.imageLoader = null;
        this.context = null;
        return 0;
    }

    @Override
    public synchronized void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable");
        // The renderer gets the surface first, then the posture manager starts. After that the
        // size path sets view size and FOVs.
        if (surfaceTexture != null) {
            this.surface = new Surface(surfaceTexture);
        }
        if (this.renderInterface != null) {
            this.renderInterface.onSurfaceAvailable(this.surface);
        }
        if (this.postureManager != null) {
            this.postureManager.start();
        }
        onSurfaceTextureSizeChanged(surfaceTexture, width, height);
        // The statistics event is sent only while the persisted switch is off or unset.
        if (!getSwitchState()) {
            new StatisticsReporter("displaySituation").report();
        }
    }

    @Override
    public synchronized boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.d(TAG, "onSurfaceTextureDestroyed");
        if (this.renderInterface != null) {
            this.renderInterface.onSurfaceDestroyed(this.surface);
        }
        if (this.postureManager != null) {
            this.postureManager.stop();
        }
        this.surface = null;
        // Returning false means the TextureView does not release the SurfaceTexture itself.
        return false;
    }

    @Override
    public synchronized void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Log.d(TAG, "onSurfaceTextureSizeChanged " + width + "x" + height);
        if (this.renderInterface != null) {
            this.renderInterface.onSurfaceChanged(this.surface, 0, width, height);
        }
        // After a resize the view is reset and given the renderer's current camera FOVs.
        if (this.postureManager != null) {
            this.postureManager.setViewSize(width, height);
            this.postureManager.resetView();
            this.postureManager.setCameraFovs(this.renderInterface.getCameraFovs());
        }
    }

    @Override
    public synchronized void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged");
        if (this.renderInterface != null) {
            this.renderInterface.onHolderChanged(surfaceHolder, format, width, height);
        }
        if (this.postureManager != null) {
            this.postureManager.setViewSize(width, height);
            this.postureManager.resetView();
            this.postureManager.setCameraFovs(this.renderInterface.getCameraFovs());
        }
        if (!getSwitchState()) {
            new StatisticsReporter("displaySituation").report();
        }
    }

    @Override
    public synchronized void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "surfaceCreated");
        if (this.renderInterface != null) {
            this.renderInterface.onHolderCreated(surfaceHolder);
        }
        // The posture manager runs only while a holder surface exists, and surfaceDestroyed stops
        // it again.
        if (this.postureManager != null) {
            this.postureManager.start();
        }
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "surfaceDestroyed");
        if (this.renderInterface != null) {
            this.renderInterface.onHolderDestroyed(surfaceHolder);
        }
        if (this.postureManager != null) {
            this.postureManager.stop();
        }
    }

    /**
     * Shared by both setImage overloads. It returns 230002 before init and 230001 for types other
     * than 101 and 102. If an image is already shown, a fresh loader replaces the old one before
     * loading. Recycle is passed only for bitmap input with bitmapRecycle on, so a URI load with
     * bitmapRecycle true still passes false.
     */
    public final int setImageInternal(Uri uri, Bitmap bitmap, int imageType, boolean isUri) {
        Log.d(TAG, "setImage:" + imageType + " isUri:" + isUri);
        if (this.context == null) {
            return 230002;
        }
        if (imageType != 101 && imageType != 102) {
            Log.e(TAG, "not support imageType:" + imageType);
            return 230001;
        }
        if (this.imageReady) {
            this.imageLoader = null;
            createImageLoader();
        }
        if (isUri) {
            this.imageLoader.loadUri(uri, imageType);
        } else {
            this.imageLoader.loadBitmap(bitmap, imageType);
        }
        return setImageToRender(!isUri && this.bitmapRecycle);
    }

    /**
     * Returns 0 only for 101, sent as spherical, and 102, sent as ring. The posture manager
     * receives the type before it is checked, so an invalid value such as -1 reaches it even
     * though 230001 is returned.
     */
    public final int setImageType(RenderInterface render, PostureManager manager, int imageType) {
        if (render == null) {
            Log.e(TAG, "render is null");
            return 230001;
        } else if (manager == null) {
            Log.e(TAG, "postureManager is null");
            return 230001;
        } else {
            manager.setImageType(imageType);
            if (imageType == 101) {
                render.setValue("image_type", "image_type_spherical");
                return 0;
            } else if (imageType == 102) {
                render.setValue("image_type", "image_type_ring");
                return 0;
            } else {
                Log.e(TAG, "invalid type " + imageType);
                return 230001;
            }
        }
    }

    /**
     * Accepts three mode strings. A null or unknown string gives 230001. A missing component or a
     * non-zero renderer result gives 230002. Only polar mode turns on the posture manager's polar
     * flag, and the view is reset after any accepted change.
     */
    public final int setRenderMode(RenderInterface render, PostureManager manager, ImageLoader loader, String renderMode) {
        if (renderMode == null) {
            Log.e(TAG, "renderMode is null");
            return 230001;
        } else if ("render_mode_normal".equals(renderMode) || "render_mode_polar".equals(renderMode) || "render_mode_asteroid".equals(renderMode)) {
            if (manager == null) {
                Log.e(TAG, "postureManager is null");
                return 230002;
            } else if (render == null) {
                Log.e(TAG, "render is null");
                return 230002;
            } else if (loader == null) {
                Log.e(TAG, "imageLoader is null");
                return 230002;
            } else if (render.setValue("render_mode", renderMode) != 0) {
                return 230002;
            } else {
                manager.setPolarMode("render_mode_polar".equals(renderMode));
                manager.resetView();
                return 0;
            }
        } else {
            Log.e(TAG, "Invalid renderMode : " + renderMode);
            return 230001;
        }
    }

    public final int setVideoRatio(RenderInterface render, String ratio) {
        if (render == null) {
            return 230001;
        }
        // The renderer's result code is returned unchanged.
        return render.setValue("video_ratio", ratio);
    }

    public final int setBitmapRecycle(String flag) {
        // Only the exact lowercase strings "true" and "false" are accepted.
        if ("true".equals(flag)) {
            this.bitmapRecycle = true;
            return 0;
        } else if ("false".equals(flag)) {
            this.bitmapRecycle = false;
            return 0;
        } else {
            Log.w(TAG, "setBitmapRecycle invalid recycle flag : " + flag);
            return 230001;
        }
    }

    /**
     * Decodes the loaded input and forwards non-empty properties to the renderer, even if a later
     * step fails. It then syncs the posture manager to the decoded type with polar mode off and
     * replaces the renderer's image. A missing posture manager (230002) or a null decoded bitmap
     * (230003) creates a fresh loader, which drops the failed input, and imageReady keeps its
     * previous value.
     */
    public final int setImageToRender(boolean recycle) {
        this.imageLoader.decode();
        Map<String, String> properties = this.imageLoader.getProperties();
        if (properties != null && !properties.isEmpty()) {
            this.renderInterface.setImageProperties(properties);
        }
        if (this.postureManager == null) {
            Log.e(TAG, "setImageToRender mPostureManager is null");
            createImageLoader();
            return 230002;
        }
        this.postureManager.setImageType(this.imageLoader.getImageType());
        this.postureManager.setPolarMode(false);
        Bitmap bitmap = this.imageLoader.getBitmap();
        if (bitmap == null) {
            Log.e(TAG, "bitmap is null");
            createImageLoader();
            return 230003;
        }
        // The previous image is cleared before the new bitmap is handed over.
        this.renderInterface.clearImage();
        this.renderInterface.setBitmap(bitmap, recycle);
        this.imageReady = true;
        return 0;
    }

    public boolean getSwitchState() {
        Context ctx = this.context;
        // Without a context the switch reads as off.
        if (ctx == null) {
            Log.e(TAG, "getSwitchState mContext is null");
            return false;
        }
        // An unset switch reads as false.
        return ctx.getSharedPreferences("switch", Context.MODE_PRIVATE).getBoolean("switch_state", false);
    }

    public String getRenderMode() {
        RenderInterface render = this.renderInterface;
        if (render == null) {
            Log.w(TAG, "mRenderInterface is nul");
            return "";
        }
        return render.getValue("render_mode");
    }

    public String getCurrentAzimuth() {
        RenderInterface render = this.renderInterface;
        if (render == null) {
            Log.w(TAG, "mRenderInterface is nul");
            return "";
        }
        // The renderer's azimuth is returned as a decimal string.
        return String.valueOf(render.getAzimuth());
    }

    public String getCurrentHorizontalFov() {
        String message;
        RenderInterface render = this.renderInterface;
        if (render == null) {
            message = "mRenderInterface is nul";
        } else {
            float[] fovs = render.getCameraFovs();
            // Returns the second entry of the FOV array. A null array or one with fewer than two
            // entries logs a warning and gives an empty string.
            if (fovs != null && fovs.length >= 2) {
                return String.valueOf(fovs[1]);
            }
            message = "getCameraFOVs failed";
        }
        Log.w(TAG, message);
        return "";
    }

    public final void setSwitchState(boolean state) {
        Context ctx = this.context;
        if (ctx == null) {
            Log.e(TAG, "setSwitchState mContext is null");
            return;
        }
        SharedPreferences.Editor edit = ctx.getSharedPreferences("switch", Context.MODE_PRIVATE).edit();
        edit.putBoolean("switch_state", state);
        // commit writes synchronously, and its boolean result is ignored.
        edit.commit();
    }

    public final int setViewType(String viewType) {
        // Only allowed before getView has built a view. Only "view_type_texture" is accepted, so
        // useTextureView can be set to true but not back to false here.
        if (this.textureView != null || this.surfaceView != null) {
            Log.w(TAG, "view is created");
            return 230002;
        } else if ("view_type_texture".equals(viewType)) {
            this.useTextureView = true;
            return 0;
        } else {
            Log.e(TAG, "view type, invalid attribute value : " + viewType);
            return 230001;
        }
    }

    public String getBitmapRecycle() {
        return this.bitmapRecycle ? "true" : "false";
    }

    public final void createImageLoader() {
        // The loader is bound to the current context, which is null after deInit.
        this.imageLoader = new ImageLoader(this.context);
    }

    public final void createPostureManager() {
        // The callback reads the outer fields at call time, so after deInit nulls renderInterface,
        // FOV and rotation updates are dropped.
        this.postureManager = new PostureManager(this.context, new PostureManager.Callback() {
            @Override
            public void onFovChanged(float fov) {
                if (PanoramaLocalApiImpl.this.renderInterface != null) {
                    PanoramaLocalApiImpl.this.renderInterface.setFov(fov);
                    // After the renderer applies a new FOV, its resulting camera FOVs are copied
                    // back into the posture manager.
                    PanoramaLocalApiImpl.this.postureManager.setCameraFovs(PanoramaLocalApiImpl.this.renderInterface.getCameraFovs());
                }
            }

            @Override
            public void onRotationChanged(float[] rotation) {
                if (PanoramaLocalApiImpl.this.renderInterface != null) {
                    PanoramaLocalApiImpl.this.renderInterface.setRotation(rotation);
                }
            }

            @Override
            public void onControlRotationChanged(float[] rotation, int mode) {
                String controlType;
                if (PanoramaLocalApiImpl.this.renderInterface != null) {
                    // Control rotation is forwarded only for modes 201 and 202. Any other mode,
                    // including 203, is logged and ignored.
                    if (mode == 201) {
                        controlType = "control_type_touch";
                    } else if (mode == 202) {
                        controlType = "control_type_pose";
                    } else {
                        Log.d(PanoramaLocalApiImpl.TAG, "invalid mode " + mode);
                        return;
                    }
                    PanoramaLocalApiImpl.this.renderInterface.setControlRotation(rotation, controlType);
                }
            }
        });
    }

    public final void createRenderInterface() {
        this.renderInterface = new RenderInterfaceImpl();
        // The renderer is initialised with the context as soon as it is created, during init.
        this.renderInterface.init(this.context);
    }

    public synchronized void initSensor() {
        // Sensor registration is separate from start and stop, and it happens only when a posture
        // manager exists.
        if (this.postureManager != null) {
            this.postureManager.registerSensors();
        }
    }

    public synchronized void deInitSensor() {
        // Unregisters sensors without stopping the posture manager. Surface callbacks or deInit
        // handle stopping.
        if (this.postureManager != null) {
            this.postureManager.unregisterSensors();
        }
    }
}
