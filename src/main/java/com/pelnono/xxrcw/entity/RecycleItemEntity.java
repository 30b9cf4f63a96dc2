/*
 * Bundles what one list row can carry: an int datatype, a header image string, and two lists typed
 * to HomeItemEntity and BeanOther. Both lists start null, and toString prints each one through the
 * list's own toString.
 */
package com.pelnono.xxrcw.entity;

import java.util.List;

public class RecycleItemEntity {

    /**
     * datatype is an int, so a row that never had it set reads 0 rather than null.
     */
    public int datatype;
    public String image_head;
    public List<HomeItemEntity> productList;
    public List<BeanOther> otherList;

    public int getDatatype() {
        return datatype;
    }

    public String getImage_head() {
        return image_head;
    }

    public List<BeanOther> getOtherList() {
        return otherList;
    }

    public List<HomeItemEntity> getProductList() {
        return productList;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public void setImage_head(String image_head) {
        this.image_head = image_head;
    }

    public void setOtherList(List<BeanOther> otherList) {
        this.otherList = otherList;
    }

    public void setProductList(List<HomeItemEntity> productList) {
        this.productList = productList;
    }

    @Override
    public String toString() {
        return "RecycleItemEntity{" +
                "image_head='" + image_head + '\'' +
                ", datatype=" + datatype +
                ", productList=" + productList +
                ", otherList=" + otherList +
                '}';
    }
}
