package com.iflytek.cloud;

// SKELETON: stand-in for the iFlytek cloud speech SDK, to be written
public class SpeechConstant {
	public static final String LANGUAGE = "language";
	public static final String ACCENT = "accent";
}
