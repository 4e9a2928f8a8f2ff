/*
 * Declares the calls a client makes to show a panorama: init with a Context, take the view, give
 * it images, named settings and touches, then deInit. The int results are status codes, and the
 * tests read 0 as success.
 */
package com.huawei.hms.panorama;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

/**
 * The panorama view API that a client calls.
 */
public interface PanoramaLocalApi {
    int getVersion();

    int init(Context context);

    View getView();

    void setControlMode(int mode);

    int setValue(String name, String value);

    int setImage(Bitmap bitmap, int imageType);

    int setImage(Uri uri, int imageType);

    Surface getSurface(int imageType);

    String getValue(String name);

    void updateTouchEvent(MotionEvent motionEvent);

    int deInit();
}
