// Stand-in for the JMessage SDK (not served by the registry): base of message contents, with the extras the app attaches.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps string, boolean and number extras in separate insertion-ordered maps; toJson writes the
 * type name and extras, then subclass fields via fill.
 */
public abstract class MessageContent {
    private final Map<String, String> stringExtras = new LinkedHashMap<>();
    private final Map<String, Boolean> booleanExtras = new LinkedHashMap<>();
    private final Map<String, Number> numberExtras = new LinkedHashMap<>();

    public abstract ContentType getContentType();

    /** Adds each entry as a string extra (callers also pass untyped maps). */
    public void setExtras(Map<String, String> extras) {
        for (Map.Entry<?, ?> e : ((Map<?, ?>) extras).entrySet()) {
            stringExtras.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
    }

    public Map<String, String> getStringExtras() {
        return new LinkedHashMap<>(stringExtras);
    }

    public void setStringExtra(String key, String value) {
        stringExtras.put(key, value);
    }

    public String getStringExtra(String key) {
        return stringExtras.get(key);
    }

    public void setBooleanExtra(String key, Boolean value) {
        booleanExtras.put(key, value);
    }

    public Boolean getBooleanExtra(String key) {
        return booleanExtras.get(key);
    }

    public void setNumberExtra(String key, Number value) {
        numberExtras.put(key, value);
    }

    public Number getNumberExtra(String key) {
        return numberExtras.get(key);
    }

    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("contentType", getContentType().name());
            JSONObject extras = new JSONObject();
            // A key set in more than one map ends with the number value, else the boolean, in the
            // JSON.
            for (Map.Entry<String, String> e : stringExtras.entrySet()) extras.put(e.getKey(), e.getValue());
            for (Map.Entry<String, Boolean> e : booleanExtras.entrySet()) extras.put(e.getKey(), e.getValue());
            for (Map.Entry<String, Number> e : numberExtras.entrySet()) extras.put(e.getKey(), e.getValue());
            o.put("extras", extras);
            fill(o);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    /** Adds the content's own fields to its JSON form. */
    void fill(JSONObject o) throws JSONException {
    }

    @Override
    public String toString() {
        return toJson();
    }
}
