/*
 * Sets up the app process: onCreate stores this object in the static instance, initializes the SDK
 * and picture-file helpers, then seeds configuration from a bundled asset. loadMainConfig runs
 * only while no config timestamp is stored, so the asset is applied on first launch and skipped
 * once a config has been saved. getCacheManager lazily builds one shared CacheDbHelper from
 * instance, so it must not be called before onCreate has assigned instance.
 */
package com.quatalia.picamera;

import android.support.multidex.MultiDexApplication;
import android.util.Base64;

import app.base.lib.SdkInitializer;
import app.base.lib.config.data.ConfigResponse;
import app.base.lib.util.CommonUtils;
import app.base.lib.util.ConfigStore;
import app.base.lib.util.StreamUtils;
import app.db.CacheDbHelper;
import app.util.PictureFiles;

import com.quatalia.picamera.activity.MainActivity;

public class Cord extends MultiDexApplication {

    public static Cord instance;
    public static CacheDbHelper cacheManager;
    public static final Object lock = new Object();

    /**
     * The method is static synchronized and also locks on lock, so concurrent first calls create
     * only one CacheDbHelper; later calls return the same object.
     */
    public static final synchronized CacheDbHelper getCacheManager() {
        synchronized (lock) {
            if (cacheManager == null) {
                cacheManager = new CacheDbHelper(instance);
            }
            return cacheManager;
        }
    }

    public final void loadMainConfig() {
        try {
            if (ConfigStore.getInstance().getConfigTimestamp() > 0)
                //已保存过配置
                return;
            // The asset "main" is Base64 text; it is decoded and parsed, and any read or parse
            // failure is caught and printed, leaving the stored config unchanged.
            byte[] buffer = StreamUtils.readBytes(getAssets().open("main"));

            String mainConfig = new String(Base64.decode(buffer, Base64.DEFAULT));
            ConfigResponse config = new ConfigResponse().parse(mainConfig);
            // A null parse result or a non-zero status code returns without saving, so the
            // timestamp stays at zero and the asset is tried again on the next start.
            if (config == null)
                return;
            //状态码不为0时不保存
            if (config.getCode() != 0)
                return;

            //保存配置
            CommonUtils.saveConfig(config.getData(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is assigned before any initializer runs, so getCacheManager works from here on.
        instance = this;
        SdkInitializer.init(this, "YOUR_APP_KEY", MainActivity.class, getString(R.string.app_name),
                R.mipmap.ic_launcher);
        PictureFiles.init(this);
        loadMainConfig();
    }
}
