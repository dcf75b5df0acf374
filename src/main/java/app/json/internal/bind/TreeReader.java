package app.json.internal.bind;

import app.json.stream.JsonReader;
import app.json.stream.StreamException;
import app.json.stream.TokenType;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A reader over a tree already in memory: maps are objects, lists are arrays, and strings,
 * numbers, booleans and null are values. Any other element is malformed input.
 */
public class TreeReader extends JsonReader {

	/**
	 * An object being read: its entries not yet read and the name of the current one.
	 */
	private static final class OpenObject {
		final Iterator<? extends Map.Entry<?, ?>> rest;
		String name;

		OpenObject(Map<?, ?> map) {
			rest = map.entrySet().iterator();
		}
	}

	/** What is left to read, the next item last: values not yet read and open objects. */
	private final List<Object> stack = new ArrayList<>();

	public TreeReader(Object root) {
		super(new StringReader(""));
		stack.add(root);
	}

	@Override
	public void beginObject() {
		expect(TokenType.BEGIN_OBJECT, "BEGIN_OBJECT");
		stack.add(new OpenObject((Map<?, ?>) stack.remove(stack.size() - 1)));
	}

	@Override
	public String nextString() {
		expect(TokenType.STRING, "STRING");
		return (String) stack.remove(stack.size() - 1);
	}

	/**
	 * Makes the pending name the next value, to be read as a string; the member's value follows it.
	 */
	public void promoteNameToValue() {
		expect(TokenType.NAME, "a name");
		OpenObject open = (OpenObject) stack.get(stack.size() - 1);
		Map.Entry<?, ?> entry = open.rest.next();
		open.name = String.valueOf(entry.getKey());
		stack.add(entry.getValue());
		stack.add(open.name);
	}

	private void expect(TokenType type, String what) {
		TokenType actual = peekType();
		if (actual != type) {
			throw new IllegalStateException("Expected " + what + " but was " + actual + " at path " + path());
		}
	}

	private TokenType peekType() {
		if (stack.isEmpty()) {
			return TokenType.END_DOCUMENT;
		}
		Object top = stack.get(stack.size() - 1);
		if (top instanceof OpenObject) {
			return ((OpenObject) top).rest.hasNext() ? TokenType.NAME : TokenType.END_OBJECT;
		} else if (top instanceof Map) {
			return TokenType.BEGIN_OBJECT;
		} else if (top instanceof List) {
			return TokenType.BEGIN_ARRAY;
		} else if (top instanceof String) {
			return TokenType.STRING;
		} else if (top instanceof Number) {
			return TokenType.NUMBER;
		} else if (top instanceof Boolean) {
			return TokenType.BOOLEAN;
		} else if (top == null) {
			return TokenType.NULL;
		}
		throw new UncheckedIOException(new StreamException(
				"Not a JSON value: " + top.getClass().getName() + " at path " + path()));
	}

	private String path() {
		StringBuilder sb = new StringBuilder("$");
		for (Object item : stack) {
			if (item instanceof OpenObject && ((OpenObject) item).name != null) {
				sb.append('.').append(((OpenObject) item).name);
			}
		}
		return sb.toString();
	}
}
