package com.ma.app.mindexselection.model;

/**
 * An area to choose in CitySelectionActivity: its code (area id), name, the id of the area it
 * belongs to, and its pinyin for the index.
 */
public class AreaDotBean extends IndexBean {

    public int dotCode;
    public String dotName;
    public Integer parentId;
    public String pinyin;

    public AreaDotBean(int dotCode, String dotName, Integer parentId, String pinyin) {
        this.dotCode = dotCode;
        this.dotName = dotName;
        this.parentId = parentId;
        this.pinyin = pinyin;
    }

    public int getDotCode() {
        return dotCode;
    }

    public String getDotName() {
        return dotName;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public String getIndexTarget() {
        return pinyin == null || pinyin.isEmpty() ? dotName : pinyin;
    }

    @Override
    public String toString() {
        return dotName;
    }
}
