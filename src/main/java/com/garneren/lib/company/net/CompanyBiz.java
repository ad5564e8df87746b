package com.garneren.lib.company.net;

import com.pingan.smt.net.TzRespV2Transformer;

import com.garneren.lib.company.params.AddConpanyPermars;
import com.garneren.lib.company.params.AddConsinorPermars;
import com.garneren.lib.company.params.DelBindPamars;
import com.garneren.lib.company.params.SmsNotify;
import com.garneren.lib.company.resp.BreakfastResp;
import com.garneren.lib.company.resp.CompanyInfoResp;
import com.garneren.lib.company.resp.ConsignorInfoResp;
import com.garneren.lib.company.resp.ValidPrincipalResp;
import com.garneren.lib.net.ApiGenerator;

import java.util.List;

import okhttp3.ResponseBody;

import ql.h_2;

import tl.a_2;

/**
 * 描述：企业专属
 */
public class CompanyBiz {

    /**
     * Every call here builds its Api from ApiGenerator and chains .w().G(...).r(...). Typed
     * responses also pass through TzRespV2Transformer via .e(...), which unwraps the BaseV2Resp
     * payload.
     */
    public static h_2<List<CompanyInfoResp>> getCompanyList() {
        TzRespV2Transformer<List<CompanyInfoResp>> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).getCompanyList()
                .e(transformer).w().G(cn.a_2.b()).r(a_2.a());
    }


    public static h_2<List<CompanyInfoResp>> getSelectCompanyList() {
        TzRespV2Transformer<List<CompanyInfoResp>> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).getSelectCompanyList()
                .e(transformer).w().G(cn.a_2.b()).r(a_2.a());
    }

    public static h_2<List<CompanyInfoResp>> getConsignorList() {
        TzRespV2Transformer<List<CompanyInfoResp>> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).getConsignorList()
                .e(transformer).w().G(cn.a_2.b()).r(a_2.a());
    }

    /**
     * Wraps the credit code alone in AddConsinorPermars. The same class carries the legal type as
     * well in addConsinor.
     */
    public static h_2<ValidPrincipalResp> vaildPrincpl(String creditCode) {
        AddConsinorPermars permars = new AddConsinorPermars(creditCode);
        TzRespV2Transformer<ValidPrincipalResp> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).vaildPrincpl(permars)
                .e(transformer).w().G(cn.a_2.b()).r(a_2.a());
    }

    /**
     * Sends the company's numeric id, not its credit code.
     */
    public static h_2<List<ConsignorInfoResp>> managerConsignorList(int id) {
        AddConpanyPermars permars = new AddConpanyPermars(id);
        TzRespV2Transformer<List<ConsignorInfoResp>> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).managerConsignorList(permars)
                .e(transformer).w().G(cn.a_2.b()).r(a_2.a());
    }

    /**
     * The chain has no .e(transformer) here. The raw ResponseBody reaches the caller, which must
     * read success or failure from the body itself. The same holds for every method below that
     * returns ResponseBody.
     */
    public static h_2<ResponseBody> companyCalcePrincipal(String creditCode,String principalCode) {
        DelBindPamars permars = new DelBindPamars(creditCode,principalCode);
        TzRespV2Transformer<ResponseBody> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).companyDelPrincipal(permars)
                .w().G(cn.a_2.b()).r(a_2.a());
    }

    public static h_2<List<BreakfastResp>> getBreakfast() {
        TzRespV2Transformer<List<BreakfastResp>> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).getBreakfast()
                .e(transformer).w().G(cn.a_2.b()).r(a_2.a());
    }

    public static h_2<ResponseBody> getAddCompanyInfo(String name, String iconid,String groupid) {
        AddConpanyPermars pamars = new AddConpanyPermars(name, iconid,groupid);
        TzRespV2Transformer<ResponseBody> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).getAddCompanyInfo(pamars)
                .w().G(cn.a_2.b()).r(a_2.a());
    }


    /**
     * legalType is sent as an int here, while CompanyInfoResp holds it as a string.
     */
    public static h_2<ResponseBody> addConsinor(String creditCode,int legalType) {
        AddConsinorPermars pamars = new AddConsinorPermars(creditCode,legalType);
        TzRespV2Transformer<ResponseBody> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).addConsinor(pamars)
                .w().G(cn.a_2.b()).r(a_2.a());
    }

    /**
     * Needs the company credit code, its legal type and the principal's code together for the
     * notification.
     */
    public static h_2<ResponseBody> sendSms(String creditCode,int legalType,String principalCode) {
        SmsNotify pamars = new SmsNotify(creditCode,legalType,principalCode);
        TzRespV2Transformer<ResponseBody> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).sendSms(pamars)
                .w().G(cn.a_2.b()).r(a_2.a());
    }

    /**
     * consinorDelBind, consinorDelPricinal and delCompany each send one string through the
     * single-argument DelBindPamars constructor. Only the endpoint path tells them apart.
     */
    public static h_2<ResponseBody> consinorDelBind(String principalCode) {
        DelBindPamars pamars = new DelBindPamars(principalCode);
        TzRespV2Transformer<ResponseBody> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).consinorDelBind(pamars)
                .w().G(cn.a_2.b()).r(a_2.a());
    }

    public static h_2<ResponseBody> consinorDelPricinal(String principals) {
        DelBindPamars pamars = new DelBindPamars(principals);
        TzRespV2Transformer<ResponseBody> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).consinorDelPricinal(pamars)
                .w().G(cn.a_2.b()).r(a_2.a());
    }

    public static h_2<ResponseBody> delCompany(String creditCode) {
        DelBindPamars pamars = new DelBindPamars(creditCode);
        TzRespV2Transformer<ResponseBody> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Api.class).delCompany(pamars)
                .w().G(cn.a_2.b()).r(a_2.a());
    }

}
