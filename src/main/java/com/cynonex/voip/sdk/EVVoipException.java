/*
 * Checked exception thrown by SDK call operations, holding only a message.
 */
package com.cynonex.voip.sdk;

public class EVVoipException extends Exception {

	private static final long serialVersionUID = 1L;

	public EVVoipException(String string) {
		super(string);
	}
}
