/*
 * Builds rounded-rectangle backgrounds from view attributes. createFromAttributes reads the
 * colours, border and radii from the JmRoundView styleable. It then calls createRoundDrawable once
 * for a plain background. When a pressed colour is given, it calls it twice, once for the normal
 * fill and once for the pressed fill, and wraps both in a StateListDrawable. The two variants
 * share the same border and corner settings.
 */
package app.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.eldero.jmportal.business.jssdk.R;

/**
 * description：生成圆角背景的
 */
public class RoundDrawableFactory {
    public static GradientDrawable createRoundDrawable(int normalBg,
                                                       int borderColor, int borderWidth, int radius, int radiusTopLeft, int radiusTopRight,
                                                       int radiusBottomLeft, int radiusBottomRight) {
        GradientDrawable gd = new GradientDrawable();

        // 设置每个圆角的半径属性
        if (radiusTopLeft > 0 || radiusTopRight > 0 || radiusBottomLeft > 0
                || radiusBottomRight > 0) {
            // Any positive corner value overrides the uniform radius, and corners left at 0 stay
            // square. For example, radiusTopLeft=8 with radius=16 rounds only the top-left corner,
            // by 8px. The array holds an x,y pair per corner in the order GradientDrawable
            // expects: top-left, top-right, bottom-right, bottom-left.
            float radiusArray[] = new float[8];
            radiusArray[0] = radiusArray[1] = radiusTopLeft;
            radiusArray[2] = radiusArray[3] = radiusTopRight;
            radiusArray[4] = radiusArray[5] = radiusBottomRight;
            radiusArray[6] = radiusArray[7] = radiusBottomLeft;
            gd.setCornerRadii(radiusArray);
        } else {
            // This branch runs only when all four corner values are 0. The single radius then
            // applies to every corner, and a radius of 0 gives square corners.
            gd.setCornerRadius(radius);
        }
        gd.setColor(normalBg);
        // A borderWidth of 0, the attribute default, draws no visible outline.
        gd.setStroke(borderWidth, borderColor);
        return gd;
    }

    /**
     * 根据属性创建背景
     */
    public static Drawable createFromAttributes(Context context,
                                                AttributeSet attrs) {
        // 获取属性值
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JmRoundView);
        // The normal fill and the border colour default to transparent, so a view with no
        // attributes gets an invisible background.
        final int normalBg = ta.getColor(R.styleable.JmRoundView_jm_background_color_normal, Color.TRANSPARENT);
        // -1 marks an unset pressed colour and selects the single-drawable branch below.
        final int pressedBg = ta.getColor(R.styleable.JmRoundView_jm_background_color_pressed, -1);
        final int borderColor = ta.getColor(R.styleable.JmRoundView_jm_borderColor, Color.TRANSPARENT);
        final int borderWidth = ta.getDimensionPixelSize(R.styleable.JmRoundView_jm_borderWidth, 0);
        final int radius = ta.getDimensionPixelSize(R.styleable.JmRoundView_jm_radius, 0);
        final int radiusTopLeft = ta.getDimensionPixelSize(R.styleable.JmRoundView_jm_radiusTopLeft, 0);
        final int radiusTopRight = ta.getDimensionPixelSize(R.styleable.JmRoundView_jm_radiusTopRight, 0);
        final int radiusBottomLeft = ta.getDimensionPixelSize(R.styleable.JmRoundView_jm_radiusBottomLeft, 0);
        final int radiusBottomRight = ta.getDimensionPixelSize(R.styleable.JmRoundView_jm_radiusBottomRight, 0);
        // The TypedArray must be released, and this is done only after every value has been copied
        // into locals.
        ta.recycle();
        Drawable drawable = null;
        if (pressedBg == -1) {
            drawable = RoundDrawableFactory.createRoundDrawable(normalBg, borderColor,
                    borderWidth, radius, radiusTopLeft, radiusTopRight,
                    radiusBottomLeft, radiusBottomRight);
        } else {
            // A negated attribute matches when that state is absent, so the second set covers
            // every non-pressed state.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed},// pressed
                    new int[]{-android.R.attr.state_pressed},// not pressed
            };
            Drawable drawableNormal = RoundDrawableFactory.createRoundDrawable(normalBg, borderColor,
                    borderWidth, radius, radiusTopLeft, radiusTopRight,
                    radiusBottomLeft, radiusBottomRight);

            Drawable drawablePress = RoundDrawableFactory.createRoundDrawable(pressedBg, borderColor,
                    borderWidth, radius, radiusTopLeft, radiusTopRight,
                    radiusBottomLeft, radiusBottomRight);
            StateListDrawable bg = new StateListDrawable();
            // StateListDrawable uses the first state set that matches, so the pressed entry has to
            // be added before the not-pressed one.
            bg.addState(states[0], drawablePress);
            bg.addState(states[1], drawableNormal);
            drawable = bg;
        }
        return drawable;

    }
}
