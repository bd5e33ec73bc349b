/*
 * Receives the billing SDK's result for a purchase started by FktzActivity.order and applies it
 * according to the static BUY_* flags. On success, the first flag set in the order GQ, WATERGUN,
 * SEWAGE, ANGRYCROW, FORCEPACK is granted and cleared, and then Util.writeData runs. Failure and
 * cancel only clear flags.
 */
package com.raldario.rtzf;

import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.raldario.fktz.utils.Util;

public class CallBack implements GameInterface.BillingCallback {

	@Override
	public void onBillingFail(String arg0) { // 购买失败
		// If BUY_GQ is set, only it is cleared; otherwise all four item flags are cleared.
		if (FktzActivity.BUY_GQ) {
			FktzActivity.BUY_GQ = false;
		} else {
			FktzActivity.BUY_WATERGUN = false;
			FktzActivity.BUY_SEWAGE = false;
			FktzActivity.BUY_ANGRYCROW = false;
			FktzActivity.BUY_FORCEPACK = false;
		}
	}

	@Override
	public void onBillingSuccess(String arg0) {
		if (FktzActivity.BUY_GQ) {
			Util.hasBuyGq = true;
			if (Util.STATE_VALUE == 2) { // 在游戏中点击的过关
				FktzActivity.gameView.handleWin();
				FktzActivity.gameView.handleNext();
				FktzActivity.gameView.handleTask();
			} else if (Util.STATE_VALUE == 1) {
				Log.i("E", "进入游戏");
				MenuView.isModelRisk = true;
				MenuView.isModelEnd = false;
				MenuView.isInGame = true;
				Log.i("E", "进入游戏2");
				// From the menu, the game is entered by sending INGAME (-20) to handler2 after 200
				// ms; handler2 then calls initView(2).
				FktzActivity.fktz.handler2.sendEmptyMessageDelayed(-20, 200);
			}
			FktzActivity.BUY_GQ = false;
		} else if (FktzActivity.BUY_WATERGUN) {
			Util.hasBuyWeapon3 = true;
			FktzActivity.BUY_WATERGUN = false;
		} else if (FktzActivity.BUY_SEWAGE) {
			// Consumables add to counters: 100 to waterCount here, and 5 to helpCount for
			// ANGRYCROW.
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

	@Override
	public void onUserOperCancel(String arg0) {
		if (FktzActivity.BUY_GQ) {
			FktzActivity.BUY_GQ = false;
		} else {
			FktzActivity.BUY_WATERGUN = false;
			FktzActivity.BUY_SEWAGE = false;
			FktzActivity.BUY_ANGRYCROW = false;
			FktzActivity.BUY_FORCEPACK = false;
		}
	}

}
