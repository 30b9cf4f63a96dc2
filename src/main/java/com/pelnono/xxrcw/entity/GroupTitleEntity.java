/*
 * Plain holder whose int icon reads 0 and String name reads null until a setter or field
 * assignment gives them values.
 */
package com.pelnono.xxrcw.entity;

/**
 * 分组列表的组标题：名称与图标资源id
 */
public class GroupTitleEntity {
    public int icon;
    public String name;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
