package com.huawei.hms.panorama.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

/**
 * The panorama renderer: it draws the image on the view's surface as the posture turns it.
 */
public interface RenderInterface {
    void init(Context context);

    void deInit();

    int setValue(String name, String value);

    String getValue(String name);

    void setImageProperties(Map<String, String> properties);

    void setBitmap(Bitmap bitmap, boolean recycle);

    void clearImage();

    SurfaceTexture getSurfaceTexture();

    /**
     * The vertical and the horizontal field of view, in degrees.
     */
    float[] getCameraFovs();

    void setFov(float fov);

    void setRotation(float[] rotation);

    void setControlRotation(float[] rotation, String controlType);

    /**
     * The yaw of the view, in degrees.
     */
    float getAzimuth();

    void onSurfaceAvailable(Surface surface);

    void onSurfaceChanged(Surface surface, int format, int width, int height);

    void onSurfaceDestroyed(Surface surface);

    void onHolderCreated(SurfaceHolder holder);

    void onHolderChanged(SurfaceHolder holder, int format, int width, int height);

    void onHolderDestroyed(SurfaceHolder holder);
}
