/*
 * Mutable set of options for the auth network layer, assembled through the nested Builder. build
 * returns the same NetConfig instance the builder has been writing into, so builder calls made
 * after build still change it.
 */
package com.garneren.lib.authnet;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;

/**
 * What a NetManager is built from: base URL, common headers, response Gson, extra interceptors,
 * debug logging and TLS settings.
 */
public class NetConfig {
    public Context context;
    public String baseUrl;
    public Map<String, String> headers;
    public Gson gson;
    public boolean isDebug;
    /**
     * The only option that accumulates: each addInterceptor call appends, in call order. The other
     * options are overwritten by their latest setter call.
     */
    public final List<Interceptor> interceptors = new ArrayList<>();
    public SSLContext sslContext;
    public X509TrustManager trustManager;
    public HostnameVerifier hostnameVerifier;
    public CertificatePinner certificatePinner;

    public static class Builder {
        private final NetConfig config = new NetConfig();

        public Builder(Context context) {
            // Keeps the application context when there is one, so the config does not hold on to
            // an activity.
            config.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder baseUrl(String baseUrl) {
            config.baseUrl = baseUrl;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            config.headers = headers;
            return this;
        }

        public Builder gson(Gson gson) {
            config.gson = gson;
            return this;
        }

        public Builder isDebug(boolean isDebug) {
            config.isDebug = isDebug;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            config.interceptors.add(interceptor);
            return this;
        }

        public Builder sslContext(SSLContext sslContext) {
            config.sslContext = sslContext;
            return this;
        }

        /**
         * No option is checked here, so a missing baseUrl or gson stays null.
         */
        public NetConfig build() {
            return config;
        }
    }
}
