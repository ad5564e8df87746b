/*
 * Hosts the voice search fragment in the window's content view and hands it the launch extras as
 * its arguments.
 */
package com.pingan.smt.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.smt.ui.fragment.TaizhouSearcherVoiceHomeFragment;

/** The search home the home tab's search box opens; its extras are the fragment's arguments. */
@Route(path = "/global_search/home/main")
public class SearchHomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // a first start avoids a second copy.
        if (savedInstanceState == null) {
            TaizhouSearcherVoiceHomeFragment fragment = new TaizhouSearcherVoiceHomeFragment();
            // An empty Bundle when there are no extras keeps the fragment's arguments non-null.
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
