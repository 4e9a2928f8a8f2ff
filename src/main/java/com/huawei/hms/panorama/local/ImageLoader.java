/*
 * Holds one pending image, either a Bitmap or a Uri, and turns it into a decoded Bitmap plus width
 * and height properties. loadBitmap and loadUri each set the image type and replace the other
 * source. decode must run after loading, since getBitmap and getProperties only return what the
 * last decode left.
 */
package com.huawei.hms.panorama.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the panorama image from a Bitmap or from a Uri that the ContentResolver opens.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private final Context context;
    /**
     * Every decode clears and refills this same map, so a caller holding it from getProperties
     * sees it change.
     */
    private final Map<String, String> properties = new HashMap<>();
    private Uri uri;
    private Bitmap source;
    private Bitmap bitmap;
    private int imageType;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void loadBitmap(Bitmap bitmap, int type) {
        this.source = bitmap;
        this.uri = null;
        this.imageType = type;
    }

    public void loadUri(Uri uri, int type) {
        this.uri = uri;
        this.source = null;
        this.imageType = type;
    }

    /**
     * Takes a Bitmap as it is, or decodes the Uri; getBitmap is null when that fails.
     */
    public void decode() {
        properties.clear();
        bitmap = source;
        if (uri != null) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // decodeStream returns null, rather than throwing, for bytes that are no image,
                // which also leaves the properties empty.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e(TAG, "decode " + uri + " failed: " + e);
                bitmap = null;
            }
        }
        if (bitmap != null) {
            properties.put("width", String.valueOf(bitmap.getWidth()));
            properties.put("height", String.valueOf(bitmap.getHeight()));
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getImageType() {
        return imageType;
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}
