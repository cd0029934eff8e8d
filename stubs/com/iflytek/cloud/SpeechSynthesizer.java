package com.iflytek.cloud;

import android.content.Context;

// SKELETON: stand-in for the iFlytek cloud speech SDK, to be written
public class SpeechSynthesizer {
	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		return new SpeechSynthesizer();
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startSpeaking(String text, SynthesizerListener listener) {
		return 0;
	}
}
