package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek cloud speech SDK (no registry serves it): one recognition result, a
 * JSON text of the form {"sn":1,"ls":true,"ws":[{"cw":[{"w":"…"}]}, …]}.
 */
public class RecognizerResult {
	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
