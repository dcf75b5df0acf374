/*
 * Tests Gson's JavaVersion from inside its package. The version is read once, when the class is
 * initialised, so each parse case sets java.version and then loads a fresh copy of the class in a
 * new class loader. The real property is put back afterwards.
 */
package com.google.gson.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class JavaVersionTest {

    /** The running JVM's major version, read once at class load. */
    @Test
    public void detectsTheRunningMajorVersion() {
        // Runtime.version() exists only from Java 9, so this test needs a Java 9 or later JVM, as
        // the next assertion also expects.
        assertEquals(Runtime.version().feature(), JavaVersion.getMajorJavaVersion());
        assertTrue(JavaVersion.isJava9OrLater());
    }

    /** "1.x" versions carry the major in the second part; "17.0.2" and "18-ea" in the first; no property fails. */
    @Test
    public void parsesOldAndNewFormsAndFailsWithoutProperty() throws Exception {
        String real = System.getProperty("java.version");
        try {
            assertEquals(8, levelFor("1.8.0_292"));
            assertEquals(17, levelFor("17.0.2"));
            assertEquals(18, levelFor("18-ea"));
            System.clearProperty("java.version");
            // With the property cleared, initialising the class fails, and the error's cause is a
            // NullPointerException.
            assertTrue(assertThrows(ExceptionInInitializerError.class, () -> levelFor(null)).getCause()
                    instanceof NullPointerException);
        } finally {
            // Other code in the same JVM reads this property, so it must be put back even when an
            // assertion fails.
            System.setProperty("java.version", real);
        }
    }

    private static int levelFor(String version) throws Exception {
        if (version != null) System.setProperty("java.version", version);
        URL classes = JavaVersion.class.getProtectionDomain().getCodeSource().getLocation();
        // With a null parent the loader cannot reach the copy already loaded and loads JavaVersion
        // from its own location, so the static initialiser runs again.
        try (URLClassLoader fresh = new URLClassLoader(new URL[]{classes}, null)) {
            // Reflection is needed because the fresh class is a different Class from the one this
            // test was compiled against.
            return (Integer) fresh.loadClass(JavaVersion.class.getName()).getMethod("getMajorJavaVersion").invoke(null);
        }
    }
}
