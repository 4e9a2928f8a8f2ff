/*
 * Holds weather data for yesterday, today and tomorrow and answers string keys such as
 * "Weather.today.maxtemp" with display text. getCurrentValue is the public entry to a chain of
 * private switch methods. Each method handles one group of keys and passes any unmatched key to
 * the next, in this order: yesterday, then tomorrow, then today, then description keys. Ints
 * become text through getCheckString, epoch-millisecond times become "HH:mm" through getCheckDate,
 * and weather ids and wind codes map to fixed Chinese labels. A key no step recognises yields
 * null, and the nested public-field beans supply every value read.
 */
package com.huawei.quadetia.engine.calendar.data;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Top-level result: a code string plus the weatherData tree that every lookup key is resolved
 * against.
 */
public class Weather {

    public String resultCode;
    /**
     * Root of every lookup, so it must be set before any recognised key is asked for; each
     * matching case dereferences it and the day below it without a null check.
     */
    public WeatherDataBean weatherData;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public WeatherDataBean getWeatherData() {
        return weatherData;
    }

    public void setWeatherData(WeatherDataBean weatherData) {
        this.weatherData = weatherData;
    }


    /**
     * Resolves the yesterday basic keys and forwards any other key down the chain, starting with
     * getCurrentValueYesOne. data must not be null, because switching on a null String throws
     * NullPointerException. Temperatures and the AQI number are ints turned to text, e.g. maxtemp
     * 31 gives "31". weatherid, aqivaluetext and winddir are returned as stored, so they may be
     * null.
     */
    public String getCurrentValue(String data) {
        switch (data) {
            case "Weather.yesterday.weatherid":
                return weatherData.yesterday.weatherid;
            case "Weather.yesterday.currentTem":
                return getCheckString(weatherData.yesterday.temperature.currentTem);
            case "Weather.yesterday.maxtemp":
                return getCheckString(weatherData.yesterday.temperature.maxtemp);
            case "Weather.yesterday.mintemp":
                return getCheckString(weatherData.yesterday.temperature.mintemp);
            case "Weather.yesterday.aqivalue":
                return getCheckString(weatherData.yesterday.airQuality.aqivalue);
            case "Weather.yesterday.aqivaluetext":
                return weatherData.yesterday.airQuality.aqivaluetext;
            case "Weather.yesterday.humidity":
                // YesterdayBean has no humidity field, so this key always answers an empty string
                // rather than null.
                return "";
            case "Weather.yesterday.winddir":
                return weatherData.yesterday.winddir;
            default:
                return getCurrentValueYesOne(data);
        }
    }

    /**
     * Second step of the chain. It resolves yesterday's sun and moon times through one shared
     * local, which is formatted once after the switch. It answers the four level keys with an
     * empty string and forwards every other key to getCurrentValueOne.
     */
    private String getCurrentValueYesOne(String data) {
        // Assigned only in the four time cases; every other case returns before the formatting
        // call below, so it is never read unassigned.
        long date;
        switch (data) {
            case "Weather.yesterday.sunRise":
                date = weatherData.yesterday.sunAndMoon.sunRise;
                break;
            case "Weather.yesterday.sunSet":
                date = weatherData.yesterday.sunAndMoon.sunSet;
                break;
            case "Weather.yesterday.moonRise":
                date = weatherData.yesterday.sunAndMoon.moonRise;
                break;
            case "Weather.yesterday.moonSet":
                date = weatherData.yesterday.sunAndMoon.moonSet;
                break;
            case "Weather.yesterday.dressingLevel":
            case "Weather.yesterday.sportsLevel":
            case "Weather.yesterday.coldLevel":
            case "Weather.yesterday.carWashLevel":
                /**
                 * 昨日没有具体到某天的level
                 */
                return "";
            // This default must return rather than break, because only the time cases assign date
            // before it is formatted.
            default:
                return getCurrentValueOne(data);
        }
        // Formats the chosen epoch-millisecond value, e.g. a sunSet of 3600000 gives "01:00" when
        // the default zone is UTC.
        return getCheckDate(date);
    }

