package com.garneren.business.workspace;

import com.garneren.lib.widget.tangram.BannerTwoTextView;
import com.garneren.lib.widget.tangram.IconTextView;
import com.garneren.lib.widget.tangram.MineHorizontalDividerView;
import com.garneren.lib.widget.tangram.RatioImageView;
import com.garneren.lib.widget.tangram.ai;
import com.garneren.lib.widget.tangram.ao;
import com.garneren.lib.widget.tangram.as;
import com.garneren.lib.widget.tangram.b_2;
import com.garneren.lib.widget.tangram.q;
import com.garneren.lib.workspace.handler.a.r;
import com.pingan.smt.util.h;
import com.pingan.smt.view.HeaderView;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.l;

import widget.ImageOnePlusThreeView;
import widget.ImgCenterTextView;
import widget.ImgLeftTextView;
import widget.MyRatioImageView;
import widget.d;
import widget.e;
import widget.f;
import widget.i;

public class TLifePageFragment extends BaseConfigurableFragment {
    private boolean mIsOnEvent;
    private boolean mIsFirstCreate = true;


    @Override
    protected void addCell(as cardSupport) {
        // The base class's cells go first, and this page's own type strings are added after them.
        super.addCell(cardSupport);
        cardSupport.a("component-dividerHorizontal", ai.class, MineHorizontalDividerView.class);
        cardSupport.a("component-iconText", q.class, IconTextView.class);
        cardSupport.a("component-ratioImage", ao.class, RatioImageView.class);
        cardSupport.a("component-myratioImage", i.class, MyRatioImageView.class);
        cardSupport.a("component-imgcenterText", e.class, ImgCenterTextView.class);
        cardSupport.a("component-imgLeftText", f.class, ImgLeftTextView.class);
        cardSupport.a("component-bannerTwoText", b_2.class, BannerTwoTextView.class);
        cardSupport.a("component-cardHeader", com.pingan.smt.view.b_2.class,  HeaderView.class);
        cardSupport.a("component-imageOnePlusThreeCell", d.class, ImageOnePlusThreeView.class);
        // This pair is the same as the one for "component-dividerHorizontal", so both spellings of
        // the divider type get the same handling.
        cardSupport.a("component-horizontalDivider", ai.class, MineHorizontalDividerView.class);

    }


    @Override
    protected void onCellClick(HashMap<String, String> component) {
        super.onCellClick(component);
        // Calling equals on the literal means a missing "eventId" compares false instead of
        // throwing. Only the exact value "NotValid" reaches h.en, and only after super has run.
        if ("NotValid".equals(component.get("eventId"))) {
            h.en(getContext());
        }
    }

    @Override
    protected String getConfigId() {

        // Every instance of this page returns this same fixed id.
        return "android.pasc.smt.lifepage";
    }

    @Override
    protected boolean isOnlyUseLocalConfig() {
        return false;
    }

    // Workspace events are ignored on this page.
    @Override
    @l(aRP = ThreadMode.MAIN)
    public void onEvent(r event) {
    }


}
