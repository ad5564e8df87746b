/*
 * Shows a list of image sources in a ViewPager, one page per entry, whose views come from the
 * configured ImageLoaderInterface. Most setters only store settings: start applies them by
 * installing a fresh adapter and scheduling the turn runnable. turn advances one page per
 * delayTime and reschedules itself while autoPlay is on and there are at least two images.
 * Detaching from the window cancels the pending turn.
 */
package com.garneren.bussnesscommon.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garneren.bussnesscommon.widget.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of images shown one at a time, turning by itself every {@link #setDelayTime delay} when
 * auto-play is on; a tap on a page tells the {@link OnBannerListener} its position.
 */
public class Banner extends FrameLayout {
    /** Hears a tap on a page. */
    public interface OnBannerListener {
        /**
         * position is the index in the list last given to setImages or update.
         */
        void onBannerClick(int position);
    }

    private final ViewPager pager;
    /**
     * Filled by copying the caller's elements, so later changes to the caller's list are not seen
     * until setImages runs again.
     */
    private final List<Object> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private int bannerStyle;
    /**
     * -1 means no placeholder. Any other value is set as the page's image before the loader runs.
     */
    private int defaultImgRes = -1;
    private boolean autoPlay;
    /**
     * Milliseconds between turns, and also the wait before the first turn after start.
     */
    private int delayTime = 2000;
    /**
     * Wraps from the last page to the first: with 3 images, page 2 goes to (2+1)%3 = 0. Once
     * autoPlay is off or fewer than two images remain it stops rescheduling itself, and only a new
     * start resumes it.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (autoPlay && count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        super(context);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        // A null list leaves the banner empty.
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        pager.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    public Banner setDefaultImgRes(int defaultImgRes) {
        this.defaultImgRes = defaultImgRes;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows {@code images} from the first. */
    public void update(List<?> images) {
        setImages(images);
        start();
    }

    /** Builds the pages and starts turning them. */
    public Banner start() {
        // Cancels any pending turn first, so repeated starts do not stack several
        // self-rescheduling loops.
        removeCallbacks(turn);
        // setImageLoader must be called before any page is built, because instantiateItem calls
        // the loader without a null check.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView view = imageLoader.createImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (defaultImgRes != -1) {
                    view.setImageResource(defaultImgRes);
                }
                // The placeholder was set just before this call, so it shows until the loader
                // replaces it.
                imageLoader.displayImage(getContext(), images.get(position), view);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // listener is read at tap time, so one set after start still applies.
                            listener.onBannerClick(position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Scheduled even when autoPlay is off, in which case turn runs once and does nothing.
        postDelayed(turn, delayTime);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-rescheduling turn so nothing stays queued for a detached view. Nothing
        // here restarts it on reattach, so a new start is needed.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
