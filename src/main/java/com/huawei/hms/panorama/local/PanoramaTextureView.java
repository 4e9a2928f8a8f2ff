/*
 * A TextureView that passes each touch to the PostureManager it was built with, if there is one,
 * and reports every touch as handled.
 */
package com.huawei.hms.panorama.local;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.TextureView;

/**
 * The panorama's texture view; it hands its touch events to the posture manager.
 */
public class PanoramaTextureView extends TextureView {
    private final PostureManager postureManager;

    public PanoramaTextureView(Context context, PostureManager postureManager) {
        super(context);
        this.postureManager = postureManager;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (postureManager != null) {
            postureManager.onTouchEvent(event);
        }
        // Claiming ACTION_DOWN keeps the gesture's later MOVE and UP events coming to this view.
        return true;
    }
}
