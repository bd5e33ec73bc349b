/*
 * Checks the start-up: the intro view shown before the menu, saved coins and music once the menu
 * is reached, replaying the opening animation, and the keyguard lock following the activity's
 * pause and resume.
 */
package com.raldario.rtzf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.KeyguardManager;
import android.content.Context;

import com.raldario.fktz.utils.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@After
	public void stop() {
		Play.controller.pause().stop().destroy();
	}

	@Test
	public void introHandsOverToTheMenuWithTheSavedCoins() {
		Play.prefs().edit().putInt("rabbitCoin", 300).commit();
		// Play.launch does not wait for the menu, so the intro view can still be seen.
		Play.launch();
		assertTrue(Play.screen() instanceof PianchangView);
		Play.menu();
		assertTrue(Play.screen() instanceof MenuView);
		assertEquals(300, Util.rabbitCoin);
		assertTrue(Util.mp.isPlaying());
	}

	@Test
	public void openingAnimationShowsTheIntro() {
		// The opening animation view posts its completion at once, and settle runs that post,
		// which hands back to the intro.
		Play.start().initOpen();
		Play.settle();
		assertTrue(Play.screen() instanceof PianchangView);
	}

	@Test
	public void lockScreenIsOffOnlyWhileTheGameIsInFront() {
		Play.launch();
		KeyguardManager km = (KeyguardManager) Play.activity.getSystemService(Context.KEYGUARD_SERVICE);
		ShadowKeyguardManager.ShadowKeyguardLock lock = Shadow.extract(km.newKeyguardLock("test"));
		assertFalse(lock.isEnabled());
		// Pausing must turn the lock screen back on, and resuming must turn it off again.
		Play.controller.pause();
		assertTrue(lock.isEnabled());
		Play.controller.resume();
		assertFalse(lock.isEnabled());
	}
}
