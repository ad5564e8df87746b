/*
 * Base class for virtual image views. It holds an image url and a scale-type index set from parsed
 * attributes, plus a shared table that maps indices 0 to 7 to ImageView.ScaleType values. Integer
 * and string attributes go to the superclass first; only keys it rejects are handled here. A false
 * return tells the caller that the key is unknown.
 */
package virtualview.image;

import core.BaseView;
import core.ComponentNodeMap;
import engine.ViewContext;
import util.DensityUtils2;

import android.util.SparseArray;
import android.widget.ImageView;

public abstract class BaseImageView extends BaseView
{
    public String url;
    public int scaleTypeIndex;

    /**
     * This table is shared by all instances and filled once in the static block. For example,
     * index 6 maps to CENTER_CROP.
     */
    public static SparseArray<ImageView.ScaleType> scaleTypes = new SparseArray<>();

    static
    {
        scaleTypes.put(0, ImageView.ScaleType.MATRIX);
        scaleTypes.put(1, ImageView.ScaleType.FIT_XY);
        scaleTypes.put(2, ImageView.ScaleType.FIT_START);
        scaleTypes.put(3, ImageView.ScaleType.FIT_CENTER);
        scaleTypes.put(4, ImageView.ScaleType.FIT_END);
        scaleTypes.put(5, ImageView.ScaleType.CENTER);
        scaleTypes.put(6, ImageView.ScaleType.CENTER_CROP);
        scaleTypes.put(7, ImageView.ScaleType.CENTER_INSIDE);
    }

    public BaseImageView(ViewContext context, ComponentNodeMap array)
    {
        super(context, array);
        urlKey = "imgUrl";
        // The default index 1 selects FIT_XY until an attribute sets another value.
        scaleTypeIndex = 1;
    }

    @Override
    public void reset()
    {
        super.reset();
        this.content = null;
    }

    @Override
    public boolean applyIntAttr(int key, int value)
    {
        boolean result = super.applyIntAttr(key, value);
        if (result)
        {
            return true;
        }

        switch (key)
        {
            case -1877911644:
                // This key writes the value straight into scaleTypeIndex; no range check is done
                // here.
                this.scaleTypeIndex = value;
                break;
            default:
                return false;
        }

        return true;
    }

    @Override
    public boolean applyStringAttr(int key, String value)
    {
        boolean result = super.applyStringAttr(key, value);
        if (result)
        {
            return true;
        }

        switch (key)
        {
            case 114148: // hash of "src"
                // An empty src value is not stored. It is passed to attrDispatcher with the same
                // key and the flag 2, and url keeps its previous value.
                if (DensityUtils2.isEmpty(value))
                {
                    attrDispatcher.dispatch(this, 114148, value, 2);
                }
                else
                {
                    this.url = value;
                }
                break;
            default:
                return false;
        }

        return true;
    }

}
