package com.iflytek.cloud;

// SKELETON: stand-in for the iFlytek cloud speech SDK, to be written
public class RecognizerResult {
	public String getResultString() {
		return "";
	}
}
