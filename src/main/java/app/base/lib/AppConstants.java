package app.base.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Intent extra keys shared by every screen, and the executor that runs saves and loads off the UI
 * thread.
 */
public class AppConstants {
    public static final String EXTRA_PRIMARY = "extra_primary";
    public static final String EXTRA_SECONDARY = "extra_secondary";
    public static final String EXTRA_TERTIARY = "extra_tertiary";

    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
}
