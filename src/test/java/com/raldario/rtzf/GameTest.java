/*
 * Checks the in-game pause panel, the paid level skip and the test billing dialog, starting from
 * the menu with Play's helpers. Each test starts its own activity through Play.start, which first
 * resets the static game flags. A paid answer is made by raising FktzActivity.BUY_GQ and calling
 * CallBack.onBillingSuccess, because GameInterface.doBilling answers every request as failed.
 */
package com.raldario.rtzf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import com.raldario.fktz.utils.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

	/**
	 * Pauses, stops and destroys the activity the test started; Play.launch replaces
	 * Play.controller, so this ends the latest one.
	 */
	@After
	public void stop() {
		Play.controller.pause().stop().destroy();
	}

	/** The level pack paid for in the game, as the billing SDK would answer it. */
	static void passLevelPaid() {
		// The flag must be raised before the call, because ShopTest's callback test shows that the
		// grant follows the raised flag, not the index passed.
		FktzActivity.BUY_GQ = true;
		new CallBack().onBillingSuccess(FktzActivity.PAYINDEX_GQ);
		Play.settle();
	}

	@Test
	public void pauseContinuesAndMenuGoesBackWithItsMusic() {
		Play.start();
		Play.game(0);
		assertSame(Play.screen(), FktzActivity.gameView);
		assertTrue(Play.playing(R.raw.first_bg));
		// (1215, 65) opens the pause panel, and the taps at x 640 pick its rows: 210 continues and
		// 510 leaves for the menu.
		Play.tap(1215, 65);
		assertTrue(GameView.isPause);
		Play.tap(640, 210);
		assertFalse(GameView.isPause);
		Play.tap(1215, 65);
		Play.tap(640, 510);
		assertTrue(Play.screen() instanceof MenuView);
		assertTrue(Play.playing(R.raw.menu_bg));
		assertFalse(MenuView.isInGame);
	}

	@Test
	public void passLevelUnpaidChangesNothing() {
		Play.start();
		Play.game(0);
		Play.tap(1215, 65);
		// (640, 410) asks for the level pack, and doBilling answers it failed, so the level stays
		// and the game stays paused.
		Play.tap(640, 410);
		assertFalse(FktzActivity.BUY_GQ || Util.hasBuyGq);
		assertEquals(0, Util.gqCount);
		assertTrue(GameView.isPause);
	}

	@Test
	public void passLevelPaidClearsItMovesOnAndPaysTheTask() {
		Play.start();
		Play.game(0);
		Play.tap(1215, 65);
		passLevelPaid();
		assertFalse(GameView.isPause);
		assertEquals(1, Play.prefs().getInt("gqCount", 0));
		assertEquals(100, Play.prefs().getInt("rabbitCoin", 0));
		passLevelPaid();
		assertEquals(2, Util.gqCount);
		Play.tap(1215, 65);
		Play.tap(640, 510);
		Play.tap(1100, 610);
		assertEquals(Color.parseColor("#f1c40f"), Play.shown().getPixel(640, 220));
	}

	@Test
	public void fifthLevelIsTheLastAndClearedLevelsNeverDrop() {
		Play.prefs().edit().putInt("gqCount", 4).commit();
		Play.start();
		Play.game(4);
		passLevelPaid();
		// The second skip on the last level must not raise the count past 5, and the skip from
		// level 0 below must not lower it.
		passLevelPaid();
		assertEquals(5, Util.gqCount);
		Play.tap(1215, 65);
		Play.tap(640, 510);
		Play.game(0);
		passLevelPaid();
		assertEquals(5, Util.gqCount);
	}

	@Test
	public void testDialogGrantsOnOkAndNothingOnCancel() throws Exception {
		Play.start();
		Play.game(0);
		String[][] items = new String[ShopTest.ITEMS.length + 1][];
		System.arraycopy(ShopTest.ITEMS, 0, items, 0, ShopTest.ITEMS.length);
		items[ShopTest.ITEMS.length] = new String[] { "BUY_GQ", "gqCount", "1" };
		for (String[] item : items) {
			Field flag = FktzActivity.class.getField(item[0]);
			// Finds the message code by the flag's name; for example, BUY_SEWAGE gives
			// TEST_SEWAGE.
			int code = FktzActivity.class.getField("TEST_" + item[0].substring(4)).getInt(null);
			// On the second pass, the check above it proves that cancel granted nothing, so only
			// OK can make the final check pass.
			for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
				assertNotEquals(item[2], ShopTest.saved(item[1]));
				flag.setBoolean(null, true);
				Play.activity.handler2.sendEmptyMessage(code);
				Play.step();
				((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
				Play.step();
				assertFalse(flag.getBoolean(null));
			}
			assertEquals(item[2], ShopTest.saved(item[1]));
		}
	}
}
