/*
 * Unwraps TzBaseV2Resp responses into their data for RxJava chains. On subscribe it checks
 * connectivity and fails at once with ApiV2Error code "-1" and a fixed message when offline. A
 * response with code "200" emits its data. Any other code notifies TzNetV2ObserverManager, then
 * fails with ApiV2Error carrying the server code and message. The request is subscribed on io and
 * the result observed on the main thread.
 */
package com.pingan.smt.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.garneren.lib.net.ApiV2Error;
import com.garneren.lib.net.NetManager;
import com.pingan.smt.bean.resp.TzBaseV2Resp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class TzRespV2Transformer<T> implements ObservableTransformer<TzBaseV2Resp<T>, T> {

    private TzRespV2Transformer() {}
    private Handler handler = new Handler(Looper.getMainLooper());

   public static boolean hasNetworkConnection(Context context) {
       return isNetworkAvailable(context);
   }
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE));
        // A null active network means no default network and counts as offline, as does a network
        // that exists but is not connected.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

   public static <R> TzRespV2Transformer<R> newInstance() {
        // Each call makes a fresh transformer; R is inferred from the assignment target or from
        // compose.
        return new TzRespV2Transformer<>();
    }

    @Override
    public ObservableSource<T> apply(Observable<TzBaseV2Resp<T>> upstream) {
        return
                upstream
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(@NonNull Disposable disposable) throws
                                    Exception {
                                // Throwing here disposes the upstream and routes the error to
                                // onError. The context comes from NetManager's global config,
                                // which must be set before any request.
                                if(!hasNetworkConnection(NetManager.getInstance().globalConfig.context)) {
                                    throw new ApiV2Error("-1","\u5f53\u524d\u7f51\u7edc\u4e0d\u4f73\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())  // 请求在io线程执行
                        .flatMap(new Function<TzBaseV2Resp<T>, ObservableSource<?
                                extends T>>() {
                            @Override
                            public ObservableSource<? extends T> apply(@NonNull TzBaseV2Resp<T>
                                                                               resp) throws Exception {
                                String code = resp.code;
                                // 逻辑判断等事情交给rxjava去做
                                //这里可以先拦截错误的并封装
                                if ("200".equals(code)) {
                                    T result = resp.data;
                                    // Observable.just rejects null, so a "200" response with null
                                    // data fails with NullPointerException instead of emitting.
                                    return Observable.just(result);
                                } else {
                                    // This runs before observeOn, so the observer is called on the
                                    // thread that delivered the response, not the main thread.
                                    TzNetV2ObserverManager.getInstance().notifyObserver(resp);
                                    throw new ApiV2Error(code, resp.message);
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
    }
}
