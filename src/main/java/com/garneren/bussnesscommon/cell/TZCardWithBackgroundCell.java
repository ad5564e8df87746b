package com.garneren.bussnesscommon.cell;

import com.tmall.wireless.tangram.structure.BaseCell;

/** The coloured background behind the home page's first cards; it has no config of its own. */
public class TZCardWithBackgroundCell extends BaseCell<TZCardWithBackgroundView> {
}
