package widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.widget.tangram.BaseCardView;

/** One large image on the left, three small ones stacked on its right. */
public class ImageOnePlusThreeView extends BaseCardView {
    /** Made in initViews, which BaseCardView's constructor calls before this class's field initialisers run. */
    public ImageView[] images;

    public ImageOnePlusThreeView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(Context context) {
        setOrientation(HORIZONTAL);
        int height = DensityUtils.dp2px(150);
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(VERTICAL);
        images = new ImageView[4];
        for (int i = 0; i < images.length; i++) {
            images[i] = new ImageView(context);
            images[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (i > 0) {
                right.addView(images[i], new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
        }
        addView(images[0], new LayoutParams(0, height, 1));
        addView(right, new LayoutParams(0, height, 1));
    }
}
