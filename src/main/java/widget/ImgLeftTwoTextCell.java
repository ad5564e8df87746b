/*
 * Binds a card of one image and two texts from the cell's parameters. bindView first settles the
 * image: whether it shows, an optional size and its url. It then hands the title and the
 * description to style, which derives its keys from the base name it is given. The title also gets
 * its weight and the description its visibility, and taps go through the cell's click handling.
 */
package widget;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneren.lib.base.util.DensityUtils;
import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * Config: {@code imgUrl}, {@code imgVisible}, {@code imgWidth}/{@code imgHeight} (dp),
 * {@code title} and {@code desc}, each with its {@code *Color}, {@code *FontSize}, and
 * {@code titleBold} / {@code descVisible}.
 */
public class ImgLeftTwoTextCell extends BaseCell<ImgLeftTwoTextView> {
    @Override
    public void bindView(ImgLeftTwoTextView view) {
        // When imgVisible is absent the image shows, so only an explicit false hides it;
        // descVisible below works the same way.
        boolean imgVisible = !hasParam("imgVisible") || optBoolParam("imgVisible");
        view.iconView.setVisibility(imgVisible ? View.VISIBLE : View.GONE);
        // The size changes only when both keys are present; with one alone the view keeps its
        // earlier size. Values are dp, so imgWidth 40 becomes dp2px(40) pixels.
        if (hasParam("imgWidth") && hasParam("imgHeight")) {
            ViewGroup.LayoutParams params = view.iconView.getLayoutParams();
            params.width = DensityUtils.dp2px(optIntParam("imgWidth"));
            params.height = DensityUtils.dp2px(optIntParam("imgHeight"));
            view.iconView.setLayoutParams(params);
        }
        doLoadImageUrl(view.iconView, optStringParam("imgUrl"));
        style(view.titleView, "title");
        // This is set on every bind, so a recycled view that was bold goes back to normal unless
        // titleBold is true.
        view.titleView.setTypeface(null, optBoolParam("titleBold") ? Typeface.BOLD : Typeface.NORMAL);
        style(view.subTitleView, "desc");
        boolean descVisible = !hasParam("descVisible") || optBoolParam("descVisible");
        view.subTitleView.setVisibility(descVisible ? View.VISIBLE : View.GONE);
        setOnClickListener(view, 0);
    }

    /**
     * For key "title" this reads "titleColor" and "titleFontSize". A missing or empty colour
     * leaves the view's current colour, and the size is taken as sp.
     */
    private void style(TextView text, String key) {
        text.setText(optStringParam(key));
        String color = optStringParam(key + "Color");
        if (!TextUtils.isEmpty(color)) {
            text.setTextColor(Color.parseColor(color));
        }
        if (hasParam(key + "FontSize")) {
            text.setTextSize(optIntParam(key + "FontSize"));
        }
    }
}
