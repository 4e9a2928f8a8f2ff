package com.huawei.quadetia.cloudtheme.packed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件队列数据
 */
public class ThemeUsedData implements Parcelable {
    public List<ThemeDataEventBean> events;

    public List<ThemeDataEventBean> getEvents() {
        return events;
    }

    public void setEvents(List<ThemeDataEventBean> events) {
        this.events = events;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as count -1, which the Parcel constructor reads back as an empty
        // list, not null.
        dest.writeTypedList(events);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThemeUsedData> CREATOR = new Creator<ThemeUsedData>() {
        @Override
        public ThemeUsedData createFromParcel(Parcel in) {
            return new ThemeUsedData(in);
        }

        @Override
        public ThemeUsedData[] newArray(int size) {
            return new ThemeUsedData[size];
        }
    };

    public ThemeUsedData() {
    }

    /**
     * The parcel starts with the entry count that writeTypedList wrote, followed by the entries.
     * A negative count gives an empty list.
     */
    public ThemeUsedData(Parcel in) {
        int length = in.readInt();
        if (length < 0) {
            events = new ArrayList<>(0);
        } else {
            // reads at most 0xffff entries one by one
            int count = Math.min(length, 0xffff);
            // Counts above 0xffff are capped at 65535 entries. Any entries beyond that stay unread
            // in the parcel.
            events = new ArrayList<>(count);
            for (; count > 0; --count) {
                events.add(in.readTypedObject(ThemeDataEventBean.CREATOR));
            }
        }
    }
}
