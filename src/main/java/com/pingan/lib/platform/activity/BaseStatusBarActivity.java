package com.pingan.lib.platform.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the SDK's result pages, which set their own layout and status bar: a page says which
 * status-bar theme it wants (0: light) and how far its title bar sits below the top.
 */
public abstract class BaseStatusBarActivity extends AppCompatActivity {

    public int getStatusBarTheme() {
        return 0;
    }

    public int getTitleBarOffset() {
        return 0;
    }
}
