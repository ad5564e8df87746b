/*
 * Produces the scroll-fix layout helper from parsed style. parseStyle stores a fresh StyleParams
 * in style. createLayoutHelper reuses a passed ScrollFixLayoutHelper or creates one at (0,0), then
 * copies aspect ratio, alignment, show type, sketch measure and x/y from style. createLayoutHelper
 * expects parseStyle to have run first, so that style is set.
 */
package app.vlayout.helper;

import androidx.annotation.Nullable;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.ScrollFixLayoutHelper;

import org.json.JSONObject;

/**
 * 滚动固定布局
 */

public class ScrollFixHelper extends StyledLayoutHelper {
    public LayoutHelperBase.StyleParams style;

    @Override
    @Nullable
    public LayoutHelper createLayoutHelper(LayoutHelper helper) {
        ScrollFixLayoutHelper scrollFixLayoutHelper;
        if (helper instanceof ScrollFixLayoutHelper){
            scrollFixLayoutHelper = (ScrollFixLayoutHelper) helper;
        }else {
            scrollFixLayoutHelper = new ScrollFixLayoutHelper(0,0);
        }
        if(style != null){
            scrollFixLayoutHelper.setAspectRatio(style.aspectRatio);
        }
        scrollFixLayoutHelper.setAlignType(style.alignType);
        scrollFixLayoutHelper.setShowType(style.showType);
        scrollFixLayoutHelper.setSketchMeasure(style.sketchMeasure);
        scrollFixLayoutHelper.setX(style.x);
        scrollFixLayoutHelper.setY(style.y);
        return scrollFixLayoutHelper;
    }

    @Override
    public void parseStyle(@Nullable JSONObject styleJson) {
        // The superclass parses its shared style fields before this subclass builds its own
        // params.
        super.parseStyle(styleJson);
        // The params are replaced on every call and stay non-null even for null JSON. In that case
        // they hold only StyleParams defaults.
        style = new LayoutHelperBase.StyleParams();
        if (styleJson != null){
            style.parse(styleJson);
        }
    }
}
