package com.umeng.cconfig;

import android.os.Handler;
import android.os.Looper;

import com.umeng.cconfig.listener.OnConfigStatusChangedListener;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Stand-in for the Umeng SDK's remote config. Umeng's server is replaced by the properties file
 * that the system property umeng.remote.config names; unset, nothing is fetched, as with no network.
 */
public class UMRemoteConfig {
    private static final UMRemoteConfig instance = new UMRemoteConfig();

    private final Properties active = new Properties();
    private OnConfigStatusChangedListener listener;

    public static UMRemoteConfig getInstance() {
        return instance;
    }

    public void setOnNewConfigfecthed(OnConfigStatusChangedListener listener) {
        this.listener = listener;
    }

    public String getConfigValue(String key) {
        return active.getProperty(key);
    }

    /** Reads the file; on the main looper, reports the fetch, activates the values and reports that. */
    public void fetch() {
        active.clear();
        String path = System.getProperty("umeng.remote.config");
        if (path == null) {
            return;
        }
        final Properties fetched = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(path))) {
            fetched.load(reader);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFetchComplete();
                active.putAll(fetched);
                listener.onActiveComplete();
            }
        });
    }
}
