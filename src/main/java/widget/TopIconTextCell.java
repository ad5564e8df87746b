package widget;

import com.garneren.lib.widget.tangram.IconTextCell;

/** Config: {@code title}, {@code imgUrl}: the icon above its text. */
public class TopIconTextCell extends IconTextCell {
}
