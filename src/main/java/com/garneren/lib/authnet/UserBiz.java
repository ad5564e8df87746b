/*
 * Builds face-recognition requests for several authentication endpoints and returns each one as an
 * RxJava Observable that the caller must subscribe to. Most methods wrap the face image bytes as a
 * multipart "file" part and add text parts for device and flow fields. Each method looks up its
 * endpoint URL from the FaceUrlManager singleton and passes it, with the parts, to a UserApi
 * instance built by ApiGenerator. Each chain applies a fresh TzRespV2Transformer, subscribes on
 * the io scheduler and delivers on the Android main thread. The class holds no state, so the
 * methods can be called in any order.
 */
package com.garneren.lib.authnet;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.garneren.lib.authnet.params.Base64AuthParam;
import com.garneren.lib.authnet.resp.CommonFaceCertResp;
import com.garneren.lib.authnet.resp.GetCorListByFaceResp;
import com.garneren.lib.authnet.resp.GetTicketByFaceResp;
import com.garneren.lib.authnet.resp.LegalFaceCertResp;
import com.garneren.lib.authnet.resp.PinganFaceCertResp;
import com.garneren.lib.authnet.resp.TwiceCertResp;
import com.pingan.smt.net.TzRespV2Transformer;
import com.garneren.lib.authnet.upload.CountingRequestBody;
import com.garneren.lib.authnet.upload.UploadListener;
import com.pingan.lib.platform.user.UrlConstants;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

/**
 * <p>描述：用户相关接口调用业务逻辑类</p>
 */

public class UserBiz {

