/*
 * Extends the voice search home screen so that its hint text and hot words load for an entrance
 * location chosen by the caller. The work runs after the parent's own initData, and it reaches the
 * parent's private presenter through reflection.
 */
package com.pingan.smt.ui.fragment;

import android.os.Bundle;

import com.garneren.business.search.common.presenter.HotWordPresenter;
import com.garneren.business.search.home.view.SearchHomeFragment;
import com.garneren.business.search.home.view.SearchVoiceHomeFragment;

import java.lang.reflect.Field;

public class TaizhouSearcherVoiceHomeFragment extends SearchVoiceHomeFragment {

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);

        //通过反射取得父类的热词presenter
        Field mHotWordPresenterField = null;
        try {
            // getDeclaredField only finds fields declared on that exact class, so the lookup names
            // SearchHomeFragment rather than this subclass.
            mHotWordPresenterField = SearchHomeFragment.class.getDeclaredField("hotWordPresenter");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        mHotWordPresenterField.setAccessible(true);
        HotWordPresenter presenter = null;
        try {
            presenter = (HotWordPresenter) mHotWordPresenterField.get(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        //获取入口位置标识
        String entranceLocation = arguments.getString("entranceLocation", "1");
        System.out.println("entranceLocation-"+entranceLocation);

        //加载关键词和热词
        presenter.loadHintText(entranceLocation);
        presenter.loadHotWord(entranceLocation);

    }
}
