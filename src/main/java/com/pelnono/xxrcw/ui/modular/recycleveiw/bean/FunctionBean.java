/*
 * Holds one function entry as plain data: a title, an icon given as a string or as a resource id,
 * a target string, an extra string, an int mode and a Class. The overloaded constructors each fill
 * a different subset of these fields and leave the rest at Java defaults, null for references and
 * 0 for mode and iconId. A caller picks the constructor that matches the data it has, then reads
 * values back through the getters or the public fields.
 */
package com.pelnono.xxrcw.ui.modular.recycleveiw.bean;

/**
 * function bean
 */
public class FunctionBean {

    public String icon; //图标
    public String title; //标题
    public String target; //链接地址
    public String extra; //备用
    public int mode;
    public Class clazz; //跳转类
    /**
     * The explicit 0 matches the int default, so any constructor that takes no iconId leaves it at
     * 0.
     */
    public int iconId=0; //图标id

    /**
     * Has the same first four constants as GroupListBean.ChildBean.ChildItemType plus FUNCTION,
     * but the two are separate enum types and their values do not convert between them.
     */
    public enum ChildItemType {
        Newsflash,
        Recommended_schools, //推荐學校
        EDUCATIONAL,  //教育
        POSI,
        FUNCTION,
    }

    public FunctionBean() {
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public Class getClazz() {
        return clazz;
    }

    public String getIcon() {
        return icon;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getMode() {
        return mode;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getIconId() {
        return iconId;
    }

    public String getExtra() {
        return extra;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public FunctionBean(String title, String icon, String target) {
        this.title = title;
        this.icon = icon;
        this.target = target;
        this.extra = getExtra();
    }

    public FunctionBean(String title, String icon, String target,
                        String extra) {
        this.title = title;
        this.icon = icon;
        this.target = target;
        this.extra = extra;
    }

    public FunctionBean(String title, int mode, Class clazz, String icon) {
        this.title = title;
        this.clazz = clazz;
        this.mode = mode;
        this.icon = icon;
    }

    public FunctionBean(String title, int mode, Class clazz, int iconId) {
        this.title = title;
        this.clazz = clazz;
        this.mode = mode;
        this.iconId = iconId;
    }


    public FunctionBean(String title, Class clazz, String  icon) {
        this.title = title;
        this.clazz = clazz;
        this.mode = mode;
        this.icon = icon;
    }

    public FunctionBean(String title, Class clazz, int iconId) {
        this.title = title;
        this.clazz = clazz;
        this.mode = mode;
        this.iconId = iconId;
    }



    /**
     * Sets the title and the string icon only; target, extra and clazz stay null.
     */
    public FunctionBean(String title, String icon) {
        this.title = title;
        this.icon = icon;
    }

    public FunctionBean(String title, int iconId) {
        this.title = title;
        this.iconId = iconId;
    }

    /**
     * Prints icon, title and target only, so beans that differ only in extra, mode, clazz or
     * iconId print alike.
     */
    @Override
    public String toString() {
        return "FunctionBean{" +
                "icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", target='" + target + '\'' +
                '}';
    }



}
