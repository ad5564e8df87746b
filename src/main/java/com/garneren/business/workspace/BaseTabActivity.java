/*
 * Builds a bottom tab bar from a list of tab descriptions and swaps the matching fragments in a
 * content container when a tab is tapped. A subclass calls init once its layout is set. init asks
 * initDisplayInfo for the tab list, builds one equal-width view per item into the hotseat
 * container, then selects the restored or default tab through switchFragment. switchFragment hides
 * the previous fragment, adds or shows the new one, updates mCurrentIndex and repaints every tab's
 * icon and title colour. onSaveInstanceState stores mCurrentIndex so init can pick it back up
 * after re-creation.
 */
package com.garneren.business.workspace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garneren.business.workspace.content.HotseatDisplayItem;
import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.imageloader.PascImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of tabs: the bottom bar (the view {@link #getHotseatId()}) gets one entry for each item
 * that {@link #initDisplayInfo()} puts in {@link #mHotseatDisplayInfos}; the selected tab's
 * fragment, tagged with its simple class name, is shown in {@link #getContentId()}, the others
 * are kept hidden. The selected tab outlives a re-creation of the screen.
 */
public abstract class BaseTabActivity extends AppCompatActivity {
    /**
     * Bundle key under which onSaveInstanceState stores the selected index and init reads it back.
     */
    private static final String KEY_TAB = "base_tab_index";

    /**
     * After init, entry i here describes the i-th view in tabViews and the hotseat, and i is the
     * index handed to onItemClick and switchFragment.
     */
    protected final List<HotseatDisplayItem> mHotseatDisplayInfos = new ArrayList<>();
    private final List<LinearLayout> tabViews = new ArrayList<>();
    /**
     * Stays -1 until the first switchFragment with a valid index, and while it is negative no
     * previous fragment is hidden. A screen saved before any tab was shown saves -1, which
     * switchFragment then ignores on restore.
     */
    protected int mCurrentIndex = -1;

    protected abstract int getContentId();

    protected abstract int getDefaultTabIndex();

    protected abstract int getHotseatId();

    /**
     * Must run after the content view holding getHotseatId() and getContentId() is set, since it
     * looks up the hotseat view. Clearing tabViews and the hotseat first lets a second call
     * rebuild the bar instead of doubling it.
     */
    protected void init(Bundle savedInstanceState) {
        initDisplayInfo();
        LinearLayout hotseat = findViewById(getHotseatId());
        tabViews.clear();
        hotseat.removeAllViews();
        for (int i = 0; i < mHotseatDisplayInfos.size(); i++) {
            LinearLayout tab = tabView(mHotseatDisplayInfos.get(i));
            // Copied into a final local so each listener keeps its own tab index.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(index);
                }
            });
            // Width 0 with weight 1 splits the bar evenly, so with four tabs each takes a quarter
            // of the width.
            hotseat.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
        // On re-creation the saved index wins, and getDefaultTabIndex() is used when nothing was
        // saved under KEY_TAB.
        int index = savedInstanceState == null ? getDefaultTabIndex()
                : savedInstanceState.getInt(KEY_TAB, getDefaultTabIndex());
        // This first selection also paints every tab, because tabView leaves the icon and title
        // colour unset.
        switchFragment(index, null, false, false);
    }

    /**
     * The icon is child 0 and the title child 1, and selectTab casts by these positions.
     */
    private LinearLayout tabView(HotseatDisplayItem item) {
        LinearLayout tab = new LinearLayout(this);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(this);
        int size = DensityUtils.dp2px(24);
        tab.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView title = new TextView(this);
        title.setText(item.titleRes);
        title.setTextSize(11);
        tab.addView(title);
        return tab;
    }

    /** Fills {@link #mHotseatDisplayInfos}; subclasses add their tabs after calling this. */
    protected void initDisplayInfo() {
        // Clearing first keeps a repeated init from listing the same tabs twice.
        mHotseatDisplayInfos.clear();
    }

    /** A tap on the tab at index. */
    public void onItemClick(int index) {
        switchFragment(index, null, false, false);
    }

    protected void switchFragment(int tabIndex, Bundle bundle, boolean canBack, boolean animate) {
        // Out-of-range indexes, including a restored -1, return without touching fragments, tab
        // looks or mCurrentIndex.
        if (tabIndex < 0 || tabIndex >= mHotseatDisplayInfos.size()) {
            return;
        }
        HotseatDisplayItem item = mHotseatDisplayInfos.get(tabIndex);
        FragmentManager fm = getSupportFragmentManager();
        // Fragments are tagged by simple class name, so for a class named a.b.HomeFragment the tag
        // is HomeFragment.
        String tag = item.fragmentClassName.substring(item.fragmentClassName.lastIndexOf('.') + 1);
        FragmentTransaction transaction = fm.beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // The previous tab's fragment is looked up by the same simple-name tag. Reselecting the
        // current tab skips the hide, so its fragment is just shown again.
        if (mCurrentIndex >= 0 && mCurrentIndex != tabIndex) {
            String current = mHotseatDisplayInfos.get(mCurrentIndex).fragmentClassName;
            Fragment shown = fm.findFragmentByTag(current.substring(current.lastIndexOf('.') + 1));
            if (shown != null) {
                transaction.hide(shown);
            }
        }
        Fragment fragment = fm.findFragmentByTag(tag);
        // On the first visit the fragment is made from its class name by the FragmentManager's
        // factory and gets bundle as arguments. Later visits only show the existing instance, so
        // bundle is ignored then.
        if (fragment == null) {
            fragment = fm.getFragmentFactory().instantiate(getClassLoader(), item.fragmentClassName);
            fragment.setArguments(bundle);
            transaction.add(getContentId(), fragment, tag);
        } else {
            transaction.show(fragment);
        }
        if (canBack) {
            transaction.addToBackStack(tag);
        }
        // The state-loss-tolerant commit lets a tap after onSaveInstanceState still switch.
        // executePendingTransactions applies it at once, before mCurrentIndex and the tab looks
        // change.
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();
        mCurrentIndex = tabIndex;
        for (int i = 0; i < tabViews.size(); i++) {
            selectTab(tabViews.get(i), mHotseatDisplayInfos.get(i), i == tabIndex);
        }
    }

    /**
     * A non-empty url for the state loads the remote icon, otherwise the state's drawable resource
     * is set. The title colour always comes from the colour resources.
     */
    private void selectTab(LinearLayout tab, HotseatDisplayItem item, boolean selected) {
        tab.setSelected(selected);
        ImageView icon = (ImageView) tab.getChildAt(0);
        String url = selected ? item.iconSelectedUrl : item.iconUrl;
        if (!TextUtils.isEmpty(url)) {
            PascImageLoader.getInstance().loadImageUrl(url, icon);
        } else {
            icon.setImageResource(selected ? item.iconSelectedRes : item.iconRes);
        }
        ((TextView) tab.getChildAt(1)).setTextColor(ContextCompat.getColor(this,
                selected ? item.titleSelectedColorRes : item.titleColorRes));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // init reads this back to reselect the same tab.
        outState.putInt(KEY_TAB, mCurrentIndex);
    }
}
