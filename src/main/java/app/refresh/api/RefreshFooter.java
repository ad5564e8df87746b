package app.refresh.api;

import androidx.annotation.RestrictTo;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;
import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;
import static androidx.annotation.RestrictTo.Scope.SUBCLASSES;

/**
 * 加载更多尾部接口
 */

public interface RefreshFooter extends RefreshHeader {

    /**
     * 标记是否没有更多数据
     * @param noMoreData 是否没有更多数据
     * @return 是否成功
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    boolean setNoMoreData(boolean noMoreData);

}
