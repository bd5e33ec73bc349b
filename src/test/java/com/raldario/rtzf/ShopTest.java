/*
 * Checks the shop opened from the menu and from the pause panel, coin purchases and what they
 * save, billing answers, row selection and help list scrolling. Rows are told apart by the colour
 * of the description panel that selected() reads. Billing items are checked through their BUY_
 * flags and the saved value each one changes.
 */
package com.raldario.rtzf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.raldario.fktz.utils.ImageF;
import com.raldario.fktz.utils.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
	/** Each billing item: its flag, the saved value it changes and that value once bought. */
	static final String[][] ITEMS = { { "BUY_WATERGUN", "hasBuyWeapon3", "true" }, { "BUY_SEWAGE", "waterCount", "100" },
			{ "BUY_ANGRYCROW", "helpCount", "5" }, { "BUY_FORCEPACK", "hasBuyForcePack", "true" } };

	@After
	public void stop() {
		Play.controller.pause().stop().destroy();
	}

	/** The colour of the description panel, which shows the selected row. */
	static int selected() {
		return Play.shown().getPixel(230, 420);
	}

	/**
	 * Uses String.valueOf of the raw saved object, so a missing key reads "null" and booleans or
	 * ints compare as text such as "true" or "100".
	 */
	static String saved(String key) {
		return String.valueOf(Play.prefs().getAll().get(key));
	}

	@Test
	public void opensFromTheMenuWithItsMusicAndGoesBack() {
		Play.start();
		Play.tap(200, 610);
		assertTrue(MenuView.isMenuShop);
		assertTrue(Play.playing(R.raw.shop_bg));
		Play.tap(90, 605);
		assertFalse(MenuView.isMenuShop || Util.isMenuIn);
		assertTrue(Play.playing(R.raw.menu_bg));
		assertTrue(ImageF.shopBg.isRecycled());
	}

	@Test
	public void opensFromTheGameAndBackKeepsThePausePanel() {
		Play.start();
		Play.game(0);
		Play.tap(1215, 65);
		Play.tap(640, 310);
		assertTrue(GameView.gameShop);
		Play.tap(90, 605);
		assertFalse(GameView.gameShop || Util.isGameIn);
		assertTrue(GameView.isPause);
		assertTrue(Play.playing(R.raw.first_bg));
		assertTrue(ImageF.shopBg.isRecycled());
	}

	@Test
	public void buysWithCoinsWhatTheCoinsCoverOnceAndKeepsIt() {
		Play.prefs().edit().putInt("rabbitCoin", 500).commit();
		Play.start();
		Play.tap(200, 610);
		// The second tap on the buy button must not charge again, so 500 coins end at 300.
		Play.tap(895, 625);
		Play.tap(895, 625);
		assertEquals(300, Util.rabbitCoin);
		assertEquals(Color.parseColor("#c0392b"), Play.shown().getPixel(860, 108));
		Play.tap(1139, 260);
		Play.tap(895, 625);
		Play.tap(1139, 360);
		Play.tap(895, 625);
		assertEquals(0, Util.rabbitCoin);
		// With no coins left, this purchase must change nothing.
		Play.tap(1139, 260);
		Play.tap(895, 625);
		assertEquals(0, Util.rabbitCoin);
		// Ends the activity and relaunches without waiting for the menu, so the values checked
		// below come from what was saved. The @After method then ends the relaunched activity,
		// because launch replaced Play.controller.
		stop();
		Play.launch();
		assertTrue(Util.hasBuyWeapon1);
		assertEquals(10, Util.thunderCount);
		assertEquals(3, Util.bloodCount);
		assertEquals(0, Util.rabbitCoin);
	}

	@Test
	public void billingItemIsAskedForAndAnsweredUnpaid() {
		Play.start();
		Play.tap(200, 610);
		Play.tap(700, 420);
		// doBilling answers the request failed, so the flag is cleared and the item is not
		// granted.
		Play.tap(895, 625);
		assertFalse(FktzActivity.BUY_WATERGUN || Util.hasBuyWeapon3);
	}

	@Test
	public void callBackGrantsEachItemOnlyOnSuccess() throws Exception {
		Play.start();
		CallBack call = new CallBack();
		for (String[] item : ITEMS) {
			Field flag = FktzActivity.class.getField(item[0]);
			flag.setBoolean(null, true);
			// The index passed is empty on every call, so a grant can only follow the raised flag;
			// fail and cancel must clear it and grant nothing.
			call.onBillingFail("");
			assertFalse(flag.getBoolean(null));
			flag.setBoolean(null, true);
			call.onUserOperCancel("");
			assertFalse(flag.getBoolean(null));
			assertNotEquals(item[2], saved(item[1]));
			flag.setBoolean(null, true);
			call.onBillingSuccess("");
			assertFalse(flag.getBoolean(null));
			assertEquals(item[2], saved(item[1]));
		}
	}

	@Test
	public void tapSelectsTheRowOfEachTab() {
		Play.start();
		Play.tap(200, 610);
		Play.tap(700, 420);
		assertEquals(Color.parseColor("#2874a6"), selected());
		Play.tap(1139, 260);
		assertEquals(Color.parseColor("#b7950b"), selected());
		Play.tap(700, 420);
		assertEquals(Color.parseColor("#196f3d"), selected());
		Play.tap(1139, 360);
		Play.tap(700, 420);
		assertEquals(Color.parseColor("#212f3c"), selected());
	}

	@Test
	public void helpListScrollsOneRowAndStopsAtBothEnds() {
		Play.start();
		Play.tap(200, 610);
		Play.tap(1139, 360);
		Play.swipe(700, 400, 300);
		Play.swipe(700, 400, 300);
		Play.tap(700, 420);
		assertEquals(Color.parseColor("#6c3483"), selected());
		// At y 106, the row must be the same colour that tapSelectsTheRowOfEachTab reads at y 420
		// on the unscrolled help tab.
		Play.tap(700, 106);
		assertEquals(Color.parseColor("#212f3c"), selected());
		Play.swipe(700, 300, 400);
		Play.swipe(700, 300, 400);
		Play.tap(700, 200);
		assertEquals(Color.parseColor("#ca6f1e"), selected());
	}
}
