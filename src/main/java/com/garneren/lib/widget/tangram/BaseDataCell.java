package com.garneren.lib.widget.tangram;

import android.view.View;

import com.tmall.wireless.tangram.structure.BaseCell;

/** A cell whose content comes from a data source the page sets, not only from its config. */
public abstract class BaseDataCell<V extends View, D> extends BaseCell<V> {
    protected D dataSource;

    public void setDataSource(D dataSource) {
        this.dataSource = dataSource;
    }
}
