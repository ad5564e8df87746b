package com.garneren.lib.widget.tangram;

/** Config: {@code title}, {@code imgUrl}. */
public class ImgTextCell extends GridLayoutCell {
}
