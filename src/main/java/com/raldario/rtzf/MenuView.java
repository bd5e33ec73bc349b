/*
 * Main menu drawn by a render thread roughly every 30 ms, while touches on the UI thread change
 * the static flags it reads. Start opens the level panel, where tapping a level opens a yes/no
 * question; yes starts the game view if the level is open, or else sends the level-pass request
 * that GameView also sends. Shop raises GameView.loadShop, so the next logic call loads the shop
 * art, builds the shop and switches to shop music. Settings and about are requested through
 * handler messages 3 and 4, and medals through initView(5).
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
 * The menu: start (the level panel), shop, settings, about and medals.
 */
public class MenuView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	public static boolean isModelRisk = false;
	public static boolean isModelEnd = false;
	public static boolean isInGame = false;
	public static boolean isStart = false;			//关卡面板
	public static boolean isMenuShop = false;		//商店
	/**
	 * Only the entry at level is read, to show and handle the question; answering no clears all of
	 * them.
	 */
	public static boolean[] isFive = new boolean[5];	//是否开始第i关的提问
	/**
	 * Index 0 to 4, also read by GameView's constructor as the level to play.
	 */
	public static int level = 0;					//选择的关卡

	private FktzActivity activity;
	private SurfaceHolder holder;
	private Thread thread;
	private Canvas canvas;
	private boolean flag = false;
	private MyRectF2[] menuButton = new MyRectF2[5];	//开始、商店、设置、关于、勋章
	private float[] menuX = { 520, 80, 380, 680, 980 };
	private float[] menuY = { 250, 560, 560, 560, 560 };
	private RectF[] levelRect = new RectF[5];
	private MyShop shop = null;

	public MenuView(FktzActivity activity) {
		super(activity);
		this.activity = activity;
		holder = getHolder();
		holder.addCallback(this);
		// Reset because these statics keep their values from an earlier menu view.
		isStart = false;
		isMenuShop = false;
		resetIsFive();
		// The music switches to the menu track only when coming from the game or medal screen; the
		// flags are cleared so a later rebuild keeps the current track.
		if (isInGame || Util.isMedalBack) {
			isInGame = false;
			Util.isMedalBack = false;
			Util.mp.pause();
			Util.mp = new MyMediaPlayer(activity, R.raw.menu_bg);
			if (Util.isMusic) {
				Util.mp.start();
			}
		}
		for (int i = 0; i < 5; i++) {
			menuButton[i] = new MyRectF2(ImageF.menu[i], menuX[i], menuY[i], true);
			// Each level tile is 150 x 150 layout units, 190 apart from x 185: tile 0 spans 185 to
			// 335 and tile 4 spans 945 to 1095, all at y 265 to 415.
			levelRect[i] = new RectF(Util.getX(185 + i * 190), Util.getY(265), Util.getX(335 + i * 190), Util.getY(415));
		}
	}

	public static void resetIsFive() {
		for (int i = 0; i < isFive.length; i++) {
			isFive[i] = false;
		}
	}

	public void logic() {
		// GameView.logic also consumes this flag; here the music is switched to the shop track as
		// well.
		if (GameView.loadShop) {
			activity.imageF.initShop();
			shop = new MyShop();
			shop.getRectF();
			Util.mp.pause();
			Util.mp = new MyMediaPlayer(activity, R.raw.shop_bg);
			if (Util.isMusic) {
				Util.mp.start();
			}
			isMenuShop = true;
			GameView.loadShop = false;
		}
		if (Util.isShopBack) {
			Util.isShopBack = false;
			activity.imageF.recycleShop();
		}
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
		canvas.drawBitmap(ImageF.m_bg2, null, new RectF(0, 0, Util.sWidth, Util.sHeight), null);
		canvas.drawBitmap(ImageF.mission, Util.getX(40), Util.getY(30), null);
		Util.drawMoney(canvas, 470, 50, 30, Util.gqCount, false, 0, false, 1.0F);
		for (MyRectF2 button : menuButton) {
			button.drawRect(canvas);
		}
		if (isStart) {
			canvas.drawBitmap(ImageF.gq, Util.getX(140), Util.getY(140), null);
			for (int i = 0; i < 5; i++) {
				// Example: with gqCount 0 and hasBuyGq false only tile 0 is open; clearing the
				// first level makes gqCount 1 and opens tile 1, and hasBuyGq opens every tile.
				boolean isOpen = i <= Util.gqCount || Util.hasBuyGq;
				canvas.drawBitmap(ImageF.level_B[isOpen ? 0 : 1], null, levelRect[i], null);
				// The number at x 240 + 190i lands inside tile i, whose left edge is 185 + 190i.
				Util.drawMoney(canvas, 240 + i * 190, 315, 30, i + 1, false, 0, false, 1.0F);
			}
			if (isFive[level]) {
				canvas.drawBitmap(ImageF.trans, null, new RectF(0, 0, Util.sWidth, Util.sHeight), null);
				canvas.drawBitmap(ImageF.yes, null, Util.Yes, null);
				canvas.drawBitmap(ImageF.no, null, Util.No, null);
			}
		}
		if (isMenuShop) {
			shop.drawShop(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (isMenuShop) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				shop.down(event);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				shop.up(event);
			}
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			for (MyRectF2 button : menuButton) {
				// While the level panel is open no menu button is pressed.
				if (!isStart && button.contains(x, y)) {
					button.clickDown();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			for (MyRectF2 button : menuButton) {
				button.clickUp();
			}
			// The question comes before the panel and the menu buttons; a release elsewhere while
			// it shows does nothing.
			if (isFive[level]) {
				if (Util.Yes.contains(x, y)) {
					Util.sp.play(1);
					// Same open test as in draw; a locked level gets the level-pass request
					// instead of starting.
					if (level <= Util.gqCount || Util.hasBuyGq) {
						isModelRisk = true;
						isModelEnd = false;
						isInGame = true;
						activity.initView(2);
					} else {
						FktzActivity.BUY_GQ = true;
						activity.handler2.sendEmptyMessage(FktzActivity.GQ);
					}
				} else if (Util.No.contains(x, y)) {
					Util.sp.play(1);
					// All entries are cleared but isStart stays true, so the level panel is shown
					// again.
					resetIsFive();
				}
			} else if (isStart) {
				for (int i = 0; i < 5; i++) {
					// The tiles do not overlap, so at most one matches.
					if (levelRect[i].contains(x, y)) {
						Util.sp.play(1);
						level = i;
						isFive[i] = true;
					}
				}
			} else if (menuButton[0].contains(x, y)) {
				Util.sp.play(1);
				// The tile and question art is loaded here, when the panel is opened, since draw
				// uses it only while isStart is true.
				activity.imageF.initLevel_B();
				activity.imageF.initTrans();
				isStart = true;
			} else if (menuButton[1].contains(x, y)) {
				Util.sp.play(1);
				Util.isMenuIn = true;
				GameView.loadShop = true;
			} else if (menuButton[2].contains(x, y)) {
				Util.sp.play(1);
				activity.handler.sendEmptyMessage(3);
			} else if (menuButton[3].contains(x, y)) {
				Util.sp.play(1);
				activity.handler.sendEmptyMessage(4);
			} else if (menuButton[4].contains(x, y)) {
				Util.sp.play(1);
				activity.initView(5);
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
		flag = true;
	}
}
