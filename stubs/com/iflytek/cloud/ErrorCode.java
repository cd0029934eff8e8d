package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek cloud speech SDK (no registry serves it): the result code for success.
 */
public class ErrorCode {
	public static final int SUCCESS = 0;
}
