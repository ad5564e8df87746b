package com.pingan.smt.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneren.lib.imageloader.ImageLoadCallback;
import com.garneren.lib.imageloader.PascImageLoader;
import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

import java.util.ArrayList;
import java.util.List;

public class MultiTitleView extends BaseCardView {
    private Context mContext;
    private LinearLayout itemContainer;
    private List<TitleItemView> itemViews;
    private ItemClickListener itemClickListener;
    private ImageView rightIv;
    /**
     * setTitles sets this, while a click changes it only inside the posted runnable. Until that
     * runnable runs, it still names the old tab.
     */
    private int selectedIndex = 0;
    private FrameLayout frameContainer;
    private ImageView highlightView;
    TranslateAnimation slideAnimation;
    /**
     * A switch clears this when it starts and onAnimationEnd sets it again, so any click during a
     * slide is dropped.
     */
    private boolean clickEnabled = true;

    public interface ItemClickListener {
        void onItemClick(int index);
    }

    public MultiTitleView(Context context) {
        super(context);
        mContext = context;
        itemViews = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.layout_multititle, this);
        itemContainer = (LinearLayout) findViewById(R.id.container);
        rightIv = (ImageView) findViewById(R.id.iv_bg);
        frameContainer = (FrameLayout) findViewById(R.id.home_multi_frame_container);
        highlightView = new ImageView(mContext);
        highlightView.setImageDrawable(getResources().getDrawable(R.drawable.bg_tag));
        highlightView.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        frameContainer.addView(highlightView);

