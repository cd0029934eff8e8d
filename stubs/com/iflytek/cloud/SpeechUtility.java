package com.iflytek.cloud;

import android.content.Context;

// SKELETON: stand-in for the iFlytek cloud speech SDK, to be written
public class SpeechUtility {
	public static SpeechUtility createUtility(Context context, String params) {
		return null;
	}
}
