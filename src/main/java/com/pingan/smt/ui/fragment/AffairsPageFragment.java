/*
 * Shows a page holding a hidden-door view, switches the door on, and when it is clicked opens a
 * fixed web address in the host activity through PascHybrid. onCreateView inflates the layout and
 * keeps the door in a field. onViewCreated runs after it and attaches the click listener to that
 * stored reference.
 */
package com.pingan.smt.ui.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garneren.lib.hiddendoor.view.HiddenDoorView;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.pingan.smt.R;
import com.tencent.smtt.sdk.QbSdk;

/**
 * Page with a hidden-door view; clicking the door opens a web page through PascHybrid.
 */
public class AffairsPageFragment extends Fragment {

    HiddenDoorView doorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_affairs_page,container,false);
        HiddenDoorView doorView = (HiddenDoorView) view.findViewById(R.id.door);
        doorView.setDoorEnable(true);
        this.doorView = (HiddenDoorView) view.findViewById(R.id.door);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        doorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This runs before start so that the page PascHybrid opens uses the system WebView
                // setting.
                QbSdk.forceSysWebView();
                PascHybrid.getInstance().start(getActivity(), new WebStrategy().url("http://smt-open.yun.city.example/demo/shenzhen/?area=jixian&openweb=paschybrid#/"));
            }
        });
    }
}
