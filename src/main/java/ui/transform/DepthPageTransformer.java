/*
 * Page transformer for a pager that cancels each page's horizontal shift and moves it vertically
 * by the same fraction of its height, so paging runs up and down.
 */
package ui.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    public float lastOffset;
    @Override
    public void transformPage(View page, float position) {
        // Offsetting X by width times minus position undoes the pager's own slide; at position 1 a
        // 1080-wide page gets translationX -1080, and a 1920-high page gets translationY 1920 in
        // the next step.
        page.setTranslationX(page.getWidth() * -position);
        lastOffset = page.getHeight() * position;
        page.setTranslationY(lastOffset);
    }
}
