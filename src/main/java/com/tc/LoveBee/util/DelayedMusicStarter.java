/*
 * Runnable that AlarmBootReciver posts with a delay; when run it starts MusicService, which plays
 * the track the receiver saved beforehand.
 */
package com.tc.LoveBee.util;

import android.content.Context;
import android.content.Intent;

/**
 * 延迟启动音乐播放服务
 * 
 * */
class DelayedMusicStarter implements Runnable {
	DelayedMusicStarter(AlarmBootReciver alarmBootReciver, Context context) {
		this.receiver = alarmBootReciver;
		this.context = context;
	}

	@Override
	public void run() {
		Intent intent = new Intent(this.context, MusicService.class);
		this.context.startService(intent);
	}

	final AlarmBootReciver receiver;
	private final Context context;
}
