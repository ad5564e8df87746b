package com.garneren.lib.widget.tangram;

/** The title row of a card on the mine page. Config: {@code title}, {@code moreText}. */
public class MineCardHeaderCell extends CardHeaderCell {
}
