// Stand-in for the JMessage SDK (not served by the registry): kinds of message content.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, file, location, custom, prompt
}
