package com.garneren.lib.widget.tangram;

/** Config: {@code imgUrl}, {@code title}, {@code subTitle}. */
public class IconTwoTextCell extends LeftIconRightTwoTextCell {
}
