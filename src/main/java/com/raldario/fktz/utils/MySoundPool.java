package com.raldario.fktz.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Loads each sound id in order; play(id) plays the id-th of them, as SoundPool numbers them from 1.
 */
public class MySoundPool extends SoundPool {

	public MySoundPool(Context context, int[] ids) {
		super(ids.length, AudioManager.STREAM_MUSIC, 0);
		for (int id : ids) {
			load(context, id, 1);
		}
	}

	public void play(int id) {
		if (Util.isSound) {
			play(id, 1.0F, 1.0F, 0, 0, 1.0F);
		}
	}
}
