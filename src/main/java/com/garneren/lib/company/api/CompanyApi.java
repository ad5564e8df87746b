package com.garneren.lib.company.api;

import com.pingan.smt.net.TzRespV2Transformer;

import com.garneren.lib.company.params.AddConpanyPermars;
import com.garneren.lib.company.params.AddConsinorPermars;
import com.garneren.lib.company.params.DelBindPamars;
import com.garneren.lib.company.params.SmsNotify;
import com.garneren.lib.company.resp.BreakfastResp;
import com.garneren.lib.company.resp.CompanyInfoResp;
import com.garneren.lib.company.resp.ConsignorInfoResp;
import com.garneren.lib.company.resp.ValidPrincipalResp;
import com.garneren.lib.company.net.Api;
import com.garneren.lib.net.ApiGenerator;

import java.util.List;

import okhttp3.ResponseBody;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述：企业专属
 */
public class CompanyApi {

    /**
     * Every call here builds its Api from ApiGenerator and chains subscribeOn(io).observeOn(main). Typed
     * responses also pass through TzRespV2Transformer via compose(...), which unwraps the BaseV2Resp
     * payload.
     */
    public static Observable<List<CompanyInfoResp>> getLegalCompanies() {
        TzRespV2Transformer<List<CompanyInfoResp>> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).getCompanyList()
                .compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    public static Observable<List<CompanyInfoResp>> getSelectCompanyList() {
        TzRespV2Transformer<List<CompanyInfoResp>> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).getSelectCompanyList()
                .compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<CompanyInfoResp>> getConsignorCompanies() {
        TzRespV2Transformer<List<CompanyInfoResp>> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).getConsignorList()
                .compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Whether the phone's owner can become a consignor: wraps the phone alone in AddConsinorPermars.
     * The same class carries the company id as well in addConsignor.
     */
    public static Observable<ValidPrincipalResp> checkUser(String phone) {
        AddConsinorPermars permars = new AddConsinorPermars(phone);
        TzRespV2Transformer<ValidPrincipalResp> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).vaildPrincpl(permars)
                .compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the company's numeric id, not its credit code.
     */
    public static Observable<List<ConsignorInfoResp>> getConsignorList(int id) {
        AddConpanyPermars permars = new AddConpanyPermars(id);
        TzRespV2Transformer<List<ConsignorInfoResp>> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).managerConsignorList(permars)
                .compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The chain has no compose(transformer) here. The raw ResponseBody reaches the caller, which must
     * read success or failure from the body itself. The same holds for every method below that
     * returns ResponseBody.
     */
    public static Observable<ResponseBody> removeConsignor(String entrustId, String enterpriseId) {
        DelBindPamars permars = new DelBindPamars(entrustId, enterpriseId);
        TzRespV2Transformer<ResponseBody> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).companyDelPrincipal(permars)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<BreakfastResp>> getBreakfast() {
        TzRespV2Transformer<List<BreakfastResp>> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).getBreakfast()
                .compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ResponseBody> getAddCompanyInfo(String name, String iconid,String groupid) {
        AddConpanyPermars pamars = new AddConpanyPermars(name, iconid,groupid);
        TzRespV2Transformer<ResponseBody> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).getAddCompanyInfo(pamars)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The company id is sent as an int here, while DelBindPamars carries it as a string.
     */
    public static Observable<ResponseBody> addConsignor(String phone, int enterpriseId) {
        AddConsinorPermars pamars = new AddConsinorPermars(phone, enterpriseId);
        TzRespV2Transformer<ResponseBody> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).addConsinor(pamars)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Needs the consignor's phone, the company id and the notice type ("1" certify, "2" register)
     * together for the notification.
     */
    public static Observable<ResponseBody> sendSms(String phone, int enterpriseId, String type) {
        SmsNotify pamars = new SmsNotify(phone, enterpriseId, type);
        TzRespV2Transformer<ResponseBody> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).sendSms(pamars)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * cancelConsignor, deleteConsignor and unbindCompany each send one string through the
     * single-argument DelBindPamars constructor. Only the endpoint path tells them apart.
     */
    public static Observable<ResponseBody> cancelConsignor(String enterpriseId) {
        DelBindPamars pamars = new DelBindPamars(enterpriseId);
        TzRespV2Transformer<ResponseBody> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).consinorDelBind(pamars)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ResponseBody> deleteConsignor(String enterpriseId) {
        DelBindPamars pamars = new DelBindPamars(enterpriseId);
        TzRespV2Transformer<ResponseBody> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).consinorDelPricinal(pamars)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ResponseBody> unbindCompany(String enterpriseId) {
        DelBindPamars pamars = new DelBindPamars(enterpriseId);
        TzRespV2Transformer<ResponseBody> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).delCompany(pamars)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
