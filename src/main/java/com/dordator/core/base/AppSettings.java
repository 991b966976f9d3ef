/*
 * Reads string settings in a fixed order of precedence. The properties file is loaded once, when
 * the class is first used, and is only read after that.
 */
package com.dordator.core.base;

import java.io.InputStream;
import java.util.Properties;

/**
 * The settings read at start: a JVM system property, else the same key in
 * {@code app-settings.properties} on the class path, else the given default.
 */
public final class AppSettings {

    private static final Properties FILE = new Properties();

    static {
        // A missing resource yields null and leaves the set empty; a failing load is swallowed the
        // same way.
        try (InputStream in = AppSettings.class.getResourceAsStream("/app-settings.properties")) {
            if (in != null) {
                FILE.load(in);
            }
        } catch (Exception ignored) {
            // no file: only system properties and defaults
        }
    }

    private AppSettings() {
    }

    public static String get(String key, String defaultValue) {
        String value = System.getProperty(key);
        // An empty system property counts as unset and falls through to the file.
        if (value == null || value.isEmpty()) {
            value = FILE.getProperty(key);
        }
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
