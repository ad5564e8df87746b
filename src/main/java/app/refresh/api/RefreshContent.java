/*
 * Declares what the refresh layout needs from its content view: the view itself and its scrollable
 * child, spinner-driven scrolling, refresh and load-more checks, and wiring with the kernel and
 * the header and footer views.
 */
package app.refresh.api;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import refresh.RefreshCondition;

/**
 * 内容布局接口
 */

public interface RefreshContent {

    /**
     * 获取当前的{@link View}
     *
     * @return 当前的视图
     */
    @NonNull
    View getView();

    /**
     * 获取真实的可滚动视图
     *
     * @return 可滚动视图
     */
    @NonNull
    View getScrollableView();
    ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(int spinner);
    void scrollContentBy(int dy, int boundaryOffset, int maximumOffset);
    void onActionDown(MotionEvent e);
    boolean canRefresh();
    boolean canLoadMore();
    void setEnableRefresh(boolean enable);
    void setOnScrollListener(RefreshCondition o);
    /**
     * Hands the content the kernel and the header and footer views it sits alongside.
     */
    void setupComponent(RefreshKernel kernel, View headerView, View footerView);


}
