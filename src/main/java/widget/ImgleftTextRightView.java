package widget;

import android.content.Context;

import com.garneren.lib.widget.tangram.LeftIconRightTwoTextView;

/** An image on the left, two lines of text on its right. */
public class ImgleftTextRightView extends LeftIconRightTwoTextView {
    public ImgleftTextRightView(Context context) {
        super(context);
    }
}
