/*
 * Checked exception carrying an ErrorCode. Every constructor funnels into the (ErrorCode,
 * Exception) one, which takes the exception message from the code and keeps the cause, which may
 * be null.
 */
package com.privetia.scroll.error;

public class ScrollException extends Exception {
	ErrorCode errorCode;
	
	public ScrollException(ErrorCode errorCode) {
		this(errorCode, null);
	}
	
	public ScrollException(int errorCode,String errorMessage) {
		this(new ErrorCode(errorCode, errorMessage));
	}
	
	public ScrollException(ErrorCode errorCode, Exception e) {
		super(errorCode.getMessage(), e);
		this.errorCode = errorCode;
	}
	
	public ScrollException(int errorCode,String errorMessage,Exception e) {
		this(new ErrorCode(errorCode, errorMessage), e);
	}
	
	public ErrorCode getErrorCode() {
		return errorCode;
	}
}
