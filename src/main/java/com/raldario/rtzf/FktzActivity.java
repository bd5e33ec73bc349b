/*
 * Hosts the whole game in one landscape, full-screen activity that other classes reach through the
 * static fktz field. onCreate fills Util with the screen size, hit rectangles, preferences and
 * sound pool, then queues message 6 so that handler shows PianchangView. handler switches screens:
 * each message code is stored in Util.STATE_VALUE and picks a view. initView routes the heavier
 * switches through Asy, which reloads images first and then sends the same code. handler2 turns
 * negative codes into billing requests, confirm dialogs or the start of a game, and onKeyDown maps
 * the back key to screen changes by STATE_VALUE.
 */
package com.raldario.rtzf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.billing.ui.OpeningAnimation;

import com.raldario.fktz.utils.ImageF;
import com.raldario.fktz.utils.MySoundPool;
import com.raldario.fktz.utils.Util;

import dalvik.system.VMRuntime;

import java.util.Random;

public class FktzActivity extends Activity {

	public static int ROUND_NUMBER = 100;
	public static long[] pattern = { 100, 150 };
	/**
	 * CallBack and CompleteCallBack reach the handlers through this field, so it is null until
	 * onCreate assigns it.
	 */
	public static FktzActivity fktz;
	public ImageF imageF;
	public static GameView gameView;
	public AudioManager audio;

	public LoadingView load;

	public static Vibrator vibrator;
	KeyguardManager.KeyguardLock kl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VMRuntime.getRuntime().setTargetHeapUtilization(0.99f);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The no-title request comes before any setContentView, since the first content view is
		// only set when message 6 is handled after onCreate returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		kl = km.newKeyguardLock("NsActivity");
		kl.disableKeyguard();

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		Display display = getWindowManager().getDefaultDisplay();
		Util.sWidth = display.getWidth();
		Util.sHeight = display.getHeight();
		Util.sWidth_half = Util.sWidth / 2.0F;
		Util.sHeight_half = Util.sHeight / 2.0F;
		Util.music = new RectF(Util.getX(430.0F), Util.getY(306.0F), Util.getX(590.0F), Util.getY(360.0F));
		Util.sound = new RectF(Util.getX(717.0F), Util.getY(306.0F), Util.getX(880.0F), Util.getY(360.0F));
		Util.zd = new RectF(Util.getX(717.0F), Util.getY(449.0F), Util.getX(880.0F), Util.getY(500.0F));
		Util.zhuan = new RectF(Util.getX(430.0F), Util.getY(449.0F), Util.getX(590.0F), Util.getY(500.0F));
		Util.back = new RectF(0.0F, Util.getY(650.0F), Util.getX(120.0F), Util.getY(720.0F));
		Util.Yes = new RectF(Util.getX(440.0F), Util.getY(475.0F), Util.getX(617.0F), Util.getY(561.0F));
		Util.No = new RectF(Util.getX(650.0F), Util.getY(475.0F), Util.getX(827.0F), Util.getY(561.0F));

		// Must be set before ImageF is constructed a few lines below, since fktz is what gets
		// passed to it.
		fktz = this;

		Util.share = getSharedPreferences("bdzz", MODE_PRIVATE);
		Util.editor = Util.share.edit();

		Util.readData();
		imageF = new ImageF(fktz);
		Util.ran = new Random();

		// Queued rather than handled now: handler processes message 6 after onCreate finishes and
		// replaces the content with PianchangView.
		handler.sendEmptyMessage(6);

		dealMusic();
		
