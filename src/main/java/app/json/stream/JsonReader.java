package app.json.stream;

import app.json.internal.TypeAdapter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.Arrays;

/**
 * Reads JSON one token at a time from a character stream. Names and string values may be
 * double-quoted, single-quoted or unquoted.
 */
public class JsonReader {

	static {
		TypeAdapter.instance = new NameTokenAdapter();
	}

	// Token codes kept in peeked; 0 means no token has been read ahead.
	private static final int BEGIN_OBJECT = 1;
	private static final int END_OBJECT = 2;
	private static final int BEGIN_ARRAY = 3;
	private static final int END_ARRAY = 4;
	private static final int TRUE = 5;
	private static final int FALSE = 6;
	private static final int NULL = 7;
	private static final int SINGLE_QUOTED = 8;
	private static final int DOUBLE_QUOTED = 9;
	private static final int UNQUOTED = 10;
	private static final int NUMBER = 11;
	private static final int SINGLE_QUOTED_NAME = 12;
	private static final int DOUBLE_QUOTED_NAME = 13;
	private static final int UNQUOTED_NAME = 14;
	private static final int END_DOCUMENT = 15;

	/**
	 * The token kind of each code above, by code.
	 */
	private static final TokenType[] TYPES = { null, TokenType.BEGIN_OBJECT, TokenType.END_OBJECT,
			TokenType.BEGIN_ARRAY, TokenType.END_ARRAY, TokenType.BOOLEAN, TokenType.BOOLEAN, TokenType.NULL,
			TokenType.STRING, TokenType.STRING, TokenType.STRING, TokenType.NUMBER, TokenType.NAME,
			TokenType.NAME, TokenType.NAME, TokenType.END_DOCUMENT };

	// What the reader expects next in each open scope.
	private static final int EMPTY_DOCUMENT = 0;
	private static final int NONEMPTY_DOCUMENT = 1;
	private static final int EMPTY_OBJECT = 2;
	private static final int DANGLING_NAME = 3;
	private static final int NONEMPTY_OBJECT = 4;

	private final Reader in;
	/** The next character, read but not consumed; -2 when there is none. */
	private int ahead = -2;
	private int pos;
	private int line = 1;
	private int lineStart;

	private int[] scopes = { EMPTY_DOCUMENT };
	private int depth = 1;

	/** Code of the token read ahead, or 0. */
	int peeked;
	/** Text of the name or value token read ahead. */
	private String value;

	public JsonReader(Reader in) {
		this.in = in;
	}

	/**
	 * Consumes the start of an object.
	 */
	public void beginObject() throws IOException {
		if (peekToken() != BEGIN_OBJECT) {
			throw unexpected(TokenType.BEGIN_OBJECT);
		}
		if (depth == scopes.length) {
			scopes = Arrays.copyOf(scopes, depth * 2);
		}
		scopes[depth++] = EMPTY_OBJECT;
		peeked = 0;
	}

	/**
	 * Consumes a string value and returns its text.
	 */
	public String nextString() throws IOException {
		int p = peekToken();
		if (p < SINGLE_QUOTED || p > UNQUOTED) {
			throw unexpected(TokenType.STRING);
		}
		peeked = 0;
		String s = value;
		value = null;
		return s;
	}

