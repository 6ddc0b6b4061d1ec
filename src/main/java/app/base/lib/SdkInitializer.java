package app.base.lib;

import android.app.Application;

/**
 * Start-up of the ad SDK. The SDK itself is a service that is not part of this app, so only the
 * application context that the lib's utilities need is kept here; key, launcher, name and icon are
 * what the SDK would be given.
 */
public class SdkInitializer {

    public static Application application;

    public static void init(Application app, String appKey, Class<?> launcher, String appName, int icon) {
        application = app;
    }
}
