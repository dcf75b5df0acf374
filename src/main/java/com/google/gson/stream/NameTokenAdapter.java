package com.google.gson.stream;

import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.bind.JsonTreeReader;

import java.io.IOException;

/**
 * Turns a pending name token of the reader into the matching value token.
 */
final class NameTokenAdapter extends JsonReaderInternalAccess {

	@Override
	public void promoteNameToValue(JsonReader in) throws IOException {
		// A tree-backed reader does the promotion itself, so the peeked-token rewrite below is
		// skipped for it.
		if (in instanceof JsonTreeReader) {
			((JsonTreeReader) in).promoteNameToValue();
			return;
		}

		int p = in.peeked;
		// 0: nothing peeked yet
		if (p == 0) {
			// Forces a peek so the next token is known before it is rewritten.
			p = in.doPeek();
		}
		// name tokens 12, 13, 14 map to value tokens 8, 9, 10
		if (p == 12) {
			p = 8;
		} else if (p == 13) {
			p = 9;
		} else if (p == 14) {
			p = 10;
		} else {
			throw new IllegalStateException("Expected a name but was " + in.peek() + in.locationString());
		}
		// Storing the value token makes the next read return the name as a plain value.
		in.peeked = p;
	}

}
