package com.pingan.smt.util;

import android.content.Context;

import com.garneren.businessecard.EsscCardManager;
import com.garneren.businessecard.listener.EcardCallBack;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.net.resp.BaseRespObserver;

import org.json.JSONObject;

/** Opens the e-card (social security card) SDK for the signed-in user. */
public class CardUtil {
    private static final CardUtil mInstance = new CardUtil();

    public static CardUtil getmInstance() {
        return mInstance;
    }

    /** Opens the SDK page of {@code sdkType} (EsscCardManager.SDK_TYPE_*). */
    public void startEsscCard(Context context, String sdkType) {
        EsscCardManager.startSDK(context, AppProxy.getInstance().getUserManager().getToken(), sdkType, null);
    }

    /**
     * Runs the SDK's face check: the business sequence number of a passed check goes to
     * onSuccess; a failed token request or a result without one goes to onError.
     */
    public void startEsscCardForFaceCert(Context context, String sdkType, final BaseRespObserver<String> observer) {
        EsscCardManager.startSDK(context, AppProxy.getInstance().getUserManager().getToken(), sdkType, new EcardCallBack() {
            @Override
            public void onTokenResult(int result) {
                if (result == 0) {
                    observer.onError(-1, "获取电子社保卡凭证失败");
                }
            }

            @Override
            public void onESSCResult(String result) {
                JSONObject json;
                try {
                    json = new JSONObject(result);
                } catch (Exception e) {
                    observer.onError(-1, result);
                    return;
                }
                String busiSeq = json.optString("busiSeq");
                if (busiSeq.isEmpty()) {
                    observer.onError(-1, json.optString("message", result));
                } else {
                    observer.onSuccess(busiSeq);
                }
            }
        });
    }
}
