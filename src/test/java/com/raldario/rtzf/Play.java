package com.raldario.rtzf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.raldario.fktz.utils.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game as a device would (with the saved data of -Dbdzz, "key=value" pairs), lets the
 * intro hand over to the menu, then sends each token of -Dtaps ("x,y" in pixels of the 1280 x 720
 * screen, or "back") and saves what is shown after it as target/screens/NN.png. The tests drive
 * the game through the same steps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	static ActivityController<FktzActivity> controller;
	static FktzActivity activity;
	static DataSource track; // the sound of the player made last

	@Test
	public void play() throws Exception {
		for (String pair : System.getProperty("bdzz", "").trim().split("\\s+")) { // saved data to start with
			if (!pair.isEmpty()) {
				String[] kv = pair.split("=");
				if (kv[1].equals("true") || kv[1].equals("false")) {
					prefs().edit().putBoolean(kv[0], Boolean.parseBoolean(kv[1])).commit();
				} else {
					prefs().edit().putInt(kv[0], Integer.parseInt(kv[1])).commit();
				}
			}
		}
		launch();
		save(0);
		menu();
		save(1);
		int n = 2;
		for (String token : System.getProperty("taps", "").trim().split("\\s+")) {
			if (token.equals("back")) {
				back();
			} else if (!token.isEmpty()) {
				String[] xy = token.split(",");
				tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			}
			if (ShadowProcess.wasKilled(Process.myPid())) {
				System.out.println("the game has exited: its process was killed");
				return;
			}
			save(n++);
		}
	}

	@After
	public void stop() {
		controller.pause().stop().destroy();
	}

	/** Starts the game with a fresh process's state and waits for the menu. */
	static FktzActivity start() {
		launch();
		menu();
		return activity;
	}

	/** Starts the activity as the launcher does, with a fresh process's state. */
	static void launch() {
		// An hour long each: Robolectric's player doubles its pending events at each loop of a looping sound.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				track = source;
				return new ShadowMediaPlayer.MediaInfo(3600000, 0);
			}
		});
		Util.isMedalBack = Util.isShopBack = Util.isGameIn = Util.isMenuIn = false;
		Util.isZd = true;
		MenuView.isModelRisk = MenuView.isModelEnd = MenuView.isInGame = false;
		MenuView.level = 0;
		GameView.loadShop = GameView.gameShop = GameView.isHelp = GameView.isPlasH = GameView.isPause = false;
		FktzActivity.BUY_GQ = FktzActivity.BUY_WATERGUN = FktzActivity.BUY_SEWAGE = false;
		FktzActivity.BUY_ANGRYCROW = FktzActivity.BUY_FORCEPACK = false;
		controller = Robolectric.buildActivity(FktzActivity.class).setup();
		activity = controller.get();
		settle();
	}

	/** Lets the intro hand over to the menu. */
	static void menu() {
		for (int i = 0; !(screen() instanceof MenuView); i++) {
			if (i == 1000) {
				throw new AssertionError("the intro did not hand over to the menu");
			}
			step();
		}
		settle();
	}

	/** The saved data. */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("bdzz", 0);
	}

	/** Whether the music plays that raw sound. */
	static boolean playing(int raw) {
		return Util.mp.isPlaying() && track.equals(DataSource.toDataSource("android.resource://com.raldario.rtzf/" + raw));
	}

	/** The view the activity shows. */
	static View screen() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** 10 ms of the game's clock, and a little real time for its threads. */
	static void step() {
		ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		try {
			Thread.sleep(2);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits until loading is over and the screen has drawn three frames since the last input. */
	static void settle() {
		View first = screen();
		int base = frames(first);
		for (int i = 0; i < 25 || activity.load != null || frames(screen()) < (screen() == first ? base : 0) + 3; i++) {
			if (i == 3000) {
				throw new AssertionError("the screen did not settle: " + screen());
			}
			step();
		}
	}

	static int frames(View view) {
		return view instanceof SurfaceView ? ((SurfaceShadow.Screen) ((SurfaceView) view).getHolder()).frames() : 0;
	}

	static void tap(float x, float y) {
		swipe(x, y, y);
	}

	/** A touch that goes down at (x, fromY) and up at (x, toY). */
	static void swipe(float x, float fromY, float toY) {
		View view = screen();
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, toY, 0));
		settle();
	}

	/** From the menu into the game at level i (0 to 4), as a player chooses it. */
	static void game(int i) {
		tap(640, 300);
		tap(260 + 190 * i, 340);
		tap(528, 518);
	}

	static void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** What the screen shows now. */
	static Bitmap shown() {
		View view = screen();
		if (view instanceof SurfaceView) {
			return ((SurfaceShadow.Screen) ((SurfaceView) view).getHolder()).shown();
		}
		Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	static void save(int n) throws Exception {
		File file = new File(String.format("target/screens/%02d.png", n));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			shown().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(String.format("%02d %s %s", n, screen().getClass().getSimpleName(),
				new TreeMap<>(prefs().getAll())));
	}
}
