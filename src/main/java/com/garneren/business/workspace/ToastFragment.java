/*
 * Shows one text message in an inflated layout. The message is kept in a field, so it is applied
 * whether setToastMsg runs before or after onCreateView.
 */
package com.garneren.business.workspace;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class ToastFragment extends Fragment {

    /**
     * Holds the latest message until a view exists to show it; null until setToastMsg is called.
     */
    private CharSequence mTtext = null;
    private TextView mToastTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.workspace_fragment_toast, container, false);
        mToastTextView = (TextView) view.findViewById(R.id.show_messsage_tv);
        // findViewById returns null when the inflated layout has no view with that id.
        if(mToastTextView != null){
            mToastTextView.setText(mTtext);
        }
        return view;
    }

    public void setToastMsg(CharSequence ToastMsg){
        mTtext = ToastMsg;
        // Before onCreateView the TextView is still null, so only the field is stored and
        // onCreateView shows it later.
        if(mToastTextView != null){
            mToastTextView.setText(mTtext);
        }
    }
}
