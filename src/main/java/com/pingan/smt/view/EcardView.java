/*
 * A card with a bold header titled 我的证照 above a container area. initViews inflates the layout and
 * wires the header so that each click goes to the optional EcardClickListener. showView and
 * hideView toggle the whole inner layout.
 */
package com.pingan.smt.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garneren.lib.widget.cardheader.PaCardHeaderView;
import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

public class EcardView extends BaseCardView {
    LinearLayout routeLayout;
    PaCardHeaderView headerView;
    FrameLayout containerView;
    Context mContext;

    interface EcardClickListener {
        void onEcardClick();
    }

    /**
     * The field is read at click time, so it may be set before or after initViews, and header
     * clicks are ignored while it is null.
     */
    EcardClickListener clickListener;

    public EcardView(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    protected void initViews(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.pasc_ecard_view, this);
        routeLayout = findViewById(R.id.pasc_ecard_view_rout);
        headerView = findViewById(R.id.pasc_ecard_view_header);
        containerView = findViewById(R.id.pasc_ecard_view_container);
        headerView.getTitleView().getPaint().setFakeBoldText(true);
        headerView.setTitle("我的证照");
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onEcardClick();
                }
            }
        });
    }

    public void setEcardClickListener(EcardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void showView(){
        routeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * GONE takes the inner layout out of measurement, so the card collapses instead of leaving an
     * empty gap.
     */
    public void hideView() {
        routeLayout.setVisibility(View.GONE);
    }
}
