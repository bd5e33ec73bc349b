/*
 * Full-screen view shown while Asy swaps images; it draws load/load1.png stretched over the whole
 * screen. Asy calls setProgress from its background thread, which stores the value and requests a
 * redraw through postInvalidate. dismiss hides the view and hands the bitmap to
 * ImageF.recycleBitmap.
 */
package com.raldario.rtzf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.raldario.fktz.utils.Util;

public class LoadingView extends View {
	private float progress = 0.0F;
	private Bitmap load_ground = null;
	private FktzActivity activity;
	private int i = 0;

	public LoadingView(FktzActivity activity) {
		super(activity);
		this.activity = activity;
		initView();
	}

	public static boolean isRunEnd = false;

	public void initView() {
		// Sized from Util.sWidth and Util.sHeight, which FktzActivity.onCreate sets before any
		// loading screen can appear.
		setLayoutParams(new ViewGroup.LayoutParams((int) Util.sWidth, (int) Util.sHeight));
		setBackgroundColor(Color.BLACK);
		setVisibility(View.VISIBLE);
		load_ground = activity.imageF.getBitmap("load/load1.png", 854, 480);
	}

	@Override
	public void draw(Canvas canvas) {
		try {

			canvas.drawBitmap(load_ground, null, new RectF(0, 0, Util.sWidth, Util.sHeight), null);
		} catch (Exception e) {
		}
	}

	public float getProgress() {
		return this.progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		postInvalidate();
	}

	public void update() {
		postInvalidate();
	}

	public void dismiss() {
		setVisibility(View.INVISIBLE);
		activity.imageF.recycleBitmap(load_ground);
	}
}
