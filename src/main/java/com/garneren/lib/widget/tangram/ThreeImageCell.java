package com.garneren.lib.widget.tangram;

/** One of a row of three images, each a {@link RatioImageView}. */
public class ThreeImageCell extends RatioImageCell {
}
