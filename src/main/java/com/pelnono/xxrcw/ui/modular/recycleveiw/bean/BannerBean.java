/*
 * Holds one home-page banner entry as plain data: an image URL, the web URL it leads to, a title
 * and an int type. The public fields and the getter/setter pairs read and write the same values,
 * and Serializable lets the object travel whole in serialized form.
 */
package com.pelnono.xxrcw.ui.modular.recycleveiw.bean;

import java.io.Serializable;

/**
 * @Description:首页Banner的bean
 */
public class BannerBean implements Serializable {

    /**
     * 图片url
     */
    public String imgUrl;

    /**
     * 图片跳转的webUrl
     */
    public String webLoadUrl;

    /**
     * 标题
     */
    public String title;

    /**
     * 类型
     */
    public int type;

    /**
     * @Description：获取图片Url
     */
    public String getImgurl() {
        return imgUrl;
    }

    /**
     * @Description：获取标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * @Description：获取类型
     */
    public int getType() {
        return type;
    }

    /**
     * @Description：获取图片跳转的webUrl
     */
    public String getWebloadurl() {
        return webLoadUrl;
    }

    public void setImgurl(String mImgurl) {
        this.imgUrl = mImgurl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWebloadurl(String webloadurl) {
        this.webLoadUrl = webloadurl;
    }


    /**
     * Sets the image URL, title and type only; webLoadUrl stays null until setWebloadurl is
     * called.
     */
    public BannerBean(String mImgurl, String title, int type) {
        this.imgUrl = mImgurl;
        this.title = title;
        this.type = type;
    }

    public BannerBean() {

    }


}
