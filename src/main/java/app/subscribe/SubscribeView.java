package app.subscribe;

import java.util.List;

import view.BaseView;

/**
 * The presenter calls these with empty lists, or false, when a request or its parsing fails.
 */
public interface SubscribeView extends BaseView {

    /**
     * 显示所有应用分类菜单数据
     *
     * @param list 应用分类列表
     */
    void showAllAppList(List<AppCategory> list);

    /**
     * 显示我的应用列表数据
     *
     * @param list 应用列表
     */
    void showDataList(List<AppItem> list);

    /**
     * 显示提交结果
     *
     * @param result 是否成功
     */
    void showCommitResult(boolean result);

}
