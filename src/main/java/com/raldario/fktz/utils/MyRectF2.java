package com.raldario.fktz.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A button of the bitmap's size at layout (x, y); while pressed it is drawn smaller when isScale.
 */
public class MyRectF2 extends RectF {
	private Bitmap bmp;
	private boolean isScale;
	private boolean isDown = false;

	public MyRectF2(Bitmap bmp, float x, float y, boolean isScale) {
		super(Util.getX(x), Util.getY(y), Util.getX(x) + bmp.getWidth(), Util.getY(y) + bmp.getHeight());
		this.bmp = bmp;
		this.isScale = isScale;
	}

	public void clickDown() {
		isDown = true;
	}

	public void clickUp() {
		isDown = false;
	}

	public void drawRect(Canvas canvas) {
		canvas.save();
		if (isDown && isScale) {
			canvas.scale(0.9F, 0.9F, centerX(), centerY());
		}
		canvas.drawBitmap(bmp, left, top, null);
		canvas.restore();
	}
}
