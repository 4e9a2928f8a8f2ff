package com.huawei.quadetia.cloudtheme.packed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeUsedDataTest {

    private static ThemeUsedData throughParcel(ThemeUsedData data) {
        Parcel parcel = Parcel.obtain();
        try {
            data.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return ThemeUsedData.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void eventsReadBackThroughAParcel() {
        ThemeUsedData data = new ThemeUsedData();
        data.setEvents(Arrays.asList(new ThemeDataEventBean("apply", "theme-1", 1000L),
                new ThemeDataEventBean("preview", "theme-2", 2000L)));

        ThemeUsedData read = throughParcel(data);

        assertEquals(2, read.getEvents().size());
        assertEquals("apply", read.getEvents().get(0).eventName);
        assertEquals("theme-1", read.getEvents().get(0).themeId);
        assertEquals(1000L, read.getEvents().get(0).time);
        assertEquals("preview", read.getEvents().get(1).eventName);
        assertEquals("theme-2", read.getEvents().get(1).themeId);
        assertEquals(2000L, read.getEvents().get(1).time);
    }

    @Test
    public void aNullListReadsBackEmpty() {
        assertTrue(throughParcel(new ThemeUsedData()).getEvents().isEmpty());
    }
}
