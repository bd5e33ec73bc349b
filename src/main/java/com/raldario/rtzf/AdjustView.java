/*
 * Drives a MySet screen on a SurfaceView with the same render-thread pattern as AboutView.
 * surfaceCreated starts a thread that locks the canvas, calls MySet.logic and drawSet, and posts
 * the frame until surfaceDestroyed sets flag. Touches are forwarded to MySet, with drags reported
 * as presses.
 */
package com.raldario.rtzf;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raldario.fktz.utils.MySet;

public class AdjustView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	private SurfaceHolder sur;
	private boolean flag;
	private Thread thread;
	private Canvas canvas;
	private MySet set = null;
	private FktzActivity activity;

	public AdjustView(FktzActivity fktz) {
		super(fktz);
		this.activity = fktz;
		sur = getHolder();
		sur.addCallback(this);
		set = new MySet();
	}

	@Override
	public void run() {
		while (!flag) {
			long startTime = System.currentTimeMillis();
			try {
				canvas = sur.lockCanvas();
				logic();
				draw(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null) {
					sur.unlockCanvasAndPost(canvas);
				}
			}
			long endTime = System.currentTimeMillis();
			int differTime = (int) (endTime - startTime);
			// Frame pacing works as in AboutView but with a 10 ms threshold: the loop keeps
			// sleeping for the elapsed time until more than 10 ms have passed since startTime.
			while (differTime <= 10) {
				differTime = (int) (System.currentTimeMillis() - startTime);
				try {
					Thread.sleep(differTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void logic() {
		set.logic();
	}

	// 绘制屏幕
	@Override
	public void draw(Canvas canvas) {
		set.drawSet(canvas);
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			set.down(event);
			break;
		case MotionEvent.ACTION_UP:
			set.up(event);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move is passed to set.down, so dragging a finger acts like a stream of fresh
			// presses at each new position.
			set.down(event);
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
		flag = true;
	}
}
