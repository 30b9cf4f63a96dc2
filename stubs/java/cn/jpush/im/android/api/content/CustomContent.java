// Stand-in for the JMessage SDK (not served by the registry): a message made of named values.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps named values in insertion order; a getter gives null where the key is missing or holds
 * another type.
 */
public class CustomContent extends MessageContent {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setBooleanValue(String key, Boolean value) {
        values.put(key, value);
    }

    public Boolean getBooleanValue(String key) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : null;
    }

    public void setStringValue(String key, String value) {
        values.put(key, value);
    }

    public String getStringValue(String key) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : null;
    }

    public void setNumberValue(String key, Number value) {
        values.put(key, value);
    }

    public Number getNumberValue(String key) {
        Object v = values.get(key);
        return v instanceof Number ? (Number) v : null;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.custom;
    }

    @Override
    void fill(JSONObject o) throws JSONException {
        o.put("values", new JSONObject(values));
    }
}
