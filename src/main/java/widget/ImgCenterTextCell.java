package widget;

import com.garneren.lib.widget.tangram.GridLayoutCell;

/** Config: {@code imgUrl}, {@code title}. */
public class ImgCenterTextCell extends GridLayoutCell {
}
