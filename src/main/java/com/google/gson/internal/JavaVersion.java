package com.google.gson.internal;

/**
 * Detects the major Java version from the "java.version" system property.
 */
public class JavaVersion {

	private static final int majorJavaVersion = parseMajorVersion();

	/**
	 * Returns the detected major Java version.
	 */
	public static int getMajorJavaVersion() {
		return majorJavaVersion;
	}

	/**
	 * Returns <code>true</code> when running on Java 9 or newer.
	 */
	public static boolean isJava9OrLater() {
		return majorJavaVersion >= 9;
	}

	/**
	 * Parses major Java version number.
	 */
	private static int parseMajorVersion() {
		// Throws if the property is absent, since split is called on the result.
		String javaVersion = System.getProperty("java.version");
		String[] parts = javaVersion.split("[._-]");
		// A value like "17.0.2" or "17-ea" gives 17 here.
		int major = Integer.parseInt(parts[0]);

		// "1.8.0_292" splits to 1, 8, 0, 292, so the second part, 8, is the major version.
		if (major == 1 && parts.length > 1) {
			// Versions of the form 1.x carry the major version in the second part.
			major = Integer.parseInt(parts[1]);
		}
		return major;
	}
}
