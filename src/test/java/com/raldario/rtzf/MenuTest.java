/*
 * Checks the menu's buttons, the level panel with its yes/no question, the level pack, the back
 * key order and the medal pages. Every tap goes through Play.tap, which waits until the screen
 * settles, so each assertion sees the state after the tap. A saved gqCount or hasBuyGq is
 * committed before Play.start so that the game reads it at launch.
 */
package com.raldario.rtzf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Process;

import com.raldario.fktz.utils.ImageF;
import com.raldario.fktz.utils.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	@After
	public void stop() {
		Play.controller.pause().stop().destroy();
	}

	@Test
	public void buttonsOpenSettingsAboutAndShopWithAClick() {
		Play.start();
		// (500, 610) opens settings, (800, 610) about and (200, 610) the shop, and the settings
		// tap must also play the click sound.
		Play.tap(500, 610);
		assertTrue(Play.screen() instanceof AdjustView);
		assertTrue(shadowOf(Util.sp).wasResourcePlayed(R.raw.button));
		Play.back();
		Play.tap(800, 610);
		assertTrue(Play.screen() instanceof AboutView);
		Play.back();
		Play.tap(200, 610);
		assertTrue(Util.isMenuIn);
		assertTrue(MenuView.isMenuShop);
	}

	@Test
	public void yesOnAnOpenLevelStartsItThroughTheLoadingScreen() {
		Play.prefs().edit().putInt("gqCount", 1).commit();
		Play.start();
		Play.tap(640, 300);
		// (640, 300) opens the level panel, and (450, 340) is level 1, as Play.game computes 260 +
		// 190 * 1; (528, 518) answers yes.
		Play.tap(450, 340);
		assertTrue(MenuView.isFive[1]);
		Play.tap(528, 518);
		assertTrue(Play.screen() instanceof GameView);
		assertEquals(1, MenuView.level);
		assertTrue(MenuView.isModelRisk && MenuView.isInGame);
		assertTrue(Play.playing(R.raw.first_bg));
		assertTrue(ImageF.menu[0].isRecycled());
	}

	@Test
	public void lockedLevelAsksForTheLevelPackAndStartsOncePaid() {
		Play.prefs().edit().putInt("gqCount", 1).commit();
		Play.start();
		Play.tap(640, 300);
		Play.tap(640, 340);
		// With gqCount 1, level 2 is locked, so yes asks for the pack; doBilling answers it
		// failed, which leaves the menu.
		Play.tap(528, 518);
		assertTrue(Play.screen() instanceof MenuView);
		assertFalse(FktzActivity.BUY_GQ || Util.hasBuyGq);
		// (738, 518) answers no and closes the question.
		Play.tap(738, 518);
		assertFalse(MenuView.isFive[2]);

		Play.tap(640, 340);
		Play.tap(528, 518);
		FktzActivity.BUY_GQ = true;
		new CallBack().onBillingSuccess(FktzActivity.PAYINDEX_GQ);
		Play.settle();
		assertTrue(Play.screen() instanceof GameView);
		assertEquals(2, MenuView.level);
		assertTrue(Play.prefs().getBoolean("hasBuyGq", false));
	}

	@Test
	public void levelPackOpensEveryLevel() {
		Play.prefs().edit().putBoolean("hasBuyGq", true).commit();
		Play.start();
		Play.game(4);
		assertTrue(Play.screen() instanceof GameView);
		assertEquals(4, MenuView.level);
	}

	@Test
	public void backKeyClosesShopThenQuestionThenPanelThenExits() {
		Play.start();
		Play.tap(200, 610);
		Play.back();
		assertFalse(MenuView.isMenuShop);
		Play.tap(640, 300);
		Play.tap(260, 340);
		Play.back();
		assertFalse(MenuView.isFive[0]);
		assertTrue(MenuView.isStart);
		Play.back();
		assertFalse(MenuView.isStart);
		// Closing the panel releases its images.
		assertTrue(ImageF.level_B[0].isRecycled() && ImageF.trans.isRecycled());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// GameInterface.exit confirms at once, so this back key kills the process.
		Play.back();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void medalPagesStayWithinTheFiveLevels() {
		Play.prefs().edit().putInt("gqCount", 4).commit();
		Play.start();
		Play.tap(1100, 610);
		assertTrue(Play.screen() instanceof MedalView);
		assertTrue(Play.playing(R.raw.medal_bg));
		assertEquals(Color.parseColor("#f1c40f"), Play.shown().getPixel(640, 220));
		Play.tap(310, 330);
		// Four taps right from the first page reach page 5. If the left tap at (310, 330) had
		// moved below page 1, these taps would end on page 4, which shows the other colour.
		for (int i = 0; i < 4; i++) {
			Play.tap(970, 330);
		}
		assertEquals(Color.parseColor("#808b96"), Play.shown().getPixel(640, 220));
		Play.tap(970, 330);
		// If the extra right tap had gone past page 5, this left tap would land back on page 5 and
		// show its colour; page 4 shows the first colour.
		Play.tap(310, 330);
		assertEquals(Color.parseColor("#f1c40f"), Play.shown().getPixel(640, 220));
	}

	@Test
	public void medalsGoBackToTheMenuByButtonAndKeyWithItsMusic() {
		Play.start();
		Play.tap(1100, 610);
		Play.tap(60, 685);
		assertTrue(Play.screen() instanceof MenuView);
		assertTrue(Play.playing(R.raw.menu_bg));
		assertFalse(Util.isMedalBack);
		Play.tap(1100, 610);
		Play.back();
		assertTrue(Play.screen() instanceof MenuView);
		assertTrue(Play.playing(R.raw.menu_bg));
	}
}
