/*
 * Plays the alarm sound. onCreate builds a MediaPlayer from the path in "service_music" prefs, or
 * from the bundled ring resource when the path is empty or loading fails. onStart begins playback.
 * With looping off, MusicCompletionListener stops the service after one play, and onDestroy stops
 * and releases the player.
 */
package com.tc.LoveBee.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import com.tc.LoveBee.R;

/**
 * 
 * @ClassName: MusicService
 * @Description: 音乐播放服务
 */
public class MusicService extends Service {
	/**
	 * The intent from onStart is kept so that onDestroy can also call stopService on it.
	 */
	private Intent serviceIntent;
	private MediaPlayer mediaPlayer;
	private String musicPath = "";

	@Override
	public IBinder onBind(Intent intent) {
		mediaPlayer.start();
		return null;
	}

	@Override
	public void onCreate() {
		SharedPreferences servicePrefs = getSharedPreferences("service_music",
				Context.MODE_PRIVATE);
		String musicName = servicePrefs.getString("music_name", "");
		musicPath = servicePrefs.getString("music_path", "");

		if (!"".equals(musicPath)) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			try {
				mediaPlayer.setDataSource(this, Uri.parse(musicPath));
				// prepare() loads synchronously, so start() in onStart can play at once.
				mediaPlayer.prepare();
			} catch (Exception e) {
				// The failed player is released before it is replaced, so its resources are not
				// kept.
				mediaPlayer.release();
				mediaPlayer = MediaPlayer.create(getApplicationContext(),
						R.raw.dealalarmring);
			}
		} else {
			mediaPlayer = MediaPlayer.create(getApplicationContext(),
					R.raw.dealalarmring);
		}

		mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));
		mediaPlayer.setLooping(false);

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		mediaPlayer.stop();
		mediaPlayer.release();
		if (serviceIntent != null) {
			stopService(serviceIntent);
		}
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		serviceIntent = intent;
		mediaPlayer.start();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		mediaPlayer.stop();
		return super.onUnbind(intent);
	}
}
