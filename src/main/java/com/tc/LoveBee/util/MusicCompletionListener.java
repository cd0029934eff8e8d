/*
 * Stops the owning MusicService when its non-looping player finishes, which triggers onDestroy's
 * release.
 */
package com.tc.LoveBee.util;

import android.media.MediaPlayer;

/**
 * 观察是否结束音乐播放
 * */
class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
	MusicCompletionListener(MusicService musicService) {
		this.service = musicService;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		this.service.stopSelf();
	}

	final MusicService service;
}
