package widget;

import com.garneren.lib.widget.tangram.LeftIconRightTwoTextCell;

/** Config: {@code imgUrl}, {@code title}, {@code subTitle}. */
public class ImgleftTextRightCell extends LeftIconRightTwoTextCell {
}
