/*
 * Configures a Tangram-style workspace page by registering the component type strings it can
 * render, each paired with a cell class and the view class that draws it. It also supplies a
 * configuration identifier and a local-only flag to BaseConfigurableFragment, and adds one click
 * case on top of the base handling. The base class drives these overrides; the page itself calls
 * none of them.
 */
package com.garneren.business.workspace;

import com.garneren.lib.widget.tangram.BannerTwoTextView;
import com.garneren.lib.widget.tangram.IconTextView;
import com.garneren.lib.widget.tangram.MineHorizontalDividerView;
import com.garneren.lib.widget.tangram.RatioImageView;
import com.garneren.lib.widget.tangram.MineHorizontalDividerCell;
import com.garneren.lib.widget.tangram.RatioImageCell;
import com.garneren.lib.widget.tangram.CellRegistry;
import com.garneren.lib.widget.tangram.BannerTwoTextCell;
import com.garneren.lib.widget.tangram.IconTextCell;
import com.garneren.lib.workspace.handler.event.WorkspaceEvent;
import com.pingan.smt.util.TipUtils;
import com.pingan.smt.view.HeaderView;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import widget.ImageOnePlusThreeView;
import widget.ImgCenterTextView;
import widget.ImgLeftTextView;
import widget.MyRatioImageView;
import widget.ImageOnePlusThreeCell;
import widget.ImgCenterTextCell;
import widget.ImgLeftTextCell;
import widget.MyRatioImageCell;

public class TLifePageFragment extends BaseConfigurableFragment {
    private boolean mIsOnEvent;
    private boolean mIsFirstCreate = true;


    @Override
    protected void addCell(CellRegistry cardSupport) {
        // Calling super first keeps the base class's own registrations, and this page's types are
        // added after them.
        super.addCell(cardSupport);
        // Each call binds a component type string from the configuration to a cell class and a
        // view class. "component-horizontalDivider" further down binds this same divider pair, so
        // both spellings render the same divider.
        cardSupport.registerCell("component-dividerHorizontal", MineHorizontalDividerCell.class, MineHorizontalDividerView.class);
        cardSupport.registerCell("component-iconText", IconTextCell.class, IconTextView.class);
        cardSupport.registerCell("component-ratioImage", RatioImageCell.class, RatioImageView.class);
        cardSupport.registerCell("component-myratioImage", MyRatioImageCell.class, MyRatioImageView.class);
        cardSupport.registerCell("component-imgcenterText", ImgCenterTextCell.class, ImgCenterTextView.class);
        cardSupport.registerCell("component-imgLeftText", ImgLeftTextCell.class, ImgLeftTextView.class);
        cardSupport.registerCell("component-bannerTwoText", BannerTwoTextCell.class, BannerTwoTextView.class);
        // HeaderCell is written fully qualified because it is not imported.
        cardSupport.registerCell("component-cardHeader", com.pingan.smt.view.HeaderCell.class,  HeaderView.class);
        cardSupport.registerCell("component-imageOnePlusThreeCell", ImageOnePlusThreeCell.class, ImageOnePlusThreeView.class);
        cardSupport.registerCell("component-horizontalDivider", MineHorizontalDividerCell.class, MineHorizontalDividerView.class);

    }


    @Override
    protected void onCellClick(HashMap<String, String> component) {
        super.onCellClick(component);
        // Calling equals on the literal means a missing "eventId" compares false instead of
        // throwing. Only the exact value "NotValid" reaches the tip, and only after super has run.
        if ("NotValid".equals(component.get("eventId"))) {
            TipUtils.showNotValidTip(getContext());
        }
    }

    @Override
    protected String getConfigId() {

        // Constant identifier the base class reads through getConfigId for this page.
        return "android.pasc.smt.lifepage";
    }

    @Override
    protected boolean isOnlyUseLocalConfig() {
        return false;
    }

    // Workspace events are ignored on this page.
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WorkspaceEvent event) {
    }


}
