/*
 * Turns a stream of gateway answers into a stream of their data. Observable and Single both go
 * through the same unwrap step.
 */
package com.garneren.lib.net.transform;

import com.garneren.lib.net.ApiV2Error;
import com.garneren.lib.net.resp.BaseResp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/** Unwraps a {@link BaseResp}: its data for code "200", otherwise an {@link ApiV2Error} with the code and message. */
public class RespTransformer<T> implements ObservableTransformer<BaseResp<T>, T>, SingleTransformer<BaseResp<T>, T> {

    private RespTransformer() {
    }

    public static <R> RespTransformer<R> newInstance() {
        return new RespTransformer<>();
    }

    private T unwrap(BaseResp<T> resp) {
        // A null code, or any other code such as "500", throws. map turns the throw into the
        // stream's error, which BaseRespObserver routes to onV2Error.
        if ("200".equals(resp.code)) {
            return resp.data;
        }
        throw new ApiV2Error(resp.code, resp.msg);
    }

    @Override
    public ObservableSource<T> apply(Observable<BaseResp<T>> upstream) {
        return upstream.map(this::unwrap);
    }

    @Override
    public SingleSource<T> apply(Single<BaseResp<T>> upstream) {
        return upstream.map(this::unwrap);
    }
}
