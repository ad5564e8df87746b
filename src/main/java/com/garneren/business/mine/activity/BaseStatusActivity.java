package com.garneren.business.mine.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garneren.lib.common.base.BaseLoadingActivity;

/**
 * A mine page: the base page (status bar, lifecycle binding, loading) showing the layout a page
 * names, then its {@link #onInit}.
 */
public abstract class BaseStatusActivity extends BaseLoadingActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        onInit(savedInstanceState);
    }

    /** The page's layout; pages name it as getLayoutId or layoutResId. */
    protected int getLayoutId() {
        return layoutResId();
    }

    public int layoutResId() {
        return 0;
    }

    protected void onInit(@Nullable Bundle savedInstanceState) {
    }
}
