/*
 * Builds the header's views in code. The card is a horizontal, vertically centred row: a square
 * head image, then a vertical column holding the name, the login title, a row with the
 * certification icon and its text, and the score. Each view is kept in a public field so that
 * TPersonalHeaderCell can fill it and attach its tap handlers.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.widget.tangram.BaseCardView;

/** The mine page's header: head image, then name, certification and score. */
public class TPersonalHeaderView extends BaseCardView {
    /**
     * Fields are left unset here; initViews assigns all six.
     */
    public ImageView headView;
    public TextView nameView;
    public TextView loginTitleView;
    public ImageView authIconView;
    public TextView authTitleView;
    public TextView scoreView;

    public TPersonalHeaderView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // One 16 dp value serves as the card's padding on all sides and as the gap between the
        // image and the text column.
        int pad = DensityUtils.dp2px(16);
        setPadding(pad, pad, pad, pad);
        headView = new ImageView(context);
        // The head image is a 60 dp square; the certification icon below is a 14 dp square.
        int size = DensityUtils.dp2px(60);
        addView(headView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        nameView = text(context, 18, "#FF333333");
        loginTitleView = text(context, 12, "#FF999999");
        // This row keeps the default horizontal orientation, so the icon sits left of the
        // certification text.
        LinearLayout auth = new LinearLayout(context);
        auth.setGravity(Gravity.CENTER_VERTICAL);
        authIconView = new ImageView(context);
        int icon = DensityUtils.dp2px(14);
        auth.addView(authIconView, new LayoutParams(icon, icon));
        authTitleView = text(context, 12, "#FF666666");
        auth.addView(authTitleView);
        scoreView = text(context, 12, "#FF666666");
        // The order of these calls sets the order from top to bottom: name, login title,
        // certification row, score.
        texts.addView(nameView);
        texts.addView(loginTitleView);
        texts.addView(auth);
        texts.addView(scoreView);
        addView(texts);
    }

    /**
     * The size is in sp, and the colour is an ARGB string whose FF alpha makes it opaque.
     */
    private static TextView text(Context context, int size, String color) {
        TextView view = new TextView(context);
        view.setTextSize(size);
        view.setTextColor(Color.parseColor(color));
        return view;
    }
}
