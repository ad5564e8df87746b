package com.garneren.lib.widget.tangram;

/** Config: {@code title}, {@code imgUrl}. */
public class IconTextCell extends GridLayoutCell {
}
