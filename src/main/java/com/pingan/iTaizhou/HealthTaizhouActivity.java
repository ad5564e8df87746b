/*
 * Activity that closes itself as soon as it is created, so it never stays on screen.
 */
package com.pingan.iTaizhou;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 隐藏自身
 */

public class HealthTaizhouActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        finish();
    }
}
