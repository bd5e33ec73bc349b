/*
 * About screen: draws its own full-screen background and the shared back button. A release over
 * Util.back plays the click and sends handler message 1, the same message the settings screen's
 * back button sends.
 */
package com.raldario.fktz.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.raldario.rtzf.FktzActivity;

public class MyAbout {
	private Bitmap aboutBg = null;

	public MyAbout() {
		aboutBg = FktzActivity.fktz.imageF.getBitmap("about/bg.png", 1280, 720);
	}

	public void logic() {

	}

	public void drawAbout(Canvas canvas) {
		canvas.drawBitmap(aboutBg, null, new RectF(0, 0, Util.sWidth, Util.sHeight), null);
		canvas.drawBitmap(ImageF.back, null, Util.back, null);
	}

	public void down(MotionEvent event) {
	}

	public void up(MotionEvent event) {
		if (Util.back.contains(event.getX(), event.getY())) {
			Util.sp.play(1);
			FktzActivity.fktz.handler.sendEmptyMessage(1);
		}
	}
}
