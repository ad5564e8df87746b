/*
 * Lists the companies for which the user is a consignor, split into those with status "1" and
 * those whose authorization was revoked. The user can revoke or delete an entry after confirming.
 * The companies list is shared: initData creates one ConsignorAdapter over it, and loadConsignors
 * clears and refills it in place before calling notifyDataSetChanged. Item clicks open
 * showConfirmDialog, whose confirm button calls revokeConsignor or deleteCompany, and a "200"
 * response from either reloads the list. All requests go into disposables, which onDestroyView
 * clears, and the host activity must be a BaseActivity because onAttach casts it.
 */
package com.garneren.lib.company.fragmen;

import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.common.utils.NetworkUtils;
import com.garneren.lib.common.base.BaseActivity;
import com.garneren.lib.company.R;
import com.garneren.lib.company.adapter.ConsignorAdapter;
import com.garneren.lib.company.api.CompanyApi;
import com.garneren.lib.company.resp.CompanyInfoResp;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

public class ConsignorFragment extends RxFragment {

    /**
     * Set in onAttach; used for the layout manager, the network check and the result messages
     * shown through showClearSucceed.
     */
    public BaseActivity activity;
    private RecyclerView recyclerView;
    private ConsignorAdapter adapter;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Backing list of the adapter created in initData; it is changed in place and never
     * reassigned, so the adapter keeps seeing updates.
     */
    private List<CompanyInfoResp> companies = new ArrayList<>();
    LinearLayout addCompanyButton;
    private ConfirmDialogFragment confirmDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a BaseActivity.
        this.activity = (BaseActivity) activity;
    }

    public static ConsignorFragment newInstance() {
        return new ConsignorFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_rv, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        addCompanyButton = view.findViewById(R.id.lin_add_company);
        // This tab hides the add-company row that the shared layout_rv layout contains.
        addCompanyButton.setVisibility(View.GONE);
        initData();
        return view;
    }

    public void initData() {
        // The adapter must exist before loadConsignors runs, because both of its callbacks call
        // adapter.notifyDataSetChanged.
        adapter = new ConsignorAdapter(companies);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        loadConsignors();
        adapter.setOnItemClickListener(new ConsignorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String companyId, String status, String companyName) {
                // Status "1" leads to the revoke dialog (type 1); any other status, null included,
                // leads to the delete dialog (type 2).
                if ("1".equals(status)) {
                    showConfirmDialog(1, companyId, companyName);
                } else {
                    showConfirmDialog(2, companyId, companyName);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    public void showToast(String toast) {
        ToastUtils.toastMsg(toast);
    }

    public void revokeConsignor(String authcentralId) {
        disposables.add(CompanyApi.cancelConsignor(authcentralId).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleResponse((ResponseBody) o);
            }

            private void handleResponse(ResponseBody response) throws Exception {
                // ResponseBody.string reads the whole body and can be called only once.
                String result = response.string();
                BaseResp<?> companyResponse;
                if (TextUtils.isEmpty(result)) {
                    showToast("获取数据失败");
                } else {
                    Gson gson = new Gson();
                    companyResponse = gson.fromJson(result, BaseResp.class);
                    // Success needs a parsed body whose code equals "200"; any other code shows
                    // the failure message.
                    if (companyResponse != null && companyResponse.code.equals("200")) {
                        activity.showClearSucceed("删除成功", R.drawable.mine_cache_succeed);
                        loadConsignors();
                    } else {
                        activity.showClearSucceed("删除失败", R.drawable.commmon_toast_cacle);
                    }
                }
                // Reloads after every handled response, whatever its code or an empty body.
                loadConsignors();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // When offline only the network toast shows; for other errors the failure message
                // is shown.
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    showToast("当前网络不佳，请稍后重试");
                    return;
                }
                activity.showClearSucceed("删除失败", R.drawable.commmon_toast_cacle);
            }
        }));
    }

    public void loadConsignors() {
        disposables.add(CompanyApi.getConsignorCompanies().subscribe(new Consumer<List<CompanyInfoResp>>() {
            @Override
            public void accept(List<CompanyInfoResp> companyInfoListResponse) throws Exception {
                // Cleared first so a reload replaces the rows on screen instead of appending to
                // them.
                companies.clear();
                if (null == companyInfoListResponse || companyInfoListResponse.size() == 0) {
                    CompanyInfoResp noneCompany = new CompanyInfoResp(1001, "您是以下企业的委托人");
                    CompanyInfoResp noneCompanySub = new CompanyInfoResp(1004, "暂无绑定企业");
                    companies.add(noneCompany);
                    companies.add(noneCompanySub);
                } else {
                    // status "1" marks a still valid consignor authorization
                    List<CompanyInfoResp> authoInvalid = new ArrayList<>();
                    // Example: statuses [1, 2, 1, 0] put the 2 and 0 entries into authoInvalid.
                    for (int i = 0; i < companyInfoListResponse.size(); i++) {
                        if (!("1".equals(companyInfoListResponse.get(i).status))) {
                            authoInvalid.add(companyInfoListResponse.get(i));
                        }
                    }
                    // Removes the non-"1" entries from the response in place through the iterator,
                    // avoiding the ConcurrentModificationException that removing inside a for-each
                    // loop would raise; the example keeps the two "1" entries.
                    Iterator<CompanyInfoResp> weixiaoIterator = companyInfoListResponse.iterator();
                    while (weixiaoIterator.hasNext()) {
                        if (!("1".equals(weixiaoIterator.next().status))) {
                            weixiaoIterator.remove();
                        }
                    }
                    // The first 1001 entry is added only if a status "1" company remains, so a
                    // response with only revoked companies starts straight with the revoked
                    // section.
                    if (companyInfoListResponse.size() != 0) {
                        CompanyInfoResp companyInfoModel = new CompanyInfoResp(1001, "您是以下企业的委托人");
                        companies.add(companyInfoModel);
                    }
                    companies.addAll(companyInfoListResponse);
                    // Continuing the example, the final rows are a 1001 entry, the two valid
                    // companies, a second 1001 entry, then the 2 and 0 companies: six rows.
                    if (authoInvalid.size() > 0) {
                        CompanyInfoResp companyInfoModel = new CompanyInfoResp(1001, "已被取消委托人权限的企业");
                        companies.add(companyInfoModel);
                        companies.addAll(authoInvalid);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the list falls back to the same 1001 and 1004 pair used for an empty
                // response.
                companies.clear();
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    showToast("当前网络不佳，请稍后重试");
                }
                CompanyInfoResp noneCompany = new CompanyInfoResp(1001, "您是以下企业的委托人");
                CompanyInfoResp noneCompanySub = new CompanyInfoResp(1004, "暂无绑定企业");
                companies.add(noneCompany);
                companies.add(noneCompanySub);
                adapter.notifyDataSetChanged();
            }
        }));
    }

    public void deleteCompany(String companyId) {
        disposables.add(CompanyApi.deleteConsignor(companyId).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleResponse((ResponseBody) o);
            }

            // Unlike revokeConsignor, this reloads the list only on a "200" code.
            private void handleResponse(ResponseBody response) throws Exception {
                String result = response.string();
                BaseResp<?> companyResponse;
                if (TextUtils.isEmpty(result)) {
                    showToast("获取数据失败");
                } else {
                    Gson gson = new Gson();
                    companyResponse = gson.fromJson(result, BaseResp.class);
                    if (companyResponse != null && companyResponse.code.equals("200")) {
                        activity.showClearSucceed("删除成功", R.drawable.mine_cache_succeed);
                        loadConsignors();
                    } else {
                        activity.showClearSucceed("删除失败", R.drawable.commmon_toast_cacle);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    showToast("当前网络不佳，请稍后重试");
                    return;
                }
                activity.showClearSucceed("删除失败", R.drawable.commmon_toast_cacle);
            }
        }));
    }

    private void showConfirmDialog(final int type, final String companyId, String companyName) {
        String content = "";
        // Type 1 shows the company name inside an HTML font tag that Html.fromHtml renders in
        // colour; type 2 uses a fixed delete question.
        if (type == 1) {
            content = "是否确认解除<font  color=\"#408AEF\">" + companyName + "</font>委托人角色";
        } else {
            content = "是否确认删除";
        }
        confirmDialog = new ConfirmDialogFragment.Builder()
                .setDesc(Html.fromHtml(content))
                .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                    @Override
                    public void onConfirm(ConfirmDialogFragment fragment) {
                        // The dialog is dismissed before the request starts; the outcome is
                        // reported through messages and the reload, not through the dialog.
                        fragment.dismiss();
                        if (type == 1) {
                            revokeConsignor(companyId);
                        } else {
                            deleteCompany(companyId);
                        }
                    }
                })
                .setCloseText("取消")
                .setConfirmText("确认")
                .setConfirmTextColor(getResources().getColor(R.color.pasc_primary))
                .setCancelable(true)
                .setCloseTextColor(getResources().getColor(R.color.color_common))
                .setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                    @Override
                    public void onClose(ConfirmDialogFragment fragment) {
                        fragment.dismiss();
                    }
                })
                .build();
        // Shown through the child fragment manager so the dialog belongs to this fragment.
        confirmDialog.show(getChildFragmentManager(), "ConfirmDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the tab becomes visible; initData has already loaded once when the
        // view was created.
        if (isVisibleToUser) {
            loadConsignors();
        }
    }
}
