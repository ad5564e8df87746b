/*
 * Shows a photo preview inside the hosting web page. The JSON becomes a BigPhotosBean, the
 * PhotoViewPager held by the activity's fragment is found, then it is initialised with the
 * background colour, made visible and given the URLs and start index. Runtime exceptions are
 * printed and dropped, and the callback is not called.
 */
package com.garneren.lib.hybrid.eh.behavior;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.hybrid.eh.bean.BigPhotosBean;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.garneren.lib.smtbrowser.view.PhotoViewPager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 预览大图（PhotoViewPager）
 */
public class PreviewPhotoBehavior implements BehaviorHandler, Serializable {

    @Override
    public void handler(Context context, String data, CallBackFunction func, NativeResponse response) {
        try {
            Gson gson = new Gson();
            BigPhotosBean bigPhotosBean = gson.fromJson(data, BigPhotosBean.class);
            // A context of another type or a null fragment throws ClassCastException or
            // NullPointerException, both caught below.
            PhotoViewPager photoViewPager = ((PascWebviewActivity) context).mWebviewFragment.photoViewPager;
            // A fragment without a pager leaves the preview hidden and sends no reply.
            if (photoViewPager == null)
                return;

            photoViewPager.init(bigPhotosBean.backgroundColor);
            photoViewPager.setVisibility(View.VISIBLE);
            // The cast assumes urls holds an ArrayList; any other List type throws
            // ClassCastException, caught below.
            photoViewPager.setPicUrl((ArrayList<String>) bigPhotosBean.urls, bigPhotosBean.index, bigPhotosBean.backgroundColor);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
