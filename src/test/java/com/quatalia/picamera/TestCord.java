package com.quatalia.picamera;

/**
 * Robolectric runs each test with a new application in the same JVM; the database helper that Cord
 * keeps statically is closed and dropped first, so every test starts on an empty database.
 */
public class TestCord extends Cord {
    @Override
    public void onCreate() {
        if (cacheManager != null) cacheManager.close();
        cacheManager = null;
        super.onCreate();
    }
}
