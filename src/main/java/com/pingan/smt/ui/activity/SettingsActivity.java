package com.pingan.smt.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garneren.lib.base.activity.BaseActivity;
import com.pingan.smt.R;

/** The settings screen the mine page's settings icon opens. */
public class SettingsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.smt_activity_settings;
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
    }
}
