package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for the iFlytek cloud speech SDK (no registry serves it). The platform's speech engine
 * needs no registration, so the app id in params is taken as given and not checked.
 */
public class SpeechUtility {
	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
