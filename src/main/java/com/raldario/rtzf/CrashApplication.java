/*
 * Application subclass whose onCreate only calls the superclass implementation.
 */
package com.raldario.rtzf;

import android.app.Application;

public class CrashApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
