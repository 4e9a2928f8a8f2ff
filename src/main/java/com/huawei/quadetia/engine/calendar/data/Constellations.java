/*
 * Holds one sign's daily reading: signName, signURL, a date, and a nested TodayBean with int star
 * ratings and String descriptions, plus a toString for each type. getCurrentValue takes a key such
 * as "Constellations.today.workStar" and passes it to getCurrentValueTwo. That method's default
 * hands unmatched keys on to getCurrentValueThree, and a key that neither switch knows gives an
 * empty string. Every value comes back as a String, with int fields converted by appending "". The
 * date field has no lookup key, so it can be read only through getDate or the field itself.
 */
package com.huawei.quadetia.engine.calendar.data;

public class Constellations {
    public String date;

    public String signName;

    public TodayBean today;

    public String signURL;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public TodayBean getToday() {
        return today;
    }

    public void setToday(TodayBean today) {
        this.today = today;
    }

    public String getSignURL() {
        return signURL;
    }

    public void setSignURL(String signURL) {
        this.signURL = signURL;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and today is appended through
        // TodayBean.toString. An unset today prints as null.
        StringBuffer sb = new StringBuffer();
        sb.append("Constellations{");
        sb.append("date='").append(date).append('\'');
        sb.append(", signName='").append(signName).append('\'');
        sb.append(", today=").append(today);
        sb.append(", signURL='").append(signURL).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public static class TodayBean {
        /**
         * Numbers print bare and strings print in single quotes, so a null string field shows as
         * 'null'.
         */
        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("TodayBean{");
            sb.append("loveStar=").append(loveStar);
            sb.append(", luckyNumber=").append(luckyNumber);
            sb.append(", moneyDes='").append(moneyDes).append('\'');
            sb.append(", workDes='").append(workDes).append('\'');
            sb.append(", luckyColor='").append(luckyColor).append('\'');
            sb.append(", moneyStar=").append(moneyStar);
            sb.append(", workStar=").append(workStar);
            sb.append(", datetime='").append(datetime).append('\'');
            sb.append(", healthStar=").append(healthStar);
            sb.append(", loveDes='").append(loveDes).append('\'');
            sb.append(", matchSign='").append(matchSign).append('\'');
            sb.append(", summaryDes='").append(summaryDes).append('\'');
            sb.append(", summaryStar=").append(summaryStar);
            sb.append('}');
            return sb.toString();
        }

        /**
         * The int ratings default to 0 when never set, so looking up an unset star returns "0"
         * rather than an empty string.
         */
        public int loveStar;

        public int luckyNumber;

        public String moneyDes;

        public String workDes;

        public String luckyColor;

        public int moneyStar;

        public int workStar;

        public String datetime;

        public int healthStar;

        public String loveDes;

        public String matchSign;

        public String summaryDes;

        public int summaryStar;

        public int getLoveStar() {
            return loveStar;
        }

        public void setLoveStar(int loveStar) {
            this.loveStar = loveStar;
        }

        public int getLuckyNumber() {
            return luckyNumber;
        }

        public void setLuckyNumber(int luckyNumber) {
            this.luckyNumber = luckyNumber;
        }

        public String getMoneyDes() {
            return moneyDes;
        }

        public void setMoneyDes(String moneyDes) {
            this.moneyDes = moneyDes;
        }

        public String getWorkDes() {
            return workDes;
        }

        public void setWorkDes(String workDes) {
            this.workDes = workDes;
        }

        public String getLuckyColor() {
            return luckyColor;
        }

        public void setLuckyColor(String luckyColor) {
            this.luckyColor = luckyColor;
        }

        public int getMoneyStar() {
            return moneyStar;
        }

        public void setMoneyStar(int moneyStar) {
            this.moneyStar = moneyStar;
        }

        public int getWorkStar() {
            return workStar;
        }

        public void setWorkStar(int workStar) {
            this.workStar = workStar;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public int getHealthStar() {
            return healthStar;
        }

        public void setHealthStar(int healthStar) {
            this.healthStar = healthStar;
        }

        public String getLoveDes() {
            return loveDes;
        }

        public void setLoveDes(String loveDes) {
            this.loveDes = loveDes;
        }

        public String getMatchSign() {
            return matchSign;
        }

        public void setMatchSign(String matchSign) {
            this.matchSign = matchSign;
        }

        public String getSummaryDes() {
            return summaryDes;
        }

        public void setSummaryDes(String summaryDes) {
            this.summaryDes = summaryDes;
        }

        public int getSummaryStar() {
            return summaryStar;
        }

        public void setSummaryStar(int summaryStar) {
            this.summaryStar = summaryStar;
        }
    }

    /**
     * signKey must not be null, because switching on a null String throws NullPointerException.
     */
    public String getCurrentValue(String signKey) {
        return getCurrentValueTwo(signKey);
    }

    private String getCurrentValueTwo(String signKey) {
        String mStringWithSignKeyTwo = "";
        switch (signKey) {
            case "Constellations.signName":
                // signName and signURL are returned as stored, so an unset one gives null. The
                // today keys instead append "", which turns a null String into the text "null".
                mStringWithSignKeyTwo = this.signName;
                break;
            case "Constellations.signURL":
                mStringWithSignKeyTwo = this.signURL;
                break;
            // Every today key reads through today, so today must be set first or a
            // NullPointerException follows. Example: with loveStar 4,
            // "Constellations.today.loveStar" returns "4".
            case "Constellations.today.loveStar":
                mStringWithSignKeyTwo = this.today.loveStar + "";
                break;
            case "Constellations.today.luckyNumber":
                mStringWithSignKeyTwo = this.today.luckyNumber + "";
                break;
            case "Constellations.today.moneyDes":
                mStringWithSignKeyTwo = this.today.moneyDes + "";
                break;
            case "Constellations.today.workDes":
                mStringWithSignKeyTwo = this.today.workDes + "";
                break;
            case "Constellations.today.luckyColor":
                mStringWithSignKeyTwo = this.today.luckyColor + "";
                break;
            case "Constellations.today.moneyStar":
                mStringWithSignKeyTwo = this.today.moneyStar + "";
                break;
            default:
                // Unmatched keys continue to the second switch. No key appears in both switches,
                // so their order does not change any result.
                mStringWithSignKeyTwo = getCurrentValueThree(signKey);
                break;
        }

        return mStringWithSignKeyTwo;
    }

    /**
     * Second group of keys. It holds only today fields, so it has the same rule that today must be
     * set.
     */
    private String getCurrentValueThree(String signKey) {
        String mStringWithSignKeyThree = "";
        switch (signKey) {
            case "Constellations.today.workStar":
                mStringWithSignKeyThree = this.today.workStar + "";
                break;
            case "Constellations.today.datetime":
                mStringWithSignKeyThree = this.today.datetime + "";
                break;
            case "Constellations.today.healthStar":
                mStringWithSignKeyThree = this.today.healthStar + "";
                break;
            case "Constellations.today.loveDes":
                mStringWithSignKeyThree = this.today.loveDes + "";
                break;
            case "Constellations.today.matchSign":
                mStringWithSignKeyThree = this.today.matchSign + "";
                break;
            case "Constellations.today.summaryDes":
                mStringWithSignKeyThree = this.today.summaryDes + "";
                break;
            case "Constellations.today.summaryStar":
                mStringWithSignKeyThree = this.today.summaryStar + "";
                break;
            default:
                // End of the chain: a key such as "Constellations.date" matches nothing and
                // returns the initial empty string.
                break;
        }
        return mStringWithSignKeyThree;
    }
}
