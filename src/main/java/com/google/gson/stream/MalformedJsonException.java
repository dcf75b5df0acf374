package com.google.gson.stream;

import java.io.IOException;

/**
 * I/O exception carrying a message about the stream.
 */
public final class MalformedJsonException extends IOException {
	/**
	 * Carries only a message; no cause is attached.
	 */
	public MalformedJsonException(String message) {
		super(message);
	}

}
