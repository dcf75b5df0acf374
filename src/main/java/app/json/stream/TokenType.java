package app.json.stream;

/**
 * Token types.
 */
public enum TokenType {
	/**
	 * Order of constants is part of the public enum; reordering changes ordinal values.
	 */
	BEGIN_ARRAY,
	END_ARRAY,
	BEGIN_OBJECT,
	END_OBJECT,
	NAME,
	STRING,
	NUMBER,
	BOOLEAN,
	NULL,
	END_DOCUMENT
}
