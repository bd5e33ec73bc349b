// Stand-in for the billing SDK's GameInterface, which cannot be had here: it lets the game run,
// answers every purchase unpaid and confirms every exit.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

public class GameInterface {

	public interface BillingCallback {
		void onBillingSuccess(String billingIndex);

		void onBillingFail(String billingIndex);

		void onUserOperCancel(String billingIndex);
	}

	public interface AnimationCompleteCallback {
		void onAnimationCompleted(boolean isGame);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void doBilling(Context context, boolean isUseSms, boolean isRepeated, String billingIndex,
			BillingCallback callback) {
		callback.onBillingFail(billingIndex);
	}

	public static void exit(Context context, GameExitCallback callback) {
		callback.onConfirmExit();
	}
}
