package com.pingan.smt.view;

import com.garneren.lib.widget.tangram.CardHeaderCell;

/** Config: {@code title}, {@code moreText}. */
public class HeaderCell extends CardHeaderCell {
}