    /**
     * Third step: the same basic fields as the yesterday cases, read from weatherData.tomorrow,
     * with anything unmatched going to getCurrentValueTomTwo. Tomorrow humidity is answered with
     * an empty string because TomorrowBean has no humidity field.
     */
    private String getCurrentValueOne(String data) {
        switch (data) {
            case "Weather.tomorrow.weatherid":
                return weatherData.tomorrow.weatherid;
            case "Weather.tomorrow.currentTem":
                return getCheckString(weatherData.tomorrow.temperature.currentTem);
            case "Weather.tomorrow.maxtemp":
                return getCheckString(weatherData.tomorrow.temperature.maxtemp);
            case "Weather.tomorrow.mintemp":
                return getCheckString(weatherData.tomorrow.temperature.mintemp);
            case "Weather.tomorrow.aqivalue":
                return getCheckString(weatherData.tomorrow.airQuality.aqivalue);
            case "Weather.tomorrow.aqivaluetext":
                return weatherData.tomorrow.airQuality.aqivaluetext;
            case "Weather.tomorrow.humidity":
                return "";
            case "Weather.tomorrow.winddir":
                return weatherData.tomorrow.winddir;
            default:
                return getCurrentValueTomTwo(data);
        }
    }

    /**
     * Fifth step, reached from getCurrentValueTomTwo: today's basic fields. Unlike yesterday and
     * tomorrow, today's humidity is a real String field and is returned as stored, possibly null.
     * Unmatched keys go to getCurrentValueTodTwo.
     */
    private String getCurrentValueTwo(String data) {
        switch (data) {
            case "Weather.today.weatherid":
                return weatherData.today.weatherid;
            case "Weather.today.currentTem":
                return getCheckString(weatherData.today.temperature.currentTem);
            case "Weather.today.maxtemp":
                return getCheckString(weatherData.today.temperature.maxtemp);
            case "Weather.today.mintemp":
                return getCheckString(weatherData.today.temperature.mintemp);
            case "Weather.today.aqivalue":
                return getCheckString(weatherData.today.airQuality.aqivalue);
            case "Weather.today.aqivaluetext":
                return weatherData.today.airQuality.aqivaluetext;
            case "Weather.today.humidity":
                return weatherData.today.humidity;
            case "Weather.today.winddir":
                return weatherData.today.winddir;
            default:
                return getCurrentValueTodTwo(data);
        }
    }

    /**
     * Sixth step: today's sun and moon times become HH:mm text and today's four level ints become
     * decimal text, e.g. coldLevel 2 gives "2". The level keys read weatherData.today.level
     * directly, so that block must be present for them. Everything else goes to getWeatherIdText.
     */
    private String getCurrentValueTodTwo(String data) {
        switch (data) {
            case "Weather.today.sunRise":
                return getCheckDate(weatherData.today.sunAndMoon.sunRise);
            case "Weather.today.sunSet":
                return getCheckDate(weatherData.today.sunAndMoon.sunSet);
            case "Weather.today.moonRise":
                return getCheckDate(weatherData.today.sunAndMoon.moonRise);
            case "Weather.today.moonSet":
                return getCheckDate(weatherData.today.sunAndMoon.moonSet);
            case "Weather.today.dressingLevel":
                return getCheckString(weatherData.today.level.dressingLevel);
            case "Weather.today.sportsLevel":
                return getCheckString(weatherData.today.level.sportsLevel);
            case "Weather.today.coldLevel":
                return getCheckString(weatherData.today.level.coldLevel);
            case "Weather.today.carWashLevel":
                return getCheckString(weatherData.today.level.carWashLevel);
            default:
                return getWeatherIdText(data);
        }
    }

