/*
 * Files an error-correction report for a certificate. Each local image path is compressed into a
 * new file and uploaded, and the returned strings are joined with commas. They are then committed
 * with the certificate id, remark, phone and data source. The upload step calls
 * EcardDeficiencyBiz.uploadImage, which builds the same request as this class's uploadImage. Each
 * network call carries the current user token, runs on the io scheduler and reports on the main
 * thread. Any failed compression or upload ends the returned Single with that error before the
 * commit is sent.
 */
package com.garneren.business.ecardbag.biz;

import com.pingan.smt.net.TzRespV2Transformer;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.util.BitmapUtils;
import com.garneren.lib.base.util.FileUtils;
import com.garneren.lib.ecardbag.net.Api;
import com.garneren.lib.ecardbag.net.pamars.ErrorRecoveryParams;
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

public class EcardErrorRecoveryBiz {

    public static Single<VoidObject> ErrorRegister(ArrayList<String> paths, String certificateId, String remark, String phone, String dataSource) {

        // Turns the list into one item per path; with an empty list no image is processed and the
        // commit is sent with an empty image string.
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
                        String[] paths = string.split("/");
                        // The compressed copy is named with a unique prefix plus the last "/" segment
                        // of the source path and placed in the image folder.
                        String imgNewPath = FileUtils.getImgFolderPath() + UUID.randomUUID() + "_" + paths[paths.length - 1];
                        // The upload that follows reads the file written here, so compression must
                        // finish first; an exception here fails the whole Single.
                        BitmapUtils.compressPhoto(string, imgNewPath, 300, 1);
                        return imgNewPath;
                    }
                })
                //上传压缩后图片
                .flatMap(new Function<String, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(String imgNewPath) throws Exception {
                        // Uploads can overlap, and flatMap passes each result on as it finishes,
                        // so the joined string follows completion order.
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
                        // Runs once, with the list of all upload results, after every upload has
                        // succeeded.
                        ErrorRecoveryParams params = new ErrorRecoveryParams();
                        params.certificateId = certificateId;
                        params.remark = remark;
                        params.phone = phone;
                        params.dataSource = dataSource;
                        params.imgUrl = appendImagUrl(list);
                        return EcardErrorRecoveryBiz.commitRegister(params);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Same join as in EcardDeficiencyBiz: ["x", "y"] becomes "x,y", a single element gets no
     * comma, and an empty list gives an empty string.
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

    /**
     * Posts the report to the error-recovery endpoint; singleOrError fails the Single when the
     * transformed stream has no item or more than one.
     */
    public static Single<VoidObject> commitRegister(ErrorRecoveryParams params) {
        TzRespV2Transformer transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class)
                .CommitErrorRecovery(AppProxy.getInstance().getUserManager().getToken(), params)
                .compose(transformer).singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * Builds the same multipart request as EcardDeficiencyBiz.uploadImage: the file as image/jpeg
     * under the field "licenseImage" with its own name.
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
