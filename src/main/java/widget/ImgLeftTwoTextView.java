package widget;

import android.content.Context;

import com.garneren.lib.widget.tangram.LeftIconRightTwoTextView;

/** An image on the left, a title and a description on its right. */
public class ImgLeftTwoTextView extends LeftIconRightTwoTextView {
    public ImgLeftTwoTextView(Context context) {
        super(context);
    }
}
