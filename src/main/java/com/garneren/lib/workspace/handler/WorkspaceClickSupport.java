package com.garneren.lib.workspace.handler;

import android.app.Activity;
import android.view.View;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;

/** The click support of a workspace page: a tapped cell goes to the page's cell listener. */
public class WorkspaceClickSupport extends SimpleClickSupport {
    /** Hears the tapped cells. */
    public interface OnCellClickListener {
        void onCellClick(View view, BaseCell cell);
    }

    protected final Activity mActivity;
    private OnCellClickListener listener;

    public WorkspaceClickSupport(Activity activity) {
        this.mActivity = activity;
        setOptimizedMode(true);
    }

    public void setOnCellClickListener(OnCellClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void defaultClick(View view, BaseCell cell, int eventType) {
        if (listener != null) {
            listener.onCellClick(view, cell);
        }
    }
}
