/* Stand-in for ViseHttp (com.vise.xsnow.http): the entry point; GET(path) is relative to CONFIG().baseUrl. */
package com.vise.xsnow.http;

import android.content.Context;

import com.vise.xsnow.http.request.GetRequest;

public final class ViseHttp {

    private static final Config CONFIG = new Config();
    private static Context appContext;

    private ViseHttp() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    public static Config CONFIG() {
        return CONFIG;
    }

    public static GetRequest GET(String path) {
        return new GetRequest(path);
    }

    /** Global request settings. */
    public static final class Config {
        private volatile String baseUrl;

        public Config baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public String getBaseUrl() {
            return baseUrl;
        }
    }
}
