/*
 * Screen for viewing and editing a user's subscribed apps in a grid above a tabbed list of every
 * app group in column parentColId. For a logged-in user it first requests the subscribed list;
 * showDataList binds it into selectedApps, snapshots it into originalApps and then requests the
 * column's groups, which showAllAppList marks as selected by matching titles. Taps in the group
 * list add apps (up to 9), taps in the grid remove them (keeping at least 4), and drags reorder
 * selectedApps, while the tab strip and group list scroll in step. Cancel and save compare
 * selectedApps with the snapshot and, on a change, submit the comma-joined app ids, then broadcast
 * INSTANCE_RELOAD and close on success. Login and refresh bus events reload the subscribed list.
 */
package com.eldero.jmportal.android.app.subscribe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.base.TZTBaseActivity;
import com.eldero.jmportal.android.app.R;
import com.eldero.jmportal.android.app.databinding.MyAppListAllActivity1Binding;
import com.eldero.jmportal.business.jisuser.data.model.JISUserData;
import com.eldero.jmportal.base.widget.FTipDialog;
import com.UserSession;
import com.TZTLoginManager;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import adapter.AppAdapter;
import adapter.MyAppAdapter;
import adapter.SelectableAdapter;

import app.config.AppConfig;

import ui.dialog.CenterDialog;

import app.subscribe.AppCategory;
import app.subscribe.AppItem;
import app.subscribe.SubscribePresenter;
import app.subscribe.SubscribeView;

import utils.ToastUtils2;

import app.util2.Event2;
import app.util2.RxEventBus;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

