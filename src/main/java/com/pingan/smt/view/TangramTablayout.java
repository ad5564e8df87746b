/*
 * Wraps a TabLayout whose tabs are custom views, each holding a title and a divider line.
 * setTabItem builds those views, and the listener installed during initViews restyles a tab's
 * title on select, unselect and reselect. On select it also forwards the position to an optional
 * OnSelectListener. Only the two-argument constructor calls initViews itself; the one-argument
 * constructor passes null attributes to the superclass.
 */
package com.pingan.smt.view;

import android.content.Context;
import android.graphics.Typeface;
import com.google.android.material.tabs.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

public class TangramTablayout extends BaseCardView {
    private OnSelectListener selectListener;

    /**
     * Can be set at any time; while it is null the selection callback skips the position report
     * but still restyles the title.
     */
    public void setSelectListenner(OnSelectListener listener) {
        this.selectListener = listener;
    }

    private TabLayout tabLayout;

    public TangramTablayout(Context context) {
        super(context, null);
    }

    public TangramTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_viewpage, this);
        tabLayout = findViewById(R.id.tl);

        // With a zero-height indicator, the selected tab is shown only by the title styling
        // applied in the listener.
        tabLayout.setSelectedTabIndicatorHeight(0);
        addTabListener();
    }

    public TabLayout getTableLayout() {
        return tabLayout;
    }

    public void setTabItem(String[] text) {
        // Titles are added only when the array is longer than the current tab count, and then they
        // replace any existing tabs.
        if (tabLayout.getTabCount() >= text.length) {
            return;
        }
        tabLayout.removeAllTabs();
        for (String title : text) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.main_tab_item, null);
            TextView textView = view.findViewById(R.id.tv);
            textView.setText(title);

            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(view);
            tabLayout.addTab(tab);
            // The last title is matched by value, so with titles A, B, A both A tabs hide their
            // divider line.
            if (title.equals(text[text.length - 1])) {
                view.findViewById(R.id.view_line).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Each call adds one more listener, so calling it again after initViews makes every select,
     * unselect and reselect run twice.
     */
    public void addTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (selectListener != null) {
                    selectListener.onPositionSelected(tab.getPosition());
                }
                // Expects the custom view built by setTabItem; a tab added without that view would
                // fail here.
                TextView textView = tab.getCustomView().findViewById(R.id.tv);
                textView.setTextSize(16);
                textView.setTextColor(getResources().getColor(R.color.black_333333));
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tv);
                textView.setTextSize(15);
                textView.setTextColor(getResources().getColor(R.color.black999999));
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }

            // Reselecting enlarges the title to 18 and it stays that size until an unselect resets
            // it to 15.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tv);
                textView.setTextSize(18);
                textView.setTextColor(getResources().getColor(R.color.black_333333));
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

            }
        });
    }

    public interface OnSelectListener {
        void onPositionSelected(int position);
    }
}
