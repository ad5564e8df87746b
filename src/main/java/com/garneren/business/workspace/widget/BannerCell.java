/*
 * Binds a BannerView's ViewPager to the image url array in the cell's config, with one CENTER_CROP
 * ImageView per entry. Taps on the card and on any page go to this cell's click handling.
 */
package com.garneren.business.workspace.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONArray;

/** Config: {@code images}, the urls of the banner's pages; a tap on a page is a click of this cell. */
public class BannerCell extends BaseCell<BannerView> {
    @Override
    public void bindView(final BannerView view) {
        // Captured by the adapter below. A missing images param gives a count of 0, so
        // instantiateItem never reads from a null array.
        final JSONArray images = optJsonArrayParam("images");
        setOnClickListener(view, 0);
        // A fresh adapter on every bind replaces the pages left by whatever cell this view showed
        // before.
        view.pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images == null ? 0 : images.length();
            }

            @Override
            public boolean isViewFromObject(View v, Object o) {
                return v == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                doLoadImageUrl(image, images.optString(position));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each page reports a tap as a click of the whole card view, so the page
                        // position is not passed on.
                        BannerCell.this.onClick(view);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
