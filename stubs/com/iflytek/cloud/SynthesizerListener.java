package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Stand-in for the iFlytek cloud speech SDK (no registry serves it): hears the progress of a
 * synthesizer's speaking. SpeechSynthesizer calls onSpeakBegin and onCompleted.
 */
public interface SynthesizerListener {
	void onBufferProgress(int percent, int beginPos, int endPos, String info);

	void onCompleted(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);

	void onSpeakBegin();

	void onSpeakPaused();

	void onSpeakProgress(int percent, int beginPos, int endPos);

	void onSpeakResumed();
}
