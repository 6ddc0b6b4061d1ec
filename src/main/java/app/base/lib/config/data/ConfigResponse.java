package app.base.lib.config.data;

import org.json.JSONObject;

/**
 * A config as the server sends it: {"code": 0, "data": {...}}.
 */
public class ConfigResponse {

    public int code;
    public JSONObject data;

    /**
     * Fills this from the json text and returns it, or returns null when the text is not a json
     * object.
     */
    public ConfigResponse parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            code = object.optInt("code", -1);
            data = object.optJSONObject("data");
            if (data == null) data = new JSONObject();
            return this;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public JSONObject getData() {
        return data;
    }
}
