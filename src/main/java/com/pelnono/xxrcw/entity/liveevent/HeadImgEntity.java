/*
 * Single-field event payload carrying the new image address; url stays null until it is set.
 */
package com.pelnono.xxrcw.entity.liveevent;

/**
 * 头像/证件照上传后经LiveEventBus通知的新图片地址
 */
public class HeadImgEntity {
    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
