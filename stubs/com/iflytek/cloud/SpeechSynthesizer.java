package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

/**
 * Stand-in for the iFlytek cloud speech SDK (no registry serves it): speaks text with the
 * platform's TextToSpeech engine. The listener hears onSpeakBegin and onCompleted on the main
 * thread.
 */
public class SpeechSynthesizer {
	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** 语速，1 为正常（参数 speed 为 0-100，50 为正常） */
	private float rate = 1f;
	/** 音量，0-1（参数 volume 为 0-100） */
	private float volume = 1f;
	private TextToSpeech tts;

	private SpeechSynthesizer(Context context) {
		this.context = context;
	}

	/** The platform engine reports its setup when speaking starts, so listener is not called. */
	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		return new SpeechSynthesizer(context);
	}

	/**
	 * speed and volume are passed on to the platform engine; other keys (voice, engine type,
	 * audio file) have no counterpart there and are accepted and not used.
	 */
	public boolean setParameter(String key, String value) {
		if ("speed".equals(key)) {
			rate = Integer.parseInt(value) / 50f;
		} else if ("volume".equals(key)) {
			volume = Integer.parseInt(value) / 100f;
		}
		return true;
	}

	public int startSpeaking(final String text, final SynthesizerListener listener) {
		tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				// A failed init may come inside the constructor, before tts is set; there is
				// nothing to release then.
				if (status != TextToSpeech.SUCCESS) {
					complete(listener, new SpeechError(status, "语音合成引擎初始化失败"));
					return;
				}
				tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
					@Override
					public void onStart(String utteranceId) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								listener.onSpeakBegin();
							}
						});
					}

					@Override
					public void onDone(String utteranceId) {
						tts.shutdown();
						complete(listener, null);
					}

					@Override
					public void onError(String utteranceId) {
						onError(utteranceId, TextToSpeech.ERROR);
					}

					@Override
					public void onError(String utteranceId, int errorCode) {
						tts.shutdown();
						complete(listener, new SpeechError(errorCode, "语音合成失败"));
					}
				});
				tts.setSpeechRate(rate);
				Bundle params = new Bundle();
				params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume);
				tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, "speak");
			}
		});
		return ErrorCode.SUCCESS;
	}

	/** Reports the end on the main thread; error is null on success. */
	private void complete(final SynthesizerListener listener, final SpeechError error) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onCompleted(error);
			}
		});
	}
}
