package com.garneren.lib.widget.tangram;

import android.view.View;

import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * The cell types a configurable page knows: each config type string is joined to its cell model
 * and its view on the page's Tangram builder.
 */
public class CellRegistry {
    private final TangramBuilder.InnerBuilder builder;

    public CellRegistry(TangramBuilder.InnerBuilder builder) {
        this.builder = builder;
    }

    public <V extends View> void registerCell(String type, Class<? extends BaseCell> cellClass, Class<V> viewClass) {
        builder.registerCell(type, cellClass, viewClass);
    }

    /** The card header, grid and image cells every configurable page can use. */
    public void registerDefaultCells() {
        registerCell("component-cardHeader", CardHeaderCell.class, CardHeaderView2.class);
        registerCell("component-gridLayout", GridLayoutCell.class, GridLayoutView.class);
        registerCell("component-ratioImage", RatioImageCell.class, RatioImageView.class);
    }
}
