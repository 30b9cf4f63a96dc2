package app.emoji.input;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情代码（如 "[微笑]"）到表情图片资源名的表。应用不带这类表情图片，表为空，代码按文字显示；
 * 加入图片资源后在这里登记
 */
public class Emoticons {
    public static final Map<String, String> emoticonMap = new LinkedHashMap<>();
}
