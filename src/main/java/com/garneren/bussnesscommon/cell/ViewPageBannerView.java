/*
 * A card cell holding an auto-playing image carousel. initViews creates the Banner, fills the card
 * with it, sets the inner image loader, hands it an empty image list, adds a page transformer and
 * starts it. The loader reads defaultImgRes from its outer view on every load, so a later
 * setDefaultImgRes affects later loads. getBanner and setDefaultImgRes both throw before initViews
 * has run.
 */
package com.garneren.bussnesscommon.cell;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garneren.bussnesscommon.widget.banner.Banner;
import com.garneren.bussnesscommon.widget.banner.loader.ImageLoaderInterface;
import com.garneren.lib.imageloader.PascImageLoader;
import com.garneren.lib.widget.tangram.BaseCardView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ViewPageBannerView extends BaseCardView {
    public Banner banner;
    /**
     * These are the floors for the page transformer. A page one full page off centre is drawn at
     * 0.7 of its height and 0.5 opacity.
     */
    private final float minScale = 0.7F;
    private final float minAlpha = 0.5F;
    private ArrayList<Object> images;
    /**
     * Both constructors set this to -1 until setDefaultImgRes changes it. The loader passes it in
     * both resource slots of loadImageUrl.
     */
    private int defaultImgRes;

    /**
     * These static accessors let the inner loader and the transformer read one instance's private
     * fields.
     */
    public static final int getDefaultImgRes(ViewPageBannerView view) {
        return view.defaultImgRes;
    }

    public static final float getMinAlpha(ViewPageBannerView view) {
        return view.minAlpha;
    }

    public static final float getMinScale(ViewPageBannerView view) {
        return view.minScale;
    }

    public ViewPageBannerView(Context context) {
        super(context);
        this.defaultImgRes = -1;
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public ViewPageBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.defaultImgRes = -1;
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }


    public final Banner getBanner() {
        Banner bannerView = this.banner;
        if (bannerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("banner");
        }

        return bannerView;
    }

    public final void setBanner(Banner banner) {
        Intrinsics.checkParameterIsNotNull(banner, "<set-?>");
        this.banner = banner;
    }

    @Override
    protected void initViews(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Banner bannerView = new Banner(context);
        this.banner = bannerView;
        bannerView = this.banner;
        if (bannerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("banner");
        }

        // Both sizes are MATCH_PARENT, so the banner fills the card.
        this.addView(bannerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bannerView = this.banner;
        if (bannerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("banner");
        }

        bannerView.setBannerStyle(0);
        bannerView = this.banner;
        if (bannerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("banner");
        }
        bannerView.setImageLoader(new GlideImageLoader());
        this.images = new ArrayList<>();
        bannerView = this.banner;
        if (bannerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("banner");
        }
        ArrayList<Object> imageList = this.images;
        if (imageList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("images");
        }
        bannerView.setImages(imageList);
        bannerView = this.banner;
        if (bannerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("banner");
        }
        bannerView.isAutoPlay(true);
        bannerView = this.banner;
        if (bannerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("banner");
        }
        bannerView.setDelayTime(2500);
        bannerView = this.banner;
        if (bannerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("banner");
        }
        // Pages away from the center are shrunk vertically and faded out
        bannerView.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public final void transformPage(View page, float position) {
                Intrinsics.checkParameterIsNotNull(page, "page");
                // position is the page's offset from centre in page widths. Within one page of
                // centre, scale and alpha follow the distance. Farther pages take the floors
                // directly.
                if (!(position < -1.0F) && !(position > 1.0F)) {
                    if (position <= 1.0F) {
                        // scaleFactor is 1 minus the distance, never below 0.7. Both scaleY
                        // branches equal 1 - 0.3 * |position|. For position 0.2, scaleFactor is
                        // 0.8 and scaleY is 0.94.
                        float scaleFactor = Math.max(ViewPageBannerView.getMinScale(ViewPageBannerView.this), 1.0F - Math.abs(position));
                        if (position < 0.0F) {
                            page.setScaleY(1.0F + 0.3F * position);
                        } else {
                            page.setScaleY(1.0F - 0.3F * position);
                        }

                        // This maps scaleFactor from the range 0.7–1 onto 0.5–1. Position 0.2
                        // gives 0.5 + (0.1 / 0.3) * 0.5 ≈ 0.67. From |position| 0.3 onward,
                        // scaleFactor has hit 0.7, so alpha stays at 0.5 while scaleY keeps
                        // shrinking.
                        page.setAlpha(ViewPageBannerView.getMinAlpha(ViewPageBannerView.this) + (scaleFactor - ViewPageBannerView.getMinScale(ViewPageBannerView.this)) / (1.0F - ViewPageBannerView.getMinScale(ViewPageBannerView.this)) * (1.0F - ViewPageBannerView.getMinAlpha(ViewPageBannerView.this)));
                    }

                } else {
                    page.setAlpha(ViewPageBannerView.getMinAlpha(ViewPageBannerView.this));
                    page.setScaleY(ViewPageBannerView.getMinScale(ViewPageBannerView.this));
                }
            }
        });
        bannerView = this.banner;
        if (bannerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("banner");
        }

        // start is the last call, after the style, loader, images, auto-play, delay and
        // transformer have all been set.
        bannerView.start();
    }

    /**
     * The field is updated before the banner check. So if this is called before initViews, it
     * throws but has already changed what later loads will use.
     */
    public final void setDefaultImgRes(int res) {
        this.defaultImgRes = res;
        Banner bannerView = this.banner;
        if (bannerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("banner");
        }

        bannerView.setDefaultImgRes(res);
    }

    /**
     * An inner class, so that each load reads the owning view's current defaultImgRes.
     */
    public final class GlideImageLoader implements com.garneren.bussnesscommon.widget.banner.loader.ImageLoaderInterface {
        @Override
        public void displayImage(Context context, Object path, View view) {
            loadImage(context, path, (ImageView) view);
        }

        /**
         * url is cast to String, so entries in the image list must be URL strings.
         */
        public void loadImage(Context context, Object url, ImageView imageView) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(imageView, "imageView");
            PascImageLoader.getInstance().loadImageUrl((String)url, imageView, ViewPageBannerView.getDefaultImgRes(ViewPageBannerView.this), ViewPageBannerView.getDefaultImgRes(ViewPageBannerView.this));
        }

        /**
         * Every banner page is a RoundedImageView with a corner radius of 10.
         */
        @Override
        public ImageView createImageView(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            RoundedImageView imageView = new RoundedImageView(context);
            imageView.setCornerRadius(10.0F);
            return imageView;
        }
    }
}