        setOrientation(HORIZONTAL);
    }

    @Override
    protected void initViews(Context context) {

    }

    /**
     * Old items are discarded on every call. An index that matches no position leaves every item
     * in the normal style.
     */
    public void setTitles(List<String> titles, TitleStyle style, final int selectedIndex) {
        MultiTitleView.this.selectedIndex = selectedIndex;
        itemViews.clear();
        itemContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i);
            final TitleItemView itemView = new TitleItemView(mContext, null);
            // INVISIBLE still takes up layout space but hides each item until the posted runnable
            // below has adjusted its width.
            itemView.setVisibility(View.INVISIBLE);
            itemView.bind(title, style, i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Every item gets a 20dp left margin and only the last one gets a right margin. Titles
            // are therefore 20dp apart, with 20dp at both ends of the row.
            params.leftMargin = DensityUtils.dip2px(mContext, 20);
            if (i == (titles.size() - 1)) {
                params.rightMargin = DensityUtils.dip2px(mContext, 20);
            }
            itemView.setLayoutParams(params);
            final int itemIndex = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemIndex != MultiTitleView.this.selectedIndex && MultiTitleView.this.clickEnabled) {

                        clickEnabled = false;
                        // 新旧选中项取两者中较大的宽度
                        for (int k = 0; k < itemViews.size(); k++) {
                            // For example, an old item 120px wide and a new item 90px wide both
                            // get a layout width of 120px.
                            itemViews.get(itemIndex).getLayoutParams().width = (itemViews.get(MultiTitleView.this.selectedIndex).getWidth() > itemViews.get(itemIndex).getWidth()) ? itemViews.get(MultiTitleView.this.selectedIndex).getWidth() : itemViews.get(itemIndex).getWidth();
                            itemViews.get(MultiTitleView.this.selectedIndex).getLayoutParams().width = (itemViews.get(MultiTitleView.this.selectedIndex).getWidth() > itemViews.get(itemIndex).getWidth()) ? itemViews.get(MultiTitleView.this.selectedIndex).getWidth() : itemViews.get(itemIndex).getWidth();

                            itemViews.get(k).updateSelection(itemIndex);

                            if (k == MultiTitleView.this.selectedIndex) {
                                itemViews.get(MultiTitleView.this.selectedIndex).splitView.setVisibility(View.GONE);
                            }
                            // INVISIBLE rather than GONE keeps the new split image in place, so
                            // its screen position can be read as the slide target.
                            if (k == itemIndex) {
                                itemViews.get(itemIndex).splitView.setVisibility(View.INVISIBLE);
                            }
                        }
                        // 将高亮指示器从旧选中项滑动到新选中项
                        highlightView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The highlight takes the old item's width and is placed over the
                                // old split image in frame coordinates. That position is the
                                // screen position minus the frame's, e.g. 300 − 40 = 260.
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) highlightView.getLayoutParams();
                                params.width = itemViews.get(MultiTitleView.this.selectedIndex).getWidth();
                                params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                                int[] curLocation = new int[2];
                                int[] frameLocation = new int[2];
                                itemViews.get(MultiTitleView.this.selectedIndex).splitView.getLocationOnScreen(curLocation);
                                frameContainer.getLocationOnScreen(frameLocation);
                                highlightView.setX(curLocation[0] - frameLocation[0]);
                                highlightView.setY(curLocation[1] - frameLocation[1]);
                                int[] listLocation = new int[2];
                                int[] highLocation = new int[2];
                                // The slide distance is the target position minus the highlight's
                                // position, e.g. 500 − 300 = 200. Switching to the left gives a
                                // negative distance.
                                highlightView.getLocationOnScreen(highLocation);
                                itemViews.get(itemIndex).splitView.getLocationOnScreen(listLocation);
                                highlightView.setVisibility(View.VISIBLE);
                                int moveX = listLocation[0] - highLocation[0];
                                int moveY = listLocation[1] - highLocation[1];
                                highlightView.clearAnimation();
                                slideAnimation = new TranslateAnimation(0, moveX, 0, moveY);
                                Log.d("slide", moveX + "");
                                slideAnimation.setFillAfter(false);
                                // The slide lasts 70 ms per position moved, e.g. 210 ms from index
                                // 1 to index 4.
                                slideAnimation.setDuration(Math.abs((itemIndex - MultiTitleView.this.selectedIndex) * 70));
                                highlightView.startAnimation(slideAnimation);

                                // The listener is attached after startAnimation and still receives
                                // onAnimationStart, because the animation only begins when the
                                // view next draws.
                                slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        itemViews.get(itemIndex).splitView.setVisibility(View.GONE);
                                        itemViews.get(MultiTitleView.this.selectedIndex).splitView.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Clicks come back, and the listener is told, only once
                                        // the slide has ended and the new split image shows.
                                        highlightView.setVisibility(View.GONE);
                                        clickEnabled = true;
                                        itemViews.get(itemIndex).splitView.setVisibility(View.VISIBLE);
                                        if (itemClickListener != null) {
                                            itemClickListener.onItemClick(itemIndex);
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                // Everything above reads the old index, so the update has to come
                                // last. The animation callbacks capture itemIndex instead.
                                MultiTitleView.this.selectedIndex = itemIndex;
                            }
                        });
                    }
                }
            });
            itemContainer.addView(itemView);
            itemView.updateSelection(selectedIndex);
            itemViews.add(itemView);
            // Each item takes the largest of its layout width and every item's current width, e.g.
            // 80, 120 and 96 px all become 120. WRAP_CONTENT is negative, so a measured width
            // always wins over it.
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    for (int k = 0; k < itemViews.size(); k++) {
                        itemView.getLayoutParams().width = Math.max(itemView.getLayoutParams().width, Math.max(itemViews.get(k).getWidth(), itemView.getWidth()));
                        itemView.requestLayout();
                        itemView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Both color strings must be accepted by Color.parseColor, e.g. "#333333". The sizes go to
     * TextView.setTextSize, so they are in sp.
     */
    public static class TitleStyle {
        public String imageUrl;
        public String selectedColor;
        public String normalColor;
        public int selectedTextSize = 17;
        public int normalTextSize = 15;

        /**
         * Returns copy() instead of calling Object.clone, so the exception is never thrown and
         * Cloneable is not needed.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        public TitleStyle copy() {
            TitleStyle copy = new TitleStyle();
            copy.imageUrl = imageUrl;
            copy.normalColor = normalColor;
            copy.selectedColor = selectedColor;
            copy.normalTextSize = normalTextSize;
            copy.selectedTextSize = selectedTextSize;

            return copy;
        }
    }

    /**
     * A non-static inner class, so it can inflate with the outer mContext and the outer code can
     * reach splitView directly.
     */
    class TitleItemView extends RelativeLayout {

        private TextView titleView;
        private ImageView splitView;

        private String title;
        private TitleStyle style;
        public int position;

        public TitleItemView(Context context, AttributeSet att) {
            super(context, att);
            View view = LayoutInflater.from(mContext).inflate(R.layout.pasc_view_item_multi_title, this);
            titleView = (TextView) view.findViewById(R.id.pasc_view_item_multi_title_title);
            splitView = (ImageView) view.findViewById(R.id.pasc_view_item_multi_title_split);
        }

        /**
         * bind always leaves the item in the normal style with its split image hidden.
         * updateSelection has to follow to mark the selected item.
         */
        public void bind(String text, TitleStyle style, int position) {
            title = text;
            this.style = style;
            this.position = position;
            titleView.setText(text);

            com.tmall.wireless.tangram.util.ImageUtils.doLoadImageUrl(splitView, style.imageUrl);
            titleView.setTextSize(style.normalTextSize);
            titleView.setTextColor(Color.parseColor(style.normalColor));
            splitView.setVisibility(GONE);
        }

        /**
         * Only the item whose position equals selection gets the selected size, color, bold face
         * and split image. All the others are reset, so calling this on every item with one valid
         * index leaves exactly one selected.
         */
        public void updateSelection(int selection) {
            if (selection == position) {
                titleView.setTextSize(style.selectedTextSize);
                titleView.setTextColor(Color.parseColor(style.selectedColor));
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                splitView.setVisibility(VISIBLE);
            } else {
                titleView.setTextSize(style.normalTextSize);
                titleView.setTextColor(Color.parseColor(style.normalColor));
                titleView.setTypeface(Typeface.DEFAULT);
                splitView.setVisibility(GONE);
            }
        }
    }

    public void setBgUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            return;
        }
        if (url.toLowerCase().startsWith("http")) {
            PascImageLoader.getInstance().loadBitmap(url, new ImageLoadCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    setBackground(new BitmapDrawable(bitmap));
                }

                @Override
                public void onLoaded(Drawable drawable) {

                }

                @Override
                public void onLoadFailed(Drawable drawable) {

                }
            });
        } else if (url.startsWith("res://")) {
            int id = getResources().getIdentifier(url.replace("res://", ""), "drawable", mContext.getPackageName());
            if (id > 0) {
                setBackgroundResource(id);
            }
        }
    }

    /**
     * A null listener is allowed, in which case switches finish without a callback.
     */
    public void setItemClick(ItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public ImageView getIvRight() {
        return rightIv;
    }
}
