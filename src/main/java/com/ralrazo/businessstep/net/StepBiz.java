/*
 * Sends the count through ApiGenerator's Retrofit service as a one-entry map under steps, turns
 * any response whose code is not "200" into an error, makes the call on the IO scheduler and
 * delivers the result on the main thread.
 */
package com.ralrazo.businessstep.net;

import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.ApiV2Error;
import com.garneren.lib.net.resp.BaseResp;

import java.util.Collections;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** Uploads today's step count. */
public class StepBiz {

    static final String URL_SAVE_STEPS = "api/platform/step/saveOrUpdateSteps";

    interface StepApi {
        @POST
        Observable<BaseResp<Object>> saveOrUpdateSteps(@Url String url, @Body Map<String, Integer> body);
    }

    /** The answer, or an {@link ApiV2Error} when its code is not "200". */
    public static Observable<BaseResp<Object>> saveOrUpdateSteps(int steps) {
        return ApiGenerator.createApi(StepApi.class)
                .saveOrUpdateSteps(URL_SAVE_STEPS, Collections.singletonMap("steps", steps))
                .map(resp -> {
                    // Throwing inside map ends the stream through onError, so subscribers get
                    // ApiV2Error and never see a non-200 response in onNext.
                    if (!"200".equals(resp.code)) {
                        throw new ApiV2Error(resp.code, resp.msg);
                    }
                    return resp;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
