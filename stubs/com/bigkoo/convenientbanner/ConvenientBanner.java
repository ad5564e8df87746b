package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for ConvenientBanner (com.bigkoo:ConvenientBanner, a page-turning banner that no
 * registry here serves): only the view type the nearby route screen's binding names; it shows the
 * children its layout gives it.
 */
public class ConvenientBanner extends RelativeLayout {
    public ConvenientBanner(Context context) {
        super(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
