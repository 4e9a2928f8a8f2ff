/*
 * Holds a date string and a list of almanac entries. It copies the entries whose eventType equals
 * eventName into mBigEventsInfos, where their year or event text can be read by position.
 * initBigEvents has to run after almanacInfo is set and before getCurrentValueWithIndex; until
 * then the filtered list is empty and every lookup returns an empty string.
 */
package com.huawei.quadetia.engine.calendar.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BigEvent {
    public static final String YEAR = "year";

    public static final String EVENT = "event";

    public String mDatas;

    public List<AlmanacInfoBean> almanacInfo;

    /**
     * Filled only by initBigEvents. Lookups by index read this filtered list, not almanacInfo.
     */
    public List<AlmanacInfoBean> mBigEventsInfos = new CopyOnWriteArrayList<>();

    public final String eventName = "大事件";

    public static class AlmanacInfoBean {
        public String year;

        public String event;

        public String keyEvent;

        public String period;

        public String eventType;

        public String getYear() {
            return year;
        }

        public String getEvent() {
            return event;
        }

        public String getKeyEvent() {
            return keyEvent;
        }

        public String getPeriod() {
            return period;
        }

        public String getEventType() {
            return eventType;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public void setKeyEvent(String keyEvent) {
            this.keyEvent = keyEvent;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }
    }

    public String getDate() {
        return mDatas;
    }

    public void setDate(String mDatas) {
        this.mDatas = mDatas;
    }

    public List<AlmanacInfoBean> getAlmanacInfo() {
        return almanacInfo;
    }

    public void setAlmanacInfo(List<AlmanacInfoBean> almanacInfo) {
        this.almanacInfo = almanacInfo;
    }

    public String getCurrentValueWithIndex(int index, String keyword) {
        return getIndexValue(index, keyword);
    }

    /**
     * index must not be negative: the size check passes for -1, and get(-1) then throws. Example:
     * with two filtered entries, index 1 and keyword "year" return the second entry's year, while
     * index 2, or a keyword other than "year" or "event", returns "".
     */
    private String getIndexValue(int index, String keyword) {
        String mValueWithKeyAndIndex = "";
        if (mBigEventsInfos.size() > index && YEAR.equals(keyword)) {
            mValueWithKeyAndIndex = mBigEventsInfos.get(index).getYear();
        } else if (mBigEventsInfos.size() > index && EVENT.equals(keyword)) {
            mValueWithKeyAndIndex = mBigEventsInfos.get(index).getEvent();
        }
        return mValueWithKeyAndIndex;
    }

    public void initBigEvents() {
        // almanacInfo must be set first, because iterating a null list throws. mBigEventsInfos is
        // never cleared, so a second call appends the matching entries again.
        for (AlmanacInfoBean infoBean : this.almanacInfo) {
            // Null entries are skipped, and calling equals on eventName means a null eventType
            // simply does not match.
            if (infoBean != null && eventName.equals(infoBean.getEventType())) {
                mBigEventsInfos.add(infoBean);
            }
        }
    }
}
