/*
 * Intro screen: draws one full-screen picture each frame. Once 2000 ms have passed since the
 * surface was created, it calls activity.init, creates the menu music player and sends handler
 * message 1, the message the about and settings back buttons also send. isEnd makes this handover
 * happen once, although logic keeps running until the surface is destroyed.
 */
package com.raldario.rtzf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raldario.fktz.utils.MyMediaPlayer;
import com.raldario.fktz.utils.Util;

/**
 * The intro: shows its picture for about two seconds, then loads the menu and hands over to it.
 */
public class PianchangView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	private FktzActivity activity;
	private SurfaceHolder holder;
	private Thread thread;
	private Canvas canvas;
	private boolean flag = false;
	private boolean isEnd = false;
	/**
	 * Set in surfaceCreated, so the two seconds count from when drawing can begin; the local
	 * startTime in run only times single frames.
	 */
	private long startTime = 0L;
	private Bitmap pianchang = null;

	public PianchangView(FktzActivity activity) {
		super(activity);
		this.activity = activity;
		holder = getHolder();
		holder.addCallback(this);
		pianchang = activity.imageF.getBitmap("pianchang/bg.png", 1280, 720);
	}

	public void logic() {
		if (!isEnd && System.currentTimeMillis() - startTime >= 2000) {
			isEnd = true;
			activity.init();
			// This is the first Util.mp, so nothing is paused before it, unlike the other views,
			// which pause the current player before replacing it.
			Util.mp = new MyMediaPlayer(activity, R.raw.menu_bg);
			if (Util.isMusic) {
				Util.mp.start();
			}
			activity.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void run() {
		while (!flag) {
			// A per-frame start time, separate from the field that logic compares against.
			long startTime = System.currentTimeMillis();
			try {
				canvas = holder.lockCanvas();
				logic();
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
		canvas.drawBitmap(pianchang, null, new RectF(0, 0, Util.sWidth, Util.sHeight), null);
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		// Restarted on every surface creation, so the intro timer begins again if the surface is
		// recreated.
		startTime = System.currentTimeMillis();
		flag = false;
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		flag = true;
	}
}
