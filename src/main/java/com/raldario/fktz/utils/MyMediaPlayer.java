/*
 * Builds a MediaPlayer for one raw resource, addressed by an android.resource URI made from the
 * package name and resource id, set to loop and prepared synchronously; an IOException only prints
 * its trace and leaves the player unprepared.
 */
package com.raldario.fktz.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * A looping player of one raw sound.
 */
public class MyMediaPlayer extends MediaPlayer {

	public MyMediaPlayer(Context context, int id) {
		try {
			setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + id));
			setLooping(true);
			prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
