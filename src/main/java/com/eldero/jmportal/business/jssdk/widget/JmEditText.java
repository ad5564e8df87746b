/*
 * An EditText that reads custom XML attributes, places an optional left icon and a clear button in
 * its compound drawable slots, and paints a two-layer rounded background whose inset top layer
 * leaves a border of the stroke color. Only the two attribute-taking constructors call
 * loadAttributes, which fills the fields, builds the icons and replaces the background. After
 * that, focus and text callbacks show the clear icon only while the field is focused and
 * non-empty. Releasing a touch over that icon empties the text.
 */
package com.eldero.jmportal.business.jssdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.eldero.jmportal.business.jssdk.R;

/**
 * - jm_left_icon   左侧图标（可选）
 * - jm_left_width  左侧图标的宽（可选）
 * - jm_left_height  左侧图标的高（可选）
 * - jm_delete_icon   删除按钮图标（可选，默认值为jm_edittext_delete_icon）
 * - jm_delete_width  删除按钮图标的宽（可选，默认值与jm_delete_icon对应的size的宽一致）
 * - jm_delete_height  删除按钮图标的高（可选，默认值与jm_delete_icon对应的size的高一致）
 * - jm_hasDelete   是否需要删除按钮（可选，默认true）
 * - jm_strokeColor  边框颜色（可选，默认灰色）
 * - jm_strokeWidth   边框宽度（可选，默认0——像素）
 * - jm_left_strokeWidth   左侧边框宽度（可选，仅在jm_strokeWidth为0时生效——像素）
 * - jm_top_strokeWidth   上侧边框宽度（可选，仅在jm_strokeWidth为0时生效——像素）
 * - jm_right_strokeWidth   右侧边框宽度（可选，仅在jm_strokeWidth为0时生效——像素）
 * - jm_bottom_strokeWidth   底侧边框宽度（可选，仅在jm_strokeWidth为0时生效——像素）
 * - jm_cornerRadius 圆角，需要配合background（android:background，默认为透明）以及边框宽度一起使用
 */
public class JmEditText extends AppCompatEditText {

    // left
    public int leftIconRes;
    /**
     * Zero means "use the drawable's intrinsic size"; initLeftIcon overwrites it with that size.
     */
    public int leftWidth;
    public int leftHeight;
    public Drawable leftDrawable = null;

    // delete
    public int deleteIconRes;
    /**
     * Same zero-means-intrinsic rule as the left icon, resolved in initDeleteIcon.
     */
    public int deleteWidth;
    public int deleteHeight;
    public Drawable deleteDrawable = null;
    /**
     * When false, deleteDrawable stays null, so the callbacks and the touch check do nothing.
     */
    public boolean hasDelete;

    public int backgroundColor;

    public int strokeColor;
    /**
     * A non-zero value overrides all four per-side widths in updateBackground.
     */
    public int strokeWidth;

    public int leftStrokeWidth;
    public int topStrokeWidth;
    public int rightStrokeWidth;
    public int bottomStrokeWidth;

    public float cornerRadius;

    public JmEditText(Context context) {
        // Skips loadAttributes, so hasDelete stays false, no icons are built and the default
        // background is kept.
        super(context);
    }

    public JmEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public JmEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void setDeleteIconVisible(boolean visible) {
        // Rewrites every slot, so the left icon must be passed again; onTouchEvent finds the clear
        // icon by identity in the right slot.
        setCompoundDrawables(leftDrawable, null, visible ? deleteDrawable : null, null);
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JmEditText);

        // -1 marks "no left icon" and is tested before initLeftIcon is called.
        leftIconRes = ta.getResourceId(R.styleable.JmEditText_jm_left_icon, -1);
        leftWidth = ta.getDimensionPixelSize(R.styleable.JmEditText_jm_left_width, 0);
        leftHeight = ta.getDimensionPixelSize(R.styleable.JmEditText_jm_left_height, 0);

        deleteIconRes = ta.getResourceId(R.styleable.JmEditText_jm_delete_icon, R.drawable.jm_edittext_delete_icon);
        deleteWidth = ta.getDimensionPixelSize(R.styleable.JmEditText_jm_delete_width, 0);
        deleteHeight = ta.getDimensionPixelSize(R.styleable.JmEditText_jm_delete_height, 0);
        hasDelete = ta.getBoolean(R.styleable.JmEditText_jm_hasDelete,true);

