/*
 * Backs a two-tab pager that shows CompanyFragment then ConsignorFragment, with the title at the
 * same index in pageTitles.
 */
package com.garneren.lib.company.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.garneren.lib.company.fragmen.CompanyFragment;
import com.garneren.lib.company.fragmen.ConsignorFragment;

public class CompanyPageAdapter extends FragmentStatePagerAdapter {

    /**
     * getCount uses this length, so fragments must keep the same length and order.
     */
    private String[] pageTitles = new String[]{"我是法定代表人", "我是委托人"};

    private Fragment[] fragments;

    public CompanyPageAdapter(FragmentManager fm) {
        super(fm);
        initFragments();
    }

    private void initFragments() {

        // Built once in the constructor; getItem returns these same instances for each position.
        fragments = new Fragment[]{CompanyFragment.newInstance(), ConsignorFragment.newInstance()};
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return pageTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }
}
