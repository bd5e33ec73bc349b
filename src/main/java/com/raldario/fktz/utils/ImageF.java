/*
 * Decodes PNG art from the app's assets, scales it from the 1280 x 720 layout to the screen size
 * held in Util, and keeps it in public static fields that the views read directly while drawing.
 * Each screen's art comes as an init method paired with a recycle method. A view must run the init
 * before it draws. After a recycle the static still points at the recycled bitmap, so the init has
 * to run again before the next draw. Util.sWidth and Util.sHeight must be set before any loading,
 * since a zero screen size gives zero target sizes.
 */
package com.raldario.fktz.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.raldario.rtzf.FktzActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the art from assets, scaled from the 1280 x 720 layout to the screen, into statics that
 * the screens draw, and recycles it when a screen no longer needs it.
 */
public class ImageF {
	/**
	 * The activity only supplies the AssetManager that getBitmap opens files from.
	 */
	private FktzActivity activity;

	// 公用
	public static Bitmap FrameBg, rabbitCoinIcon, arrowLeft, arrowRight, back;
	/**
	 * Indexed by digit value: Util.drawMoney picks number[c - '0'] for each character, so entry i
	 * must show the digit i.
	 */
	public static Bitmap[] number = new Bitmap[10];
	// 菜单
	public static Bitmap m_bg2, mission, gq, trans, yes, no;
	/**
	 * In the order start, shop, settings, about, medals, matching the positions in MenuView's
	 * menuX and menuY.
	 */
	public static Bitmap[] menu = new Bitmap[5];
	/**
	 * Entry 0 is drawn for an open level and entry 1 for a locked one.
	 */
	public static Bitmap[] level_B = new Bitmap[2];
	// 游戏
	public static Bitmap mainBmp, coin, pause, pauseBg;
	/**
	 * In the order continue, shop, pass level, menu; GameView stacks them 100 layout units apart.
	 */
	public static Bitmap[] pauseButton = new Bitmap[4];
	public static Bitmap away, r, egg, toushi, thunder, water, waterTick, gun, pao;
	// 勋章
	public static Bitmap medalBg;
	/**
	 * Entry 0 is the medal not yet earned and entry 1 the earned one, chosen by MedalView from
	 * Util.gqCount.
	 */
	public static Bitmap[] medal = new Bitmap[2];
	// 商店
	public static Bitmap shopBg, shopText, iconBg, inforBg, buyBg, got, twoYuan, fourYuan, stickBg, stickCircle;
	public static Bitmap weaponPao, weaponWater, bulletShoulei, bulletShui, helpLuobo, helpWuya, helpYaobao;
	public static Bitmap[] shopWeapon = new Bitmap[2], shopBullet = new Bitmap[2], shopHelp = new Bitmap[2];
	/**
	 * Hinfor and HIcon hold three entries while the other shop arrays hold two, and the two loops
	 * in initShop use exactly these lengths.
	 */
	public static Bitmap[] Winfor = new Bitmap[2], WIcon = new Bitmap[2], Binfor = new Bitmap[2],
			BIcon = new Bitmap[2], Hinfor = new Bitmap[3], HIcon = new Bitmap[3];

	public ImageF(FktzActivity activity) {
		this.activity = activity;
	}

