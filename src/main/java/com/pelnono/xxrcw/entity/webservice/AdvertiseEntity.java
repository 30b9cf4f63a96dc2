/*
 * Gson target for one carousel item: an int id plus image, title, url and description strings.
 */
package com.pelnono.xxrcw.entity.webservice;

/**
 * 首页轮播广告
 */
public class AdvertiseEntity {
    public String description;
    /**
     * id is an int, so a missing key leaves 0, which cannot be told apart from a real id of 0.
     */
    public int id;
    public String image;
    public String title;
    public String url;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
