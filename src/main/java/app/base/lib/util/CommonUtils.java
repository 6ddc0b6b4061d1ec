package app.base.lib.util;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import app.base.lib.SdkInitializer;

import org.json.JSONObject;

import java.util.UUID;

public class CommonUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The uri under which the asset manager serves a file of assets/, e.g. "cover.jpg".
     */
    public static Uri getAssetUri(String assetPath) {
        return Uri.parse("file:///android_asset/" + assetPath);
    }

    public static void showToast(String text) {
        Toast.makeText(SdkInitializer.application, text, Toast.LENGTH_SHORT).show();
    }

    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Stores the config data with the time it was saved, which ConfigStore reads back. A config from
     * the server (remote) and the bundled one are stored alike.
     */
    public static void saveConfig(JSONObject data, boolean remote) {
        ConfigStore.preferences().edit()
                .putString(ConfigStore.KEY_DATA, data.toString())
                .putLong(ConfigStore.KEY_TIMESTAMP, System.currentTimeMillis())
                .apply();
    }
}
