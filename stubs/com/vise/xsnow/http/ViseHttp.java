/*
 * Stand-in for ViseHttp (com.vise.xsnow.http): the entry point the app calls to start GET requests.
 * Written from the app's callers: App.onCreate calls init(context) and CONFIG().baseUrl(Api.BASE_URL);
 * every screen calls GET(relativePath) and chains addParam/baseUrl/request on the result.
 */
package com.vise.xsnow.http;

import android.content.Context;

import com.vise.xsnow.http.request.GetRequest;

public final class ViseHttp {

    private static final Config CONFIG = new Config();
    private static Context appContext;

    private ViseHttp() {
    }

    /** Keeps the application context; requests do not need it beyond that. */
    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    /** The global settings; the base URL set here is joined to every relative request path. */
    public static Config CONFIG() {
        return CONFIG;
    }

    /** A GET request of {@code path}, relative to the configured base URL unless absolute. */
    public static GetRequest GET(String path) {
        return new GetRequest(path);
    }

    /** Global request settings. */
    public static final class Config {
        private volatile String baseUrl;

        Config() {
        }

        public Config baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public String getBaseUrl() {
            return baseUrl;
        }
    }
}
