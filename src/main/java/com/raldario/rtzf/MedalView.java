/*
 * Medal screen with five pages, one for each level. A render thread redraws roughly every 30 ms,
 * showing the earned medal for a page when Util.gqCount is greater than its index and the unearned
 * one otherwise. The arrows step the page between 0 and 4. The back button returns to the menu and
 * raises Util.isMedalBack, which MenuView's constructor checks to switch back to the menu music.
 */
package com.raldario.rtzf;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raldario.fktz.utils.ImageF;
import com.raldario.fktz.utils.MyMediaPlayer;
import com.raldario.fktz.utils.MyRectF2;
import com.raldario.fktz.utils.Util;

/**
 * The medals: one page for each of the five levels, earned once the level is cleared.
 */
public class MedalView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	private FktzActivity activity;
	private SurfaceHolder holder;
	private Thread thread;
	private Canvas canvas;
	private boolean flag = false;
	/**
	 * Index 0 to 4 of the level whose medal is shown, drawn as page + 1.
	 */
	private int page = 0;
	private MyRectF2 left = null;
	private MyRectF2 right = null;

	public MedalView(FktzActivity activity) {
		super(activity);
		this.activity = activity;
		holder = getHolder();
		holder.addCallback(this);
		// The current player is paused before being replaced, so the old track stops before the
		// new one starts.
		Util.mp.pause();
		Util.mp = new MyMediaPlayer(activity, R.raw.medal_bg);
		if (Util.isMusic) {
			Util.mp.start();
		}
		left = new MyRectF2(ImageF.arrowLeft, 250, 270, true);
		right = new MyRectF2(ImageF.arrowRight, 910, 270, true);
	}

	@Override
	public void run() {
		while (!flag) {
			long startTime = System.currentTimeMillis();
			try {
				canvas = holder.lockCanvas();
				draw(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			long endTime = System.currentTimeMillis();
			int differTime = (int) (endTime - startTime);
			while (differTime <= 30) {
				differTime = (int) (System.currentTimeMillis() - startTime);
				try {
					Thread.sleep(differTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(ImageF.medalBg, null, new RectF(0, 0, Util.sWidth, Util.sHeight), null);
		// Example: with gqCount 2, pages 0 and 1 show the earned medal and pages 2 to 4 the
		// unearned one.
		canvas.drawBitmap(ImageF.medal[Util.gqCount > page ? 1 : 0], Util.getX(490), Util.getY(170), null);
		Util.drawMoney(canvas, 620, 500, 30, page + 1, false, 0, false, 1.0F);
		left.drawRect(canvas);
		right.drawRect(canvas);
		canvas.drawBitmap(ImageF.back, null, Util.back, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (left.contains(x, y)) {
				left.clickDown();
			} else if (right.contains(x, y)) {
				right.clickDown();
			}
			break;
		case MotionEvent.ACTION_UP:
			left.clickUp();
			right.clickUp();
			// On the first or last page the arrow release falls through to the back check, so it
			// does nothing and plays no click.
			if (left.contains(x, y) && page > 0) {
				Util.sp.play(1);
				page--;
			} else if (right.contains(x, y) && page < 4) {
				Util.sp.play(1);
				page++;
			} else if (Util.back.contains(x, y)) {
				Util.sp.play(1);
				activity.initView(1);
				Util.isMedalBack = true;
			}
			break;
		}
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		flag = false;
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Only raises flag; the render thread ends after its current frame.
		flag = true;
	}
}