	/**
	 * Decodes assets/path and scales it to w x h layout units.
	 */
	public Bitmap getBitmap(String path, float w, float h) {
		// The size is given in layout units, converted with Util.getX and getY and truncated: on a
		// 1920 x 1080 screen a request for 120 x 70 gives 180 x 105 pixels. A missing asset prints
		// the trace and returns null, so the field being filled is left null.
		try {
			InputStream in = activity.getAssets().open(path);
			Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			Bitmap scaled = Bitmap.createScaledBitmap(bmp, (int) Util.getX(w), (int) Util.getY(h), true);
			// createScaledBitmap can return the source itself when the size already matches, and
			// recycling it then would destroy the bitmap being returned.
			if (scaled != bmp) {
				bmp.recycle();
			}
			return scaled;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void recycleBitmap(Bitmap bmp) {
		// Null and already recycled bitmaps are skipped, so a recycle method may run before its
		// init or twice in a row.
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
		}
	}

	public void initBack() {
		back = getBitmap("public/back.png", 120, 70);
	}

	public void initNumber() {
		for (int i = 0; i < number.length; i++) {
			number[i] = getBitmap("number/" + i + ".png", 40, 50);
		}
	}

	public void initM_bg2() {
		m_bg2 = getBitmap("menu/bg.png", 1280, 720);
	}

	public void initMenu() {
		for (int i = 0; i < menu.length; i++) {
			menu[i] = getBitmap("menu/menu" + i + ".png", 240, 100);
		}
	}

	public void recycleMenu() {
		for (Bitmap bmp : menu) {
			recycleBitmap(bmp);
		}
	}

	public void initMission() {
		mission = getBitmap("menu/mission.png", 500, 90);
	}

	public void recycleMission() {
		recycleBitmap(mission);
	}

	public void initGq() {
		gq = getBitmap("menu/gq.png", 1000, 400);
	}

	public void recycleGq() {
		recycleBitmap(gq);
	}

	public void initLevel_B() {
		// MenuView calls this together with initTrans when the start button opens the level panel.
		level_B[0] = getBitmap("menu/level0.png", 150, 150);
		level_B[1] = getBitmap("menu/level1.png", 150, 150);
	}

	public void recycleLevel_B() {
		recycleBitmap(level_B[0]);
		recycleBitmap(level_B[1]);
	}

	public void initTrans() {
		trans = getBitmap("menu/trans.png", 1280, 720);
		yes = getBitmap("menu/yes.png", 177, 86);
		no = getBitmap("menu/no.png", 177, 86);
	}

	public void recycleTrans() {
		recycleBitmap(trans);
		recycleBitmap(yes);
		recycleBitmap(no);
	}

	public void initMainBmp() {
		mainBmp = getBitmap("mainView/bg.png", 1280, 720);
	}

	public void recycleMainView() {
		recycleBitmap(mainBmp);
	}

	public void initCoin() {
		coin = getBitmap("mainView/coin.png", 70, 70);
	}

	public void recycleCoin() {
		recycleBitmap(coin);
	}

	public void initPause() {
		pause = getBitmap("mainView/pause.png", 90, 90);
		pauseBg = getBitmap("mainView/pauseBg.png", 500, 480);
		for (int i = 0; i < pauseButton.length; i++) {
			pauseButton[i] = getBitmap("mainView/pause" + i + ".png", 300, 80);
		}
	}

	public void recyclePause() {
		recycleBitmap(pause);
		recycleBitmap(pauseBg);
		for (Bitmap bmp : pauseButton) {
			recycleBitmap(bmp);
		}
	}

	public void initAway() {
		away = getBitmap("mainView/away.png", 100, 100);
	}

	public void recycleAway() {
		recycleBitmap(away);
	}

	public void initR() {
		r = getBitmap("mainView/r.png", 100, 100);
	}

	public void recycleR() {
		recycleBitmap(r);
	}

	public void initEgg() {
		egg = getBitmap("mainView/egg.png", 100, 100);
	}

	public void recycleEgg() {
		recycleBitmap(egg);
	}

	public void initToushi() {
		toushi = getBitmap("mainView/toushi.png", 100, 100);
	}

	public void recycleToushi() {
		recycleBitmap(toushi);
	}

	public void initThunder() {
		thunder = getBitmap("mainView/thunder.png", 100, 100);
	}

	public void recycleThunder() {
		recycleBitmap(thunder);
	}

	public void initWater() {
		water = getBitmap("mainView/water.png", 100, 100);
	}

	public void recycleWater() {
		recycleBitmap(water);
	}

	public void initWaterTick() {
		waterTick = getBitmap("mainView/waterTick.png", 100, 100);
	}

	public void recycleWaterTick() {
		recycleBitmap(waterTick);
	}

	public void initGun() {
		gun = getBitmap("mainView/gun.png", 100, 100);
	}

	public void recycleGun() {
		recycleBitmap(gun);
	}

	public void initPao() {
		pao = getBitmap("mainView/pao.png", 100, 100);
	}

	public void recyclePao() {
		recycleBitmap(pao);
	}

	public void initMedal() {
		medalBg = getBitmap("medal/bg.png", 1280, 720);
		medal[0] = getBitmap("medal/medal0.png", 300, 300);
		medal[1] = getBitmap("medal/medal1.png", 300, 300);
	}

	public void recycleMedal() {
		recycleBitmap(medalBg);
		recycleBitmap(medal[0]);
		recycleBitmap(medal[1]);
	}

	public void initShop() {
		shopBg = getBitmap("shop/bg.png", 1280, 720);
		shopText = getBitmap("shop/text.png", 380, 70);
		iconBg = getBitmap("shop/iconBg.png", 522, 205);
		inforBg = getBitmap("shop/inforBg.png", 420, 490);
		buyBg = getBitmap("shop/buyBg.png", 810, 185);
		got = getBitmap("shop/got.png", 150, 80);
		twoYuan = getBitmap("shop/twoYuan.png", 100, 50);
		fourYuan = getBitmap("shop/fourYuan.png", 100, 50);
		stickBg = getBitmap("shop/stickBg.png", 20, 420);
		stickCircle = getBitmap("shop/stickCircle.png", 40, 40);
		weaponPao = getBitmap("shop/weaponPao.png", 320, 205);
		weaponWater = getBitmap("shop/weaponWater.png", 320, 205);
		bulletShoulei = getBitmap("shop/bulletShoulei.png", 320, 205);
		bulletShui = getBitmap("shop/bulletShui.png", 320, 205);
		helpLuobo = getBitmap("shop/helpLuobo.png", 320, 205);
		helpWuya = getBitmap("shop/helpWuya.png", 320, 205);
		helpYaobao = getBitmap("shop/helpYaobao.png", 320, 205);
		// Indices 0 and 1 fill the seven two-entry arrays; the three-entry help arrays get their
		// own loop below.
		for (int i = 0; i < 2; i++) {
			shopWeapon[i] = getBitmap("shop/weapon" + i + ".png", 270, 90);
			shopBullet[i] = getBitmap("shop/bullet" + i + ".png", 270, 90);
			shopHelp[i] = getBitmap("shop/help" + i + ".png", 270, 90);
			Winfor[i] = getBitmap("shop/winfor" + i + ".png", 350, 380);
			WIcon[i] = getBitmap("shop/wicon" + i + ".png", 120, 120);
			Binfor[i] = getBitmap("shop/binfor" + i + ".png", 350, 380);
			BIcon[i] = getBitmap("shop/bicon" + i + ".png", 120, 120);
		}
		for (int i = 0; i < 3; i++) {
			Hinfor[i] = getBitmap("shop/hinfor" + i + ".png", 350, 380);
			HIcon[i] = getBitmap("shop/hicon" + i + ".png", 120, 120);
		}
	}

	public void recycleShop() {
		// The single bitmaps are packed into an array so that one nested loop recycles them along
		// with every shop array; the fields are not cleared, so initShop must run again before the
		// shop is shown.
		Bitmap[] single = { shopBg, shopText, iconBg, inforBg, buyBg, got, twoYuan, fourYuan, stickBg, stickCircle,
				weaponPao, weaponWater, bulletShoulei, bulletShui, helpLuobo, helpWuya, helpYaobao };
		Bitmap[][] groups = { single, shopWeapon, shopBullet, shopHelp, Winfor, WIcon, Binfor, BIcon, Hinfor, HIcon };
		for (Bitmap[] group : groups) {
			for (Bitmap bmp : group) {
				recycleBitmap(bmp);
			}
		}
	}
}
