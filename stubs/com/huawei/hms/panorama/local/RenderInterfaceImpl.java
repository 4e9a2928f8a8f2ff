/*
 * Keeps every call's arguments in public fields and answers from them without drawing. setValue
 * accepts only the fixed name and value pairs in ACCEPTED, or a positive video_ratio, and stores
 * what it accepts. getCameraFovs turns the stored vertical field of view into a horizontal one
 * using the surface's width to height ratio. Both rotation setters keep only the yaw, which
 * getAzimuth then reports.
 */
package com.huawei.hms.panorama.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the panorama renderer, which the project does not hold: it draws nothing and
 * answers from what it was told.
 */
public class RenderInterfaceImpl implements RenderInterface {
    private static final Map<String, List<String>> ACCEPTED = new HashMap<>();

    static {
        ACCEPTED.put("render_mode", Arrays.asList("render_mode_normal", "render_mode_polar", "render_mode_asteroid"));
        ACCEPTED.put("image_type", Arrays.asList("image_type_spherical", "image_type_ring"));
        ACCEPTED.put("control_mode", Arrays.asList("control_type_touch", "control_type_pose", "control_type_MIX"));
    }

    public final Map<String, String> values = new HashMap<>();
    public Context context;
    public Map<String, String> imageProperties;
    public Bitmap bitmap;
    public boolean recycle;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public SurfaceHolder holder;
    public int width;
    public int height;
    public float fov = PostureManager.DEFAULT_FOV;
    public float azimuth;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void deInit() {
        clearImage();
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    /**
     * 0 for the names and values that the API passes (a video ratio is a positive number), 230001
     * for others.
     */
    @Override
    public int setValue(String name, String value) {
        boolean accepted;
        if ("video_ratio".equals(name)) {
            try {
                accepted = Float.parseFloat(value) > 0f;
            } catch (RuntimeException e) {
                accepted = false;
            }
        } else {
            accepted = ACCEPTED.containsKey(name) && ACCEPTED.get(name).contains(value);
        }
        if (!accepted) {
            return 230001;
        }
        values.put(name, value);
        return 0;
    }

    @Override
    public String getValue(String name) {
        String value = values.get(name);
        return value == null ? "" : value;
    }

    @Override
    public void setImageProperties(Map<String, String> properties) {
        this.imageProperties = properties;
    }

    @Override
    public void setBitmap(Bitmap bitmap, boolean recycle) {
        this.bitmap = bitmap;
        this.recycle = recycle;
    }

    @Override
    public void clearImage() {
        if (bitmap != null && recycle) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(0);
        }
        return surfaceTexture;
    }

    /**
     * The vertical field of view as set, and the horizontal one from the surface's aspect.
     */
    @Override
    public float[] getCameraFovs() {
        float horizontal = fov;
        if (width > 0 && height > 0) {
            double halfVertical = Math.toRadians(fov) / 2;
            horizontal = (float) Math.toDegrees(2 * Math.atan(Math.tan(halfVertical) * width / height));
        }
        return new float[] {fov, horizontal};
    }

    @Override
    public void setFov(float fov) {
        this.fov = fov;
    }

    @Override
    public void setRotation(float[] rotation) {
        azimuth = yaw(rotation);
    }

    @Override
    public void setControlRotation(float[] rotation, String controlType) {
        azimuth = yaw(rotation);
    }

    @Override
    public float getAzimuth() {
        return azimuth;
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void onSurfaceChanged(Surface surface, int format, int width, int height) {
        this.surface = surface;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onSurfaceDestroyed(Surface surface) {
        this.surface = null;
    }

    @Override
    public void onHolderCreated(SurfaceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onHolderChanged(SurfaceHolder holder, int format, int width, int height) {
        this.holder = holder;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onHolderDestroyed(SurfaceHolder holder) {
        this.holder = null;
    }

    /**
     * The turn about the y axis of a column-major 4x4 rotation, in degrees.
     */
    private static float yaw(float[] rotation) {
        return (float) Math.toDegrees(Math.atan2(-rotation[2], rotation[0]));
    }
}
