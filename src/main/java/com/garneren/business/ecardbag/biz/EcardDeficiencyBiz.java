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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import ql.d0_2;
import ql.h_2;
import ql.z_2;

import tl.a_2;

import xl.o_2;

public class EcardDeficiencyBiz {

    /**
     * Sends the registration with the current user's token taken at call time, so a user must be
     * logged in when this runs.
     */
    public static z_2<VoidObject> commitRegister(CommitRegisterParams params) {
        TzRespV2Transformer transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class)
                .CommitRegister(AppProxy.getInstance().getUserManager().getToken(), params)
                .e(transformer)
                .t(cn.a_2.b())
                .p(a_2.a())
                ;
    }

    /**
     * Joins the URLs with commas and no trailing comma: ["a","b","c"] gives "a,b,c", a single
     * entry gives "a", and an empty list gives "". A null list throws.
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
    public static z_2<VoidObject> dificiencyRegister(ArrayList<String> paths, String licenseName, String licenseNumber, String catalogId, String holder, String phone, String dataSource) {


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
                        // The compressed copy takes the last "/" segment as its name and goes into
                        // the image folder. A path with no "/" uses the whole string as the name.
                        String[] paths = string.split("/");
                        String imgNewPath = FileUtils.getImgFolderPath() + paths[paths.length - 1];
                        BitmapUtils.compressPhoto(string, imgNewPath, 300, 1);
                        return imgNewPath;
                    }
                })
                //上传压缩后图片
                .k(new o_2<String, ds.a_2<String>>() {
                    @Override
                    public ds.a_2<String> apply(String imgNewPath) throws Exception {
                        // Each compressed file is uploaded separately, and the returned string
                        // becomes one entry of the imgUrl list.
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
                        // The registration fields are copied only after the uploads, so imgUrl
                        // holds server results rather than local paths.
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
                .p(a_2.a());
    }


    /**
     * The file goes under the form field "licenseImage" with its own file name, declared as
     * image/jpeg whatever its real content.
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