        // Read as a color so it can serve as the inner fill, because updateBackground replaces
        // whatever background the super constructor set.
        backgroundColor = ta.getColor(R.styleable.JmEditText_android_background,Color.TRANSPARENT);

        strokeColor = ta.getColor(R.styleable.JmEditText_jm_strokeColor, 0xffeaeaea);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.JmEditText_jm_strokeWidth, 0);

        leftStrokeWidth = ta.getDimensionPixelSize(R.styleable.JmEditText_jm_left_strokeWidth, 0);
        topStrokeWidth = ta.getDimensionPixelSize(R.styleable.JmEditText_jm_top_strokeWidth, 0);
        rightStrokeWidth = ta.getDimensionPixelSize(R.styleable.JmEditText_jm_right_strokeWidth, 0);
        bottomStrokeWidth = ta.getDimensionPixelSize(R.styleable.JmEditText_jm_bottom_strokeWidth, 0);

        cornerRadius = ta.getDimension(R.styleable.JmEditText_jm_cornerRadius, 0);

        // Must come after every read; the init methods below use only the copied fields.
        ta.recycle();

        if (leftIconRes != -1) {
            initLeftIcon();
        }
        if (hasDelete){
            initDeleteIcon();
        }

        updateBackground();
    }

    public final void updateBackground(){
        // The bottom layer fills the whole view with the stroke color; the border is whatever part
        // of it the inner layer does not cover.
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setCornerRadius(cornerRadius);
        drawable1.setColor(strokeColor);

        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setCornerRadius(cornerRadius);
        drawable2.setColor(backgroundColor);

        Drawable[] layers = new Drawable[2];
        layers[0] = drawable1;
        layers[1] = drawable2;

        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // Example: strokeWidth 2 insets the fill 2px on every side, giving a 2px ring. With
        // strokeWidth 0 and only bottomStrokeWidth 3, just a 3px underline shows. With the default
        // transparent fill, the stroke color shows across the whole view.
        if (strokeWidth != 0){
            layerDrawable.setLayerInset(1,strokeWidth,strokeWidth,strokeWidth,strokeWidth);
        }else{
            layerDrawable.setLayerInset(1,leftStrokeWidth,topStrokeWidth,rightStrokeWidth,bottomStrokeWidth);
        }

        setBackground(layerDrawable);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void initDeleteIcon(){
        // Bounds must be set explicitly, because setCompoundDrawables draws with the drawable's
        // current bounds.
        deleteDrawable = getResources().getDrawable(deleteIconRes);
        // Example: jm_delete_width 24px with no height gives bounds 24 by the intrinsic height.
        if (deleteWidth == 0){
            deleteWidth = deleteDrawable.getIntrinsicWidth();
        }
        if (deleteHeight == 0){
            deleteHeight = deleteDrawable.getIntrinsicHeight();
        }
        deleteDrawable.setBounds(0, 0, deleteWidth, deleteHeight);

    }
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void initLeftIcon() {
        leftDrawable = getResources().getDrawable(leftIconRes);

        if (leftWidth == 0){
            leftWidth = leftDrawable.getIntrinsicWidth();
        }
        if (leftHeight == 0){
            leftHeight = leftDrawable.getIntrinsicHeight();
        }

        leftDrawable.setBounds(0, 0, leftWidth, leftHeight);

        // Only the left slot is filled here; the clear icon appears later, from the focus or text
        // callbacks.
        setCompoundDrawables(leftDrawable, null, null, null);
    }
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (hasDelete) {
            // Example: gaining focus on "abc" shows the icon, and losing focus hides it.
            setDeleteIconVisible(focused && length() > 0);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (hasDelete) {
            // Same rule as the focus callback, using the new text's length.
            setDeleteIconVisible(hasFocus() && text.length() > 0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone is a strip as wide as the delete icon's bounds, ending at the right padding
        // edge. It only applies while the delete icon is shown in the right slot. The event still
        // goes to super so normal cursor and focus handling keeps working.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Example: width 500, right padding 20, icon 40 wide, so a release at x 440 to 480
            // clears the text.
            if (deleteDrawable != null && getCompoundDrawables()[2] == deleteDrawable
                    && event.getX() <= (getWidth() - getPaddingRight())
                    && event.getX() >= (getWidth() - getPaddingRight() - deleteDrawable.getBounds()
                    .width())) {
                // This fires onTextChanged with empty text, which hides the icon again.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

}
