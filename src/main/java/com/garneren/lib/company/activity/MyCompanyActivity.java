/*
 * Hosts the "我的企业" screen as a tabbed pager whose pages come from CompanyPageAdapter. initView
 * looks up the tab strip and the pager, and initData then attaches the adapter and links the tabs.
 * The views are looked up before initData runs, which depends on them.
 */
package com.garneren.lib.company.activity;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.business.affair.widget.tablayout.TabLayout;
import com.garneren.lib.common.base.BaseActivity;
import com.garneren.lib.company.R;
import com.garneren.lib.company.adapter.CompanyPageAdapter;
import com.garneren.lib.widget.banner.view.BannerViewPager;

@Route(path = "/company/my/company")
public class MyCompanyActivity extends BaseActivity {

    private TabLayout tabLayout;
    private BannerViewPager viewPager;
    private CompanyPageAdapter pageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_company;
    }

    @Override
    protected void initView() {
        setTitle("我的企业");
        tabLayout = findViewById(R.id.top_tab);
        viewPager = findViewById(R.id.pager);
    }

    @Override
    protected void initData() {
        // The child fragment manager belongs to the activity, so the pages share its lifecycle.
        pageAdapter = new CompanyPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pageAdapter);
        // Using the adapter's page count as the offscreen limit keeps every page alive, so
        // switching tabs does not rebuild the pages.
        viewPager.setOffscreenPageLimit(pageAdapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This is done after setAdapter, so the adapter is already in place when the tabs are
        // linked to the pager.
        tabLayout.setupWithViewPager(viewPager);
    }

}
