/*
 * When the SDK's opening animation ends, sends message 6 so that FktzActivity.handler shows
 * PianchangView.
 */
package com.raldario.rtzf;

import cn.cmgame.billing.api.GameInterface;

public class CompleteCallBack implements GameInterface.AnimationCompleteCallback {

	@Override
	public void onAnimationCompleted(boolean isGame) {
		FktzActivity.fktz.handler.sendEmptyMessage(6);
	}
}
