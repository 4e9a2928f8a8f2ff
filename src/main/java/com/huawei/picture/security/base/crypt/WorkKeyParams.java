/*
 * Carries the Android context, preferences file name and two key aliases used to generate a work
 * key, filled through a Builder whose current values are captured into final fields when build()
 * runs.
 */
package com.huawei.picture.security.base.crypt;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

/**
 * Class is to transmit params for generating work key.<br>
 * <br>
 *     Immutable.<br>
 */
@Keep
public class WorkKeyParams {
    public final Application application;
    public final Context context;
    public final String spFileName;
    public final String workKeyAlias;
    public final String rootKeyAlias;

    /**
     * Copies each builder field as it is at this moment, so later setter calls on the same builder
     * do not change this instance; unset fields stay null because nothing is checked.
     */
    public WorkKeyParams(Builder builder) {
        this.application = builder.application;
        this.context = builder.context;
        this.spFileName = builder.spFileName;
        this.workKeyAlias = builder.workKeyAlias;
        this.rootKeyAlias = builder.rootKeyAlias;
    }

    public Context getContext() {
        // The application wins when both are set; with neither set the result is null.
        return this.application != null ? this.application : this.context;
    }

    public String getRootKeyAlias() {
        return this.rootKeyAlias;
    }

    public String getSpFileName() {
        return this.spFileName;
    }

    public String getWorkKeyAlias() {
        return this.workKeyAlias;
    }

    @Keep
    public static class Builder{
        public Application application;
        public Context context;
        public String spFileName;
        public String workKeyAlias;
        public String rootKeyAlias;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setSpFileName(String spFileName) {
            this.spFileName = spFileName;
            return this;
        }

        public Builder setWorkKeyAlias(String workKeyAlias) {
            this.workKeyAlias = workKeyAlias;
            return this;
        }

        public Builder setRootKeyAlias(String rootKeyAlias) {
            this.rootKeyAlias = rootKeyAlias;
            return this;
        }

        /**
         * Each call makes a new instance from the current values, so one builder can produce
         * several differing params.
         */
        public WorkKeyParams build() {
            return new WorkKeyParams(this);
        }
    }
}
