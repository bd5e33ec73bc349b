// Stand-in for the billing SDK's opening animation, which cannot be had here: a plain view that
// reports the animation as completed once it is shown.
package cn.cmgame.billing.ui;

import android.content.Context;
import android.view.View;

import cn.cmgame.billing.api.GameInterface;

public class OpeningAnimation extends View {

	public OpeningAnimation(Context context, final GameInterface.AnimationCompleteCallback callback) {
		super(context);
		post(new Runnable() {
			public void run() {
				callback.onAnimationCompleted(true);
			}
		});
	}
}
