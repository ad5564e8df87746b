/*
 * Draws an image as a Bitmap on the canvas passed to onDraw. SizeHelper handles measurement. The
 * image is requested from the view context's image loader once the measured width and height are
 * both positive. Whenever a bitmap is present, bounds are set to its pixel size. onDraw fills
 * bounds on demand and, for scale indices 1 and 2, stretches the bitmap to the measured size.
 * reset clears the bitmap and the helper's state.
 */
package virtualview.image;

import core.BaseView;
import core.ComponentNodeMap;
import engine.ViewContext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;

public class BitmapImageView extends BaseImageView
{
    public Bitmap bitmap;
    /**
     * The helper is bound to this view in the constructor, and both measure entry points pass
     * their work to it.
     */
    public SizeHelper sizeHelper = new SizeHelper();

    public Matrix scaleMatrix = new Matrix();

    public BitmapImageView(ViewContext context, ComponentNodeMap array)
    {
        super(context, array);
        this.sizeHelper.attach(this);
    }

    public void loadBitmap(String url)
    {
        // The request is skipped until both measured sizes are positive, because the loader
        // receives them as the target size. ensureBounds asks again later while no bitmap is
        // present.
        if(measuredWidth > 0 && measuredHeight > 0)
            viewContext.getImageLoader().load(url, this, measuredWidth, measuredHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        this.sizeHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void ensureBounds()
    {
        if (this.bitmap != null)
        {
            // An existing Rect is updated in place rather than replaced.
            if (this.bounds == null)
                this.bounds = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
            else
                this.bounds.set(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
        }
        else
        {
            // With no bitmap yet, a load is requested only once the view is measured and a url is
            // known; bounds stay null until a bitmap is present.
            if (measuredWidth > 0 && measuredHeight > 0 &&  !TextUtils.isEmpty(url))
            {
                 loadBitmap(url);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // If ensureBounds only starts a load, bounds stay null and nothing is drawn on this pass.
        if(this.bounds == null)
            this.ensureBounds();

        if(this.bounds != null)
        {
            switch (this.scaleTypeIndex)
            {
                case 0:
                    // Index 0 draws the bitmap at its natural size from the top-left corner.
                    canvas.drawBitmap(this.bitmap, 0, 0, paint);
                    break;
                case 1:
                    // For example, a 200x100 bitmap in a 400x300 view gives x = 2.0 and y = 3.0.
                    // The bitmap is stretched to fill the view without keeping its aspect ratio.
                    float x = this.measuredWidth / (float)this.bounds.width();
                    float y = this.measuredHeight / (float)this.bounds.height();
                    scaleMatrix.setScale(x, y);
                    canvas.drawBitmap(this.bitmap, scaleMatrix, paint);
                    break;
                case 2:
                    // Index 2 uses the same stretch as index 1; any other index draws nothing.
                    x = this.measuredWidth / (float)this.bounds.width();
                    y = this.measuredHeight / (float)this.bounds.height();
                    scaleMatrix.setScale(x, y);
                    canvas.drawBitmap(this.bitmap, scaleMatrix, paint);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onMeasureChild(int widthMeasureSpec, int heightMeasureSpec)
    {
        this.sizeHelper.onMeasureChild(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onAttributesParsed()
    {
        super.onAttributesParsed();
        // Filtering smooths the scaled bitmap. The load is requested after attribute parsing, so
        // it uses the parsed url.
        paint.setFilterBitmap(true);
        loadBitmap(url);
    }

    @Override
    public void reset()
    {
        super.reset();
        sizeHelper.reset();
        this.bitmap = null;
    }

    /**
     * The engine uses this factory to build this view type from a node map.
     */
    public static class BitmapImageViewCreator implements Creator
    {
        @Override
        public BaseView create(ViewContext context, ComponentNodeMap map)
        {
            return new BitmapImageView(context, map);
        }

    }
}
