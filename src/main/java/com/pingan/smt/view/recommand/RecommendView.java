/*
 * Shows recommended entries in a four-column grid and opens the target of a tapped entry. A tap on
 * a child view of an item sends web-like URLs through the web transfer route, with login flags
 * taken from authType. Any other non-empty URL makes it open the item's route through
 * ServiceRouter. A tap on the item itself starts the hybrid container for any non-empty URL, or
 * else jumps to the route with its router scheme removed. setData hands the adapter built in
 * initViews a new list.
 */
package com.pingan.smt.view.recommand;

import com.garneren.lib.router.BaseJumper;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;
import com.pingan.smt.bean.recommend.RecommendBean.RecommendItem;
import com.pingan.smt.servicepool.router.ServiceRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendView extends BaseCardView {
    /**
     * Initial list given to the adapter; setData passes the adapter a new list instead of filling
     * this one.
     */
    List<RecommendItem> items = new ArrayList<>();
    RecyclerView recyclerView;
    RecommendAdapter adapter;

    View rootView;

    public RecommendView(Context context) {
        super(context);
    }

    public View getRoot() {
        return rootView;
    }

    @Override
    protected void initViews(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_recommend, this);

        recyclerView = (RecyclerView) findViewById(R.id.rcv_my_ecard);
        adapter = new RecommendAdapter(items);
        rootView = findViewById(R.id.root);

        GridLayoutManager manager = new GridLayoutManager(context, 4);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // Reads the adapter's current data, so the position refers to the list most recently
        // passed to setData.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<RecommendItem> mDataList = adapter.getData();
                RecommendItem item = mDataList.get(position);
                if (!TextUtils.isEmpty(item.url)) {
                    if (item.url.startsWith("http://") || item.url.startsWith("https://") ||
                            item.url.startsWith("www"))
                    {
                        Map<String, String> params = new HashMap<>();
                        // authType "2" asks for login, and "4" asks for login plus certification.
                        // Other values and a null authType add no flags.
                        switch (item.authType == null ? "" : item.authType) {
                            case "2":
                                params.put("needLogin", "true");
                                break;
                            case "4":
                                params.put("needLogin", "true");
                                params.put("needCert", "true");
                                break;
                        }
                        params.put("key_url", item.url);
                        BaseJumper.jumpSeriaARouter("/app/web/transfer", params);
                    } else {
                        if (!TextUtils.isEmpty(item.route)) {
                            // The cast requires the view's context to be an Activity; any other
                            // context throws a ClassCastException here.
                            ServiceRouter.openService((Activity) context, item.route);
                        }
                    }
                }

            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike child clicks, every non-empty URL goes to the hybrid container here,
                // whether it is web-like or not.
                List<RecommendItem> mDataList = adapter.getData();
                RecommendItem item = mDataList.get(position);
                if (!TextUtils.isEmpty(item.url)) {
                    PascHybrid.getInstance().start(context, item.url);
                } else if (!TextUtils.isEmpty(item.route)) {
                    BaseJumper.jumpARouter(item.route.replace("router://", ""));
                }
            }
        });
    }

    public void setData(List<RecommendItem> data) {
        adapter.setNewData(data);
    }

}
