/*
 * Shows a list of image URLs as swipeable full-screen pages, each page an ImageView that Glide
 * loads. Each setPicUrl call builds a fresh adapter and jumps to the start index. Both init and
 * setPicUrl turn a colour string into a colour through parseColor, which falls back to black.
 */
package com.garneren.lib.smtbrowser.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** The web container's full-screen image preview: one page an image; a tap closes it. */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(@NonNull Context context) {
        this(context, null);
    }

    public PhotoViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets only the pager's own background; setPicUrl gives each page its own colour.
     */
    public void init(String backgroundColor) {
        setBackgroundColor(parseColor(backgroundColor));
    }

    public void setPicUrl(ArrayList<String> urls, int index, String backgroundColor) {
        // A null list shows zero pages instead of failing; a non-null list is used as given, not
        // copied.
        final List<String> pictures = urls == null ? new ArrayList<>() : urls;
        final int background = parseColor(backgroundColor);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView, so destroyItem can cast the object back
                // to a View and remove it.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setBackgroundColor(background);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // setVisibility here is the pager's, so a tap on any page hides the whole preview;
                // the pager stays in the layout as GONE.
                image.setOnClickListener(v -> setVisibility(GONE));
                Glide.with(image).load(pictures.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Jumps to the start image with no scroll animation.
        setCurrentItem(index, false);
    }

    private static int parseColor(String color) {
        // A null or empty string gives black; so does any string Color.parseColor rejects, for
        // example "#12".
        if (TextUtils.isEmpty(color)) {
            return Color.BLACK;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }
}
