package widget;

import com.garneren.lib.widget.tangram.RatioImageCell;

/** Config: {@code imgUrl}, {@code ratio}. */
public class MyRatioImageCell extends RatioImageCell {
}
