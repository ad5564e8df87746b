package widget;

import android.content.Context;

import com.garneren.lib.widget.tangram.RatioImageView;

/** An image whose height follows its width by the cell ratio. */
public class MyRatioImageView extends RatioImageView {
    public MyRatioImageView(Context context) {
        super(context);
    }
}
