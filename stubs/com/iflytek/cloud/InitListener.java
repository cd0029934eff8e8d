package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek cloud speech SDK (no registry serves it): hears the result code of
 * setting up a speech component.
 */
public interface InitListener {
	void onInit(int code);
}
