/*
 * Registers each service key with the handler that ServiceProtocol dispatches it to. initService
 * has to run before any of these keys is dispatched.
 */
package com.pingan.smt.service;

import com.garneren.lib.router.ServiceProtocol;

public class ServiceInit {

    public static void initService(){
        // These three handlers read the url they receive. The handlers registered below ignore the
        // url and open a fixed page or dialog.
        ServiceProtocol.instance().register("httpKeyId",new HttpServiceHandler());
        ServiceProtocol.instance().register("eventKeyId",new EventServiceHandler());
        ServiceProtocol.instance().register("defaultKeyId",new DefaultServiceHandler());

        // The keys are plain strings, so renaming one here means making the same change wherever
        // that service is dispatched.
        ServiceProtocol.instance().register("emergency",new SmtEmergencyServiceHandler());//急救
        ServiceProtocol.instance().register("feedback",new SmtFeedbackServiceHandler());//问题反馈
        ServiceProtocol.instance().register("nearby_life",new SmtNearbyLifeServiceHandler());//生活服务
        ServiceProtocol.instance().register("cert_home",new SmtCertHomeServiceHandler());
        ServiceProtocol.instance().register("app_show_tips",new SmtAppShowTipsServiceHandler());
        ServiceProtocol.instance().register("step_count_mystep",new SmtStepServiceHandler());//步数列表
        ServiceProtocol.instance().register("Certificate_Entry",new CertificateEntryServiceHandler());//证件
        ServiceProtocol.instance().register("mine_user_MyEnterprise",new MyEnterpriseServiceHandler());//企业
        ServiceProtocol.instance().register("essc_esscsign",new SmtEsscSignHandler());
        ServiceProtocol.instance().register("essc_essccard",new SmtEsscCardHandler());//电子社保卡
        ServiceProtocol.instance().register("nearbylife_aed",new SmtNearbyLifeAedServiceHandler());//AED点
    }
}
