/*
 * Loads the properties on the first getInstance call and keeps that instance; Context arguments to
 * later calls are ignored.
 */
package com.seltazo.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** The app's settings, read once from assets/config.properties. */
public class ConfigMgr {
    private static ConfigMgr instance;
    private final Properties config = new Properties();

    private ConfigMgr(Context context) {
        // Read through a UTF-8 Reader because Properties.load on a stream assumes ISO-8859-1,
        // which would garble non-Latin values.
        try (Reader reader = new InputStreamReader(context.getAssets().open("config.properties"), StandardCharsets.UTF_8)) {
            config.load(reader);
        } catch (IOException e) {
            throw new IllegalStateException("config.properties", e);
        }
    }

    public static synchronized ConfigMgr getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigMgr(context);
        }
        return instance;
    }

    public String getString(String key) {
        return config.getProperty(key);
    }

    public boolean getBool(String key) {
        // Only the exact text true counts; True, 1 or a missing key give false.
        return "true".equals(getString(key));
    }

    public int getInt(String key) {
        String value = getString(key);
        // A missing key gives 0; text that isn't an integer throws NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value);
    }
}
