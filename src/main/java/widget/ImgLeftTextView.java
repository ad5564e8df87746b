package widget;

import android.content.Context;

import com.garneren.lib.widget.tangram.LeftIconRightTwoTextView;

/** An image on the left, its text on the right. */
public class ImgLeftTextView extends LeftIconRightTwoTextView {
    public ImgLeftTextView(Context context) {
        super(context);
    }
}
