/*
 * ARouter provider contract for face verification, implemented by JSZWFWHumanFaceImp.
 */
package com.eldero.jmportal.android.app.arouter;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

import callback.ResponseCallback;

/**
 * description: 人脸识别功能接口类
 */
public interface JSZWFWHumanFaceService extends IProvider {
    /**
     * The result comes back through responseCallback; the method itself returns nothing.
     */
    void verifyFace(Activity activity, String name, String level, ResponseCallback<Map<String, Object>> responseCallback);
}
