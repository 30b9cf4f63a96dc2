/*
 * Models one grouped list section: a GroupInfo2 header for the group and a list of ChildBean rows
 * under it, each side tagged with a kind from its own nested enum. A caller creates the bean and
 * fills it through setGroup and setChildBeans or the public fields. The setters store the given
 * references as they are, so later changes to the passed list or header show through this bean.
 */
package com.pelnono.xxrcw.ui.modular.recycleveiw.bean;

import java.util.List;

public class GroupListBean {
    /**
     * Null until set; toString then prints childBeans=null rather than failing.
     */
    public List<ChildBean> childBeans;
    public GroupInfo2 group;

    public void setGroup(GroupInfo2 group) {
        this.group = group;
    }

    public GroupInfo2 getGroup() {
        return group;
    }

    public void setChildBeans(List<ChildBean> childBeans) {
        this.childBeans = childBeans;
    }

    public List<ChildBean> getChildBeans() {
        return childBeans;
    }

    @Override
    public String toString() {
        return "GroupListBean{" +
                "childBeans=" + childBeans +
                ", group=" + group +
                '}';
    }

    /**
     * One row in a group: text fields, an icon and url, a sort order, a kind and an untyped
     * payload.
     */
    public static class ChildBean {


        public String title;
        public String icon;
        public String url;
        public String label;
        /**
         * Stays 0 unless setSortOrder or a direct write changes it.
         */
        public int sortOrder;
        public String datetime;
        public ChildItemType itemType;
        /**
         * Any value may be stored here; getObject returns it as Object, so the reader must cast it
         * back to the type that was put in.
         */
        public Object object;
        public String tag;
        public String content;

        /**
         * Row kinds; a row built by either constructor has a null itemType until setItemType is
         * called.
         */
        public enum ChildItemType {
            Newsflash,
            Recommended_schools, //推荐學校
            EDUCATIONAL,  //教育
            POSI,
        }

        public ChildBean() {
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }

        public void setItemType(ChildItemType itemType) {
            this.itemType = itemType;
        }

        public String getContent() {
            return content;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getIcon() {
            return icon;
        }

        public Object getObject() {
            return object;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public ChildItemType getItemType() {
            return itemType;
        }

        public String getLabel() {
            return label;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Prints only title, icon and url; label, content and the other fields are left out.
         */
        @Override
        public String toString() {
            return "HomeItemBean{" +
                    "title='" + title + '\'' +
                    ", icon='" + icon + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }

        /**
         * Label, sort order, kind and the other fields keep their defaults; the four-argument form
         * below also sets label.
         */
        public ChildBean(String title, String icon, String url) {
            this.title = title;
            this.icon = icon;
            this.url = url;
        }

        public ChildBean(String title, String icon, String url,
                         String label) {
            this.title = title;
            this.icon = icon;
            this.url = url;
            this.label = label;
        }

    }

    /**
     * Header data for one group: a numeric id, name, icon, image URL, description, a Class and a
     * GroupType.
     */
    public static class GroupInfo2 {

        public int groupID;
        public String name;
        public String icon;
        public Class clazz;
        public String imageUrl;
        public String description;
        public GroupType groupType;

        /**
         * Stores into groupID, which getGroupID reads back.
         */
        public void setGroupId(int groupId) {
            this.groupID = groupId;
        }

        public void setGroupType(GroupType groupType) {
            this.groupType = groupType;
        }

        public int getGroupID() {
            return groupID;
        }

        public GroupType getGroupType() {
            return groupType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * setIcon2 and getIcon2 are the only accessors for the icon field.
         */
        public void setIcon2(String icon) {
            this.icon = icon;
        }

        public String getDescription() {
            return description;
        }

        public String getName() {
            return name;
        }

        public Class getClazz() {
            return clazz;
        }

        public String getImageUrl() {
            return imageUrl;
        }


        public String getIcon2() {
            return icon;
        }

        public void setClazz(Class clazz) {
            this.clazz = clazz;
        }
    }

    /**
     * Declared at GroupListBean level; its EDUCATIONAL is a different constant from
     * ChildBean.ChildItemType.EDUCATIONAL, so the two are not interchangeable.
     */
    public enum GroupType {
        INFO,  //資訊
        POSITION,
        EDUCATIONAL,  //教育
        CLASS,
    }


}
