/*
 * Swaps bitmap sets in ImageF off the UI thread when the screen changes, while a LoadingView is
 * shown. FktzActivity.initView stores the target state in Util.STATE_VALUE and then executes this
 * task. onPreExecute shows the loading view, and doInBackground frees the old screen's images and
 * loads the new one's according to that value. onPostExecute dismisses the loading view and sends
 * the same value to activity.handler, which builds the matching view.
 */
package com.raldario.rtzf;

import android.os.AsyncTask;
import android.util.Log;

import com.raldario.fktz.utils.Util;

public class Asy extends AsyncTask<Void, Void, Void> {
	private FktzActivity activity;
	private long startTime = 0L;
	/**
	 * Exit condition of the busy-wait in the state 2 branch; it is reset both before and after
	 * each run.
	 */
	boolean flag = false;

	public Asy(FktzActivity a) {
		this.activity = a;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Log.i("H", "doInBackground");

		// activity.load is already set here because AsyncTask runs onPreExecute on the UI thread
		// before doInBackground starts.
		activity.load.setProgress(0.0F);

		if (Util.STATE_VALUE == 2) {
			// 回收菜单加载场景2
			activity.imageF.recycleMenu();
			activity.imageF.recycleMission();

			// Requests a collection after the menu and mission images are released and before the
			// game images are loaded.
			System.gc();

			activity.imageF.recycleLevel_B();

			activity.imageF.recycleGq();// 回收模式管理

			activity.imageF.initAway();
			activity.imageF.initR();
			activity.imageF.initEgg();
			activity.imageF.initToushi();
			activity.imageF.initThunder();
			activity.imageF.initWater();
			activity.imageF.initWaterTick();
			activity.imageF.initGun();
			activity.imageF.initPao();
			activity.imageF.initCoin();
			activity.imageF.initMainBmp();
			activity.imageF.initPause();
			// The clock restarts after loading, so in state 2 the task spins for 2000 ms before
			// finishing, which keeps the loading screen up after the game images are ready.
			startTime = System.currentTimeMillis();
			while (!flag) {
				if ((System.currentTimeMillis() - startTime) >= 2000) {
					flag = true;
				}
			}
		} else if (Util.STATE_VALUE == 1) {
			activity.imageF.recycleMainView();
			activity.load.setProgress(10.0F);
			activity.imageF.initGq();
			activity.load.setProgress(20.0F);
			// 游戏界面结束
			activity.imageF.recycleR();
			activity.load.setProgress(30.0F);

			activity.imageF.recycleThunder();
			activity.imageF.recycleEgg();
			activity.imageF.recycleWater();
			activity.imageF.recycleWaterTick();
			activity.imageF.recycleGun();
			activity.imageF.recycleToushi();
			activity.imageF.recyclePao();

			activity.load.setProgress(40.0F);

			// 加载菜单
			activity.load.setProgress(50.0F);

			activity.imageF.recycleAway();
			activity.imageF.recycleCoin();

			activity.load.setProgress(60.0F);

			activity.imageF.recycleMedal();

			activity.imageF.recyclePause();

			activity.load.setProgress(70.0F);
			// 菜单
			activity.imageF.initMenu();
			activity.load.setProgress(90.0F);
			// 任务栏
			activity.imageF.initMission();
			activity.load.setProgress(100.0F);
		} else if (Util.STATE_VALUE == 5) {
			activity.imageF.recycleGq();
			activity.imageF.recycleMenu();
			activity.imageF.recycleMission();
			activity.imageF.initMedal();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		flag = false;

		if (activity.load != null) {
			activity.load.dismiss();
			activity.load = null;
		}

		activity.handler.sendEmptyMessage(Util.STATE_VALUE);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Log.i("F", "preExecute");
		activity.load = new LoadingView(activity);
		activity.setContentView(activity.load);
		startTime = System.currentTimeMillis();
		flag = false;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
		Log.i("F", "progressUpdate");
	}
}
