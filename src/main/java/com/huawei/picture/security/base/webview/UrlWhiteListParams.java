/*
 * Collects three URL allow-lists through a Builder: a plain list, and two maps from a key to a
 * list of URLs. The Builder's setters append to collections that the Builder creates itself.
 * build() then hands those same collection objects to the new UrlWhiteListParams, whose getters
 * return them as they are.
 */
package com.huawei.picture.security.base.webview;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此类是传入白名单时，一系列白名单参数的集合
 */
@Keep
public class UrlWhiteListParams {
    /**
     * 这是普通的跳转白名单
     */
    public final List<String> generalUrls;

    /**
     * 这是敏感跳转白名单
     */
    public final Map<String, List<String>> sensitiveUrlMap;

    /**
     * 这是第三方跳转的白名单
     */
    public final Map<String, List<String>> thirdUrlMap;

    /**
     * Takes the builder's collections by reference, so a setter called on the same builder after
     * build() also changes this instance.
     */
    public UrlWhiteListParams(Builder builder) {
        this.generalUrls = builder.generalUrls;
        this.sensitiveUrlMap = builder.sensitiveUrlMap;
        this.thirdUrlMap = builder.thirdUrlMap;
    }

    public List<String> getGeneralUrls() {
        return generalUrls;
    }

    public Map<String, List<String>> getSensitiveUrlMap() {
        return sensitiveUrlMap;
    }

    public Map<String, List<String>> getThirdUrlMap() {
        return thirdUrlMap;
    }

    @Keep
    public static class Builder {
        /**
         * Each collection is created empty here, so a built instance never holds a null
         * collection, even when a setter was never called.
         */
        public final List<String> generalUrls = new ArrayList<>();
        public final Map<String, List<String>> sensitiveUrlMap = new HashMap<>();
        public final Map<String, List<String>> thirdUrlMap = new HashMap<>();

        public Builder() {
        }

        /**
         * 设置普通白名单
         *
         * @param generalUrls 传入的普通白名单
         * @return 返回自身的引用
         */
        public Builder setGeneralUrls(List<String> generalUrls) {
            if (generalUrls != null) {
                // Appends rather than replaces. Calling this setter with [a] and then [a, b]
                // leaves [a, a, b], while a null argument leaves the list as it was.
                this.generalUrls.addAll(generalUrls);
            }
            return this;
        }

        /**
         * 设置敏感跳转白名单
         *
         * @param sensitiveUrlMap 传入的敏感跳转白名单
         * @return 返回自身的引用
         */
        public Builder setSensitiveUrlMap(Map<String, List<String>> sensitiveUrlMap) {
            if (sensitiveUrlMap != null) {
                // putAll keeps keys that are already present, and a repeated key takes the newer
                // list. The inner lists are stored as they were passed in.
                this.sensitiveUrlMap.putAll(sensitiveUrlMap);
            }
            return this;
        }

        /**
         * 设置第三方跳转的的白名单
         *
         * @param thirdUrlMap 传入的第三方跳转的白名单
         * @return 返回自身的引用
         */
        public Builder setThirdUrlMap(Map<String, List<String>> thirdUrlMap) {
            if (thirdUrlMap != null) {
                this.thirdUrlMap.putAll(thirdUrlMap);
            }
            return this;
        }

        /**
         * 构建并返回UrlWhiteListParams实例
         *
         * @return UrlWhiteListParams实例
         */
        public UrlWhiteListParams build() {
            return new UrlWhiteListParams(this);
        }
    }
}
