package com.iflytek.cloud;

// SKELETON: stand-in for the iFlytek cloud speech SDK, to be written
public interface InitListener {
	void onInit(int code);
}
