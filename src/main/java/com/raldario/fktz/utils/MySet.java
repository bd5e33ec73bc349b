/*
 * Settings screen with on/off switches for music, sound effects and vibration, plus a back button.
 * Each switch is drawn from its Util flag and flipped on release over its rectangle.
 */
package com.raldario.fktz.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.raldario.rtzf.FktzActivity;

public class MySet {
	private Bitmap setBg = null;
	private Bitmap on = null;
	private Bitmap off = null;

	public MySet() {
		setBg = FktzActivity.fktz.imageF.getBitmap("set/bg.png", 1280, 720);
		on = FktzActivity.fktz.imageF.getBitmap("set/on.png", 160, 54);
		off = FktzActivity.fktz.imageF.getBitmap("set/off.png", 160, 54);
	}

	public void logic() {

	}

	public void drawSet(Canvas canvas) {
		canvas.drawBitmap(setBg, null, new RectF(0, 0, Util.sWidth, Util.sHeight), null);
		canvas.drawBitmap(Util.isMusic ? on : off, null, Util.music, null);
		canvas.drawBitmap(Util.isSound ? on : off, null, Util.sound, null);
		canvas.drawBitmap(Util.isZd ? on : off, null, Util.zd, null);
		canvas.drawBitmap(ImageF.back, null, Util.back, null);
	}

	public void down(MotionEvent event) {
	}

	public void up(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (Util.music.contains(x, y)) {
			Util.isMusic = !Util.isMusic;
			if (Util.isMusic) {
				// Util.mp is the looping player of the current screen, so the change is heard at
				// once.
				Util.mp.start();
			} else {
				Util.mp.pause();
			}
		} else if (Util.sound.contains(x, y)) {
			Util.isSound = !Util.isSound;
		} else if (Util.zd.contains(x, y)) {
			Util.isZd = !Util.isZd;
			if (Util.isZd) {
				// A pattern with repeat index -1 plays once, giving a single buzz when vibration
				// is switched on.
				FktzActivity.vibrator.vibrate(FktzActivity.pattern, -1);
			}
		} else if (Util.back.contains(x, y)) {
			FktzActivity.fktz.handler.sendEmptyMessage(1);
		} else {
			// Touches outside every control return here, so they make no click.
			return;
		}
		// The click plays after the toggle, and MySoundPool.play checks Util.isSound, so switching
		// sound off is silent and switching it back on clicks.
		Util.sp.play(1);
	}
}