    /**
     * Fourth step, reached from getCurrentValueOne: tomorrow's times and levels. This switch has
     * no default, so an unmatched key leaves it and continues at getCurrentValueTwo below, and
     * every tomorrow key is checked before any today key.
     */
    private String getCurrentValueTomTwo(String data) {
        switch (data) {
            case "Weather.tomorrow.sunRise":
                return getCheckDate(weatherData.tomorrow.sunAndMoon.sunRise);
            case "Weather.tomorrow.sunSet":
                return getCheckDate(weatherData.tomorrow.sunAndMoon.sunSet);
            case "Weather.tomorrow.moonRise":
                return getCheckDate(weatherData.tomorrow.sunAndMoon.moonRise);
            case "Weather.tomorrow.moonSet":
                return getCheckDate(weatherData.tomorrow.sunAndMoon.moonSet);
            case "Weather.tomorrow.dressingLevel":
                return getCheckString(weatherData.tomorrow.level.dressingLevel);
            case "Weather.tomorrow.sportsLevel":
                return getCheckString(weatherData.tomorrow.level.sportsLevel);
            case "Weather.tomorrow.coldLevel":
                return getCheckString(weatherData.tomorrow.level.coldLevel);
            case "Weather.tomorrow.carWashLevel":
                return getCheckString(weatherData.tomorrow.level.carWashLevel);

        }

        // Reached only when none of the tomorrow cases above returned.
        return getCurrentValueTwo(data);
    }

    /**
     * Last step of the chain: turns a day's weatherid or winddir into a label. A key still
     * unmatched here gets null, which is what getCurrentValue returns for an unknown key.
     */
    private String getWeatherIdText(String data) {
        switch (data) {
            case "Weather.yesterday.weatherDes":
                // getTextForId switches on the stored id, so the day's weatherid must not be null
                // for the description keys.
                return getTextForId(weatherData.yesterday.weatherid);
            case "Weather.tomorrow.weatherDes":
                return getTextForId(weatherData.tomorrow.weatherid);
            case "Weather.today.weatherDes":
                return getTextForId(weatherData.today.weatherid);
            case "Weather.yesterday.winddirDes":
                // getWinddirDes switches on the stored code, so the day's winddir must not be null
                // for the winddirDes keys.
                return getWinddirDes(weatherData.yesterday.winddir);
            case "Weather.tomorrow.winddirDes":
                return getWinddirDes(weatherData.tomorrow.winddir);
            case "Weather.today.winddirDes":
                return getWinddirDes(weatherData.today.winddir);
        }
        // An unknown key, for example "Weather.today.pressure", ends here as null.
        return null;
    }

    /**
     * Maps an id held as a String to a fixed Chinese label. Several ids share one label, e.g. both
     * "1" and "33" give the same text. Ids absent from the table, such as "9" or "27", return null
     * rather than an empty string. value must not be null because of the String switch.
     */
    private String getTextForId(String value) {
        switch (value) {
            case "1":
            case "33":
                return "晴";
            case "2":
                return "大部分晴";
            case "3":
                return "部分晴";
            case "4":
            case "36":
                return "间歇性多云";
            case "5":
            case "37":
                return "晴，空气质量差";
            case "6":
            case "38":
                return "大部分多云";
            case "7":
                return "多云";
            case "8":
                return "阴郁";
            case "11":
                return "雾";
            case "12":
                return "阵雨";
            case "13":
                return "多云，有时有阵雨";
            case "14":
                return "部分晴，有时有阵雨";
            case "15":
                return "雷雨";
            case "16":
                return "多云，有时有雷雨";
            case "17":
                return "部分晴，有时有雷雨";
            case "18":
                return "雨";
            case "19":
                return "轻雪";
            case "20":
                return "多云，有时有轻雪";
            case "21":
                return "部分晴，有时有轻雪";
            case "22":
                return "雪";
            case "23":
                return "多云，有时有雪";
            case "24":
                return "冻雪";
            case "25":
                return "冰雹";
            case "26":
                return "冻雨";
            case "29":
                return "雨和雪";
            case "30":
                return "热";
            case "31":
                return "冷";
            case "32":
                return "风";
            case "34":
                return "大部分晴朗";
            case "35":
                return "部分多云";
            case "39":
                return "部分多云，有时有阵雨";
            case "40":
                return "大部分多云，有时有阵雨";
            case "41":
                return "部分多云，有时有雷雨";
            case "42":
                return "大部分多云，有时有雷雨";
            case "43":
                return "大部分多云，有时有阵雪";
            case "44":
                return "大部分多云，有雪";
        }
        // Falls through to here for any id without a case, including an empty string.
        return null;
    }

