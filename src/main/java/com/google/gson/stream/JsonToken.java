/*
 * Enumerates ten JSON stream token kinds, from array bounds to end of document.
 */
package com.google.gson.stream;

/**
 * Token types.
 */
public enum JsonToken {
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
