package widget;

import android.content.Context;

import com.garneren.lib.widget.tangram.IconTextView;

/** An icon above its text. */
public class TopIconTextView extends IconTextView {
    public TopIconTextView(Context context) {
        super(context);
    }
}
