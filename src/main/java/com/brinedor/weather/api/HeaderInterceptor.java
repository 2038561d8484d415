/*
 * OkHttp interceptor that adds a User-Agent and an X-App-Version header to each request, then
 * passes the rebuilt request on down the chain. The User-Agent is built once per instance from the
 * package name, the version name and the Android release.
 */
package com.brinedor.weather.api;

import android.content.Context;
import android.os.Build;

import com.brinedor.weather.widget.BuildConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为每个请求加上应用的请求头
 */
public class HeaderInterceptor implements Interceptor {

    private final String userAgent;

    public HeaderInterceptor(Context context) {
        userAgent = context.getPackageName() + "/" + BuildConfig.VERSION_NAME
                + " (Android " + Build.VERSION.RELEASE + ")";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value already set under the same name instead of adding a second
        // header line.
        Request request = chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .header("X-App-Version", String.valueOf(BuildConfig.VERSION_CODE))
                .build();
        return chain.proceed(request);
    }
}
