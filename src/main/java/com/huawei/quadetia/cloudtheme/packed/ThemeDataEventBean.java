/*
 * Carries one theme event, with its name, theme id and time, through a Parcel; writeToParcel and
 * CREATOR must keep the same field order.
 */
package com.huawei.quadetia.cloudtheme.packed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One event of theme use.
 */
public class ThemeDataEventBean implements Parcelable {
    public String eventName;
    public String themeId;
    public long time;

    public ThemeDataEventBean(String eventName, String themeId, long time) {
        this.eventName = eventName;
        this.themeId = themeId;
        this.time = time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventName);
        dest.writeString(themeId);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ThemeDataEventBean> CREATOR = new Creator<ThemeDataEventBean>() {
        @Override
        public ThemeDataEventBean createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads run in the order writeToParcel
            // wrote name, id and time.
            return new ThemeDataEventBean(in.readString(), in.readString(), in.readLong());
        }

        @Override
        public ThemeDataEventBean[] newArray(int size) {
            return new ThemeDataEventBean[size];
        }
    };
}
