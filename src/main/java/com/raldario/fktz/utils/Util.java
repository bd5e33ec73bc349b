/*
 * Static state shared by every screen: screen size, the settings and back button rectangles, the
 * sound pool and current music player, settings and navigation flags, and the saved progress. getX
 * and getY map the 1280 x 720 layout used throughout onto the real screen. readData and writeData
 * move the saved fields to and from SharedPreferences under keys equal to the field names, so
 * share and editor must be set before either is called.
 */
package com.raldario.fktz.utils;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.raldario.rtzf.R;

import java.util.Random;

public class Util {
	// 屏幕
	public static float sWidth, sHeight, sWidth_half, sHeight_half;

	// 设置、返回和确认的按钮
	public static RectF music, sound, zd, zhuan, back, Yes, No;

	public static SharedPreferences share;
	public static SharedPreferences.Editor editor;
	public static Random ran;

	// 声音
	public static MySoundPool sp;
	/**
	 * MySoundPool numbers loaded sounds from 1 in array order, so Util.sp.play(1) plays
	 * R.raw.button, the click used by every button.
	 */
	public static int[] sp_values = { R.raw.button };
	public static MyMediaPlayer mp;

	// 状态
	public static int STATE_VALUE = 0;
	public static boolean isMusic = true;
	public static boolean isSound = true;
	public static boolean isZd = true;
	public static boolean isMedalBack = false;
	public static boolean isShopBack = false;
	public static boolean isGameIn = false;
	public static boolean isMenuIn = false;

	// 存档
	public static boolean hasBuyGq = false;
	public static boolean hasBuyWeapon1 = false;
	public static boolean hasBuyWeapon2 = false;
	public static boolean hasBuyWeapon3 = false;
	public static boolean hasBuyForcePack = false;
	public static int rabbitCoin = 0;
	public static int thunderCount = 0;
	public static int waterCount = 0;
	public static int bloodCount = 0;
	public static int helpCount = 0;
	/**
	 * Count of levels cleared: GameView.handleWin raises it to level + 1, and MenuView treats
	 * level indices up to it as open.
	 */
	public static int gqCount = 0;

	/**
	 * Scales a layout x by sWidth / 1280; on a 1920-wide screen getX(640) gives 960.
	 */
	public static float getX(float x) {
		return x * sWidth / 1280;
	}

	public static float getY(float y) {
		return y * sHeight / 720;
	}

	public static void readData() {
		hasBuyGq = share.getBoolean("hasBuyGq", false);
		hasBuyWeapon1 = share.getBoolean("hasBuyWeapon1", false);
		hasBuyWeapon2 = share.getBoolean("hasBuyWeapon2", false);
		hasBuyWeapon3 = share.getBoolean("hasBuyWeapon3", false);
		hasBuyForcePack = share.getBoolean("hasBuyForcePack", false);
		rabbitCoin = share.getInt("rabbitCoin", 0);
		thunderCount = share.getInt("thunderCount", 0);
		waterCount = share.getInt("waterCount", 0);
		bloodCount = share.getInt("bloodCount", 0);
		helpCount = share.getInt("helpCount", 0);
		gqCount = share.getInt("gqCount", 0);
	}

	/**
	 * commit writes synchronously on the calling thread; a field added here must also be read back
	 * in readData under the same key.
	 */
	public static void writeData() {
		editor.putBoolean("hasBuyGq", hasBuyGq);
		editor.putBoolean("hasBuyWeapon1", hasBuyWeapon1);
		editor.putBoolean("hasBuyWeapon2", hasBuyWeapon2);
		editor.putBoolean("hasBuyWeapon3", hasBuyWeapon3);
		editor.putBoolean("hasBuyForcePack", hasBuyForcePack);
		editor.putInt("rabbitCoin", rabbitCoin);
		editor.putInt("thunderCount", thunderCount);
		editor.putInt("waterCount", waterCount);
		editor.putInt("bloodCount", bloodCount);
		editor.putInt("helpCount", helpCount);
		editor.putInt("gqCount", gqCount);
		editor.commit();
	}

	/**
	 * The index-th of count evenly spaced points from now to target: index count - 1 is target.
	 */
	public static float setLocation(float now, float target, int count, int index) {
		// Example: now 0, target 100 and count 5 give 0, 25, 50, 75 and 100 for index 0 to 4.
		// count must be at least 2, because count 1 divides by zero.
		return now + (target - now) * index / (count - 1);
	}

	/**
	 * Draws num with the digit images, one every space layout units from x (or ending at x when
	 * isRight), padded with leading zeros to min digits, each scaled by scale when isScale.
	 */
	public static void drawMoney(Canvas canvas, float x, float y, float space, int num, boolean isRight, int min,
			boolean isScale, float scale) {
		// num must be non-negative, since a minus sign would index number with a negative value.
		// Example: num 7 with min 3 gives "007".
		String digits = String.valueOf(num);
		while (digits.length() < min) {
			digits = "0" + digits;
		}
		// Right-aligned text starts one space per digit before x: three digits at x 500 with space
		// 30 start at 410.
		float startX = isRight ? x - space * digits.length() : x;
		float k = isScale ? scale : 1.0F;
		for (int i = 0; i < digits.length(); i++) {
			Bitmap digit = ImageF.number[digits.charAt(i) - '0'];
			// Positions are layout units converted here, while the digit size is the bitmap's
			// pixel size times k, so scale leaves the spacing unchanged.
			float left = getX(startX + space * i);
			canvas.drawBitmap(digit, null,
					new RectF(left, getY(y), left + digit.getWidth() * k, getY(y) + digit.getHeight() * k), null);
		}
	}
}
