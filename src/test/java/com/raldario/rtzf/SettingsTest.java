/*
 * Checks the settings screen's music, sound and vibration toggles, and that settings and about
 * both go back to the menu by their button and by the back key.
 */
package com.raldario.rtzf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.raldario.fktz.utils.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	@After
	public void stop() {
		Play.controller.pause().stop().destroy();
	}

	@Test
	public void musicTurnsOffAndOn() {
		Play.start();
		Play.tap(500, 610);
		Play.tap(510, 333);
		assertFalse(Util.isMusic || Util.mp.isPlaying());
		Play.tap(510, 333);
		assertTrue(Util.isMusic && Play.playing(R.raw.menu_bg));
	}

	@Test
	public void soundOffSilencesTheClick() {
		Play.start();
		Play.tap(500, 610);
		Play.tap(800, 333);
		// Forgets the clicks played so far, so the check below sees only the back button's tap.
		shadowOf(Util.sp).clearPlayed();
		Play.tap(60, 685);
		assertFalse(shadowOf(Util.sp).wasResourcePlayed(R.raw.button));
		Play.tap(500, 610);
		Play.tap(800, 333);
		// Turning sound back on must make that very tap click again.
		assertTrue(shadowOf(Util.sp).wasResourcePlayed(R.raw.button));
	}

	@Test
	public void vibrationTurnsOffAndVibratesWhenTurnedOn() {
		Play.start();
		Play.tap(500, 610);
		Play.tap(800, 475);
		assertFalse(Util.isZd || shadowOf(FktzActivity.vibrator).isVibrating());
		Play.tap(800, 475);
		assertTrue(Util.isZd);
		// Turning vibration on must vibrate once, with the activity's own pattern.
		assertArrayEquals(FktzActivity.pattern, shadowOf(FktzActivity.vibrator).getPattern());
	}

	@Test
	public void settingsAndAboutGoBackByButtonAndKey() {
		Play.start();
		for (float x : new float[] { 500, 800 }) {
			Play.tap(x, 610);
			Play.tap(60, 685);
			assertTrue(Play.screen() instanceof MenuView);
			Play.tap(x, 610);
			assertFalse(Play.screen() instanceof MenuView);
			// Exercises the back key on the same screen the button was tested on.
			Play.back();
			assertTrue(Play.screen() instanceof MenuView);
		}
	}
}
