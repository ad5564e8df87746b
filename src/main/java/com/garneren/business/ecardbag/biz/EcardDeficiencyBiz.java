/*
 * Builds the reactive chain that files a missing-document registration. Each local image path is
 * compressed into a new file, and that file is uploaded. The returned strings are joined with
 * commas and sent with the form fields as one commit request. uploadImage and commitRegister each
 * send one call carrying the current user token, run it on the io scheduler and deliver the result
 * on the Android main thread. Any failed compression or upload ends the Single with that error,
 * and no commit is sent. Nothing runs until the returned Single is subscribed.
 */
package com.garneren.business.ecardbag.biz;

import com.pingan.smt.net.TzRespV2Transformer;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.util.BitmapUtils;
import com.garneren.lib.base.util.FileUtils;
import com.garneren.lib.ecardbag.net.Api;
import com.garneren.lib.ecardbag.net.pamars.CommitRegisterParams;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.resp.VoidObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class EcardDeficiencyBiz {

    /**
     * Sends the form to the commit endpoint with the current token; singleOrError makes the Single
     * fail if the transformed stream ends with no item or emits more than one.
     */
    public static Single<VoidObject> commitRegister(CommitRegisterParams params) {
        TzRespV2Transformer transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class)
                .CommitRegister(AppProxy.getInstance().getUserManager().getToken(), params)
                .compose(transformer).singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * Joins the strings in list order, with a comma after every element except the last. So ["a",
     * "b", "c"] becomes "a,b,c", a one-element list gives that element alone, and an empty list
     * gives an empty string.
     */
    public static String appendImagUrl(List<String> imgesUrls) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < imgesUrls.size(); i++) {
            sb.append(imgesUrls.get(i));
            if ((imgesUrls.size() - 1) != i) {
                sb.append(",");
            }

        }
        return sb.toString();
    }


    //资料缺失登记卡片
    public static Single<VoidObject> dificiencyRegister(ArrayList<String> paths, String licenseName, String licenseNumber, String catalogId, String holder, String phone, String dataSource) {


        // Splits the path list into single paths so each image is compressed and uploaded on its
        // own; with an empty list toList still emits, so the commit is sent with an empty image
        // string.
        return Flowable.just(paths)
                .flatMap(new Function<ArrayList<String>, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(ArrayList<String> tksImageUrlResults) throws Exception {
                        return Flowable.fromIterable(tksImageUrlResults);
                    }
                })
                //压缩图片
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String string) throws Exception {
                        // The compressed copy takes a unique prefix plus the last "/" segment as its
                        // name and goes into the image folder. A path with no "/" uses the whole string.
                        String[] paths = string.split("/");
                        // For example "/sdcard/DCIM/a.jpg" has the last segment "a.jpg", giving
                        // the image folder path followed by a random UUID and "_a.jpg"; the UUID
                        // keeps two sources with the same file name from overwriting each other.
                        String imgNewPath = FileUtils.getImgFolderPath() + UUID.randomUUID() + "_" + paths[paths.length - 1];
                        BitmapUtils.compressPhoto(string, imgNewPath, 300, 1);
                        return imgNewPath;
                    }
                })
                //上传压缩后图片
                .flatMap(new Function<String, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(String imgNewPath) throws Exception {
                        // flatMap subscribes to each upload as its path arrives, so uploads can
                        // overlap and their results pass on in completion order, not necessarily
                        // the order of paths.
                        return EcardDeficiencyBiz.uploadImage(imgNewPath).toFlowable();
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String img) throws Exception {
                        return img;
                    }
                })

                .toList()
                .flatMap(new Function<List<String>, SingleSource<VoidObject>>() {
                    @Override
                    public SingleSource<VoidObject> apply(List<String> list) throws Exception {
                        // Runs once, after every upload has succeeded, and fills the params from
                        // the method arguments plus the joined upload results.
                        CommitRegisterParams params = new CommitRegisterParams();
                        params.licenseName = licenseName;
                        params.licenseNumber = licenseNumber;
                        params.catalogId = catalogId;
                        params.holder = holder;
                        params.phone = phone;
                        params.dataSource = dataSource;
                        params.imgUrl = appendImagUrl(list);

                        return EcardDeficiencyBiz.commitRegister(params);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Wraps the file as an image/jpeg multipart part under the form field "licenseImage", named by
     * the file's own name, and returns the single string the transformed response yields; OkHttp
     * reads the file when the body is written, not here.
     */
    public static Single<String> uploadImage(String path) {
        File file = new File(path);
        TzRespV2Transformer transformer = TzRespV2Transformer.newInstance();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part multipartFile = MultipartBody.Part.createFormData("licenseImage", file.getName(), requestFile);
        return ApiGenerator.createApi(Api.class)
                .uploadImage(AppProxy.getInstance().getUserManager().getToken(), "multipart/form-data", multipartFile)
                .compose(transformer).singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