    /**
     * 公共PA面部识别接口
     */
    public static Observable<CommonFaceCertResp> commonFaceAuth(byte[] bytes, String token) {
        // The device model and OS release are read on every call and sent as the "system" and
        // OS-version parts. All methods except the two that take a Context do this; those two send
        // Build.BRAND instead.
        String system = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        // A new transformer is created per request and typed to the response class, so the
        // Observable emits whatever the transformer yields for CommonFaceCertResp.
        TzRespV2Transformer<CommonFaceCertResp> transformer = TzRespV2Transformer.newInstance();
        // The image part is labelled image/jpeg with the filename "face.jpeg", and the imageType
        // part says "jpeg". Nothing here checks or converts the bytes, so callers must pass
        // JPEG-encoded data to match those labels.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", "face.jpeg", requestFile);
        // Each text field becomes its own RequestBody, and that part carries multipart/form-data
        // as its content type. The same pattern is repeated for every scalar field in the
        // multipart methods below.
        RequestBody imageType = RequestBody.create(MediaType.parse("multipart/form-data"), "jpeg");
        RequestBody systemBody = RequestBody.create(MediaType.parse("multipart/form-data"), system);
        // Every multipart method that reads Build.MODEL sends the constant "2" as source. The two
        // Context-taking methods send a "type" of "1" instead.
        RequestBody source = RequestBody.create(MediaType.parse("multipart/form-data"), "2");
        RequestBody osVsersionBody = RequestBody.create(MediaType.parse("multipart/form-data"), osVersion);
        // appId comes from the static UrlConstants field, so every request made in one process
        // carries the same value.
        RequestBody appId = RequestBody.create(MediaType.parse("multipart/form-data"), UrlConstants.appId);
        // The endpoint is looked up from FaceUrlManager on each call rather than cached. A change
        // to the URL there takes effect on the next request.
        String commonFaceUrl = FaceUrlManager.getInstance().geCommonFaceAuth();
        // Arguments are positional and must follow the parameter order of the matching UserApi
        // method, with the token ahead of the URL. compose(transformer) runs before the switch to the io
        // scheduler, and the answer is observed on the main thread.
        return ApiGenerator.createApi(UserApi.class).commonFaceAuth(
                token, commonFaceUrl, imageType, systemBody,
                source, osVsersionBody, appId, image).compose(transformer)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 企业认证-根据面部识别参数获取某个企业授权
     */
    public static Observable<GetTicketByFaceResp> getTicketByFace(byte[] bytes, String openid) {
        // Builds the same device and image parts as commonFaceAuth but has no token argument;
        // openid travels as a form part together with the app id.
        String system = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        TzRespV2Transformer<GetTicketByFaceResp> transformer = TzRespV2Transformer.newInstance();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", "face.jpeg", requestFile);

        // The app id is sent here as a form part. commonFaceAuth sends the same value the same
        // way, after the OS version.
        RequestBody appid = RequestBody.create(MediaType.parse("multipart/form-data"), UrlConstants.appId);
        RequestBody openidBody = RequestBody.create(MediaType.parse("multipart/form-data"), openid);
        RequestBody imageType = RequestBody.create(MediaType.parse("multipart/form-data"), "jpeg");
        RequestBody systemBody = RequestBody.create(MediaType.parse("multipart/form-data"), system);
        RequestBody source = RequestBody.create(MediaType.parse("multipart/form-data"), "2");
        RequestBody osVsersionBody = RequestBody.create(MediaType.parse("multipart/form-data"), osVersion);
        String url = FaceUrlManager.getInstance().getTicketByFace();
        // The URL is the first argument here, because this UserApi method has no leading token
        // slot. The order of the parts that follow must match that method's parameter list.
        return ApiGenerator.createApi(UserApi.class).getTicketByFace(
                url, appid, openidBody, imageType,
                systemBody, source, osVsersionBody, image)
                .compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 企业认证-根据面部识别参数获取其授权的企业信息列表
     */
    public static Observable<GetCorListByFaceResp> getCorInfoListByFace(byte[] bytes, String openid, String corname) {
        // Adds an openid part and a corname part to the common device and image parts.
        String system = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        TzRespV2Transformer<GetCorListByFaceResp> transformer = TzRespV2Transformer.newInstance();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", "face.jpeg", requestFile);
        RequestBody openidBody = RequestBody.create(MediaType.parse("multipart/form-data"), openid);
        RequestBody namebody = RequestBody.create(MediaType.parse("multipart/form-data"), corname);
        RequestBody imageType = RequestBody.create(MediaType.parse("multipart/form-data"), "jpeg");
        RequestBody systemBody = RequestBody.create(MediaType.parse("multipart/form-data"), system);
        RequestBody source = RequestBody.create(MediaType.parse("multipart/form-data"), "2");
        RequestBody osVsersionBody = RequestBody.create(MediaType.parse("multipart/form-data"), osVersion);
        // The endpoint comes from FaceUrlManager's getCorInfoListByFace. The reply is typed as
        // GetCorListByFaceResp through the transformer created above.
        String url = FaceUrlManager.getInstance().getCorInfoListByFace();
        return ApiGenerator.createApi(UserApi.class).getCorInfoListByFace(
                url, openidBody, namebody, imageType,
                systemBody, source, osVsersionBody, image)
                .compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 企业认证-根据面部识别参数获取某个企业授权信息
     */
    public static Observable<Object> getCorTicketByFace(byte[] bytes, String openid, String corid, String corpassword) {
        // The transformer is typed to Object, so subscribers get the transformed payload untyped
        // and must cast it themselves.
        String system = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        TzRespV2Transformer<Object> transformer = TzRespV2Transformer.newInstance();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", "face.jpeg", requestFile);
        RequestBody openidBody = RequestBody.create(MediaType.parse("multipart/form-data"), openid);
        RequestBody coridBody = RequestBody.create(MediaType.parse("multipart/form-data"), corid);
        // corid and corpassword each become their own form part, sent between openid and imageType
        // in the call below.
        RequestBody corpasswordBody = RequestBody.create(MediaType.parse("multipart/form-data"), corpassword);
        RequestBody imageType = RequestBody.create(MediaType.parse("multipart/form-data"), "jpeg");
        RequestBody systemBody = RequestBody.create(MediaType.parse("multipart/form-data"), system);
        RequestBody source = RequestBody.create(MediaType.parse("multipart/form-data"), "2");
        RequestBody osVsersionBody = RequestBody.create(MediaType.parse("multipart/form-data"), osVersion);
        String url = FaceUrlManager.getInstance().getCorTicketByFace();
        // Nine values go to the call, with the URL first and the image part last. Inserting a new
        // part means changing the UserApi signature in the same order.
        return ApiGenerator.createApi(UserApi.class).getCorTicketByFace(
                url, openidBody, coridBody, corpasswordBody, imageType,
                systemBody, source, osVsersionBody, image)
                .compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 通过图片-人脸识别验证  商户
     */
    public static Observable<Object> authByFace(byte[] bytes,  String name, String id, String mobileNo) {
        // Sends name, id and mobile number as separate form parts alongside the face image, with a
        // result typed as Object.
        String system = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        TzRespV2Transformer<Object> transformer = TzRespV2Transformer.newInstance();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", "face.jpeg", requestFile);

        RequestBody imageType = RequestBody.create(MediaType.parse("multipart/form-data"), "jpeg");
        RequestBody systemBody = RequestBody.create(MediaType.parse("multipart/form-data"), system);
        RequestBody source = RequestBody.create(MediaType.parse("multipart/form-data"), "2");
        RequestBody osVsersionBody = RequestBody.create(MediaType.parse("multipart/form-data"), osVersion);
        // The three identity fields are built after the device parts, and the call passes them in
        // that order: name, id, mobileNo, then the image.
        RequestBody nameBody = RequestBody.create(MediaType.parse("multipart/form-data"), name);
        RequestBody idBody = RequestBody.create(MediaType.parse("multipart/form-data"), id);
        RequestBody mobileNoBody = RequestBody.create(MediaType.parse("multipart/form-data"), mobileNo);

        String url = FaceUrlManager.getInstance().getAuthByFace();
        // The URL is the second argument here, after a leading string literal. The identity parts
        // follow the device parts.
        return ApiGenerator.createApi(UserApi.class).authCertByFace("",
                url, imageType, systemBody, source, osVsersionBody, nameBody, idBody, mobileNoBody, image)
                .compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通过Base64图片-业务码人脸识别
     */
    public static Observable<Object> businessCodeAuthByBase64Face(String businessCode, String openid,
                                                                    String base64Image) {
        // Sends no multipart body. Every field, including the image as a Base64 string, goes into
        // one Base64AuthParam object sent to faceAuthBase64ByBusinessCode.
        String system = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        // The constructor arguments are positional, and their order here is not the order used by
        // the multipart methods. The fixed source "2" and image type "jpeg" must stay in the slots
        // the Base64AuthParam constructor expects, or fields would be swapped.
        Base64AuthParam param = new Base64AuthParam(base64Image, "2", osVersion, openid, system, businessCode, "jpeg");
        TzRespV2Transformer<Object> transformer = TzRespV2Transformer.newInstance();
        // Uses the same FaceUrlManager URL family as the multipart business-code call. The
        // multipart call sends it unchanged, but this one may rewrite it.
        String url = FaceUrlManager.getInstance().faceAuthV2ByBusinessCode();
        // 该接口走 trust/app/ 路径而不是 uap/app/
        String realUrl = url.contains("uap/app/") ? url.replace("uap/app/", "trust/app/") : url;
        // String.replace swaps every occurrence of the segment, so "a/uap/app/face" becomes
        // "a/trust/app/face". A URL without "uap/app/" passes through as returned.
        return ApiGenerator.createApi(UserApi.class).faceAuthBase64ByBusinessCode(realUrl, param)
                .compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通过图片-业务码人脸识别
     */
    public static Observable<Object> businessCodeAuthByFace(byte[] bytes, String businessCode, String openid) {
        // The multipart counterpart of businessCodeAuthByBase64Face: it carries the same business
        // code and openid, but as form parts next to a binary image.
        String system = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        TzRespV2Transformer<Object> transformer = TzRespV2Transformer.newInstance();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", "face.jpeg", requestFile);
        RequestBody imageType = RequestBody.create(MediaType.parse("multipart/form-data"), "jpeg");
        RequestBody systemBody = RequestBody.create(MediaType.parse("multipart/form-data"), system);
        RequestBody source = RequestBody.create(MediaType.parse("multipart/form-data"), "2");
        RequestBody osVsersionBody = RequestBody.create(MediaType.parse("multipart/form-data"), osVersion);
        RequestBody businessCodeBody = RequestBody.create(MediaType.parse("multipart/form-data"), businessCode);
        RequestBody openidBody = RequestBody.create(MediaType.parse("multipart/form-data"), openid);
        // Unlike the Base64 variant, this URL is used without the uap/app to trust/app rewrite.
        String url = FaceUrlManager.getInstance().faceAuthByBusinessCode();
        // A string literal fills the first slot and the URL the second. The businessCode and
        // openid parts come after the device parts and before the image.
        return ApiGenerator.createApi(UserApi.class).faceAuthByBusinessCode("",
                url, imageType, systemBody, source, osVsersionBody, businessCodeBody, openidBody, image)
                .compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通过图片-绑定二维码进行人脸识别
     */
    public static Observable<Object> qrCodeCertByFace(byte[] bytes, String qrid, String name) {
        // The parameters come in the order qrid, then name. legalCertificationQrCode takes them
        // the other way round, so callers switching between the two must reorder their arguments.
        String system = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        TzRespV2Transformer<Object> transformer = TzRespV2Transformer.newInstance();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", "face.jpeg", requestFile);
        RequestBody qrIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), qrid);
        RequestBody nameBody = RequestBody.create(MediaType.parse("multipart/form-data"), name);
        RequestBody imageType = RequestBody.create(MediaType.parse("multipart/form-data"), "jpeg");
        RequestBody systemBody = RequestBody.create(MediaType.parse("multipart/form-data"), system);
        RequestBody source = RequestBody.create(MediaType.parse("multipart/form-data"), "2");
        RequestBody osVsersionBody = RequestBody.create(MediaType.parse("multipart/form-data"), osVersion);
        // Each QR-code method has its own FaceUrlManager getter; this one uses
        // getQrCodeCertByFace.
        String url = FaceUrlManager.getInstance().getQrCodeCertByFace();
        return ApiGenerator.createApi(UserApi.class).qrCodeCertByFace(
                url, qrIdBody, nameBody, imageType,
                systemBody, source, osVsersionBody, image)
                .compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 企业认证-图片-绑定二维码进行人脸识别
     */
    public static Observable<Object> corQrCodeCertByFace(byte[] bytes, String qrid, String name,
                                                            String mobileNo) {
        // Builds the same parts as qrCodeCertByFace and adds a mobile number part.
        String system = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        TzRespV2Transformer<Object> transformer = TzRespV2Transformer.newInstance();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", "face.jpeg", requestFile);
        RequestBody qrIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), qrid);
        RequestBody nameBody = RequestBody.create(MediaType.parse("multipart/form-data"), name);
        RequestBody imageType = RequestBody.create(MediaType.parse("multipart/form-data"), "jpeg");
        RequestBody systemBody = RequestBody.create(MediaType.parse("multipart/form-data"), system);
        RequestBody source = RequestBody.create(MediaType.parse("multipart/form-data"), "2");
        RequestBody osVsersionBody = RequestBody.create(MediaType.parse("multipart/form-data"), osVersion);
        // The mobile part is passed after the OS version and before the image, which is the slot
        // order of corQrCodeCertByFace.
        RequestBody mobileNoBody = RequestBody.create(MediaType.parse("multipart/form-data"), mobileNo);
        String url = FaceUrlManager.getInstance().getCorQrCodeCertByFace();
        return ApiGenerator.createApi(UserApi.class).corQrCodeCertByFace(
                url, qrIdBody, nameBody, imageType,
                systemBody, source, osVsersionBody, mobileNoBody, image)
                .compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 企业认证-图片-通过二维码进行人脸认证
     */
    public static Observable<Object> legalCertificationQrCode(byte[] bytes, String name, String qrid) {
        // Takes name before qrid, which is the reverse of the two QR methods above. The QR id part
        // is also placed after the device parts rather than first.
        String system = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        TzRespV2Transformer<Object> transformer = TzRespV2Transformer.newInstance();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", "face.jpeg", requestFile);
        RequestBody nameBody = RequestBody.create(MediaType.parse("multipart/form-data"), name);
        RequestBody imageType = RequestBody.create(MediaType.parse("multipart/form-data"), "jpeg");
        RequestBody systemBody = RequestBody.create(MediaType.parse("multipart/form-data"), system);
        RequestBody source = RequestBody.create(MediaType.parse("multipart/form-data"), "2");
        RequestBody osVsersionBody = RequestBody.create(MediaType.parse("multipart/form-data"), osVersion);
        RequestBody qrIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), qrid);
        // Uses getCorFaceCertByQrCode, so this request goes to a different endpoint from
        // corQrCodeCertByFace even though both send a QR id.
        String url = FaceUrlManager.getInstance().getCorFaceCertByQrCode();
        return ApiGenerator.createApi(UserApi.class).corFaceCertByQrCode(
                url, nameBody, imageType,
                systemBody, source, osVsersionBody, qrIdBody, image)
                .compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 企业认证-图片-通过手机号绑定进行人脸认证
     */
    public static Observable<LegalFaceCertResp> legalMobileCertification(byte[] bytes, String name,
                                                                            String mobileNo) {
        // Binds the face to a name and mobile number instead of a QR code. It is typed to
        // LegalFaceCertResp, so subscribers receive a typed result.
        String system = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        TzRespV2Transformer<LegalFaceCertResp> transformer = TzRespV2Transformer.newInstance();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", "face.jpeg", requestFile);
        RequestBody nameBody = RequestBody.create(MediaType.parse("multipart/form-data"), name);
        RequestBody imageType = RequestBody.create(MediaType.parse("multipart/form-data"), "jpeg");
        RequestBody systemBody = RequestBody.create(MediaType.parse("multipart/form-data"), system);
        RequestBody source = RequestBody.create(MediaType.parse("multipart/form-data"), "2");
        RequestBody osVsersionBody = RequestBody.create(MediaType.parse("multipart/form-data"), osVersion);
        RequestBody mobileNoBody = RequestBody.create(MediaType.parse("multipart/form-data"), mobileNo);
        // The endpoint is getCorMobileFaceCert. The mobile part goes after the OS version and
        // before the image, as in corQrCodeCertByFace.
        String url = FaceUrlManager.getInstance().getCorMobileFaceCert();
        return ApiGenerator.createApi(UserApi.class).corMobileFaceCert(
                url, nameBody, imageType,
                systemBody, source, osVsersionBody, mobileNoBody, image)
                .compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取第二次openid授权码(图片)
     */
    public static Observable<TwiceCertResp> twiceOpenIdCertByFace(byte[] bytes, String twiceOpenid) {
        // twiceOpenid is not a form part. Like the token in commonFaceAuth, it is passed as a
        // plain String ahead of the URL.
        String system = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        TzRespV2Transformer<TwiceCertResp> transformer = TzRespV2Transformer.newInstance();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", "face.jpeg", requestFile);
        RequestBody imageType = RequestBody.create(MediaType.parse("multipart/form-data"), "jpeg");
        RequestBody systemBody = RequestBody.create(MediaType.parse("multipart/form-data"), system);
        RequestBody source = RequestBody.create(MediaType.parse("multipart/form-data"), "2");
        RequestBody osVsersionBody = RequestBody.create(MediaType.parse("multipart/form-data"), osVersion);
        // Sends the app id as a form part, just before the image, as the last text field.
        RequestBody appIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), UrlConstants.appId);
        String url = FaceUrlManager.getInstance().getGetTwiceOpenidCertByFace();
        // The plain-string twiceOpenid comes first, then the URL, then the multipart bodies in the
        // order built above.
        return ApiGenerator.createApi(UserApi.class).twiceOpenIdCertByFace(
                twiceOpenid, url, imageType,
                systemBody, source, osVsersionBody, appIdBody, image)
                .compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * 个人认证
     */
    public static Observable<PinganFaceCertResp> personalFaceCert(Context context, byte[] bytes,
                                                                     String bankcard) {
        // Reads the app's own versionName through PackageManager and sends it as the "appver"
        // part. It starts as null so that a failed lookup leaves it null.
        String appV = null;
        try {
            appV = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup only prints the stack trace, and the method goes on building the
            // request with appV still null.
            e.printStackTrace();
        }
        // This flow sends the device brand and no OS version, unlike the methods that take no
        // Context.
        String brand = Build.BRAND;
        String url = FaceUrlManager.getInstance().getPinganFaceCertUrl();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", "face.jpeg", requestFile);
        RequestBody appIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), UrlConstants.appId);
        // A fixed "type" of "1" is sent here, and no "source" part.
        RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
        RequestBody appver = RequestBody.create(MediaType.parse("multipart/form-data"), appV);
        RequestBody brandBody = RequestBody.create(MediaType.parse("multipart/form-data"), brand);
        RequestBody imageType = RequestBody.create(MediaType.parse("multipart/form-data"), "jpeg");
        // bankcard goes as a plain String ahead of the URL. In pinganFaceCertFromRegist it is a
        // multipart body instead. The response type is given inline to newInstance rather than
        // through a local transformer.
        return ApiGenerator.createApi(UserApi.class).personalFaceCert(
                bankcard, url,
                appIdBody, type, appver, brandBody, imageType,
                image).compose(TzRespV2Transformer.<PinganFaceCertResp>newInstance()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 注册流程中的人脸认证，上传图片时回调上传进度；
     * 姓名或手机号含 * （脱敏）时不上传姓名
     */
    public static Observable<PinganFaceCertResp> pinganFaceCertFromRegist(Context context, byte[] bytes,
                                                                             String name, String idcard,
                                                                             String mobile,  String bankcard,
                                                                             UploadListener uploadListener) {
        // A "*" marks a masked value. For example, a name of "张*" gives isRealName false, and a
        // mobile of "138****0000" gives isRealMobile false. Both checks call contains, so name and
        // mobile must be non-null.
        boolean isRealName = !name.contains("*");
        boolean isRealMobile = !mobile.contains("*");
        String appV = null;
        try {
            appV = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String brand = Build.BRAND;
        // Uses the registration variant of the face-cert URL, which is not the same getter as
        // personalFaceCert's.
        String url = FaceUrlManager.getInstance().getPinganFaceCertUrlFromRegist();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
        // Only the image body is wrapped in CountingRequestBody, so uploadListener sees progress
        // for the file bytes and not for the text parts.
        CountingRequestBody fileBody = new CountingRequestBody(requestFile, uploadListener);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", "face.jpeg", fileBody);
        RequestBody appIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), UrlConstants.appId);
        RequestBody nameBody = RequestBody.create(MediaType.parse("multipart/form-data"), name);
        // namebody (lowercase b) is what gets sent; nameBody (uppercase B) is only the candidate.
        // It stays nameBody only when both name and mobile are unmasked. With "李四" and
        // "138****0000" it is null, and with "李四" and "13800000000" it is the name part.
        RequestBody namebody = isRealMobile ? (isRealName ? nameBody : null) : null;
        // The ID card, mobile and bank card are always sent, masked or not; only the name is
        // dropped.
        RequestBody idcardBody = RequestBody.create(MediaType.parse("multipart/form-data"), idcard);
        RequestBody mobileBody = RequestBody.create(MediaType.parse("multipart/form-data"), mobile);
        RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
        RequestBody appver = RequestBody.create(MediaType.parse("multipart/form-data"), appV);
        RequestBody brandBody = RequestBody.create(MediaType.parse("multipart/form-data"), brand);
        RequestBody imageType = RequestBody.create(MediaType.parse("multipart/form-data"), "jpeg");
        RequestBody bankcardBody = RequestBody.create(MediaType.parse("multipart/form-data"), bankcard);
        // The call passes namebody, which may be null, in the name slot. It also passes
        // bankcardBody as a form part rather than as a leading String.
        return ApiGenerator.createApi(UserApi.class).pinganFaceCertFromRegist(
                url, appIdBody, namebody, idcardBody, mobileBody,
                type, appver, brandBody, imageType, bankcardBody,
                image).compose(TzRespV2Transformer.<PinganFaceCertResp>newInstance()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
