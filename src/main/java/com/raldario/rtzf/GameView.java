/*
 * Game screen for the level picked in the menu. A render thread runs logic and draw roughly every
 * 30 ms while the surface exists, and touches on the UI thread change the static flags that thread
 * reads. Touches go to the shop while it is open; otherwise they toggle the pause panel, whose
 * buttons resume, open the shop, send the level-pass request through handler2, or return to the
 * menu. The shop opens in two steps: a touch raises loadShop, then the next logic call loads the
 * art and builds the shop.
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
import com.raldario.fktz.utils.MyShop;
import com.raldario.fktz.utils.Util;

/**
 * The game screen of the chosen level, with its pause panel: continue, shop, pass level, menu.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	/**
	 * Raised by the pause panel's shop button and by MenuView's shop button; the logic of the
	 * current view loads the shop and clears it.
	 */
	public static boolean loadShop = false;		//加载商店
	/**
	 * Raised only after shop is built, so draw and onTouchEvent reach shop only once it exists.
	 */
	public static boolean gameShop = false;		//游戏中的商店
	public static boolean isHelp = false;
	public static boolean isPlasH = false;
	public static boolean isPause = false;		//暂停

	private FktzActivity activity;
	private SurfaceHolder holder;
	private Thread thread;
	private Canvas canvas;
	private boolean flag = false;
	private int level = 0;
	private MyRectF2 pause = null;
	private MyRectF2[] pauseButton = new MyRectF2[4];	//继续、商店、过关、菜单
	private MyShop shop = null;

	public GameView(FktzActivity activity) {
		super(activity);
		this.activity = activity;
		holder = getHolder();
		holder.addCallback(this);
		// The static flags are reset here because they keep their values from an earlier game
		// view.
		FktzActivity.gameView = this;
		level = MenuView.level;
		loadShop = false;
		gameShop = false;
		isPause = false;
		// The current player is paused before being replaced, so the old track stops before the
		// new one starts.
		Util.mp.pause();
		Util.mp = new MyMediaPlayer(activity, R.raw.first_bg);
		if (Util.isMusic) {
			Util.mp.start();
		}
		pause = new MyRectF2(ImageF.pause, 1170, 20, true);
		for (int i = 0; i < 4; i++) {
			// Buttons 300 x 80 at x 490 and y 170, 270, 370 and 470 sit inside the panel drawn at
			// (390, 120), which spans 500 x 480 layout units.
			pauseButton[i] = new MyRectF2(ImageF.pauseButton[i], 490, 170 + i * 100, true);
		}
	}

	// 过关
	public void handleWin() {
		// Example: clearing level index 2 makes gqCount at least 3, which opens index 3 in the
		// menu; max keeps a replay of an earlier level from lowering it.
		Util.gqCount = Math.max(Util.gqCount, level + 1);
	}

	// 下一关
	public void handleNext() {
		// Capped at index 4, the fifth and last level.
		level = Math.min(level + 1, 4);
		isPause = false;
	}

	// 任务奖励
	public void handleTask() {
		Util.rabbitCoin += 100;
	}

	public void logic() {
		if (loadShop) {
			activity.imageF.initShop();
			shop = new MyShop();
			shop.getRectF();
			gameShop = true;
			loadShop = false;
		}
		if (Util.isShopBack) {
			// The flag is cleared before recycling so the shop art is freed once, on the render
			// thread between frames.
			Util.isShopBack = false;
			activity.imageF.recycleShop();
		}
	}

	@Override
	public void run() {
		while (!flag) {
			long startTime = System.currentTimeMillis();
			try {
				// lockCanvas can return null while the surface is going away; the finally posts
				// only a locked canvas, and an exception from logic or draw is printed so the loop
				// goes on.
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
			// Holds each frame to at least 31 ms from its start before the next one begins.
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
		canvas.drawBitmap(ImageF.mainBmp, null, new RectF(0, 0, Util.sWidth, Util.sHeight), null);
		// The level is shown 1-based, so index 0 is drawn as 1.
		Util.drawMoney(canvas, 660, 40, 30, level + 1, false, 0, false, 1.0F);
		canvas.drawBitmap(ImageF.coin, Util.getX(40), Util.getY(30), null);
		Util.drawMoney(canvas, 120, 40, 30, Util.rabbitCoin, false, 0, false, 1.0F);
		pause.drawRect(canvas);
		if (isPause) {
			canvas.drawBitmap(ImageF.pauseBg, Util.getX(390), Util.getY(120), null);
			for (MyRectF2 button : pauseButton) {
				button.drawRect(canvas);
			}
		}
		if (gameShop) {
			shop.drawShop(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// While the shop is open it receives every down and up event, and the pause handling below
		// does not run.
		if (gameShop) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				shop.down(event);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				shop.up(event);
			}
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isPause) {
				for (MyRectF2 button : pauseButton) {
					if (button.contains(x, y)) {
						button.clickDown();
					}
				}
			} else if (pause.contains(x, y)) {
				pause.clickDown();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Every pressed state is released first, so a button pressed and then dragged off is
			// not left drawn small.
			pause.clickUp();
			for (MyRectF2 button : pauseButton) {
				button.clickUp();
			}
			if (!isPause) {
				if (pause.contains(x, y)) {
					Util.sp.play(1);
					isPause = true;
				}
			} else if (pauseButton[0].contains(x, y)) {
				Util.sp.play(1);
				isPause = false;
			} else if (pauseButton[1].contains(x, y)) {
				Util.sp.play(1);
				Util.isGameIn = true;
				loadShop = true;
			} else if (pauseButton[2].contains(x, y)) {
				Util.sp.play(1);
				// The same request MenuView makes for a locked level: BUY_GQ is raised and the GQ
				// message goes to handler2.
				FktzActivity.BUY_GQ = true;
				activity.handler2.sendEmptyMessage(FktzActivity.GQ);
			} else if (pauseButton[3].contains(x, y)) {
				Util.sp.play(1);
				activity.initView(1);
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
		// A new render thread starts each time the surface is created.
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Only raises flag; the running thread leaves its loop after the current frame.
		flag = true;
	}
}
