/*
 * Holds one day's almanac record as public String fields and twelve List<String> fields, each with
 * a plain getter and setter. It also turns a text key of the form "Almanac.<name>" into that
 * field's value. getCurrentValue switches on the key; when nothing matches, it hands the key to
 * getCurrentValueOne, then getCurrentValueTwo, getCurrentValueThree and getCurrentValueFour in
 * turn, each holding a further group of keys. For a list field the key ends in A or B and selects
 * element 0 or 1 of that list. A key that none of the five switches knows yields an empty string.
 */
package com.huawei.quadetia.engine.calendar.data;

import java.util.List;

public class Almanac {
    public String xiongshen;

    public String icon;

    public String jishen;

    public String yingui;

    public String jrcxURL;

    public String ganzhi;

    public String caishen;

    public String nongli;

    public String shen12;

    public String chongsha;

    public String shengxiao;

    public String ji;

    public String xingxiu28;

    public String fushen;

    public String zhishen;

    public String xishen;

    public String xdwURL;

    public String yanggui;

    /**
     * chen and the other List<String> fields are read by the lookup keys only at index 0 (A keys)
     * and index 1 (B keys). A list therefore needs one entry to answer its A key and two entries
     * to answer its B key.
     */
    public List<String> chen;

    public String riwuxing;

    public String yangli;

    public List<String> mao;

    public List<String> si;

    public List<String> wu;

    public List<String> xu;

    public List<String> chou;

    public String baiji;

    public List<String> wei;

    public List<String> you;

    public List<String> shen;

    public List<String> hai;

    public List<String> yin;

    public List<String> zi;

    public String yi;

    public String taishen;

    /**
     * Getters return the stored references, which stay null until a setter or a direct field write
     * fills them.
     */
    public String getXiongshen() {
        return xiongshen;
    }

    public String getIcon() {
        return icon;
    }

    public String getJishen() {
        return jishen;
    }

    public String getYingui() {
        return yingui;
    }

    public String getJrcxURL() {
        return jrcxURL;
    }

    public String getGanzhi() {
        return ganzhi;
    }

    public String getCaishen() {
        return caishen;
    }

    public String getNongli() {
        return nongli;
    }

    public String getShen12() {
        return shen12;
    }

    public String getChongsha() {
        return chongsha;
    }

    public String getShengxiao() {
        return shengxiao;
    }

    public String getJi() {
        return ji;
    }

    public String getXingxiu28() {
        return xingxiu28;
    }

    public String getFushen() {
        return fushen;
    }

    public String getZhishen() {
        return zhishen;
    }

    public String getXishen() {
        return xishen;
    }

    public String getXdwURL() {
        return xdwURL;
    }

    public String getYanggui() {
        return yanggui;
    }

    public List<String> getChen() {
        return chen;
    }

    public String getRiwuxing() {
        return riwuxing;
    }

    public String getYangli() {
        return yangli;
    }

    public List<String> getMao() {
        return mao;
    }

    public List<String> getSi() {
        return si;
    }

    public List<String> getWu() {
        return wu;
    }

    public List<String> getXu() {
        return xu;
    }

    public List<String> getChou() {
        return chou;
    }

    public String getBaiji() {
        return baiji;
    }

    public List<String> getWei() {
        return wei;
    }

    public List<String> getYou() {
        return you;
    }

    public List<String> getShen() {
        return shen;
    }

    public List<String> getHai() {
        return hai;
    }

    public List<String> getYin() {
        return yin;
    }

    public List<String> getZi() {
        return zi;
    }

    public String getYi() {
        return yi;
    }

    public String getTaishen() {
        return taishen;
    }

