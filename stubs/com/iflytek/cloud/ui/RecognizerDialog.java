package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;

// SKELETON: stand-in for the iFlytek cloud speech SDK, to be written
public class RecognizerDialog {
	public RecognizerDialog(Context context, InitListener listener) {
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	public void setListener(RecognizerDialogListener listener) {
	}

	public void show() {
	}
}
