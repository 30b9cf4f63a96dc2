/*
 * Holds an image string paired with a name; the fields are public, so accessors and direct access
 * both work, and the no-argument constructor leaves both null.
 */
package com.pelnono.xxrcw.entity;

/**
 * 图片加名称的一项
 */
public class BeanOther {
    public String image;
    public String name;

    public BeanOther() {
    }

    public BeanOther(String image, String name) {
        this.image = image;
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
