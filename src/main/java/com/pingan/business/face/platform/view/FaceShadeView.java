/*
 * Fills the whole view white except for a circular hole. The hole sits centred horizontally, a
 * third of the way down, with a radius of a third of the shorter side.
 */
package com.pingan.business.face.platform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** The shade over the camera preview, with a round window where the face goes. */
public class FaceShadeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public FaceShadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reused on every draw, so it is reset first.
        path.reset();
        // With even-odd filling, the circle inside the rectangle is left unpainted.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // Example: a 900×1200 view puts the centre at 450,400 with radius 300.
        path.addCircle(getWidth() / 2f, getHeight() / 3f, Math.min(getWidth(), getHeight()) / 3f, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
