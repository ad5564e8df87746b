/*
 * Wraps the profile API calls in Observables that do their work on the IO scheduler and deliver on
 * the main thread. Each call builds a Retrofit service, passes its relative path through @Url, and
 * runs the response through RespTransformer, so subscribers get the payload type and not the
 * BaseResp wrapper.
 */
package com.garneren.business.mine.net;

import com.garneren.business.mine.resp.UploadHeadImgResp;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.net.resp.VoidObject;
import com.garneren.lib.net.transform.RespTransformer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/** The profile's calls on the gateway (NetManager's base URL): the head image and the user's data. */
public class ProfileModel {

    /**
     * These are relative paths, so Retrofit resolves them against the base URL of the client
     * ApiGenerator builds.
     */
    static final String URL_UPLOAD_HEAD_IMG = "api/platform/user/uploadHeadImg";
    static final String URL_UPDATE_USER_INFO = "api/platform/user/updateUserInfo";

    interface ProfileApi {
        @Multipart
        @POST
        Observable<BaseResp<UploadHeadImgResp>> uploadHeadImg(@Url String url, @Part MultipartBody.Part file);

        @POST
        Observable<BaseResp<VoidObject>> updateUserInfo(@Url String url, @Header("token") String token,
                                                        @Body Map<String, Object> body);
    }

    /** Uploads the image file as the form part "file". */
    public static Observable<UploadHeadImgResp> uploadHeadImg(String path) {
        File file = new File(path);
        // The media type is always image/jpeg, whatever the file holds. OkHttp reads the file only
        // when the request body is written.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        // Delivering on the main thread lets subscribers update views straight from onSuccess.
        return ApiGenerator.createApi(ProfileApi.class).uploadHeadImg(URL_UPLOAD_HEAD_IMG, part)
                .compose(RespTransformer.<UploadHeadImgResp>newInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Changes the nickname and/or the sex ("1" male, "2" female); a null one is left as it is. */
    public static Observable<VoidObject> updateUserInfo(String token, String nickName, Integer sex) {
        // Only the fields given are sent. A nickname "abc" with a null sex sends
        // {"nickName":"abc"}, and sex 2 alone sends {"sex":"2"}, with the number as a string.
        Map<String, Object> body = new HashMap<>();
        if (nickName != null) {
            body.put("nickName", nickName);
        }
        if (sex != null) {
            body.put("sex", String.valueOf(sex));
        }
        // The answer carries no data, so an empty VoidObject stands in for it.
        return ApiGenerator.createApi(ProfileApi.class).updateUserInfo(URL_UPDATE_USER_INFO, token, body)
                .doOnNext(resp -> {
                    // This runs before the RespTransformer step, so the transformer already sees
                    // the data filled in.
                    if (resp.data == null) {
                        resp.data = new VoidObject();
                    }
                })
                .compose(RespTransformer.<VoidObject>newInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
