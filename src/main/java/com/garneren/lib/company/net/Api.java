/*
 * Declares the company endpoints for Retrofit, each a POST whose path is a UrlManager constant and
 * whose result arrives as an RxJava Observable. The list queries and the principal check parse the
 * reply into a TzBaseV2Resp that wraps a list or a ValidPrincipalResp. The add, delete and SMS
 * calls return the raw ResponseBody for the caller to read. Several request classes serve more
 * than one endpoint: AddConpanyPermars, AddConsinorPermars and DelBindPamars.
 */
package com.garneren.lib.company.net;

import com.pingan.smt.bean.resp.TzBaseV2Resp;

import com.garneren.lib.company.params.AddConpanyPermars;
import com.garneren.lib.company.params.AddConsinorPermars;
import com.garneren.lib.company.params.DelBindPamars;
import com.garneren.lib.company.params.SmsNotify;
import com.garneren.lib.company.resp.BreakfastResp;
import com.garneren.lib.company.resp.CompanyInfoResp;
import com.garneren.lib.company.resp.ConsignorInfoResp;
import com.garneren.lib.company.resp.ValidPrincipalResp;

import java.util.List;

import okhttp3.ResponseBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 描述：企业专属
 */
public interface Api {
    /**
     * The three list queries send no request body, and each parses into a list of CompanyInfoResp.
     */
    @POST(UrlManager.URL_COMPANY_LIST)
    Observable<TzBaseV2Resp<List<CompanyInfoResp>>> getCompanyList();

    @POST(UrlManager.URL_CONSIGNOR_LIST)
    Observable<TzBaseV2Resp<List<CompanyInfoResp>>> getConsignorList();

    @POST(UrlManager.SELECT_URL_COMPANY_LIST)
    Observable<TzBaseV2Resp<List<CompanyInfoResp>>> getSelectCompanyList();

    /**
     * Sends the same AddConsinorPermars class that addConsinor posts.
     */
    @POST(UrlManager.URL_VAILD_PRINCPAL)
    Observable<TzBaseV2Resp<ValidPrincipalResp>> vaildPrincpl(@Body AddConsinorPermars pamars);

    /**
     * This is the only call returning ConsignorInfoResp items, the type CompanyAdapter binds
     * through convertChild; it takes the same params class as getAddCompanyInfo.
     */
    @POST(UrlManager.URL_MANAGER_CONSIGNOR_LIST)
    Observable<TzBaseV2Resp<List<ConsignorInfoResp>>> managerConsignorList(@Body AddConpanyPermars pamars);

    /**
     * Endpoints that return ResponseBody hand back the raw body, not a parsed TzBaseV2Resp.
     */
    @POST(UrlManager.URL_COMPANY_DEL_PRINCIPAL)
    Observable<ResponseBody> companyDelPrincipal(@Body DelBindPamars pamars);

    @POST(UrlManager.URL_LOVE_BREAKFAST)
    Observable<TzBaseV2Resp<List<BreakfastResp>>> getBreakfast();


    @POST(UrlManager.URL_ADD_COMPANY)
    Observable<ResponseBody> getAddCompanyInfo(@Body AddConpanyPermars pamars);

    @POST(UrlManager.URL_ADD_CONSIGNOR)
    Observable<ResponseBody> addConsinor(@Body AddConsinorPermars pamars);

    @POST(UrlManager.URL_SMS_NOTIFY)
    Observable<ResponseBody> sendSms(@Body SmsNotify pamars);

    /**
     * These three calls and companyDelPrincipal all send DelBindPamars as their body.
     */
    @POST(UrlManager.URL_CONSINOR_DEL_BIND)
    Observable<ResponseBody> consinorDelBind(@Body DelBindPamars pamars);

    @POST(UrlManager.URL_CONSINOR_DEL_PRINCIPAL)
    Observable<ResponseBody> consinorDelPricinal(@Body DelBindPamars pamars);

    @POST(UrlManager.URL_DEL_COMPANY)
    Observable<ResponseBody> delCompany(@Body DelBindPamars pamars);
}