	/**
	 * Reads the next token, stores its code in peeked and returns it. Malformed input or a
	 * failing stream raises an UncheckedIOException whose cause is the IOException.
	 */
	int doPeek() {
		try {
			return peeked = readToken();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	String describeToken() {
		return String.valueOf(TYPES[peeked]);
	}

	String locationSuffix() {
		return " at line " + line + " column " + (pos - lineStart + 1);
	}

	private int peekToken() throws IOException {
		return peeked != 0 ? peeked : (peeked = readToken());
	}

	private IllegalStateException unexpected(TokenType expected) {
		return new IllegalStateException("Expected " + expected + " but was " + describeToken() + locationSuffix());
	}

	private int readToken() throws IOException {
		int scope = scopes[depth - 1];
		int c = skipSpace();
		if (scope == EMPTY_OBJECT || scope == NONEMPTY_OBJECT) {
			if (c == '}' && scope == EMPTY_OBJECT) {
				readChar();
				return END_OBJECT;
			}
			if (scope == NONEMPTY_OBJECT) {
				readChar();
				if (c == '}') {
					return END_OBJECT;
				} else if (c != ',') {
					throw syntaxError("Expected ',' or '}'");
				}
				c = skipSpace();
			}
			scopes[depth - 1] = DANGLING_NAME;
			if (c == '"' || c == '\'') {
				value = readQuoted(c);
				return c == '"' ? DOUBLE_QUOTED_NAME : SINGLE_QUOTED_NAME;
			}
			value = readLiteral();
			if (value.isEmpty()) {
				throw syntaxError("Expected a name");
			}
			return UNQUOTED_NAME;
		}
		if (scope == DANGLING_NAME) {
			if (c != ':') {
				throw syntaxError("Expected ':'");
			}
			readChar();
			c = skipSpace();
			scopes[depth - 1] = NONEMPTY_OBJECT;
		} else if (scope == EMPTY_DOCUMENT) {
			scopes[depth - 1] = NONEMPTY_DOCUMENT;
		} else if (c == -1) {
			return END_DOCUMENT;
		} else {
			throw syntaxError("Expected end of document");
		}

		if (c == '{' || c == '[') {
			readChar();
			return c == '{' ? BEGIN_OBJECT : BEGIN_ARRAY;
		}
		if (c == '"' || c == '\'') {
			value = readQuoted(c);
			return c == '"' ? DOUBLE_QUOTED : SINGLE_QUOTED;
		}
		value = readLiteral();
		if (value.isEmpty()) {
			throw syntaxError(c == -1 ? "Unexpected end of input" : "Unexpected character");
		}
		if (value.equals("true")) {
			return TRUE;
		} else if (value.equals("false")) {
			return FALSE;
		} else if (value.equals("null")) {
			return NULL;
		}
		return value.matches("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?") ? NUMBER : UNQUOTED;
	}

	/**
	 * Reads a quoted string, the opening quote included, and returns its text.
	 */
	private String readQuoted(int quote) throws IOException {
		StringBuilder sb = new StringBuilder();
		readChar();
		while (true) {
			int c = readChar();
			if (c == -1) {
				throw syntaxError("Unterminated string");
			} else if (c == quote) {
				return sb.toString();
			} else if (c != '\\') {
				sb.append((char) c);
				continue;
			}
			c = readChar();
			switch (c) {
			case 'n': sb.append('\n'); break;
			case 't': sb.append('\t'); break;
			case 'r': sb.append('\r'); break;
			case 'b': sb.append('\b'); break;
			case 'f': sb.append('\f'); break;
			case '"': case '\'': case '\\': case '/': sb.append((char) c); break;
			case 'u':
				int code = 0;
				for (int i = 0; i < 4; i++) {
					int digit = Character.digit(readChar(), 16);
					if (digit < 0) {
						throw syntaxError("Malformed \\u escape");
					}
					code = code * 16 + digit;
				}
				sb.append((char) code);
				break;
			default:
				throw syntaxError("Invalid escape");
			}
		}
	}

	/**
	 * Reads an unquoted word up to the next delimiter; empty when the next character is one.
	 */
	private String readLiteral() throws IOException {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = peekChar()) != -1 && " \t\r\n,:{}[]\"'".indexOf(c) < 0) {
			sb.append((char) readChar());
		}
		return sb.toString();
	}

	/**
	 * Returns the next character that is not white space, without consuming it.
	 */
	private int skipSpace() throws IOException {
		int c;
		while ((c = peekChar()) == ' ' || c == '\t' || c == '\r' || c == '\n') {
			readChar();
		}
		return c;
	}

	private int peekChar() throws IOException {
		if (ahead == -2) {
			ahead = in.read();
		}
		return ahead;
	}

	private int readChar() throws IOException {
		int c = peekChar();
		ahead = -2;
		if (c != -1) {
			pos++;
			if (c == '\n') {
				line++;
				lineStart = pos;
			}
		}
		return c;
	}

	private StreamException syntaxError(String message) {
		return new StreamException(message + locationSuffix());
	}
}
