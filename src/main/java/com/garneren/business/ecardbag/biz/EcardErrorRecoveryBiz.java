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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import ql.d0_2;
import ql.h_2;
import ql.z_2;

import tl.a_2;

import xl.o_2;

public class EcardErrorRecoveryBiz {

    /**
     * Same flow as the deficiency registration, but it sends ErrorRecoveryParams to the
     * error-recovery endpoint.
     */
    public static z_2<VoidObject> ErrorRegister(ArrayList<String> paths, String certificateId, String remark, String phone, String dataSource) {

        return h_2.m(paths)
                .k(new o_2<ArrayList<String>, ds.a_2<String>>() {
                    @Override
                    public ds.a_2<String> apply(ArrayList<String> tksImageUrlResults) throws Exception {
                        return h_2.n(tksImageUrlResults);
                    }
                })
                //压缩图片
                .G(cn.a_2.b())
                .q(new o_2<String, String>() {
                    @Override
                    public String apply(String string) throws Exception {
                        String[] paths = string.split("/");
                        // The compressed copy is named after the last "/" segment of the source
                        // path and placed in the image folder.
                        String imgNewPath = FileUtils.getImgFolderPath() + paths[paths.length - 1];
                        BitmapUtils.compressPhoto(string, imgNewPath, 300, 1);
                        return imgNewPath;
                    }
                })
                //上传压缩后图片
                .k(new o_2<String, ds.a_2<String>>() {
                    @Override
                    public ds.a_2<String> apply(String imgNewPath) throws Exception {
                        // Uploads through EcardDeficiencyBiz.uploadImage, not this class's
                        // uploadImage, so changing the one below does not change this flow.
                        return EcardDeficiencyBiz.uploadImage(imgNewPath).w();
                    }
                })
                .q(new o_2<String, String>() {
                    @Override
                    public String apply(String img) throws Exception {
                        return img;
                    }
                })

                .L()
                .m(new o_2<List<String>, d0_2<VoidObject>>() {
                    @Override
                    public d0_2<VoidObject> apply(List<String> list) throws Exception {
                        ErrorRecoveryParams params = new ErrorRecoveryParams();
                        params.certificateId = certificateId;
                        params.remark = remark;
                        params.phone = phone;
                        params.dataSource = dataSource;
                        params.imgUrl = appendImagUrl(list);
                        return EcardErrorRecoveryBiz.commitRegister(params);
                    }
                })
                .p(a_2.a());
    }


    /**
     * Comma-joins with no trailing comma: ["x","y"] gives "x,y" and an empty list gives "". A null
     * list throws.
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
     * Sends the report with the token read at call time, so a logged-in user is required.
     */
    public static z_2<VoidObject> commitRegister(ErrorRecoveryParams params) {
        TzRespV2Transformer transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class)
                .CommitErrorRecovery(AppProxy.getInstance().getUserManager().getToken(), params)
                .e(transformer)
                .t(cn.a_2.b())
                .p(a_2.a())
                ;
    }

    /**
     * Sends the file under form field "licenseImage", declared as image/jpeg. ErrorRegister does
     * not call this method.
     */
    public static z_2<String> uploadImage(String path) {
        File file = new File(path);
        TzRespV2Transformer transformer = TzRespV2Transformer.newInstance();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part multipartFile = MultipartBody.Part.createFormData("licenseImage", file.getName(), requestFile);
        return ApiGenerator.createApi(Api.class)
                .uploadImage(AppProxy.getInstance().getUserManager().getToken(), "multipart/form-data", multipartFile)
                .e(transformer)
                .t(cn.a_2.b())
                .p(a_2.a());
    }
}
