package app.json.internal;

import app.json.stream.JsonReader;

/**
 * Token handling of the reader that code outside app.json.stream reaches through {@link #instance}.
 */
public abstract class TypeAdapter {

	/**
	 * The reader package's adapter, set when {@link JsonReader} is loaded.
	 */
	public static TypeAdapter instance;

	/**
	 * Turns the name the reader is at into a value, so that it can be read as a string.
	 */
	public abstract void peekName(JsonReader in);
}
