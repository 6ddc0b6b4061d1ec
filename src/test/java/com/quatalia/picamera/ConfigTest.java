/*
 * Checks config handling under Robolectric. A saved timestamp and show mode 1 are already in the
 * store when a test begins. The home screen's autostart control follows the show mode. Response
 * parsing accepts only a JSON object.
 */
package com.quatalia.picamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.base.lib.config.data.ConfigResponse;
import app.base.lib.util.CommonUtils;
import app.base.lib.util.ConfigStore;

import com.quatalia.picamera.activity.EnterActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void theBundledConfigIsSavedOnTheFirstStartOnly() throws Exception {
        ConfigStore store = ConfigStore.getInstance();
        // A positive timestamp shows that a config was saved when the application started, before
        // the test body runs.
        assertTrue(store.getConfigTimestamp() > 0);
        assertEquals(1, store.getShowMode());
        // Under show mode 1 the autostart control is expected to be hidden.
        EnterActivity plain = Robolectric.buildActivity(EnterActivity.class).setup().get();
        assertEquals(View.GONE, plain.findViewById(R.id.enter_autostart).getVisibility());

        // Mode 3 is saved and the main config reloaded before a second EnterActivity is built,
        // because the first one was laid out under mode 1.
        CommonUtils.saveConfig(new JSONObject("{\"showMode\":3}"), true);
        ((Cord) RuntimeEnvironment.getApplication()).loadMainConfig();
        assertEquals(3, store.getShowMode());
        EnterActivity mode3 = Robolectric.buildActivity(EnterActivity.class).setup().get();
        assertEquals(View.VISIBLE, mode3.findViewById(R.id.enter_autostart).getVisibility());
    }

    @Test
    public void aResponseIsReadOnlyFromAJsonObject() {
        // Input that is not JSON yields null rather than a response object.
        assertNull(new ConfigResponse().parse("not json"));
        ConfigResponse failed = new ConfigResponse().parse("{\"code\":2}");
        assertEquals(2, failed.getCode());
        // A response without a data field still gives a data value, of length 0.
        assertEquals(0, failed.getData().length());
    }
}
