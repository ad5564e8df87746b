/*
 * setProgress clamps the value and redraws. onDraw fits a square in the view inset by the stroke
 * width, fills it as a circle with the centre colour, then draws the progress arc clockwise from
 * the top.
 */
package com.pingan.business.face.platform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The ring around the face window: its progress (0 to 100) as an arc, and a centre colour. */
public class FaceCircleProcessView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint center = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public FaceCircleProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        // 8 dp converted to pixels: density 2 gives a 16 px stroke.
        ring.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        ring.setColor(Color.parseColor("#1E90FF"));
        center.setColor(Color.TRANSPARENT);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setCenterColor(String color) {
        // Throws IllegalArgumentException for text Color.parseColor cannot read.
        center.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ring.getStrokeWidth();
        // Example: a 300×200 view with a 16 px stroke gives size 168 and bounds 66,16 to 234,184.
        // The whole stroke then stays inside the view.
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        bounds.set((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        // The centre is drawn first so the arc lies on top.
        canvas.drawOval(bounds, center);
        // -90 starts at twelve o'clock. Progress 25 sweeps 360 × 25 / 100 = 90 degrees.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, ring);
    }
}
