// Stand-in for the JMessage SDK (not served by the registry): the notice that takes the place of a retracted message.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;
import org.json.JSONException;
import org.json.JSONObject;

public class PromptContent extends MessageContent {
    private final String promptText;

    public PromptContent(String promptText) {
        this.promptText = promptText;
    }

    public String getPromptText() {
        return promptText;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.prompt;
    }

    @Override
    void fill(JSONObject o) throws JSONException {
        o.put("promptText", promptText);
    }
}
