/*
 * Draws a downward arrow with a shaft across the drawable's bounds, using the inherited paint. The
 * outline is built into the cached path once per bounds size and reused until the width or height
 * changes.
 */
package widget.arrow;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import drawable.BasePaintDrawable;

public class ArrowDrawable extends BasePaintDrawable {

    /**
     * Size the cached path was built for; because it starts at 0, the first draw with non-zero
     * bounds builds the path.
     */
    public int lastWidth = 0;
    public int lastHeight = 0;
    public final Path path = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();

        int width = bounds.width();
        int height = bounds.height();

        // rebuild the arrow path only when the bounds change
        if (lastWidth != width || lastHeight != height) {
            int a1 = 225, a2 = 30;
            // Shaft width is 30/225 of the width with integer division, e.g. width 90 gives x =
            // 12, so v = 6, v1 = x·cos45° ≈ 8.49 and v2 = x/cos45° ≈ 16.97.
            int x = width * a2 / a1;
            path.reset();
            float v = x / 2f;
            float v1 = x * 0.7071067811865475f;
            float v2 = x / 0.7071067811865475f;
            // The outline runs from the tip at the bottom centre out to the left wing at
            // mid-height, back along the wing's inner edge to the shaft, up and down the shaft,
            // and out to the right wing.
            path.moveTo(width / 2f, height); //起始点
            path.lineTo(0f, height / 2f);
            path.lineTo(v1, height / 2f - v1);
            path.lineTo(width / 2f - v, height - v2 - v); //左线起点
            path.lineTo(width / 2f - v, 0f); //左线终点
            path.lineTo(width / 2f + v, 0f); //右线起点
            path.lineTo(width / 2f + v, height - v2 - v); //右线终点
            path.lineTo(width - v1, height / 2f - v1);
            path.lineTo(width, height / 2f);
            path.close();

            lastWidth = width;
            lastHeight = height;
        }

        canvas.drawPath(path, paint);

    }
}
