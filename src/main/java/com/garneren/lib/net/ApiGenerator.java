package com.garneren.lib.net;

/**
 * Retrofit services of the app's network layer, on the configured base URL or on another one.
 */
public class ApiGenerator {

    public static <T> T createApi(Class<T> service) {
        return createApi(NetManager.getInstance().globalConfig.baseUrl, service);
    }

    public static <T> T createApi(String baseUrl, Class<T> service) {
        return NetManager.getInstance().create(baseUrl, service);
    }
}
