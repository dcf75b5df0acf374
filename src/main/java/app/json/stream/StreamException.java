package app.json.stream;

import java.io.IOException;

/**
 * I/O exception carrying a message about the stream.
 */
public final class StreamException extends IOException {
	/**
	 * Carries only a message; no cause is attached.
	 */
	public StreamException(String message) {
		super(message);
	}

}
