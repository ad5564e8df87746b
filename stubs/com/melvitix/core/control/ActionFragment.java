/*
 * Stand-in: the plugin page of the melvitix plugin framework (not served), a whole plugin engine
 * that is not rebuilt: the page names the action it was opened for (Controller.EXTRA_ACTION_ID)
 * and handles no keys.
 */
package com.melvitix.core.control;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ActionFragment extends Fragment {
    public static ActionFragment newInstance() {
        return new ActionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setGravity(Gravity.CENTER);
        Bundle args = getArguments();
        page.setText(args == null ? "" : args.getString(Controller.EXTRA_ACTION_ID, ""));
        return page;
    }

    /** True when the page consumed the key. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
