package com.pelnono.xxrcw.entity.liveevent;

public class HeadImgEntity {
    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
