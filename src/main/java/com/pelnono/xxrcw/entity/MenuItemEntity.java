/*
 * Plain data holder pairing an int image id with a title string, reachable both as public fields
 * and through getters and setters.
 */
package com.pelnono.xxrcw.entity;

/**
 * 首页快捷入口的一项：图标资源id与标题
 */
public class MenuItemEntity {
    public int imgId;
    public String title;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
