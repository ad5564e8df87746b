/*
 * Fetches the tag list and saves the user's ordered tags through two POST endpoints, both handled
 * by the same pipeline. The response is checked, errors are turned into stream errors, and results
 * are delivered on the main thread.
 */
package com.garneren.taizhou.qianrenqianmain.api;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.util.SPUtils;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.ApiV2Error;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.taizhou.qianrenqianmain.tag.model.TagItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The user's interest tags: all tags with the user's marked "1", and saving them in the given
 * order. A saved set is remembered under the user's id, so the first-time tag picker is not shown
 * again.
 */
public class TagRepository {

    static final String URL_TAGS = "api/platform/tag/queryUserTags";
    static final String URL_SAVE_TAGS = "api/platform/tag/saveUserTags";

    interface TagApi {
        @POST
        Observable<BaseResp<List<TagItem>>> fetchTags(@Url String url);

        @POST
        Observable<BaseResp<Object>> saveTags(@Url String url, @Body List<TagItem> tags);
    }

    public static Observable<List<TagItem>> fetchTags() {
        return ApiGenerator.createApi(TagApi.class).fetchTags(URL_TAGS)
                .map(resp -> {
                    // A non-"200" code throws ApiV2Error inside map, which reaches the subscriber
                    // as onError instead of as data.
                    check(resp);
                    // A missing data list becomes an empty list, so subscribers never receive
                    // null.
                    return resp.data == null ? new ArrayList<TagItem>() : resp.data;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> saveTags(List<TagItem> tags) {
        return ApiGenerator.createApi(TagApi.class).saveTags(URL_SAVE_TAGS, tags)
                .map(resp -> {
                    check(resp);
                    // The flag is written only after check passes, keyed by the current user id,
                    // so a failed save leaves the picker due to show again; this step runs ahead
                    // of observeOn, so not on the main thread.
                    SPUtils.getInstance().setParam(AppProxy.getInstance().getUserManager().getUserId(), "1");
                    return (Object) resp;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void check(BaseResp<?> resp) {
        // A null code also fails here, because "200".equals(null) is false.
        if (!"200".equals(resp.code)) {
            throw new ApiV2Error(resp.code, resp.msg);
        }
    }
}
