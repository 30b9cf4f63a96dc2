package com.ma.app.mindexselection.model;

/**
 * An entry of an indexed list: grouped under the first letter of its index text (pinyin or name),
 * "#" when that is not a letter. IndexBar jumps to the groups, SuspensionDecoration draws their
 * titles.
 */
public abstract class IndexBean {

    /**
     * The text the entry is indexed and sorted by.
     */
    public abstract String getIndexTarget();

    /**
     * The group title: the first letter of the index text in upper case, or "#".
     */
    public String getSuspensionTag() {
        String target = getIndexTarget();
        if (target != null && target.trim().length() > 0) {
            char c = Character.toUpperCase(target.trim().charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }
}