@Route(path = "/app/subscribe/MyAppListAllActivity")
public class MyAppListAllActivity extends TZTBaseActivity<SubscribePresenter, MyAppListAllActivity1Binding> implements SubscribeView {
    /**
     * Renders allAppGroups and is handed the whole list again after every status change.
     */
    public AppAdapter appAdapter;
    /**
     * Horizontal strip with one tab per group; the code treats a tab's position and the group's
     * row position in recyclerView as the same index.
     */
    public SelectableAdapter tabAdapter;
    public LinearLayoutManager listLayoutManager;
    public JISUserData currentUser;
    /**
     * Subscribed apps in display order. The same list object is passed to myAppAdapter, and drag,
     * removal and add all edit it in place before notifying the adapter; bindAppList replaces it
     * with each non-empty response.
     */
    public List<AppItem> selectedApps = new ArrayList<>();
    /**
     * Snapshot taken when the list is loaded; cancel and save compare against it to detect edits.
     */
    public List<AppItem> originalApps = new ArrayList<>();
    /**
     * Groups from the column request, where item status 1 marks an app already in selectedApps and
     * 0 an unselected one.
     */
    public List<AppCategory> allAppGroups = new ArrayList<>();
    public FTipDialog loadingDialog;
    public boolean editable = true;
    public MyAppAdapter myAppAdapter;
    /**
     * Holds the event-bus subscriptions so onDestroy can end them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Autowired
    public String parentColId = ""; // 当前订阅应用的栏目ID

    /**
     * onItemMove reorders selectedApps on drag; onItemDismiss removes the swiped item.
     */
    public OnItemMoveListener dragListener = new OnItemMoveListener() { // 拖拽事件监听器
        // 拖拽处理，交换位置
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Items of different view types are not swapped; returning false refuses the move.
            if(srcHolder.getItemViewType() != targetHolder.getItemViewType()){
                return false;
            }
            int fromPosition = srcHolder.getLayoutPosition(); // 被拖动的位置
            int toPosition = targetHolder.getLayoutPosition(); // 拖到的位置
            //更新数据源位置
            if (fromPosition < toPosition) {
                // Swapping neighbours one step at a time moves the item and shifts the rest by
                // one. For example, moving from 1 to 3 swaps (1,2) and then (2,3), so [A,B,C,D]
                // becomes [A,C,D,B].
                for (int i = fromPosition; i < toPosition; i++) {
                    //向下拖动
                    Collections.swap(selectedApps, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    //向上拖动
                    Collections.swap(selectedApps, i, i - 1);
                }
            }

            // Layout positions are used directly as list indexes, so grid positions must map
            // one-to-one onto selectedApps.
            myAppAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }
        // 滑动(侧滑)删除
        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            // Swipe is disabled in initView, so this runs only if that setting is turned on.
            int deletePosition = srcHolder.getLayoutPosition();
            selectedApps.remove(deletePosition);
            myAppAdapter.notifyItemRemoved(deletePosition);
        }
    };

    @SuppressLint("CheckResult")
    @Override
    public void initData() {

        // A null user means not logged in; the click handlers check currentUser again before any
        // edit.
        currentUser = UserSession.getCurrentUser();

        // 登录
        if (currentUser != null) {
            // Logged in: the subscribed list loads first, and bindAppList then requests the column
            // groups, so the selected marks can be computed when those arrive.
            showLoading();
            // 已登录，先获取用户所有订阅的应用
            requestAllApps();
        } else {
            // Logged out: the grid is hidden behind the empty tip, and only the column groups are
            // loaded, with nothing marked selected.
            binding.myAppRv.setVisibility(View.GONE);
            binding.myAppNodataTip.setVisibility(View.VISIBLE);
            showLoading();
            presenter.requestColumnApps(parentColId); // 未登录，先获取所有可订阅的应用栏目
        }

        tabAdapter = new SelectableAdapter(R.layout.my_app_list_all_tab_item_layout, new ArrayList<>());
        LinearLayoutManager tabLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.tabRv.setLayoutManager(tabLayoutManager);
        binding.tabRv.setAdapter(tabAdapter);
        appAdapter = new AppAdapter(this, binding.recyclerView);

        listLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(listLayoutManager);
        binding.recyclerView.setAdapter(appAdapter);

        binding.editCancelTv.setOnClickListener(this::onCancelEditClick);
        binding.editSaveTv.setOnClickListener(this::onSaveEditClick);
        // bindListeners uses myAppAdapter from initView and the adapters and layout manager set up
        // above, so it must come after them.
        bindListeners();

        // Both events reload the user's apps; the subscriptions end in onDestroy.
        disposables.add(RxEventBus.getInstance().observeTag("myAppAllRefresh").subscribe(event -> onMyAppRefreshEvent(event)));
        disposables.add(RxEventBus.getInstance().observeTag("login").subscribe(event -> onLoginEvent(event)));

    }

    @Override
    public void initView() {

        // 标题
        binding.titleTv.setText("全部应用");
        // 初始化‘我的应用’
        // 设置是否可以长按拖动
        binding.myAppRv.setLongPressDragEnabled(false);
        // 设置是否可以侧滑删除
        binding.myAppRv.setItemViewSwipeEnabled(false);
        // A 5-column grid of the subscribed apps; dragging stays off until bindAppList loads a
        // non-empty list.
        myAppAdapter = new MyAppAdapter(R.layout.my_app_all_data_item_layout, new ArrayList<>(), binding.myAppRv, editable);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        binding.myAppRv.setLayoutManager(layoutManager);
        binding.myAppRv.setAdapter(myAppAdapter);

        // dragListener keeps selectedApps in step with the grid on every move or dismiss.
        binding.myAppRv.setOnItemMoveListener(dragListener); // 监听拖拽，更新UI

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the bus subscriptions so later events no longer reach this destroyed activity.
        disposables.dispose();
        // Closes a loading dialog that is still visible when the screen goes away.
        dismissLoading();
    }

    @Override
    public void setPresenter() {
        presenter = new SubscribePresenter();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void showAllAppList(List<AppCategory> apps) {
        // Stops the spinner started by initData or reloadUserApps.
        dismissLoading();

        binding.llScrollTitle.setVisibility(View.VISIBLE);
        allAppGroups = apps; // 获取到所有订阅的栏目/应用
        // allAppGroups is assigned before this check, so a null or empty response also replaces
        // the stored groups but leaves both adapters unchanged.
        if(apps == null || apps.size() <= 0) { // 没有数据，不绑定列表
            return;
        }

        // Matching compares titles only, over every item and every subscribed app. Items whose
        // titles StringUtils2 reports empty keep their status, and this pass only sets 1, never
        // resets to 0.
        if(currentUser != null && selectedApps.size() > 0) { // 登录情况下，比较所有订阅栏目/应用和已订阅的栏目/应用，设置所有订阅栏目/应用里面选中的状态
            for (AppCategory group : allAppGroups) {
                List<AppItem> itemList = group.getItems();
                if(itemList == null || itemList.size() <= 0) {
                    continue;
                }
                for (int i = 0; i < itemList.size(); i++) {
                    for (int j = 0; j < selectedApps.size(); j++) {
                        String selectedTitle = itemList.get(i).getTitle();
                        String title = selectedApps.get(j).getTitle();
                        if(!StringUtils2.isEmpty(selectedTitle) && !StringUtils2.isEmpty(title)) {
                            if(selectedTitle.equals(title)) { // 有匹配的，设置该应用为选中状态
                                itemList.get(i).setStatus(1);
                            }
                        }
                    }
                }
            }
        }

        // Both adapters receive the same group list, keeping tab and row positions aligned.
        tabAdapter.setNewData(allAppGroups);
        appAdapter.setData(allAppGroups, editable);

    }

    @Override
    public void showDataList(List<AppItem> apps) {
        // Binds on the UI thread because bindAppList changes views.
        runOnUiThread(() -> bindAppList(apps));
    }

    private void bindAppList(List<AppItem> apps) {
        // The column groups are requested on every subscribed-list response, empty or not, so
        // their marks can be computed against this list.
        presenter.requestColumnApps(parentColId);
        if(apps != null && apps.size() > 0) {
            // 显示‘我的应用’数据
            selectedApps = apps;
            binding.myAppRv.setVisibility(View.VISIBLE);
            binding.myAppNodataTip.setVisibility(View.GONE);
            // The snapshot is a separate copy, so later edits to selectedApps leave it unchanged.
            originalApps = cloneAppList(selectedApps);
            myAppAdapter.setNewData(selectedApps);
            myAppAdapter.setEditable(editable);

            // Reordering is enabled only once there is a list to reorder.
            binding.myAppRv.setLongPressDragEnabled(true); // 设置长按可以拖拽
        } else { // 没有数据，不展示列表
            // An empty response leaves selectedApps and originalApps as they were.
            binding.myAppRv.setVisibility(View.GONE);
            binding.myAppNodataTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCommitResult(boolean success) {
        dismissLoading();
        if (success) {
            // Success broadcasts INSTANCE_RELOAD and closes; on failure the screen stays open with
            // its edits.
            finishAfterSave();
        } else {
            ToastUtils2.showToast("保存失败");
        }
    }

    public final void showLoading() {
        // A dialog already showing is dismissed and shown again rather than stacked; otherwise a
        // new loading dialog is built and replaces the field.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();

        } else {
            loadingDialog = new FTipDialog.Builder(this).setIconType(FTipDialog.Builder.ICON_TYPE_LOADING).setTipWord("请稍后").build();
        }
        loadingDialog.show();
    }

    public final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public final void sendReloadBroadcast() {
        // Local broadcast, delivered only to receivers for INSTANCE_RELOAD registered within this
        // app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("INSTANCE_RELOAD"));
    }

    public final void finishAfterSave() {
        sendReloadBroadcast();
        finish();
    }

    @Override
    public MyAppListAllActivity1Binding inflateBinding(LayoutInflater inflater) {
        return MyAppListAllActivity1Binding.inflate(inflater);
    }

    public final List<AppItem> cloneAppList(List<AppItem> apps) {
        // Builds new AppItem objects with only the login id, app id, jump URL, title, icon path
        // and user type copied. A null or empty input yields an empty list.
        List<AppItem> clonedApps = new ArrayList<>();
        if(apps != null && apps.size() != 0){
            for (int i = 0; i < apps.size(); i++) {
                AppItem app = apps.get(i);
                AppItem clonedApp = new AppItem();
                clonedApp.setLoginId(app.getLoginId());
                clonedApp.setAppId(app.getAppId());
                clonedApp.setJumpUrl(app.getJumpUrl());
                clonedApp.setTitle(app.getTitle());
                clonedApp.setIconPath(app.getIconPath());
                clonedApp.setUserType(app.getUserType());
                clonedApps.add(i, clonedApp);
            }
        }

        return clonedApps;
    }

    public final boolean isSameAppList(List<AppItem> apps1, List<AppItem> apps2) {
        // Compares position by position on jump URL and app id, so a reorder counts as a change
        // and titles are ignored. For example, [A,B] against [B,A] gives false.
        if(apps1 == null && apps2 == null) {
            return true;
        }
        if(apps1 != null && apps2 != null) {
            if(apps1.size() != apps2.size()){
                return false;
            }

            for (int i = 0; i < apps1.size(); i++) {
                AppItem app1 = apps1.get(i);
                AppItem app2 = apps2.get(i);

                // Both getters are dereferenced directly, so every item in apps1 must have a jump
                // URL and an app id.
                if(!app1.getJumpUrl().equals(app2.getJumpUrl()) || !app1.getAppId().equals(app2.getAppId())) {
                    return false;
                }
            }
        }

        return true;
    }

    public final void requireLogin() {
        TZTLoginManager.getInstance().showLoginAuthorization(this);
    }

    public final void reloadUserApps() {
        // Re-reads the session so a login event picks up the new user; while still logged out
        // nothing happens.
        currentUser = UserSession.getCurrentUser();
        // 获取用户已订阅的应用
        if(currentUser != null) {
            showLoading();
            requestAllApps();
        }
    }

    public final void unselectItemInGroups(AppItem appItem, List<AppCategory> groups) {
        // Acts only for a logged-in user with groups loaded. Matching is by title, as in
        // showAllAppList, so every item sharing the removed app's title is reset to 0.
        if(groups == null || groups.size() <= 0 || currentUser == null || appItem == null) {
            return;
        }
        for (AppCategory group : groups) {
            List<AppItem> itemList = group.getItems();
            if(itemList == null || itemList.size() <= 0) {
                continue;
            }
            for (int i = 0; i < itemList.size(); i++) {
                String title = itemList.get(i).getTitle();
                String appItemTitle = appItem.getTitle();
                if(!StringUtils2.isEmpty(title) && !StringUtils2.isEmpty(appItemTitle)) {
                    if(title.equals(appItemTitle)) { // 有匹配的，设置该应用为未选中状态
                        itemList.get(i).setStatus(0);
                    }
                }
            }
        }
    }

    /**
     * currentUser must be non-null here; both callers check it first.
     */
    public final void requestAllApps() {
        // 获取用户已订阅的应用
        presenter.requestMyAppList(currentUser.getUuid(), AppConfig.INSTANCE.getEffectiveSiteId(), "APP_KEY_PLACEHOLDER");
    }

    public final void saveAppList() {
        showLoading();
        // Nothing is submitted unless a user is logged in and at least one app is selected.
        if(currentUser != null && selectedApps.size() > 0) {
            String appIds = "";
            // Joins the app ids in display order with commas and no trailing comma; for example,
            // ids 12, 7 and 30 give "12,7,30".
            for (int i = 0; i < selectedApps.size(); i++) {
                if(i != selectedApps.size() - 1){
                    appIds += selectedApps.get(i).getAppId() + ",";
                } else {
                    appIds += selectedApps.get(i).getAppId();
                }
            }
            presenter.requestSubscribeApps(appIds, currentUser.getUuid(), AppConfig.INSTANCE.getEffectiveSiteId(), currentUser.getMobile(), currentUser.getLoginname());
        }
    }

    public final void bindListeners() {

        // 监听‘我的应用’列表的点击事件
        myAppAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(currentUser == null) { // 需要登录了才能添加删除
                requireLogin();
                return;
            }
            // Taken before removal so unselectItemInGroups can clear its mark in the group list
            // afterwards.
            AppItem appItem = selectedApps.get(position);
            // Removal is refused at 4 or fewer, so with 5 apps one tap leaves 4 and the next tap
            // is refused.
            if(selectedApps.size() <= 4) {
                ToastUtils2.showTip("我的服务最少保留4项");
                return;
            }
            selectedApps.remove(position);
            myAppAdapter.notifyItemRemoved(position);
            if(selectedApps.size() > 0) {
                binding.myAppNodataTip.setVisibility(View.GONE);
                binding.myAppRv.setVisibility(View.VISIBLE);
            } else {
                binding.myAppNodataTip.setVisibility(View.VISIBLE);
                binding.myAppRv.setVisibility(View.GONE);
            }

            unselectItemInGroups(appItem, allAppGroups); // 取消所有应用栏目中的选中状态
            // The whole group list is rebound so the cleared mark shows.
            appAdapter.setData(allAppGroups, editable);

        });

        tabAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tab position is used as the group row to scroll to, placing that row at the top.
            tabAdapter.setSelect(position);
            listLayoutManager.scrollToPositionWithOffset(position, 0);
        });

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only actual movement updates the tab; the first visible row's index picks it,
                // keeping the strip in step while scrolling.
                if (dy != 0) {
                    int index = listLayoutManager.findFirstVisibleItemPosition();
                    tabAdapter.setSelect(index);
                    binding.tabRv.smoothScrollToPosition(index);
                }
            }
        });
        // 监听‘全部应用’列表中选择
        appAdapter.setOnAppSelectListener(new AppAdapter.OnAppSelectListener() {
            @Override
            public void onAppSelected(int groupPosition, int itemPosition) {
                if(currentUser == null) { // 需要登录了才能添加
                    requireLogin();
                    return;
                }
                AppItem item = allAppGroups.get(groupPosition).getItems().get(itemPosition);
                if(item != null){
                    // Status 1 means the app is already in selectedApps, so a second tap adds
                    // nothing.
                    if(item.getStatus() != 0) { // 已经订阅的应用，直接返回
                        return;
                    }
                    // Cap of 9 subscribed apps: with 9 the tap is refused and nothing changes.
                    if(selectedApps.size() >= 9) {
                        ToastUtils2.showToast("最多可订阅9个应用");
                        return;
                    }
                    item.setStatus(1);
                    // The same AppItem object goes into selectedApps, so its status and login id
                    // are shared by both lists.
                    item.setLoginId(currentUser.getUuid());
                }

                appAdapter.setData(allAppGroups, editable);
                selectedApps.add(item);
                myAppAdapter.setNewData(selectedApps);

                binding.myAppNodataTip.setVisibility(View.GONE);
                binding.myAppRv.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onMyAppRefreshEvent(Event2 event) throws Exception {
        reloadUserApps();
    }

    private void onLoginEvent(Event2 event) throws Exception {
        // 重新获取用户订阅的应用
        reloadUserApps();
    }

    private void onCancelEditClick(View view) {
        // An unchanged list (same ids and URLs in the same order) closes at once; otherwise a
        // dialog offers to save or to close without saving.
        if (isSameAppList(originalApps, selectedApps)) {
            finish();
        } else{
            new CenterDialog.CenterDialogBuilder(this)
                    .setMessage("编辑的内容还未保存，是否要保存")
                    .setPositiveButton("保存", this::onSaveDialogConfirm)
                    .setNegativeButton("取消", this::onDiscardDialogCancel)
                    .create().show();
        }
    }

    private void onSaveEditClick(View view) {
        // An unchanged list closes without a request; a changed one is saved, and the screen
        // closes only when showCommitResult reports success.
        if (isSameAppList(originalApps, selectedApps)) {
            finish();
        } else{
            saveAppList();
        }
    }

    private void onDiscardDialogCancel(int which, String text, String inputText) {
        // Leaves by closing without any save request, so the edits are dropped.
        finish();
    }

    private void onSaveDialogConfirm(int which, String text, String inputText) {
        saveAppList();
    }
}
