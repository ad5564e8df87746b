/*
 * Builds the app's HTTP stack on each init call and hands out Retrofit services that use it. The
 * constructor assembles a single OkHttpClient from the config. create then keeps one Retrofit per
 * base URL, and every one shares that client and its interceptors. getInstance fails until init
 * has run, and a later init replaces the instance along with its cached Retrofits.
 */
package com.garneren.lib.net;

import com.garneren.lib.authnet.NetConfig;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's network layer (set up by PASCInitManager.initNetwork): one OkHttpClient that sends the
 * config's common headers, and one Retrofit a base URL. The auth SDK keeps its own
 * {@link com.garneren.lib.authnet.NetManager}.
 */
public final class NetManager {

    private static NetManager instance;
    public final NetConfig globalConfig;
    private final OkHttpClient httpClient;
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    private NetManager(NetConfig config) {
        globalConfig = config;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (config.headers != null) {
            // header() replaces any header with the same name, so the config's values win over any
            // a service sets.
            builder.addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                for (Map.Entry<String, String> header : config.headers.entrySet()) {
                    request.header(header.getKey(), header.getValue());
                }
                return chain.proceed(request.build());
            });
        }
        for (Interceptor interceptor : config.interceptors) {
            builder.addInterceptor(interceptor);
        }
        // Added last, so in debug the logged request already carries the common headers and any
        // changes made by the config's interceptors.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(config.isDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        httpClient = builder.addInterceptor(logging).build();
    }

    public static void init(NetConfig config) {
        instance = new NetManager(config);
    }

    public static NetManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("NetManager.init() must run first");
        }
        return instance;
    }

    /** The Retrofit service {@code service} on {@code baseUrl}. */
    public synchronized <T> T create(String baseUrl, Class<T> service) {
        // Keyed by the exact base URL string, so two spellings of one host get separate Retrofits.
        // The lock stops two threads from building the same one.
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(globalConfig.gson != null ? globalConfig.gson : new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }
}