		initSDK();

	}
	
	/**
	 * Starts the billing SDK, copies its music setting into Util, and creates the CallBack that
	 * order hands to doBilling, so purchases depend on this having run.
	 */
	public void initSDK() {
		GameInterface.initializeApp(this);
		Util.isMusic = GameInterface.isMusicEnabled();
		Util.isSound = GameInterface.isMusicEnabled();
		call = new CallBack();
	}

	public void initOpen() {
		OpeningAnimation open = new OpeningAnimation(this, new CompleteCallBack());
		setContentView(open);

	}

	public void init() {
		imageF.initMission();
		imageF.initMenu();
		imageF.initM_bg2();
		ImageF.FrameBg = fktz.imageF.getBitmap("shop/buttonBg.png", 278, 342);
		ImageF.rabbitCoinIcon = fktz.imageF.getBitmap("mainView/gold.png", 84, 98);
		ImageF.arrowLeft = fktz.imageF.getBitmap("medal/left.png", 120, 120);
		ImageF.arrowRight = fktz.imageF.getBitmap("medal/right.png", 120, 120);
		imageF.initGq();
		imageF.initBack();
		imageF.initNumber();
	}

	/**
	 * STATE_VALUE is stored before the task starts because Asy.doInBackground chooses what to free
	 * and load from it, and onPostExecute forwards it to handler. For example, initView(2) frees
	 * the menu images, loads the game images and ends with handler building a GameView.
	 */
	public void initView(int what) {
		Util.STATE_VALUE = what;
		Asy as = new Asy(fktz);
		as.execute();
	}

	public void dealMusic() {

		Util.sp = new MySoundPool(this, Util.sp_values);// 声明SoundPool
		// 初始化AUdioManager对象
		audio = (AudioManager) getSystemService(AUDIO_SERVICE);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

	}

	private CallBack call = null;

	public void order(boolean isRepeated, String billingIndex) {

		GameInterface.doBilling(this, true, isRepeated, billingIndex, call);

	}

	/**
	 * Message codes for handler2 are all negative, so they do not clash with handler's screen
	 * codes 1 to 6. Codes -1 to -5 start billing for a PAYINDEX item, -6 to -10 open the confirm
	 * dialog for an item, and -20 starts a game load.
	 */
	public static final int TEST_ANGRYCROW = -9;
	public static final int TEST_FORCEPACK = -10;
	public static final int TEST_GQ = -6;
	public static final int TEST_SEWAGE = -8;
	public static final int TEST_WATERGUN = -7;

	public static final int INGAME = -20;

	public static final int ANGRYCROW = -4;
	public static final int FORCEPACK = -5;
	public static final int GQ = -1;
	public static final int SEWAGE = -3;
	public static final int WATERGUN = -2;

	public static final String PAYINDEX_GQ = "000";
	public static final String PAYINDEX_WATERGUN = "001";
	public static final String PAYINDEX_SEWAGE = "002";
	public static final String PAYINDEX_ANGRYCROW = "003";
	public static final String PAYINDEX_FORCEPACK = "004";

	/**
	 * Mark which purchase is in progress; CallBack and showDialog read them in a fixed order,
	 * grant the first one that is set and clear it.
	 */
	public static boolean BUY_GQ = false;
	public static boolean BUY_WATERGUN = false;
	public static boolean BUY_SEWAGE = false;
	public static boolean BUY_ANGRYCROW = false;
	public static boolean BUY_FORCEPACK = false;

	public Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			// GQ, WATERGUN and FORCEPACK are ordered with isRepeated false, and SEWAGE and
			// ANGRYCROW with true; on success those two add to counters instead of setting a flag.
			case GQ:
				order(false, PAYINDEX_GQ);
				break;
			case WATERGUN:
				order(false, PAYINDEX_WATERGUN);
				break;
			case SEWAGE:
				order(true, PAYINDEX_SEWAGE);
				break;
			case ANGRYCROW:
				order(true, PAYINDEX_ANGRYCROW);
				break;
			case FORCEPACK:
				order(false, PAYINDEX_FORCEPACK);
				break;
			case TEST_GQ:
				showDialog("购买关卡");
				break;
			case TEST_WATERGUN:
				showDialog("购买水枪");
				break;
			case TEST_SEWAGE:
				showDialog("购买污水");
				break;
			case TEST_ANGRYCROW:
				showDialog("购买乌鸦");
				break;
			case TEST_FORCEPACK:
				showDialog("购买作战包");
				break;
			case INGAME:
				initView(2);
				break;
			}
		}

	};

	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Every message overwrites STATE_VALUE, including codes with no case below, so
			// onKeyDown, Asy and the purchase handlers see the last code sent here or through
			// initView.
			Util.STATE_VALUE = msg.what;
			switch (msg.what) {
			case 1:// 菜单
				setContentView(new MenuView(fktz));
				break;
			case 2:// 游戏场景
				setContentView(new GameView(fktz));
				break;
			case 3:
				setContentView(new AdjustView(fktz));
				break;
			case 4:
				setContentView(new AboutView(fktz));

				break;

			case 5:

				setContentView(new MedalView(fktz));

				break;
			case 6:

				setContentView(new PianchangView(fktz));

				break;

			default:
				break;
			}
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for the back key so the system does not finish the activity, and false for
		// other keys so they keep their default handling.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
			if (Util.STATE_VALUE == 2) {
			} else {
				if (Util.STATE_VALUE == 5) {
					// Leaving the medal screen goes through Asy to reload the menu images, while
					// screens 3 and 4 switch straight to a new menu view.
					initView(1);
					Util.isMedalBack = true;
				} else if (Util.STATE_VALUE == 3) {
					handler.sendEmptyMessage(1);
				} else if (Util.STATE_VALUE == 4) {
					handler.sendEmptyMessage(1);
				} else if (Util.STATE_VALUE == 1) {
					// On the menu, back closes one layer at a time: the shop if it is open,
					// otherwise any isFive entry that is set, otherwise the started state with its
					// level images freed. It offers to exit only when neither isStart nor
					// isMenuShop is set.
					if (!MenuView.isStart && !MenuView.isMenuShop) {
						exitGame();
					} else {
						if (MenuView.isMenuShop) {
							MenuView.isMenuShop = false;
						} else {
							if (MenuView.isFive[0] || MenuView.isFive[1] || MenuView.isFive[2] || MenuView.isFive[3]
									|| MenuView.isFive[4]) {
								MenuView.resetIsFive();
							} else {
								MenuView.isStart = false;
								fktz.imageF.recycleLevel_B();
								fktz.imageF.recycleTrans();
							}
						}
					}
				}
			}
		} else {
			flag = false;
		}

		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("System", "onPause");
		kl.reenableKeyguard();
		if (Util.mp != null && Util.isMusic) {
			Util.mp.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("System", "onResume");
		kl.disableKeyguard();

		if (Util.isMusic) {
			if (Util.mp != null && Util.isMusic) {
				Util.mp.start();
			}
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("System", "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("E", ".....");
	}

	public void writeData() {

	}

	/**
	 * Confirm dialog that grants purchases without the billing SDK. OK applies the same grants as
	 * CallBack.onBillingSuccess and saves with Util.writeData, except that from the menu it calls
	 * initView(2) at once instead of sending the delayed INGAME message. Cancel clears flags as
	 * onBillingFail does.
	 */
	public void showDialog(String mess) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(mess).setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (FktzActivity.BUY_GQ) {
					Util.hasBuyGq = true;
					if (Util.STATE_VALUE == 2) { // 在游戏中点击的过关
						FktzActivity.gameView.handleWin();
						FktzActivity.gameView.handleNext();
						FktzActivity.gameView.handleTask();
					} else if (Util.STATE_VALUE == 1) {
						MenuView.isModelRisk = true;
						MenuView.isModelEnd = false;
						MenuView.isInGame = true;
						fktz.initView(2);
					}
					FktzActivity.BUY_GQ = false;
				} else if (FktzActivity.BUY_WATERGUN) {
					Util.hasBuyWeapon3 = true;
					FktzActivity.BUY_WATERGUN = false;
				} else if (FktzActivity.BUY_SEWAGE) {
					Util.waterCount += 100;
					FktzActivity.BUY_SEWAGE = false;
				} else if (FktzActivity.BUY_ANGRYCROW) {
					Util.helpCount += 5;
					FktzActivity.BUY_ANGRYCROW = false;
				} else if (FktzActivity.BUY_FORCEPACK) {
					Util.hasBuyForcePack = true;
					FktzActivity.BUY_FORCEPACK = false;
				}
				Util.writeData();
			}

		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (FktzActivity.BUY_GQ) {
					FktzActivity.BUY_GQ = false;
				} else {
					FktzActivity.BUY_WATERGUN = false;
					FktzActivity.BUY_SEWAGE = false;
					FktzActivity.BUY_ANGRYCROW = false;
					FktzActivity.BUY_FORCEPACK = false;
				}
			}

		}).create().show();
	}

	/**
	 * Shows the SDK's exit prompt; confirming kills the process outright, so onPause, onStop and
	 * onDestroy do not run.
	 */
	public void exitGame() {
		GameInterface.exit(this, new GameInterface.GameExitCallback() {

			public void onConfirmExit() {
				// 结束进程
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			public void onCancelExit() {
			}

		});
	}

}
