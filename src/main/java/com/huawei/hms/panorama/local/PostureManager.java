/*
 * Keeps the view's yaw, pitch and field of view and reports changes through Callback. One-finger
 * drags turn yaw and pitch into a rotation matrix sent with mode 201. Two-finger pinches scale the
 * field of view within 30 to 120 degrees. Rotation-vector sensor events pass the device's matrix
 * on with mode 202. Nothing is handled until start; drags also need a positive size from
 * setViewSize, and sensor events need registerSensors.
 */
package com.huawei.hms.panorama.local;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.MotionEvent;

/**
 * Turns touches (control mode 201), the rotation-vector sensor (202) or both (203) into the view's
 * rotation and field of view. Rotations are 4x4 matrices as android.opengl.Matrix writes them.
 */
public class PostureManager implements SensorEventListener {
    public static final float DEFAULT_FOV = 90f;
    public static final float MIN_FOV = 30f;
    public static final float MAX_FOV = 120f;

    public final Context context;
    public final Callback callback;
    /**
     * 202 drops touches and 201 drops sensor events; any other value, such as 203, lets both
     * through.
     */
    public int controlMode = 201;
    public int imageType = 101;
    public boolean polarMode;
    public boolean started;
    public int viewWidth;
    public int viewHeight;
    /** The vertical and the horizontal field of view. */
    public float[] cameraFovs = {DEFAULT_FOV, DEFAULT_FOV};
    public float yaw;
    public float pitch;
    public float fov = DEFAULT_FOV;
    private float lastX;
    private float lastY;
    private float pinchDistance;

    public interface Callback {
        void onFovChanged(float fov);

        void onRotationChanged(float[] rotation);

        void onControlRotationChanged(float[] rotation, int mode);
    }

    public PostureManager(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setControlMode(int mode) {
        this.controlMode = mode;
    }

    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public void setCameraFovs(float[] fovs) {
        if (fovs != null && fovs.length >= 2) {
            // The copy keeps later writes to the caller's array out, and arrays shorter than two
            // are ignored.
            this.cameraFovs = fovs.clone();
        }
    }

    /**
     * 101 is a spherical image, 102 a ring, which has no up and down to turn to.
     */
    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setPolarMode(boolean polarMode) {
        this.polarMode = polarMode;
    }

    /**
     * Back to the first view, looking ahead (down in polar mode), and reports it.
     */
    public void resetView() {
        yaw = 0f;
        // Polar mode starts looking straight down, at the bottom clamp of the pitch range.
        pitch = polarMode ? -90f : 0f;
        fov = DEFAULT_FOV;
        callback.onFovChanged(fov);
        callback.onRotationChanged(rotation());
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /**
     * A one-finger drag turns the view by the drag's share of the view size times the field of
     * view; a two-finger pinch changes the field of view.
     */
    public void onTouchEvent(MotionEvent event) {
        if (!started || controlMode == 202) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinchDistance = spacing(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pinchDistance = 0f;
                // Drag tracking moves to the other of the first two pointers, so the next
                // one-finger move measures from it instead of jumping.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = spacing(event);
                    // Both spacings must be positive, to avoid scaling from a missing baseline or
                    // dividing by zero.
                    if (pinchDistance > 0f && distance > 0f) {
                        // Spreading fingers narrows the view: going from 100 px apart to 200 px at
                        // fov 90 gives 90*100/200 = 45.
                        fov = Math.max(MIN_FOV, Math.min(MAX_FOV, fov * pinchDistance / distance));
                        pinchDistance = distance;
                        callback.onFovChanged(fov);
                    }
                } else if (viewWidth > 0 && viewHeight > 0) {
                    // On a 1000 px wide view with horizontal fov 90, a 100 px drag to the right
                    // gives yaw -= 100/1000*90, so yaw falls by 9 degrees.
                    yaw -= (event.getX() - lastX) / viewWidth * cameraFovs[1];
                    if (imageType != 102) {
                        // Pitch moves by the drag's share of the height times the vertical fov and
                        // stays within -90 to 90.
                        pitch = Math.max(-90f, Math.min(90f, pitch + (event.getY() - lastY) / viewHeight * cameraFovs[0]));
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    // Touch rotations are always tagged 201, even in mode 203.
                    callback.onControlRotationChanged(rotation(), 201);
                }
                break;
            default:
                break;
        }
    }

    public void registerSensors() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Without a SensorManager or a rotation-vector sensor, nothing is registered and only
        // touch control remains.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregisterSensors() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!started || controlMode == 201 || event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }
        float[] matrix = new float[16];
        SensorManager.getRotationMatrixFromVector(matrix, event.values);
        callback.onControlRotationChanged(matrix, 202);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private float[] rotation() {
        float[] matrix = new float[16];
        // Angles are in degrees: yaw about the y axis comes first, then pitch about the x axis,
        // since rotateM multiplies on the right.
        Matrix.setRotateM(matrix, 0, yaw, 0f, 1f, 0f);
        Matrix.rotateM(matrix, 0, pitch, 1f, 0f, 0f);
        return matrix;
    }

    private static float spacing(MotionEvent event) {
        // Spacing of the first two pointers; both callers reach this only when a second pointer
        // exists.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
