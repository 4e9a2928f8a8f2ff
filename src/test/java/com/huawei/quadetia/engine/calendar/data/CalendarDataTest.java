package com.huawei.quadetia.engine.calendar.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;

public class CalendarDataTest {

    @Test
    public void almanacLooksUpKeysAlongTheChain() {
        Almanac almanac = new Almanac();
        almanac.setYi("祭祀");
        almanac.setNongli("腊月初八");
        almanac.setJi("动土");
        almanac.setHai(Arrays.asList("吉", "凶"));
        almanac.setMao(Arrays.asList("平", "吉"));
        almanac.setYin(Arrays.asList("凶", "平"));

        assertEquals("祭祀", almanac.getCurrentValue("Almanac.yi"));
        assertEquals("腊月初八", almanac.getCurrentValue("Almanac.nongli"));
        assertEquals("动土", almanac.getCurrentValue("Almanac.ji"));
        assertEquals("凶", almanac.getCurrentValue("Almanac.haiB"));
        assertEquals("平", almanac.getCurrentValue("Almanac.maoA"));
        assertEquals("平", almanac.getCurrentValue("Almanac.yinB"));
        assertEquals("", almanac.getCurrentValue("Almanac.unknown"));
        assertNull(almanac.getCurrentValue("Almanac.icon"));
    }

    @Test
    public void constellationsGivesFieldsAndNumbersAsText() {
        Constellations sign = new Constellations();
        sign.setSignName("白羊座");
        Constellations.TodayBean today = new Constellations.TodayBean();
        today.setLoveStar(4);
        today.setMatchSign("狮子座");
        sign.setToday(today);

        assertEquals("白羊座", sign.getCurrentValue("Constellations.signName"));
        assertEquals("4", sign.getCurrentValue("Constellations.today.loveStar"));
        assertEquals("0", sign.getCurrentValue("Constellations.today.summaryStar"));
        assertEquals("狮子座", sign.getCurrentValue("Constellations.today.matchSign"));
        assertEquals("null", sign.getCurrentValue("Constellations.today.moneyDes"));
        assertEquals("", sign.getCurrentValue("Constellations.date"));
    }

    @Test
    public void weatherGivesTextForEveryDay() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            Weather weather = new Weather();
            Weather.WeatherDataBean data = new Weather.WeatherDataBean();
            Weather.WeatherDataBean.YesterdayBean yesterday = new Weather.WeatherDataBean.YesterdayBean();
            yesterday.setWeatherid("7");
            yesterday.setWinddir("NE");
            yesterday.setSunAndMoon(new Weather.WeatherDataBean.YesterdayBean.SunAndMoonBeanXX());
            yesterday.getSunAndMoon().setSunRise((6 * 60 + 30) * 60_000L);
            Weather.WeatherDataBean.TodayBean today = new Weather.WeatherDataBean.TodayBean();
            today.setWeatherid("1");
            today.setHumidity("40%");
            today.setWinddir("NNE");
            today.setTemperature(new Weather.WeatherDataBean.TodayBean.TemperatureBean());
            today.getTemperature().setMaxtemp(-3);
            today.setLevel(new Weather.WeatherDataBean.TodayBean.LevelBean());
            today.getLevel().setColdLevel(2);
            Weather.WeatherDataBean.TomorrowBean tomorrow = new Weather.WeatherDataBean.TomorrowBean();
            tomorrow.setWeatherid("9");
            tomorrow.setSunAndMoon(new Weather.WeatherDataBean.TomorrowBean.SunAndMoonBeanX());
            tomorrow.getSunAndMoon().setMoonSet((18 * 60 + 5) * 60_000L);
            data.setYesterday(yesterday);
            data.setToday(today);
            data.setTomorrow(tomorrow);
            weather.setWeatherData(data);

            assertEquals("7", weather.getCurrentValue("Weather.yesterday.weatherid"));
            assertEquals("", weather.getCurrentValue("Weather.yesterday.humidity"));
            assertEquals("06:30", weather.getCurrentValue("Weather.yesterday.sunRise"));
            assertEquals("", weather.getCurrentValue("Weather.yesterday.coldLevel"));
            assertEquals("18:05", weather.getCurrentValue("Weather.tomorrow.moonSet"));
            assertEquals("40%", weather.getCurrentValue("Weather.today.humidity"));
            assertEquals("-3", weather.getCurrentValue("Weather.today.maxtemp"));
            assertEquals("2", weather.getCurrentValue("Weather.today.coldLevel"));
            assertEquals("多云", weather.getCurrentValue("Weather.yesterday.weatherDes"));
            assertEquals("晴", weather.getCurrentValue("Weather.today.weatherDes"));
            assertNull(weather.getCurrentValue("Weather.tomorrow.weatherDes"));
            assertEquals("东北风", weather.getCurrentValue("Weather.yesterday.winddirDes"));
            assertEquals("", weather.getCurrentValue("Weather.today.winddirDes"));
            assertNull(weather.getCurrentValue("Weather.unknown"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void bigEventKeepsOnlyBigEventsByIndex() {
        BigEvent.AlmanacInfoBean big = new BigEvent.AlmanacInfoBean();
        big.setYear("1949");
        big.setEvent("开国大典");
        big.setEventType("大事件");
        BigEvent.AlmanacInfoBean holiday = new BigEvent.AlmanacInfoBean();
        holiday.setYear("2000");
        holiday.setEventType("节日");
        BigEvent bigEvent = new BigEvent();
        bigEvent.setAlmanacInfo(Arrays.asList(holiday, null, big));

        bigEvent.initBigEvents();

        assertEquals(1, bigEvent.mBigEventsInfos.size());
        assertEquals("1949", bigEvent.getCurrentValueWithIndex(0, BigEvent.YEAR));
        assertEquals("开国大典", bigEvent.getCurrentValueWithIndex(0, BigEvent.EVENT));
        assertEquals("", bigEvent.getCurrentValueWithIndex(0, "period"));
        assertEquals("", bigEvent.getCurrentValueWithIndex(1, BigEvent.YEAR));
    }
}
