/*
 * Each get call builds a new Retrofit for the given base URL on the NetManager's shared OkHttp
 * client and Gson instance, with RxJava 2 call adapting. It then wraps that Retrofit in a
 * ServiceCreator that turns service interfaces into implementations.
 */
package com.garneren.lib.authnet.servicecreator;

import com.garneren.lib.authnet.NetManager;
import com.garneren.lib.authnet.ServiceCreator;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** ServiceCreators on Retrofit, with the NetManager's client and Gson and RxJava 2 calls. */
public class RetrofitServiceCreatorFactory implements ServiceCreatorFactory {
    private final NetManager netManager;

    public RetrofitServiceCreatorFactory(NetManager netManager) {
        this.netManager = netManager;
    }

    @Override
    public ServiceCreator get(String baseUrl) {
        // Retrofit rejects a base URL whose path does not end in "/", so a base URL with a path
        // must end with a slash or build throws.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(netManager.httpClient)
                .addConverterFactory(GsonConverterFactory.create(netManager.globalConfig.gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // The creator keeps this one Retrofit, so every service it makes shares its URL, client
        // and converters; another base URL needs another get call.
        return new ServiceCreator() {
            @Override
            public <S> S create(Class<S> service) {
                return retrofit.create(service);
            }
        };
    }
}
