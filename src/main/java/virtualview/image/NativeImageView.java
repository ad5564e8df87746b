/*
 * Backs a virtual image node with the platform view nativeImageImp, which is created in the
 * constructor and returned by getView. The frame, measure and layout calls and the measured sizes
 * are passed through to that view. Before measuring, the specs are adjusted to keep a configured
 * aspect ratio. Once attributes are parsed, the scale-type index is mapped to an
 * ImageView.ScaleType and the url is requested from the view context's image loader at the view's
 * measured size.
 */
package virtualview.image;

import core.BaseView;
import core.ComponentNodeMap;
import engine.ViewContext;

import android.view.View;

import com.tmall.wireless.vaf.virtualview.view.image.NativeImageImp;

public class NativeImageView extends BaseImageView
{
    public NativeImageImp nativeImageImp;

    public NativeImageView(ViewContext context, ComponentNodeMap map)
    {
        super(context, map);
        nativeImageImp = new NativeImageImp(context.getContext());
    }

    @Override
    public View getView()
    {
        return nativeImageImp;
    }

    public void loadImage(String url)
    {
        // url is stored before the request, so the field holds the value the loader was given.
        this.url = url;
        // The sizes are read from nativeImageImp at the time of the call.
        viewContext.getImageLoader().load(this.url, this, this.getComMeasuredWidth(), this.getComMeasuredHeight());
    }

    @Override
    public boolean isNativeImage()
    {
        return true;
    }


    @Override
    public void setFrame(int left, int top, int right, int bottom)
    {
        super.setFrame(left, top, right, bottom);
        nativeImageImp.a(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // ratioMode 1 derives the height from an exact width, and ratioMode 2 derives the width
        // from an exact height. Any other mode, or a spec that is not EXACTLY, leaves the specs
        // unchanged.
        if(ratioMode > 0)
        {
            switch (ratioMode)
            {
                case 1:
                    int mode =  View.MeasureSpec.getMode(widthMeasureSpec);
                    if (View.MeasureSpec.EXACTLY == mode)
                    {
                       int w = View.MeasureSpec.getSize(widthMeasureSpec);
                        // For example, a width of 300 with ratioW 4 and ratioH 3 gives an exact
                        // height of 300 * 3 / 4 = 225.
                        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)(w * ratioH / ratioW), View.MeasureSpec.EXACTLY);
                    }
                    break;
                case 2:
                    int hMode =  View.MeasureSpec.getMode(heightMeasureSpec);
                    if (View.MeasureSpec.EXACTLY == hMode)
                    {
                        int h = View.MeasureSpec.getSize(heightMeasureSpec);
                        // For example, a height of 200 with ratioW 16 and ratioH 9 gives 3200 / 9
                        // = 355.5, truncated to an exact width of 355.
                        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)(h * ratioW / ratioH), View.MeasureSpec.EXACTLY);
                    }
                    break;
            }
        }
        // The adjusted or unchanged specs are passed to nativeImageImp.
        nativeImageImp.d(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        nativeImageImp.g(changed, l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight()
    {
        return nativeImageImp.getComMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth()
    {
        return nativeImageImp.getComMeasuredWidth();
    }

    @Override
    public void onMeasureChild(int widthMeasureSpec, int heightMeasureSpec)
    {
        // This repeats the aspect-ratio adjustment from onMeasure before the specs are passed to
        // nativeImageImp.
        if(ratioMode > 0)
        {
            switch (ratioMode)
            {
                case 1:
                    int mode =  View.MeasureSpec.getMode(widthMeasureSpec);
                    if (View.MeasureSpec.EXACTLY == mode)
                    {
                        int w = View.MeasureSpec.getSize(widthMeasureSpec);
                        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)(w * ratioH / ratioW), View.MeasureSpec.EXACTLY);
                    }
                    break;
                case 2:
                    int hMode =  View.MeasureSpec.getMode(heightMeasureSpec);
                    if (View.MeasureSpec.EXACTLY == hMode)
                    {
                        int h = View.MeasureSpec.getSize(heightMeasureSpec);
                        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)(h * ratioW / ratioH), View.MeasureSpec.EXACTLY);
                    }
                    break;
            }
        }
        nativeImageImp.i(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onAttributesParsed()
    {
        super.onAttributesParsed();
        // The index is mapped through the shared table, which has entries only for 0 to 7.
        nativeImageImp.setScaleType(BaseImageView.scaleTypes.get(this.scaleTypeIndex));
        // The image is requested after parsing, so the url set by the src attribute is used.
        loadImage(url);
    }

    @Override
    public void reset()
    {
        super.reset();
        // After the base reset, the loader is called with a null url for this view at its current
        // measured size.
        viewContext.getImageLoader().load(null, this, this.getComMeasuredWidth(), this.getComMeasuredHeight());
    }

    /**
     * The engine uses this factory to build this view type from a node map.
     */
    public static class NativeImageViewCreator implements BaseView.Creator
    {
        @Override
        public BaseView create(ViewContext context, ComponentNodeMap map)
        {
            return new NativeImageView(context, map);
        }
    }

}
