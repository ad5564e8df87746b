/*
 * Draws a round progress indicator: a filled inner circle and, once progress is above zero, a
 * track ring with a clockwise arc on top of it. The constructor reads sizes and colours from XML
 * attributes and then builds the paints from those fields, so the two init calls must stay in that
 * order. The setters change the progress, the max or a paint colour and then request a redraw.
 * onDraw recomputes the centre on each pass and scales the arc by progress divided by max.
 */
package com.eldero.jmportal.business.launch.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.eldero.jmportal.business.launch.R;

/**
 * 圆形进度条
 */
public class RoundProgressBar extends View {
    /**
     * 画笔对象
     **/
    public Paint roundPaint,circlePaint;
    public Paint progressPaint;
    public Paint textPaint;

    /**
     * 内圆的半径
     */
    public float radius;
    /**
     * 圆环中线的半径
     */
    public float outerRadius;
    /**
     * Width of the ring stroke. The ring is centred on outerRadius, so it covers from radius out
     * to radius plus strokeWidth, just outside the filled circle.
     */
    public float strokeWidth;
    /**
     * 圆环的颜色
     */
    public int roundColor;
    /**
     * 内圆的填充颜色
     */
    public int circleColor;
    /**
     * 圆环进度的颜色
     */
    public int ringColor;

    /**
     * 最大进度
     */
    public int max = 100;
    /**
     * 当前进度
     */
    public int progress;
    /**
     * 字体宽度 高度
     */
    public float textWidth;
    /**
     * Text line height, rounded up from the font metrics in initPaints. onDraw adds a quarter of
     * it to the centre to lower the text baseline toward the middle.
     */
    public float textHeight;
    public int centerX;
    public int centerY;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initPaints();
    }


    /**
     * 初始化属性
     *
     * @param context
     * @param attrs   属性
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundProgressBar, 0, 0);
        //圆环的颜色
        roundColor = typedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
        radius = typedArray.getDimension(R.styleable.RoundProgressBar_radiuss, 80);
        strokeWidth = typedArray.getDimension(R.styleable.RoundProgressBar_strokeWidths, 10);
        circleColor = typedArray.getColor(R.styleable.RoundProgressBar_circleColor, Color.WHITE);
        ringColor = typedArray.getColor(R.styleable.RoundProgressBar_ringColor, Color.WHITE);
        // Centre line of the ring. With the defaults of 80 and 10 this is 80 + 5 = 85, so a stroke
        // of width 10 spans 80 to 90.
        outerRadius = radius + strokeWidth / 2;
        typedArray.recycle();
    }


    /**
     * 初始化画笔
     */
    public final void initPaints() {
        circlePaint=new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        roundPaint.setColor(roundColor);
        roundPaint.setStyle(Paint.Style.STROKE);
        roundPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(ringColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        textPaint=new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setARGB(0xff, 0xff, 0xff, 0xff);
        // Text size follows the inner radius, giving 40 for the default radius of 80.
        textPaint.setTextSize(radius/2);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        // At zero progress only the inner circle shows; the track ring and the arc appear only for
        // positive values.
        if (progress > 0) {
            RectF oval = new RectF();
            oval.left = centerX - outerRadius;
            oval.top = centerY - outerRadius;
            // Same as centerX + outerRadius, so the oval is the square that bounds the ring's
            // centre line.
            oval.right = centerX  - outerRadius + outerRadius*2;
            oval.bottom = centerY  - outerRadius + outerRadius*2;
            canvas.drawCircle(centerX, centerY, radius+strokeWidth/2, roundPaint);
            // The arc starts at -90 degrees, which is the top, and sweeps clockwise. Progress 25
            // with max 100 gives 25 / 100 * 360 = 90 degrees, a quarter of the ring. The float
            // cast keeps the ratio from truncating to zero.
            canvas.drawArc(oval, -90, (float) progress / max * 360, false, progressPaint);
            String txt=progress+"%";
            textWidth = textPaint.measureText(txt, 0, txt.length());
            // 只测量百分比文字的宽度，实际绘制的是空字符串
            canvas.drawText("", centerX-textWidth/2, centerY+textHeight/4, textPaint);
        }
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate schedules a redraw and, unlike invalidate, may be called from a
        // background thread.
        postInvalidate();
    }
    /** Sets the progress that fills the whole ring (100 unless set). */
    public void setMaxProgress(int max) {
        this.max = max;
        postInvalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        postInvalidate();
    }

    /** Sets the colour of the progress arc. */
    public void setCircleColor(int color) {
        progressPaint.setColor(color);
        postInvalidate();
    }

    /** Sets the colour of the track the arc runs on. */
    public void setCircleRollColor(int color) {
        roundPaint.setColor(color);
        postInvalidate();
    }
}
