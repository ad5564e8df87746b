package com.garneren.lib.widget.tangram;

/** A settings row. Config: {@code imgUrl}, {@code title}, {@code subTitle}. */
public class SettingItemCell extends LeftIconRightTwoTextCell {
}
