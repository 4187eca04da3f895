// Stand-in for the billing service's error.
package com.ixnovio.platform.api;

public class Error {

	private final int code;
	private final String message;

	public Error(int code, String message) {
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
