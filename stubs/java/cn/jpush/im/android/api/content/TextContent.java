// Stand-in for the JMessage SDK (not served by the registry): a text message.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;
import org.json.JSONException;
import org.json.JSONObject;

public class TextContent extends MessageContent {
    private final String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.text;
    }

    @Override
    void fill(JSONObject o) throws JSONException {
        o.put("text", text);
    }
}
