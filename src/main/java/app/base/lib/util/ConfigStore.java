package app.base.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.lib.SdkInitializer;

import org.json.JSONObject;

/**
 * Reads the config that CommonUtils.saveConfig stored; nothing is cached, so a new save is seen at
 * once.
 */
public class ConfigStore {

    static final String KEY_DATA = "data";
    static final String KEY_TIMESTAMP = "timestamp";

    public static final ConfigStore instance = new ConfigStore();

    public static ConfigStore getInstance() {
        return instance;
    }

    static SharedPreferences preferences() {
        return SdkInitializer.application.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * 0 until a config has been saved.
     */
    public long getConfigTimestamp() {
        return preferences().getLong(KEY_TIMESTAMP, 0);
    }

    /**
     * The saved config's showMode, or 0 when none is saved or it has none.
     */
    public int getShowMode() {
        try {
            return new JSONObject(preferences().getString(KEY_DATA, "{}")).optInt("showMode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
