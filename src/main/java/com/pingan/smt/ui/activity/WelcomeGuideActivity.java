/*
 * Shows a first-run guide as four full-screen ViewPager pages with a row of dot indicators.
 * Tapping a dot moves to its page. Every page change runs through updateIndicator, which widens
 * the selected dot and remembers it in currentIndex, and on the last page the dots are hidden and
 * the next button appears. Both the last page and the next button open PermissionTipsActivity.
 * Whenever the screen is paused the first-open flag is saved as false and the activity finishes,
 * so SplashActivity does not show the guide again.
 */
package com.pingan.smt.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.lib.base.util.SPUtils;
import com.garneren.lib.statistics.StatisticsManager;
import com.garneren.lib.base.util.DensityUtils;
import com.pingan.smt.R;
import com.pingan.smt.ui.adapter.GuideViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/main/welcome")
public class WelcomeGuideActivity extends Activity implements View.OnClickListener {
    /**
     * Sets the page order; its length sets the dot count, so the layout with id ll needs at least
     * this many ImageView children.
     */
    private static final int[] guideLayouts = new int[]{
            R.layout.guide_view_one,
            R.layout.guide_view_two,
            R.layout.guide_view_three,
            R.layout.guide_view_four};

    private ViewPager viewPager;
    private List<View> pages;
    private GuideViewPagerAdapter adapter;

    private int currentIndex;
    private LinearLayout indicatorLayout;
    private ImageView[] indicators;
    private ImageView nextButton;

    /**
     * 导航页工具
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        nextButton = (ImageView) findViewById(R.id.btn_next);
        pages = new ArrayList<>();
        for (int i = 0; i < guideLayouts.length; i++) {
            // Pages are inflated without a parent and handed to the adapter as a list.
            View view = LayoutInflater.from(this).inflate(guideLayouts[i], null);
            pages.add(view);
        }
        int size = pages.size();
        if (size > 0) {
            // The last page itself is clickable and leads on to the permission tips.
            View view = pages.get(size - 1);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PermissionTipsActivity.jump(WelcomeGuideActivity.this);
                    finish();
                }
            });
        }

        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        adapter = new GuideViewPagerAdapter(pages);
        viewPager.setAdapter(adapter);
        // Page changes from swiping or from setCurrentItem both reach onPageSelected, which keeps
        // the dots in step.
        viewPager.addOnPageChangeListener(new PageChangeListener());
        initIndicators();
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WelcomeGuideActivity.this, PermissionTipsActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, whether leaving for the permission tips or going to the home screen, marks
        // the guide as seen and closes it.
        SPUtils.getInstance().setParam("welcomePage", "first_open", false);
        StatisticsManager.getInstance().onPause(this);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initIndicators() {
        indicatorLayout = (LinearLayout) findViewById(R.id.ll);
        indicators = new ImageView[guideLayouts.length];
        for (int i = 0; i < guideLayouts.length; i++) {
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
            indicators[i].setSelected(false);
            indicators[i].setOnClickListener(this);
            // The Integer tag holds each dot's position so onClick can turn a tap back into a page
            // index.
            indicators[i].setTag(i);
        }
        currentIndex = 0;
        // Only the first dot is selected; sizes come from the layout until updateIndicator resizes
        // them.
        indicators[currentIndex].setSelected(true);
    }

    private void setCurrentPage(int position) {
        // Out-of-range positions are ignored rather than passed to the pager.
        if (position < 0 || position >= guideLayouts.length) {
            return;
        }
        viewPager.setCurrentItem(position);
    }


    private void updateIndicator(int position) {
        // A repeat of the current position returns early, so the dots are not resized for nothing.
        if (position < 0 || position > guideLayouts.length || currentIndex == position) {
            return;
        }
        indicators[position].setSelected(true);
        // The selected dot becomes 8dp high and 18dp wide and the old one goes back to 8 by 8;
        // going from 0 to 2 widens dot 2, shrinks dot 0 and sets currentIndex to 2.
        resizeIndicator(indicators[position], DensityUtils.dp2px(8.0F), DensityUtils.dp2px(18.0F));

        indicators[currentIndex].setSelected(false);
        resizeIndicator(indicators[currentIndex], DensityUtils.dp2px(8.0F), DensityUtils.dp2px(8.0F));
        currentIndex = position;
    }

    /**
     * Note the argument order: height comes first, then width.
     */
    private void resizeIndicator(ImageView imageView, int heightPx, int widthPx) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = heightPx;
        layoutParams.width = widthPx;
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // A view tagged "enter" opens the permission tips; any other clicked view must carry an
        // Integer tag, which the next line casts to a page position.
        if (v.getTag().equals("enter")) {
            PermissionTipsActivity.jump(this);
            return;
        }
        int position = (Integer) v.getTag();
        setCurrentPage(position);
        updateIndicator(position);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Swipes reach the dots here, so both tap and swipe navigation go through
            // updateIndicator.
            updateIndicator(position);
            // 最后一页显示进入按钮，隐藏指示器
            if (position == guideLayouts.length - 1) {
                nextButton.setVisibility(View.VISIBLE);
                indicatorLayout.setVisibility(View.GONE);
            } else {
                nextButton.setVisibility(View.GONE);
                indicatorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }
}
