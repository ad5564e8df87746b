/*
 * Shows in a RecyclerView the companies for which the user is the legal representative, and
 * fetches them again each time the fragment resumes or becomes visible. initData subscribes to
 * CompanyApi.getLegalCompanies and prepends a 1001 entry to the result. When the result is empty
 * or the request fails, it builds a 1001 plus 1004 pair instead. Each load installs a fresh
 * CompanyAdapter. Subscriptions gather in disposables and are cleared when the view is destroyed,
 * and the add-company row opens a route through BaseJumper.
 */
package com.garneren.lib.company.fragmen;

import com.garneren.lib.router.BaseJumper;

import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.common.utils.NetworkUtils;
import com.garneren.lib.company.R;
import com.garneren.lib.company.adapter.CompanyAdapter;
import com.garneren.lib.company.api.CompanyApi;
import com.garneren.lib.company.resp.CompanyInfoResp;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CompanyFragment extends RxFragment {

    private RecyclerView recyclerView;
    private CompanyAdapter adapter;
    public Activity mActivity;
    /**
     * Holds every initData subscription until onDestroyView clears them; clear rather than dispose
     * keeps the container usable if the view is created again.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    private LinearLayout addCompanyButton;

    public static CompanyFragment newInstance() {
        return new CompanyFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_rv, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        addCompanyButton = view.findViewById(R.id.lin_add_company);
        addCompanyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseJumper.jumpARouter("/company/add/main");
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects changes made while the fragment was
        // paused.
        initData();
    }

    public void initData() {
        disposables.add(CompanyApi.getLegalCompanies().subscribe(new Consumer<List<CompanyInfoResp>>() {
            @Override
            public void accept(List<CompanyInfoResp> companyInfoResps) throws Exception {
                // An empty result gets a 1001 entry followed by a 1004 entry; otherwise one 1001
                // entry is inserted at index 0, so 3 companies become 4 rows.
                if (null == companyInfoResps || companyInfoResps.size() == 0) {
                    CompanyInfoResp noneCompany = new CompanyInfoResp(1001, "您在工商局注册登记的企业信息如下");
                    CompanyInfoResp noneCompanySub = new CompanyInfoResp(1004, "暂无绑定企业");
                    companyInfoResps.add(noneCompany);
                    companyInfoResps.add(noneCompanySub);
                } else {
                    CompanyInfoResp companyInfoResp = new CompanyInfoResp(1001, "您在工商局注册登记的企业信息如下");
                    companyInfoResps.add(0, companyInfoResp);
                }
                // A new adapter and layout manager replace the previous ones on every load instead
                // of updating the old adapter.
                adapter = new CompanyAdapter(companyInfoResps);
                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                recyclerView.setAdapter(adapter);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                List<CompanyInfoResp> companyInfoRespList = new ArrayList<>();
                // The toast appears only when the device is offline; other failures fall straight
                // through to the fallback rows below.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    showToast("当前网络不佳，请稍后重试");
                }
                CompanyInfoResp noneCompany = new CompanyInfoResp(1001, "您在工商局注册登记的企业信息如下");
                CompanyInfoResp noneCompanySub = new CompanyInfoResp(1004, "暂无绑定企业");
                companyInfoRespList.add(noneCompany);
                companyInfoRespList.add(noneCompanySub);
                adapter = new CompanyAdapter(companyInfoRespList);
                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                recyclerView.setAdapter(adapter);
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    public void showToast(String toast) {
        ToastUtils.toastMsg(toast);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers a reload; becoming hidden does nothing.
        if (isVisibleToUser) {
            initData();
        }
    }
}
