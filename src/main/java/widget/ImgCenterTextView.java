package widget;

import android.content.Context;

import com.garneren.lib.widget.tangram.GridLayoutView;

/** An image with its text centred below it. */
public class ImgCenterTextView extends GridLayoutView {
    public ImgCenterTextView(Context context) {
        super(context);
    }
}
