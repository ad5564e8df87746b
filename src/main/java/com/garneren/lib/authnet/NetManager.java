/*
 * Builds one networking setup from a NetConfig and holds it for getInstance: a Gson whose BaseResp
 * and TzBaseV2Resp adapters shape the data field, an OkHttpClient with a disk cache, a
 * three-thread dispatcher, interceptors and optional TLS settings, and a cache of ServiceCreator
 * objects keyed by base URL. init must run before getInstance. The constructor sets up the config,
 * the Gson and the client before it hands itself to RetrofitServiceCreatorFactory. Only after that
 * does it ask the factory for the creator of the configured base URL.
 */
package com.garneren.lib.authnet;

import com.pingan.smt.bean.resp.TzBaseV2Resp;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import okhttp3.logging.HttpLoggingInterceptor;
import com.pingan.business.auth.module.util.HttpRequestInterceptor;
import com.garneren.lib.authnet.params.HttpCommonParams;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.net.resp.VoidObject;
import com.garneren.lib.authnet.servicecreator.RetrofitServiceCreatorFactory;
import com.garneren.lib.authnet.servicecreator.ServiceCreatorFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetManager {

    /**
     * Set only by init. getInstance fails with AssertionError while this is unset or its get()
     * yields null.
     */
    private static ValueFactory<NetManager> factory;
    public static final String TAG = com.garneren.lib.authnet.NetManager.class.getSimpleName();
    /**
     * Built in the constructor by initHttpClient. It is public and non-final, so other code can
     * read it after init or replace it.
     */
    public OkHttpClient httpClient = null;
    /**
     * The NetConfig passed to init. initGson writes the converter Gson back into it when it has
     * none, so this object is changed, not just read.
     */
    public final NetConfig globalConfig;
    //缓存25M
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 25;

    private HashMap<String, ServiceCreator> urlToCreator;
    /**
     * Builds a ServiceCreator for a base URL on a cache miss. It is a
     * RetrofitServiceCreatorFactory over this instance, and it must be assigned before
     * initServiceCreator runs, because that method calls it.
     */
    private ServiceCreatorFactory serviceCreatorFactory;


    /**
     * Headers from the config go into the shared HttpCommonParams instance first. The remaining
     * calls depend on their order: initServiceCreator would fail on a null serviceCreatorFactory
     * if it ran earlier.
     */
    private NetManager(NetConfig config) {
        globalConfig = config;
        urlToCreator = new HashMap<>();
        if (config.headers != null) {
            HttpCommonParams.getInstance().addHeaders(config.headers);
        }

        initGson();
        initHttpClient();
        // Given this only after globalConfig.gson and httpClient are assigned, so the factory
        // finds both set whenever it reads them from this instance.
        serviceCreatorFactory = new RetrofitServiceCreatorFactory(this);
        initServiceCreator();
    }


    /**
     * Throws AssertionError, which is an Error, so callers that catch Exception will not catch the
     * "not initialised" case.
     */
    public static NetManager getInstance() {
        if (factory == null || null == factory.get()) {
            throw new AssertionError("必须先调用 NetManager.init() 初始化");
        }
        return factory.get();
    }


    /**
     * Each call constructs a complete new NetManager, with a new OkHttpClient, Cache and
     * Dispatcher, and replaces the instance that getInstance returns. References taken earlier
     * keep pointing at the old one. The config headers are passed to HttpCommonParams again on
     * every call.
     */
    public static void init(NetConfig config) {
        factory = ValueFactory.of(new NetManager(config));
    }


    /**
     * A Gson passed in the config is kept as is. The BaseResp/TzBaseV2Resp handling below applies
     * only when the config brings none.
     */
    private void initGson() {
        if (globalConfig.gson == null) {
            globalConfig.gson = getConvertGson();
        }

    }
    /**
     * Plain Gson with no custom adapters. The adapters parse through it because parsing BaseResp
     * or TzBaseV2Resp through the Gson from getConvertGson would send the call straight back into
     * the same adapter.
     */
    public static final Gson assistGson = new Gson();

    /**
     * Returns a new Gson on each call. Each adapter takes the first type argument of the declared
     * response type, reduces it to a raw class, and uses that class to choose how data is read and
     * what replaces a null data.
     */
    public static Gson getConvertGson(){

        JsonDeserializer<BaseResp> baseRespByteCodec = new JsonDeserializer<BaseResp>() {

            @Override
            public BaseResp deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                // typeOfT must be parameterized, such as BaseResp<VoidObject>. A raw BaseResp
                // fails this cast with ClassCastException.
                Type[] types = ((ParameterizedType) typeOfT).getActualTypeArguments();
                Type valueType = types[0];
                Class<?> realType;
                // BaseResp<User> gives User.class, and BaseResp<List<String>> gives List.class. An
                // argument that is neither a Class nor a ParameterizedType, such as a wildcard,
                // fails the cast on the other branch.
                if (valueType instanceof Class) {
                    realType = (Class<?>) valueType;
                } else {
                    ParameterizedType parameterizedType = (ParameterizedType) valueType;
                    realType = (Class<?>) parameterizedType.getRawType();
                }
                BaseResp baseResp;
                if (realType == Void.class) {
                    baseResp = assistGson.fromJson(json, typeOfT);
                } else if (realType == VoidObject.class) {
                    BaseResp temp = assistGson.fromJson(json, BaseResp.class);
                    baseResp = new BaseResp();
                    baseResp.data = new VoidObject();
                    baseResp.code = temp.code;
                    baseResp.msg = temp.msg;
                } else if (realType == String.class) {
                    BaseResp temp = assistGson.fromJson(json, BaseResp.class);
                    if (temp.data != null && !(temp.data instanceof String)) {
                        baseResp = new BaseResp();
                        baseResp.data = assistGson.toJson(temp.data);
                        baseResp.code = temp.code;
                        baseResp.msg = temp.msg;
                    } else {
                        baseResp = temp;
                    }
                } else {
                    // Any other argument is parsed with the full parameterized type, so nested
                    // generics such as List<String> are honoured.
                    baseResp = assistGson.fromJson(json, typeOfT);
                }
                // Null data handling: List and Set get the shared immutable empty collections, so
                // adding to them throws UnsupportedOperationException. Other classes go through a
                // no-arg constructor. For example, TzBaseV2Resp<Object> with "data":null ends with
                // data = new Object(), and ArrayList gives a new mutable list. A class with no
                // accessible no-arg constructor, such as Map or Integer, prints a stack trace and
                // leaves data null.
                if (baseResp.data == null) {
                    if (realType == List.class) {
                        baseResp.data = Collections.EMPTY_LIST;
                    } else if (realType == Set.class) {
                        baseResp.data = Collections.EMPTY_SET;
                    } else if (realType == VoidObject.class) {
                        baseResp.data = new VoidObject();
                    } else if (realType == Void.class) {
                        try {
                            // Void's constructor is private, so it is opened by reflection. If
                            // that fails, the exception is printed and data stays null.
                            Constructor<Void> constructor = Void.class.getDeclaredConstructor();
                            constructor.setAccessible(true);
                            baseResp.data = constructor.newInstance();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            baseResp.data = realType.newInstance();
                        } catch (InstantiationException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return baseResp;

            }
        };

        // Mirror of the BaseResp deserializer for TzBaseV2Resp. A change to one usually belongs in
        // both.
        JsonDeserializer<TzBaseV2Resp> baseV2RespByteCodec = new JsonDeserializer<TzBaseV2Resp>() {

            @Override
            public TzBaseV2Resp deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                Type[] types = ((ParameterizedType) typeOfT).getActualTypeArguments();
                Type valueType = types[0];
                Class<?> realType;
                if (valueType instanceof Class) {
                    realType = (Class<?>) valueType;
                } else {
                    ParameterizedType parameterizedType = (ParameterizedType) valueType;
                    realType = (Class<?>) parameterizedType.getRawType();
                }
                TzBaseV2Resp baseV2Resp;
                if (realType == Void.class) {
                    baseV2Resp = assistGson.fromJson(json, typeOfT);
                } else if (realType == VoidObject.class) {
                    TzBaseV2Resp temp = assistGson.fromJson(json, TzBaseV2Resp.class);
                    baseV2Resp = new TzBaseV2Resp();
                    baseV2Resp.data = new VoidObject();
                    baseV2Resp.code = temp.code;
                    baseV2Resp.msg = temp.msg;
                } else if (realType == String.class) {
                    TzBaseV2Resp temp = assistGson.fromJson(json, TzBaseV2Resp.class);
                    if (temp.data != null && !(temp.data instanceof String)) {
                        baseV2Resp = new TzBaseV2Resp();
                        baseV2Resp.data = assistGson.toJson(temp.data);
                        baseV2Resp.code = temp.code;
                        baseV2Resp.msg = temp.msg;
                    } else {
                        baseV2Resp = temp;
                    }
                } else {
                    baseV2Resp = assistGson.fromJson(json, typeOfT);
                }
                if (baseV2Resp.data == null) {
                    if (realType == List.class) {
                        baseV2Resp.data = Collections.EMPTY_LIST;
                    } else if (realType == Set.class) {
                        baseV2Resp.data = Collections.EMPTY_SET;
                    } else if (realType == VoidObject.class) {
                        baseV2Resp.data = new VoidObject();
                    } else if (realType == Void.class) {
                        try {
                            Constructor<Void> constructor = Void.class.getDeclaredConstructor();
                            constructor.setAccessible(true);
                            baseV2Resp.data = constructor.newInstance();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            baseV2Resp.data = realType.newInstance();
                        } catch (InstantiationException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return baseV2Resp;

            }
        };

        // The adapters are registered on raw classes, so every parameterization, such as
        // TzBaseV2Resp<TwiceCertResp>, is routed to them.
        return new GsonBuilder()
            .registerTypeAdapter(BaseResp.class, baseRespByteCodec)
            .registerTypeAdapter(TzBaseV2Resp.class, baseV2RespByteCodec)
            .create();

    }

    private void initHttpClient() {
        // The cache lives in an httpCache folder under the app cache directory, so
        // globalConfig.context must be non-null. 1024 * 1024 * 25 = 26,214,400 bytes is the
        // largest size the cache may use there.
        File httpCacheDirectory = new File(globalConfig.context.getCacheDir(), "httpCache");
        Cache cache = new Cache(httpCacheDirectory, DISK_CACHE_SIZE);

        // A ScheduledThreadPoolExecutor keeps exactly three core threads behind an unbounded
        // queue. At most three asynchronous calls run at once and the rest wait, whatever higher
        // limits the Dispatcher allows.
        Dispatcher dispatcher = new Dispatcher(Executors.newScheduledThreadPool(3));

        // Body lines that start with jsonData= are form-encoded. The prefix is removed and the
        // rest URL-decoded so the JSON reads plainly in the log, for example %7B becomes {.
        // replace removes every occurrence of jsonData=, not only the leading one. UTF-8 is always
        // supported, so the empty catch is never reached in practice.
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                if (message.startsWith("jsonData=")) {
                    try {
                        Log.d(TAG, URLDecoder.decode(message.replace("jsonData=", ""), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {

                    }
                } else {
                    Log.d(TAG, message);
                }
            }
        };

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger);
        // BODY logs request and response lines, headers and full bodies when isDebug is set. NONE
        // passes calls through and never calls the logger.
        loggingInterceptor.setLevel(globalConfig.isDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);


        // Connect, read and write each time out after one minute. The cache and the three-thread
        // dispatcher built above are attached here.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .cache(cache)
            .dispatcher(dispatcher);

        // Application interceptors run in the order they are added: HttpRequestInterceptor first,
        // then the config's interceptors in list order, then logging last. The log therefore shows
        // each request after all earlier interceptors have changed it. globalConfig.interceptors
        // is iterated without a null check, so it must be non-null.
        builder.addInterceptor(HttpRequestInterceptor.getInstance());
        for (Interceptor interceptor : globalConfig.interceptors) {
            builder.addInterceptor(interceptor);
        }

        builder.addInterceptor(loggingInterceptor);

        // Custom TLS is applied only when the SSLContext, the trust manager and the hostname
        // verifier are all present. If any one is missing, the builder keeps OkHttp's defaults for
        // all three.
        SSLContext sslContext = globalConfig.sslContext;
        if (sslContext != null && globalConfig.trustManager != null
            && globalConfig.hostnameVerifier != null) {
            builder.sslSocketFactory(sslContext.getSocketFactory(), globalConfig.trustManager)
                .hostnameVerifier(globalConfig.hostnameVerifier);
        }
        // Pinning does not depend on the TLS block above, so it applies with or without a custom
        // SSLContext.
        CertificatePinner certificatePinner = globalConfig.certificatePinner;
        if(certificatePinner != null){
            builder.certificatePinner(certificatePinner);
        }

        httpClient = builder.build();
    }

    /**
     * Stores the creator for the configured base URL under that URL, so serviceCreator() finds it
     * without going back to the factory.
     */
    private void initServiceCreator() {
        setServiceCreator(serviceCreatorFactory.get(globalConfig.baseUrl));
    }

    /**
     * Returns the creator made in the constructor, or the one most recently set by either
     * setServiceCreator overload for the configured base URL.
     */
    public ServiceCreator serviceCreator() {
        return serviceCreator(globalConfig.baseUrl);
    }

    /**
     * Always uses globalConfig.baseUrl as the key, so this replaces the default creator that
     * serviceCreator() returns.
     */
    public void setServiceCreator(ServiceCreator serviceCreator) {
        this.urlToCreator.put(globalConfig.baseUrl, serviceCreator);
    }

    /**
     * Looks up the exact URL string and, on a miss, asks the factory for a creator and caches it,
     * so later calls with the same string get the same object. If the factory returns null, the
     * null is stored, the map lookup misses again, and the factory is called again next time.
     */
    public ServiceCreator serviceCreator(String tempBaseUrl) {
        ServiceCreator serviceCreator = urlToCreator.get(tempBaseUrl);
        if (serviceCreator == null) {
            serviceCreator = serviceCreatorFactory.get(tempBaseUrl);
            setServiceCreator(tempBaseUrl, serviceCreator);
        }
        return serviceCreator;
    }

    /**
     * Overwrites any creator already cached for tempBaseUrl. When tempBaseUrl equals the
     * configured base URL, that includes the default creator.
     */
    public void setServiceCreator(String tempBaseUrl, ServiceCreator serviceCreator) {
        this.urlToCreator.put(tempBaseUrl, serviceCreator);
    }
}
