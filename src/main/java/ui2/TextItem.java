/*
 * Abstract text view model holding label, text, colour, size, gravity, max lines and letter
 * spacing, filled from attributes keyed by integer ids. Each apply override first lets BaseView
 * handle the key and checks its own keys only when the superclass reports it unhandled, returning
 * true when it took one. String values for colour, size, letter spacing and referenced text are
 * passed to attrDispatcher with a per-key type code rather than set here, while label and literal
 * text are stored directly. setText refreshes only on an actual change.
 */
package ui2;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;

import density.DensityUtils2;

import engine.ViewContext;

import view.BaseView;
import view.ComponentNodeMap;

/*****************************************************
 * @功能描述 TextView实现
 *****************************************************/
public abstract class TextItem extends BaseView {

    /**
     * 标签
     */
    public String label;

    /**
     * 显示的方式
     */
    public int gravity = -1;
    /**
     * 最大行数
     */
    public int maxLines = -1;
    /**
     * text 文本内容
     */
    public String text = "";
    /**
     * 文字颜色
     */
    public @ColorInt
    int textColor = Color.BLACK;
    /**
     * 文字大小
     */
    public @Px
    int textSize = DensityUtils2.toPixels(20.0);
    /**
     * 文字间隔
     */
    public int letterSpacing = 0;

    public TextItem(ViewContext viewContext, ComponentNodeMap cfgAttrs) {
        super(viewContext, cfgAttrs);
        // Assigned after super returns, so it replaces any value set during BaseView construction.
        this.viewType = "title";
    }

    @Override
    public boolean applyFloatAttribute(int res, float val) {
        // The superclass gets first claim, so a key it handles never reaches the switch below.
        boolean applied = super.applyFloatAttribute(res, val);
        if (!applied) {
            switch (res) {
                case -1003668786:
                    textSize = DensityUtils2.toScaledPixels(val);
                    return true;
            }
        }
        return applied;
    }

    @Override
    public boolean applyIntDimension(int res, @Px int val) {
        boolean applied = super.applyIntDimension(res, val);
        if (!applied) {
            switch (res) {
                case -1003668786:
                    textSize = DensityUtils2.toScaledPixels(val);
                    return true;
            }
        }
        return applied;
    }

    public void setText(String newText) {
        // TextUtils.equals treats two nulls as equal, so setting the same string, or null over
        // null, skips refresh.
        if (!TextUtils.equals(newText, text)) {
            text = newText;
            refresh();
        }
    }

    @Override
    public boolean applyRoundedAttribute(int res, float val) {
        boolean applied = super.applyRoundedAttribute(res, val);
        if (!applied) {
            switch (res) {
                case -1003668786:
                    // Rounds before converting, so 14.6 becomes toPixels(15); the float path
                    // instead uses toScaledPixels and the int path toPixels on the raw value.
                    textSize = DensityUtils2.toPixels(Math.round(val));
                    return true;
            }
        }
        return applied;
    }

    @Override
    public boolean applyIntAttribute(int res, int val) {
        boolean applied = super.applyIntAttribute(res, val);
        if (!applied) {
            switch (res) {
                case -1063571914:
                    textColor = val;
                    return true;
                case -1003668786:
                    textSize = DensityUtils2.toPixels(val);
                    return true;
                case 102977279:
                    gravity = val;
                    return true;
                case 1554823821:
                    maxLines = val;
                    return true;
                case -1048634236:
                    letterSpacing = val;
                    return true;
            }
        }
        return applied;
    }

    @Override
    public boolean applyStringAttribute(int res, String raw) {
        boolean applied = super.applyStringAttribute(res, raw);
        if (!applied) {
            // Set up front and cleared only by default, so every listed key reports handled even
            // when its value is left to the dispatcher.
            applied = true;
            switch (res) {
                case -1063571914:
                    attrDispatcher.dispatch(this, -1063571914, raw, 3);
                    break;
                case -675792745:
                    label = raw;
                    break;
                case 3556653:
                    // A reference is left to the dispatcher with code 2; a literal is stored
                    // directly, without the refresh that setText performs.
                    if (DensityUtils2.isReference(raw)) {
                        attrDispatcher.dispatch(this, 3556653, raw, 2);
                    } else {
                        text = raw;
                    }
                    break;
                case -1003668786:
                    attrDispatcher.dispatch(this, -1003668786, raw, 1);
                    break;
                case -1048634236:
                    attrDispatcher.dispatch(this, -1048634236, raw, 8);
                    break;
                default:
                    applied = false;
                    break;
            }
        }
        return applied;
    }
}
