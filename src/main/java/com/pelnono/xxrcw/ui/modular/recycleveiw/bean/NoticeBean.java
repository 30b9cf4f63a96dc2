/*
 * Plain data holder pairing a list of notice items with a Class value; nothing here checks or
 * copies either.
 */
package com.pelnono.xxrcw.ui.modular.recycleveiw.bean;

import java.util.List;

/**
 * notice bean: the notices shown in one row of the home list, and the screen that lists them all
 */
public class NoticeBean {

    public List<NoticeItem> noticeList;
    /**
     * Raw Class with no type parameter; null until setClazz is called.
     */
    public Class clazz;

    public List<NoticeItem> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<NoticeItem> noticeList) {
        this.noticeList = noticeList;
    }

    public Class getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    /**
     * One notice with an int id and three strings, all mutable; the id is 0 and the strings null
     * until set.
     */
    public static class NoticeItem {
        public int id;
        public String title;
        public String content;
        public String datetime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }
    }
}