    /**
     * Maps a compass code to its Chinese wind label, e.g. "NE" gives 东北风. Matching is exact and
     * case-sensitive, so "ne" or "NNE" reach the default; a null code throws NullPointerException
     * at the switch.
     */
    private String getWinddirDes(String winddir) {
        String result;
        switch (winddir) {
            case "N":
                result = "北风";
                break;
            case "E":
                result = "东风";
                break;
            case "S":
                result = "南风";
                break;
            case "W":
                result = "西风";
                break;
            case "NE":
                result = "东北风";
                break;
            case "NW":
                result = "西北风";
                break;
            case "SE":
                result = "东南风";
                break;
            case "SW":
                result = "西南风";
                break;
            // Unknown codes give an empty string, unlike getTextForId, which returns null for
            // unknown ids, so callers see different empty results for the two description kinds.
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * Converts a value to text with String.valueOf. The callers pass int fields, which autobox, so
     * maxtemp 31 becomes "31" and an unset field, which Java initialises to 0, becomes "0" rather
     * than empty. If conversion throws, the exception is swallowed and null is returned.
     */
    private <T> String getCheckString(T data) {
        try {
            return String.valueOf(data);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Treats date as milliseconds since the epoch and renders only hour and minute on a 24-hour
     * clock in the JVM default time zone. For example 3600000 gives "01:00" in UTC and "09:00" in
     * a UTC+8 zone. An unset long field is 0, so it shows midnight UTC shifted to the local zone
     * instead of an empty string.
     */
    private String getCheckDate(long date) {
        try {
            // A fresh formatter per call, since SimpleDateFormat instances keep mutable state and
            // are not thread-safe to share.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

            return simpleDateFormat.format(new Date(date));
        } catch (Exception e) {

        }
        // Reached only when formatting throws; the caller then gets null.
        return null;
    }


    /**
     * Container for the three day records the lookup chain reads. Each day has its own nested
     * types, so fields that look alike are separate classes and are not interchangeable between
     * days.
     */
    public static class WeatherDataBean {

        /**
         * Read by the yesterday keys and by the yesterday description keys in getWeatherIdText.
         */
        public YesterdayBean yesterday;
        public TodayBean today;
        public TomorrowBean tomorrow;

        public YesterdayBean getYesterday() {
            return yesterday;
        }

        public void setYesterday(YesterdayBean yesterday) {
            this.yesterday = yesterday;
        }

        public TodayBean getToday() {
            return today;
        }

        public void setToday(TodayBean today) {
            this.today = today;
        }

        public TomorrowBean getTomorrow() {
            return tomorrow;
        }

        public void setTomorrow(TomorrowBean tomorrow) {
            this.tomorrow = tomorrow;
        }


        /**
         * Yesterday's record: temperature, sun and moon times, air quality, wind code and weather
         * id. It has no humidity or level fields, so the lookup answers those yesterday keys with
         * an empty string.
         */
        public static class YesterdayBean {

            public YesterdayBean.TemperatureBeanXX temperature;
            public YesterdayBean.SunAndMoonBeanXX sunAndMoon;
            public YesterdayBean.AirQualityBeanXX airQuality;
            /**
             * Compass code such as "N" or "SW", returned as stored for winddir keys and mapped to
             * a label by getWinddirDes for winddirDes keys.
             */
            public String winddir;
            /**
             * Id held as text, returned as stored for weatherid keys and mapped through
             * getTextForId for weatherDes keys.
             */
            public String weatherid;

            public YesterdayBean.TemperatureBeanXX getTemperature() {
                return temperature;
            }

            public void setTemperature(YesterdayBean.TemperatureBeanXX temperature) {
                this.temperature = temperature;
            }

            public YesterdayBean.SunAndMoonBeanXX getSunAndMoon() {
                return sunAndMoon;
            }

            public void setSunAndMoon(YesterdayBean.SunAndMoonBeanXX sunAndMoon) {
                this.sunAndMoon = sunAndMoon;
            }

            public YesterdayBean.AirQualityBeanXX getAirQuality() {
                return airQuality;
            }

            public void setAirQuality(YesterdayBean.AirQualityBeanXX airQuality) {
                this.airQuality = airQuality;
            }

            public String getWinddir() {
                return winddir;
            }

            public void setWinddir(String winddir) {
                this.winddir = winddir;
            }

            public String getWeatherid() {
                return weatherid;
            }

            public void setWeatherid(String weatherid) {
                this.weatherid = weatherid;
            }


            /**
             * Three int readings turned into text by getCheckString; an unset field reads as 0.
             */
            public static class TemperatureBeanXX {
                public int currentTem;
                public int mintemp;
                public int maxtemp;

                public int getCurrentTem() {
                    return currentTem;
                }

                public void setCurrentTem(int currentTem) {
                    this.currentTem = currentTem;
                }

                public int getMintemp() {
                    return mintemp;
                }

                public void setMintemp(int mintemp) {
                    this.mintemp = mintemp;
                }

                public int getMaxtemp() {
                    return maxtemp;
                }

                public void setMaxtemp(int maxtemp) {
                    this.maxtemp = maxtemp;
                }
            }

            /**
             * Times as epoch milliseconds, formatted to HH:mm by getCheckDate.
             */
            public static class SunAndMoonBeanXX {
                public long sunRise;
                public long sunSet;
                public long moonRise;
                public long moonSet;

                public long getSunRise() {
                    return sunRise;
                }

                public void setSunRise(long sunRise) {
                    this.sunRise = sunRise;
                }

                public long getSunSet() {
                    return sunSet;
                }

                public void setSunSet(long sunSet) {
                    this.sunSet = sunSet;
                }

                public long getMoonRise() {
                    return moonRise;
                }

                public void setMoonRise(long moonRise) {
                    this.moonRise = moonRise;
                }

                public long getMoonSet() {
                    return moonSet;
                }

                public void setMoonSet(long moonSet) {
                    this.moonSet = moonSet;
                }
            }

            /**
             * aqivaluetext is returned as stored, while aqivalue is converted to decimal text,
             * e.g. 58 gives "58".
             */
            public static class AirQualityBeanXX {
                public String aqivaluetext;
                public int aqivalue;

                public String getAqivaluetext() {
                    return aqivaluetext;
                }

                public void setAqivaluetext(String aqivaluetext) {
                    this.aqivaluetext = aqivaluetext;
                }

                public int getAqivalue() {
                    return aqivalue;
                }

                public void setAqivalue(int aqivalue) {
                    this.aqivalue = aqivalue;
                }
            }
        }

        /**
         * Today's record, the only day with a humidity field; like tomorrow it also carries a
         * level block.
         */
        public static class TodayBean {

            public TodayBean.SunAndMoonBean sunAndMoon;
            public TodayBean.TemperatureBean temperature;
            public TodayBean.AirQualityBean airQuality;
            /**
             * Returned unchanged for the today humidity key, so null stays null.
             */
            public String humidity;
            public String winddir;
            /**
             * Must be set when a today level key is looked up, because the lookup reads its ints
             * without a null check.
             */
            public TodayBean.LevelBean level;
            public String weatherid;

            public TodayBean.SunAndMoonBean getSunAndMoon() {
                return sunAndMoon;
            }

            public void setSunAndMoon(TodayBean.SunAndMoonBean sunAndMoon) {
                this.sunAndMoon = sunAndMoon;
            }

            public TodayBean.TemperatureBean getTemperature() {
                return temperature;
            }

            public void setTemperature(TodayBean.TemperatureBean temperature) {
                this.temperature = temperature;
            }

            public TodayBean.AirQualityBean getAirQuality() {
                return airQuality;
            }

            public void setAirQuality(TodayBean.AirQualityBean airQuality) {
                this.airQuality = airQuality;
            }

            public String getHumidity() {
                return humidity;
            }

            public void setHumidity(String humidity) {
                this.humidity = humidity;
            }

            public String getWinddir() {
                return winddir;
            }

            public void setWinddir(String winddir) {
                this.winddir = winddir;
            }

            public TodayBean.LevelBean getLevel() {
                return level;
            }

            public void setLevel(TodayBean.LevelBean level) {
                this.level = level;
            }

            public String getWeatherid() {
                return weatherid;
            }

            public void setWeatherid(String weatherid) {
                this.weatherid = weatherid;
            }

            /**
             * Same layout as the other days' sun and moon types; the values are epoch milliseconds
             * for getCheckDate.
             */
            public static class SunAndMoonBean {
                public long sunRise;
                public long sunSet;
                public long moonRise;
                public long moonSet;

                public long getSunRise() {
                    return sunRise;
                }

                public void setSunRise(long sunRise) {
                    this.sunRise = sunRise;
                }

                public long getSunSet() {
                    return sunSet;
                }

                public void setSunSet(long sunSet) {
                    this.sunSet = sunSet;
                }

                public long getMoonRise() {
                    return moonRise;
                }

                public void setMoonRise(long moonRise) {
                    this.moonRise = moonRise;
                }

                public long getMoonSet() {
                    return moonSet;
                }

                public void setMoonSet(long moonSet) {
                    this.moonSet = moonSet;
                }
            }

            /**
             * Ints converted to text for the today temperature keys.
             */
            public static class TemperatureBean {
                public int currentTem;
                public int mintemp;
                public int maxtemp;

                public int getCurrentTem() {
                    return currentTem;
                }

                public void setCurrentTem(int currentTem) {
                    this.currentTem = currentTem;
                }

                public int getMintemp() {
                    return mintemp;
                }

                public void setMintemp(int mintemp) {
                    this.mintemp = mintemp;
                }

                public int getMaxtemp() {
                    return maxtemp;
                }

                public void setMaxtemp(int maxtemp) {
                    this.maxtemp = maxtemp;
                }
            }

            /**
             * Text value returned as stored; numeric value converted by getCheckString.
             */
            public static class AirQualityBean {
                public String aqivaluetext;
                public int aqivalue;

                public String getAqivaluetext() {
                    return aqivaluetext;
                }

                public void setAqivaluetext(String aqivaluetext) {
                    this.aqivaluetext = aqivaluetext;
                }

                public int getAqivalue() {
                    return aqivalue;
                }

                public void setAqivalue(int aqivalue) {
                    this.aqivalue = aqivalue;
                }
            }

            /**
             * Four int ratings returned as decimal text for the today level keys; no range is
             * checked here, so any int passes through.
             */
            public static class LevelBean {
                public int dressingLevel;
                public int carWashLevel;
                public int coldLevel;
                public int sportsLevel;

                public int getDressingLevel() {
                    return dressingLevel;
                }

                public void setDressingLevel(int dressingLevel) {
                    this.dressingLevel = dressingLevel;
                }

                public int getCarWashLevel() {
                    return carWashLevel;
                }

                public void setCarWashLevel(int carWashLevel) {
                    this.carWashLevel = carWashLevel;
                }

                public int getColdLevel() {
                    return coldLevel;
                }

                public void setColdLevel(int coldLevel) {
                    this.coldLevel = coldLevel;
                }

                public int getSportsLevel() {
                    return sportsLevel;
                }

                public void setSportsLevel(int sportsLevel) {
                    this.sportsLevel = sportsLevel;
                }
            }
        }

        /**
         * Tomorrow's record: like today's but without humidity, so the tomorrow humidity key
         * yields an empty string.
         */
        public static class TomorrowBean {

            public TomorrowBean.SunAndMoonBeanX sunAndMoon;
            public TomorrowBean.TemperatureBeanX temperature;
            public TomorrowBean.AirQualityBeanX airQuality;
            public String winddir;
            public String weatherid;
            /**
             * Read by the tomorrow level keys in getCurrentValueTomTwo and must be set for them.
             */
            public TomorrowBean.LevelBeanX level;

            public TomorrowBean.SunAndMoonBeanX getSunAndMoon() {
                return sunAndMoon;
            }

            public void setSunAndMoon(TomorrowBean.SunAndMoonBeanX sunAndMoon) {
                this.sunAndMoon = sunAndMoon;
            }

            public TomorrowBean.TemperatureBeanX getTemperature() {
                return temperature;
            }

            public void setTemperature(TomorrowBean.TemperatureBeanX temperature) {
                this.temperature = temperature;
            }

            public TomorrowBean.AirQualityBeanX getAirQuality() {
                return airQuality;
            }

            public void setAirQuality(TomorrowBean.AirQualityBeanX airQuality) {
                this.airQuality = airQuality;
            }

            public String getWinddir() {
                return winddir;
            }

            public void setWinddir(String winddir) {
                this.winddir = winddir;
            }

            public String getWeatherid() {
                return weatherid;
            }

            public void setWeatherid(String weatherid) {
                this.weatherid = weatherid;
            }

            public TomorrowBean.LevelBeanX getLevel() {
                return level;
            }

            public void setLevel(TomorrowBean.LevelBeanX level) {
                this.level = level;
            }

            /**
             * Epoch-millisecond times for tomorrow, formatted to HH:mm by getCheckDate.
             */
            public static class SunAndMoonBeanX {
                public long sunRise;
                public long sunSet;
                public long moonRise;
                public long moonSet;

                public long getSunRise() {
                    return sunRise;
                }

                public void setSunRise(long sunRise) {
                    this.sunRise = sunRise;
                }

                public long getSunSet() {
                    return sunSet;
                }

                public void setSunSet(long sunSet) {
                    this.sunSet = sunSet;
                }

                public long getMoonRise() {
                    return moonRise;
                }

                public void setMoonRise(long moonRise) {
                    this.moonRise = moonRise;
                }

                public long getMoonSet() {
                    return moonSet;
                }

                public void setMoonSet(long moonSet) {
                    this.moonSet = moonSet;
                }
            }

            /**
             * Ints converted to text for the tomorrow temperature keys; 0 when unset.
             */
            public static class TemperatureBeanX {
                public int currentTem;
                public int mintemp;
                public int maxtemp;

                public int getCurrentTem() {
                    return currentTem;
                }

                public void setCurrentTem(int currentTem) {
                    this.currentTem = currentTem;
                }

                public int getMintemp() {
                    return mintemp;
                }

                public void setMintemp(int mintemp) {
                    this.mintemp = mintemp;
                }

                public int getMaxtemp() {
                    return maxtemp;
                }

                public void setMaxtemp(int maxtemp) {
                    this.maxtemp = maxtemp;
                }
            }

            /**
             * aqivaluetext is returned as stored and aqivalue is converted to decimal text.
             */
            public static class AirQualityBeanX {
                public String aqivaluetext;
                public int aqivalue;

                public String getAqivaluetext() {
                    return aqivaluetext;
                }

                public void setAqivaluetext(String aqivaluetext) {
                    this.aqivaluetext = aqivaluetext;
                }

                public int getAqivalue() {
                    return aqivalue;
                }

                public void setAqivalue(int aqivalue) {
                    this.aqivalue = aqivalue;
                }
            }

            /**
             * Four int ratings returned as decimal text for the tomorrow level keys, with no range
             * check.
             */
            public static class LevelBeanX {
                public int dressingLevel;
                public int carWashLevel;
                public int coldLevel;
                public int sportsLevel;

                public int getDressingLevel() {
                    return dressingLevel;
                }

                public void setDressingLevel(int dressingLevel) {
                    this.dressingLevel = dressingLevel;
                }

                public int getCarWashLevel() {
                    return carWashLevel;
                }

                public void setCarWashLevel(int carWashLevel) {
                    this.carWashLevel = carWashLevel;
                }

                public int getColdLevel() {
                    return coldLevel;
                }

                public void setColdLevel(int coldLevel) {
                    this.coldLevel = coldLevel;
                }

                public int getSportsLevel() {
                    return sportsLevel;
                }

                public void setSportsLevel(int sportsLevel) {
                    this.sportsLevel = sportsLevel;
                }
            }
        }
    }
}
