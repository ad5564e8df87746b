package com.garneren.lib.authnet;

/** Retrofit services of the auth SDK's network layer, on its configured base URL. */
public final class ApiGenerator {
    private ApiGenerator() {
    }

    public static <T> T createApi(Class<T> service) {
        return NetManager.getInstance().serviceCreator().create(service);
    }
}
