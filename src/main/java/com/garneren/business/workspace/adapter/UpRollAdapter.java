/*
 * Supplies title rows for a vertical rolling view. Each row view is inflated once, cached by
 * position in mViews and tagged with its item. On every request the title text is set again from
 * the current data.
 */
package com.garneren.business.workspace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garneren.business.workspace.R;
import com.garneren.lib.widget.UpRollView;
import com.garneren.lib.workspace.bean.InteractionNewsBean;

import java.util.List;

/**
 * 垂直轮播适配器
 */
public class UpRollAdapter extends UpRollView.BaseAdapter<InteractionNewsBean> {
    private static final String TAG ="UpRollAdapter";
    public UpRollAdapter(Context context, List<InteractionNewsBean> mDatas) {
        super(context, mDatas);
        this.mDatas = mDatas;
    }


    public List<InteractionNewsBean> getData(){
        return this.mDatas;
    }

    @Override
    public View getView(int i) {
        // An empty data list yields null instead of a view.
        if (mDatas.isEmpty()) {
            return null;
        }
        View view;

        // A new view is inflated only when i equals the cache size. Calling with 0, then 1, on an
        // empty cache creates views 0 and 1. A repeated i reuses the cached view.
        if (mViews.size() == i) {
            view = LayoutInflater.from(mContext).inflate(R.layout.workspace_item_main_news, null);
            // The tag links the row view to its data item.
            view.setTag(mDatas.get(i));
            mViews.add(view);
        }else {
            view = mViews.get(i);
        }
        ((TextView) view.findViewById(R.id.upRollTextView)).setText(mDatas.get(i).getTitle());
        return view;
    }
}
