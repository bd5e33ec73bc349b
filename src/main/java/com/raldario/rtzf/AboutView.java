/*
 * Shows the about screen on a SurfaceView. A render thread started in surfaceCreated locks the
 * canvas, advances MyAbout through logic(), draws it with drawAbout and posts the frame, over and
 * over. surfaceDestroyed sets flag, so the loop exits after its current frame. Touch down and up
 * events are handed to MyAbout.
 */
package com.raldario.rtzf;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raldario.fktz.utils.MyAbout;

public class AboutView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	private FktzActivity activity;
	private SurfaceHolder holder;
	private Thread thread;
	private Canvas canvas;
	/**
	 * Stop signal for the render loop: false while the surface exists, and set true by
	 * surfaceDestroyed.
	 */
	private boolean flag = false;
	private float upX = 0.0F, upY = 0.0F;
	private MyAbout about = null;

	public AboutView(FktzActivity activity) {
		super(activity);
		this.activity = activity;
		holder = getHolder();
		holder.addCallback(this);
		about = new MyAbout();
	}

	public void logic() {
		about.logic();
	}

	@Override
	public void run() {
		while (!flag) {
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
			// Holds the frame until more than 30 ms have passed since startTime, and each sleep
			// lasts as long as the time already elapsed; a 5 ms frame sleeps 5, 10, 20 and then 40
			// ms, ending near 80 ms.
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
		about.drawAbout(canvas);
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		flag = false;
		thread = new Thread(this);
		thread.start();
		startMusic();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		flag = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			about.down(event);
			break;
		case MotionEvent.ACTION_UP:
			upX = event.getX();
			upY = event.getY();
			about.up(event);
			break;
		case MotionEvent.ACTION_MOVE:

			break;
		}
		// Returning true keeps this view receiving the rest of each gesture after ACTION_DOWN.
		return true;
	}

	public void startMusic() {
	}
}
