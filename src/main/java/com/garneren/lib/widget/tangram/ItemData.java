package com.garneren.lib.widget.tangram;

/** The data one item of a scrolling row shows. */
public class ItemData<T> {
    private T dataSource;

    public T getDataSource() {
        return dataSource;
    }

    public void setDataSource(T dataSource) {
        this.dataSource = dataSource;
    }
}
