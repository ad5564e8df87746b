/*
 * Lists every stored service pool entry and opens the one the user taps. initView loads all rows
 * through ServicePoolManager.queryServicePoolAll, which also refills the in-memory map, and hands
 * them to the adapter. A tap shows the entry's route in a long toast, then passes its identifier
 * to ServicePoolRouterUtil.servicePoolCheckAndParser. Each row is labelled with the decoded name
 * query parameter of its route.
 */
package com.pingan.smt.servicepool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.widget.ICallBack;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.taizhoulib.R;
import com.pingan.smt.servicepool.net.data.ServicePoolBean;
import com.pingan.smt.servicepool.utils.ServicePoolRouterUtil;
import com.pingan.smt.servicepool.widget.SimpleDividerDecoration;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ServicePoolTestActivity extends BaseActivity {

    private PascToolbar mPascToolbar;
    private RecyclerView mRecyclerView;

    private ServicePoolTestAdapter mAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ServicePoolTestActivity.class);
        // NEW_TASK lets start be called from a non-activity context, such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutResId() {
        return R.layout.temp_activity_service_pool_test;
    }

    @Override
    public void onInit(@Nullable Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mPascToolbar = findViewById(R.id.temp_view_title);
        mRecyclerView = findViewById(R.id.temp_rv_service_pool);

        mPascToolbar.setBackIconClickListener(new ICallBack() {
            @Override
            public void callBack() {
                onBackPressed();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a divider 1 unit thick in the gray colour resource between rows.
        mRecyclerView.addItemDecoration(new SimpleDividerDecoration(this, 1, R.color.gray_dddddd));

        // The table query runs synchronously here, before the list is first shown.
        mAdapter = new ServicePoolTestAdapter(ServicePoolManager.getInstance().queryServicePoolAll());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ServicePoolBean servicePoolBean = (ServicePoolBean) adapter.getItem(position);
            // A null item ends the handler without a toast or routing.
            if (servicePoolBean == null) {
                return;
            }
            Toast.makeText(ServicePoolTestActivity.this, servicePoolBean.route, Toast.LENGTH_LONG).show();
            // Routing is driven by the identifier alone; the route string is only shown in the
            // toast.
            ServicePoolRouterUtil.servicePoolCheckAndParser(ServicePoolTestActivity.this, servicePoolBean.identifier);
        });
    }

    public static class ServicePoolTestAdapter extends BaseQuickAdapter<ServicePoolBean, BaseViewHolder> {

        public ServicePoolTestAdapter(@Nullable List<ServicePoolBean> data) {
            super(R.layout.temp_item_service_pool_test, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ServicePoolBean item) {
            // Clears the label first because rows are reused, so a failed decode below leaves it
            // blank instead of showing a previous item's name.
            helper.setText(R.id.temp_tv_service_name, "");
            try {
                // getQueryParameter already decodes once, and URLDecoder decodes again:
                // name=a%2520b becomes a%20b and then a b. A missing name passes null to decode,
                // and the NullPointerException this throws is caught below.
                String path = URLDecoder.decode(Uri.parse(item.route).getQueryParameter("name"), "UTF-8");
                helper.setText(R.id.temp_tv_service_name, path);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

}
