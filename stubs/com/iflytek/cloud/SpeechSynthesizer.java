package com.iflytek.cloud;

import android.content.Context;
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
	private TextToSpeech tts;

	private SpeechSynthesizer(Context context) {
		this.context = context;
	}

	/** The platform engine reports its setup when speaking starts, so listener is not called. */
	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		return new SpeechSynthesizer(context);
	}

	/** Voice, speed, volume, engine and audio file are the cloud engine's; the platform engine keeps its own. */
	public boolean setParameter(String key, String value) {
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
				tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speak");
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
