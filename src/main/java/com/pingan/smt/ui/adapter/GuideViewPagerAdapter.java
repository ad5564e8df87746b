/*
 * Backs a ViewPager with a fixed list of prebuilt pages. instantiateItem adds the page at a
 * position to the pager and returns that same View as its key, so isViewFromObject can match by
 * identity and destroyItem can remove the page again.
 */
package com.pingan.smt.ui.adapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuideViewPagerAdapter extends PagerAdapter {

    //界面列表
    private List<View> views;

    /**
     * The list may be null, in which case getCount reports zero pages.
     */
    public GuideViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    //获得size
    @Override
    public int getCount() {
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    //销毁position位置的界面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ((ViewPager) container).removeView(views.get(position));
    }

    //初始化position位置的界面
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);

        return views.get(position);
    }

    //判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
