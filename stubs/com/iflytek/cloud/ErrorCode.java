package com.iflytek.cloud;

// SKELETON: stand-in for the iFlytek cloud speech SDK, to be written
public class ErrorCode {
	public static final int SUCCESS = 0;
}
