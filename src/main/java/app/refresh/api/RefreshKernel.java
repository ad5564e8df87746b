package app.refresh.api;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import refreshkit.Holder;

/**
 * 刷新内核
 */
public interface RefreshKernel {

    /**
     * 取得RefreshLayout实例
     */
    @NonNull
    Element getRefreshLayout();
    /**
     * Setters here return a RefreshKernel, so calls can be chained.
     */
    RefreshKernel setDelegate(@NonNull Holder delegate);

    /**
     * 移动Spinner
     *
     * @param spinner    新的头部偏移量
     * @param isDragging 是否正在拖动
     * @return RefreshKernel
     */

    RefreshKernel moveSpinner(int spinner, boolean isDragging);
    /**
     * This returns the ValueAnimator instead of the kernel, so it ends a call chain.
     */
    ValueAnimator animSpinner(int endSpinner);
    RefreshKernel finishTwoLevel();

    /**
     * 固定Header 高度不会随手势变化
     * @param header 实现了RefreshHeader接口的Header
     * @param headerPinned 是否固定
     * @return RefreshKernel
     */

    RefreshKernel setHeaderPinned(@NonNull RefreshHeader header, boolean headerPinned);

    /**
     * 显示底部偏移量
     * @param footer Footer
     * @param offset 新的尾部偏移量
     * @return RefreshKernel
     */

    RefreshKernel setFooterTranslationOffset(@NonNull RefreshHeader footer, int offset);

}
