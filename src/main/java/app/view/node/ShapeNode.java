/*
 * Draws a circle, rectangle or oval on a canvas view. Integer and float attributes set the width
 * and height (dp converted to px), the color, the shape kind, stroke or fill mode and the stroke
 * width. onAttributesParsed makes a circle's height equal its width and applies the color.
 * makeContentRect spans width×height. onDraw places the shape by gravity bits and padding, or
 * stretches it to the measured size when width or height is 0.
 */
package app.view.node;

import core.BaseView;
import core.CanvasView;
import core.ComponentNodeMap;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import engine.ViewContext;
import util.DensityUtils2;

/**
 *
 * -----功能描述---------
 *
 * 形状控件
 */
public class ShapeNode extends CanvasView {

	public int height;
	public int width;
	/**
	 * Selects the shape: 1 for a circle, 2 for a rectangle and 3 for an oval. Any other value
	 * draws nothing.
	 */
	public int paintStyle = 1;
	public int color;
	public RectF rect;

	public ShapeNode(ViewContext context, ComponentNodeMap attrs) {
		super(context, attrs);
		renderer.setEnabled(true);
	}


	@Override
	public boolean setIntAttribute(int name, int value) {
		boolean b = super.setIntAttribute(name, value);
		if (!b) {
			// Preset to handled; only the default branch resets it to false.
			b = true;
			switch (name) {
				case 1360592235:
					width = DensityUtils2.dpToPx(value);
					break;
				case 1360592236:
					height = DensityUtils2.dpToPx(value);
					break;
				case 94842723:
					color = value;
					break;
				case 3575610:
					paintStyle = value;
					break;
				case 789757939:
					// Values other than 1 and 2 leave the paint style unchanged.
					switch (value) {
						case 1:
							paint.setStyle(Paint.Style.STROKE);
							break;
						case 2:
							paint.setStyle(Paint.Style.FILL);
							break;
					}
					break;
				case 793104392:
					paint.setStrokeWidth(DensityUtils2.dpToPx(value));
					break;
				default:
					b = false;
					break;
			}
		}
		return b;
	}

	@Override
	public boolean setFloatAttribute(int name, float value) {
		boolean b = super.setFloatAttribute(name, value);
		if (!b) {
			switch (name) {
				case 1360592235:
					width = DensityUtils2.dpToPx(value);
					b = true;
					break;
				case 1360592236:
					height = DensityUtils2.dpToPx(value);
					b = true;
					break;
				case 793104392:
					paint.setStrokeWidth(DensityUtils2.dpToPx(value));
					b = true;
					break;
			}
		}
		return b;
	}

	@Override
	public void makeContentRect() {
		if (contentRect == null) {
			contentRect = new Rect(0, 0, width, height);
		} else {
			contentRect.set(0, 0, width, height);
		}
	}

	@Override
	public void onAttributesParsed() {
		super.onAttributesParsed();
		if (1 == paintStyle) {
			// A circle 40 px wide therefore gets a 40×40 content rect, whatever height was given.
			height = width;
		}

		paint.setColor(color);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int ww = width,
				hh = height,
				xx = paddingLeft,
				yy = paddingTop;
		// 计算宽度和左边距
		if (width > 0) {
			// 右对齐
			if ((gravity & 2) != 0) {
				// With measuredWidth 200, paddingRight 10 and width 50, xx is 140.
				xx = measuredWidth - paddingRight - width;
			}
			// 水平居中
			else if ((gravity & 4) != 0) {
				// Centering ignores padding: (200 - 50) >> 1 gives 75.
				xx = (measuredWidth - width) >> 1;
			}
		}
		else {
			// A zero width fills the space between the left and right padding.
			ww = measuredWidth - xx - paddingRight;
		}
		// 计算高度和上边距
		if (height > 0) {
			// 底部对齐
			if ((gravity & 0x10) != 0) {
				yy = measuredHeight - paddingBottom - height;
			}
			// 垂直居中
			else if ((gravity & 0x20) != 0) {
				yy = (measuredHeight - height) >> 1;
			}
		} else {
			hh = measuredHeight - yy - paddingBottom;
		}

		switch (paintStyle) {
			case 1:
				// The radius comes from the width alone, and the circle is centered a radius in
				// from (xx, yy); ww 60 gives radius 30.
				int distance = ww >> 1;
				canvas.drawCircle(xx + distance, yy + distance, distance, paint);
				break;
			case 2:
				canvas.drawRect(xx, yy, xx + ww, yy + hh, paint);
				break;
			case 3:
				// Allocated once and reused on later draws.
				if (rect == null) {
					rect = new RectF();
				}
				rect.set(xx, yy, xx + ww, yy + hh);
				canvas.drawOval(rect, paint);
				break;
		}
	}

	public static class ShapeNodeFactory implements BaseView.Builder {

		@Override
		public BaseView build(ViewContext context, ComponentNodeMap attrs) {
			return new ShapeNode(context, attrs);
		}
	}
}
