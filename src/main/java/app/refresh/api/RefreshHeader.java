package app.refresh.api;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import refresh.SwapListener;
import refreshkit.SpinnerStyle;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;
import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;
import static androidx.annotation.RestrictTo.Scope.SUBCLASSES;

/**
 * 刷新头接口
 */

public interface RefreshHeader extends SwapListener {

    /**
     * getView must not return null. RefreshFooter extends this interface, so every callback here
     * also applies to footers. Members marked RestrictTo are meant to be called by the refresh
     * library or overridden in subclasses, and lint flags calls from elsewhere. Through
     * SwapListener, implementers also take on that interface's methods.
     */
    @NonNull
    View getView();

    /**
     * 获取Header样式 详情请看{@link SpinnerStyle}
     */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * 是否支持水平拖动
     */
    boolean isSupportHorizontalDrag();

    /**
     * 主要颜色值
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void setPrimaryColors(@ColorInt int... colors);

    /**
     * 初始化
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight);

    /**
     * 内容正在滚动
     *
     * @param isDragging 是否正在拖动
     * @param percent    拖动百分比
     * @param offset     拖动偏移量
     * @param height     Header高度
     * @param extendHeight Header拉伸后额外的高度
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight);

    /**
     * 释放时动画开始
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onReleased(@NonNull Element layout, int height, int extendHeight);

    /**
     * 开始动画
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onStartAnimator(@NonNull Element layout, int height, int extendHeight);

    /**
     * 动画结束
     *
     * @param success 数据是否刷新成功
     * @return 完成动画延时
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    int onFinish(@NonNull Element layout, boolean success);

    /**
     * 水平拖动百分比事件
     *
     * @param percentX  X轴百分比
     * @param offsetX   X轴拖动偏移量
     * @param offsetMax X轴拖动最大距离
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);


}