    /**
     * Setters store the reference they receive, so a list passed to setChen or a similar setter
     * stays shared with the caller, and later changes to it show through the A/B keys.
     */
    public void setXiongshen(String xiongshen) {
        this.xiongshen = xiongshen;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJishen(String jishen) {
        this.jishen = jishen;
    }

    public void setYingui(String yingui) {
        this.yingui = yingui;
    }

    public void setJrcxURL(String jrcxURL) {
        this.jrcxURL = jrcxURL;
    }

    public void setGanzhi(String ganzhi) {
        this.ganzhi = ganzhi;
    }

    public void setCaishen(String caishen) {
        this.caishen = caishen;
    }

    public void setNongli(String nongli) {
        this.nongli = nongli;
    }

    public void setShen12(String shen12) {
        this.shen12 = shen12;
    }

    public void setChongsha(String chongsha) {
        this.chongsha = chongsha;
    }

    public void setShengxiao(String shengxiao) {
        this.shengxiao = shengxiao;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }

    public void setFushen(String fushen) {
        this.fushen = fushen;
    }

    public void setZhishen(String zhishen) {
        this.zhishen = zhishen;
    }

    public void setXishen(String xishen) {
        this.xishen = xishen;
    }

    public void setXdwURL(String xdwURL) {
        this.xdwURL = xdwURL;
    }

    public void setYanggui(String yanggui) {
        this.yanggui = yanggui;
    }

    public void setChen(List<String> chen) {
        this.chen = chen;
    }

    public void setXingxiu28(String xingxiu28) {
        this.xingxiu28 = xingxiu28;
    }

    public void setRiwuxing(String riwuxing) {
        this.riwuxing = riwuxing;
    }

    public void setYangli(String yangli) {
        this.yangli = yangli;
    }

    public void setMao(List<String> mao) {
        this.mao = mao;
    }

    public void setSi(List<String> si) {
        this.si = si;
    }

    public void setWu(List<String> wu) {
        this.wu = wu;
    }

    public void setXu(List<String> xu) {
        this.xu = xu;
    }

    public void setChou(List<String> chou) {
        this.chou = chou;
    }

    public void setBaiji(String baiji) {
        this.baiji = baiji;
    }

    public void setWei(List<String> wei) {
        this.wei = wei;
    }

    public void setYou(List<String> you) {
        this.you = you;
    }

    public void setShen(List<String> shen) {
        this.shen = shen;
    }

    public void setHai(List<String> hai) {
        this.hai = hai;
    }

    public void setYin(List<String> yin) {
        this.yin = yin;
    }

    public void setZi(List<String> zi) {
        this.zi = zi;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }

    public void setTaishen(String taishen) {
        this.taishen = taishen;
    }

    /**
     * flagKey must not be null, because a switch on a null String throws NullPointerException
     * before any case is tried. Example: "Almanac.icon" matches here and returns icon.
     * "Almanac.ziB" misses this switch and the next two, and getCurrentValueFour answers it with
     * zi.get(1).
     */
    public String getCurrentValue(String flagKey) {
        // Every case and the default overwrite this start value, so a matched but unset String
        // field comes back as null, not as the empty string.
        String mStringWithFlagKey = "";
        switch (flagKey) {
            case "Almanac.yi":
                mStringWithFlagKey = this.yi;
                break;
            case "Almanac.icon":
                mStringWithFlagKey = this.icon;
                break;
            case "Almanac.taishen":
                mStringWithFlagKey = this.taishen;
                break;
            case "Almanac.xiongshen":
                mStringWithFlagKey = this.xiongshen;
                break;
            case "Almanac.riwuxing":
                mStringWithFlagKey = this.riwuxing;
                break;
            case "Almanac.xdwURL":
                mStringWithFlagKey = this.xdwURL;
                break;
            case "Almanac.caishen":
                mStringWithFlagKey = this.caishen;
                break;
            case "Almanac.baiji":
                mStringWithFlagKey = this.baiji;
                break;
            case "Almanac.zhishen":
                mStringWithFlagKey = this.zhishen;
                break;
            default:
                // No key appears in more than one of the five switches, so the order of the chain
                // does not change any result.
                mStringWithFlagKey = this.getCurrentValueOne(flagKey);
                break;
        }

        return mStringWithFlagKey;
    }

    /**
     * Second group of keys, reached from getCurrentValue only when its switch found no match.
     */
    private String getCurrentValueOne(String flagKey) {
        // As in getCurrentValue, every branch replaces this start value, including the default
        // that passes the key on.
        String mStringWithFlagKeyOne = "";
        switch (flagKey) {
            case "Almanac.jrcxURL":
                mStringWithFlagKeyOne = this.jrcxURL;
                break;
            case "Almanac.yingui":
                mStringWithFlagKeyOne = this.yingui;
                break;
            case "Almanac.jishen":
                mStringWithFlagKeyOne = this.jishen;
                break;
            case "Almanac.xingxiu28":
                mStringWithFlagKeyOne = this.xingxiu28;
                break;
            case "Almanac.ganzhi":
                mStringWithFlagKeyOne = this.ganzhi;
                break;
            case "Almanac.nongli":
                mStringWithFlagKeyOne = this.nongli;
                break;
            case "Almanac.chongsha":
                mStringWithFlagKeyOne = this.chongsha;
                break;
            case "Almanac.xishen":
                mStringWithFlagKeyOne = this.xishen;
                break;
            case "Almanac.shengxiao":
                mStringWithFlagKeyOne = this.shengxiao;
                break;
            default:
                mStringWithFlagKeyOne = getCurrentValueTwo(flagKey);
                break;
        }

        return mStringWithFlagKeyOne;
    }

    /**
     * Third group of keys. It holds the last four plain String keys and begins the A/B keys for
     * the list fields.
     */
    private String getCurrentValueTwo(String flagKey) {
        String mStringWithFlagKeyTwo = "";
        switch (flagKey) {
            case "Almanac.ji":
                mStringWithFlagKeyTwo = this.ji;
                break;
            case "Almanac.shen12":
                mStringWithFlagKeyTwo = this.shen12;
                break;
            case "Almanac.yangli":
                mStringWithFlagKeyTwo = this.yangli;
                break;
            case "Almanac.fushen":
                mStringWithFlagKeyTwo = this.fushen;
                break;
            case "Almanac.shenA":
                // shenA and shenB pick element 0 and 1 of shen. A null shen throws
                // NullPointerException and a too-short list throws IndexOutOfBoundsException, and
                // nothing along the chain catches either one.
                mStringWithFlagKeyTwo = this.shen.get(0);
                break;
            case "Almanac.shenB":
                mStringWithFlagKeyTwo = this.shen.get(1);
                break;
            case "Almanac.haiA":
                mStringWithFlagKeyTwo = this.hai.get(0);
                break;
            case "Almanac.haiB":
                mStringWithFlagKeyTwo = this.hai.get(1);
                break;
            // siA is answered here, while its partner siB sits in getCurrentValueThree; both keys
            // read the same si list.
            case "Almanac.siA":
                mStringWithFlagKeyTwo = this.si.get(0);
                break;
            default:
                mStringWithFlagKeyTwo = getCurrentValueThree(flagKey);
                break;
        }

        return mStringWithFlagKeyTwo;
    }

    /**
     * Fourth group, holding only list keys. Each reads element 0 or 1, so the same null and length
     * rules apply as for shen.
     */
    private String getCurrentValueThree(String flagKey) {
        String mStringWithFlagKeyThree = "";
        switch (flagKey) {
            case "Almanac.siB":
                mStringWithFlagKeyThree = this.si.get(1);
                break;
            case "Almanac.maoA":
                mStringWithFlagKeyThree = this.mao.get(0);
                break;
            case "Almanac.maoB":
                mStringWithFlagKeyThree = this.mao.get(1);
                break;
            case "Almanac.weiA":
                mStringWithFlagKeyThree = this.wei.get(0);
                break;
            case "Almanac.weiB":
                mStringWithFlagKeyThree = this.wei.get(1);
                break;
            case "Almanac.wuA":
                mStringWithFlagKeyThree = this.wu.get(0);
                break;
            case "Almanac.wuB":
                mStringWithFlagKeyThree = this.wu.get(1);
                break;
            case "Almanac.youA":
                mStringWithFlagKeyThree = this.you.get(0);
                break;
            case "Almanac.youB":
                mStringWithFlagKeyThree = this.you.get(1);
                break;
            default:
                mStringWithFlagKeyThree = getCurrentValueFour(flagKey);
                break;
        }

        return mStringWithFlagKeyThree;
    }

    /**
     * Last group of the chain. Its default does not pass the key any further.
     */
    private String getCurrentValueFour(String flagKey) {
        String mStringWithFlagKeyFour = "";
        switch (flagKey) {
            case "Almanac.chenA":
                mStringWithFlagKeyFour = this.chen.get(0);
                break;
            case "Almanac.chenB":
                mStringWithFlagKeyFour = this.chen.get(1);
                break;
            case "Almanac.chouA":
                mStringWithFlagKeyFour = this.chou.get(0);
                break;
            case "Almanac.chouB":
                mStringWithFlagKeyFour = this.chou.get(1);
                break;
            case "Almanac.ziA":
                mStringWithFlagKeyFour = this.zi.get(0);
                break;
            case "Almanac.ziB":
                mStringWithFlagKeyFour = this.zi.get(1);
                break;
            case "Almanac.xuA":
                mStringWithFlagKeyFour = this.xu.get(0);
                break;
            case "Almanac.xuB":
                mStringWithFlagKeyFour = this.xu.get(1);
                break;
            case "Almanac.yinA":
                mStringWithFlagKeyFour = this.yin.get(0);
                break;
            case "Almanac.yinB":
                mStringWithFlagKeyFour = this.yin.get(1);
                break;
            // yanggui is the one plain String key in this group; everything else here reads from a
            // list.
            case "Almanac.yanggui":
                mStringWithFlagKeyFour = this.yanggui;
                break;
            default:
                // An unmatched key keeps the initial empty string, so the caller gets "" rather
                // than an exception. Example: "Almanac.foo" passes through all five switches and
                // returns "".
                break;
        }

        return mStringWithFlagKeyFour;
    }
}
