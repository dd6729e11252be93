/*
 * Holds an immutable pair of an integer error number and its message text, both fixed in the
 * constructor and only read afterwards.
 */
package com.privetia.scroll.error;

/**
 * An error number and its message, carried by ScrollException.
 */
public class ErrorCode {
	private final int code;
	private final String message;

	public ErrorCode(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
