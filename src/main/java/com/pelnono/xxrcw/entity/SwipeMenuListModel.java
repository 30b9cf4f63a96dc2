/*
 * Mutable row model whose compareTo lets a list of rows be sorted with pinned rows first. Only
 * inTop, inTopTime and datetime take part in ordering, so title, icon, content and groupidstr
 * never affect a row's position.
 */
package com.pelnono.xxrcw.entity;

/**
 * 可侧滑菜单列表的一行。排序：置顶的在前，置顶的之间按置顶时间从新到旧，其余按时间从新到旧
 */
public class SwipeMenuListModel implements Comparable<SwipeMenuListModel> {
    public String content;
    public long datetime;
    public String groupidstr;
    public String icon;
    public int inTop;
    public String title;
    public long inTopTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public String getGroupidstr() {
        return groupidstr;
    }

    public void setGroupidstr(String groupidstr) {
        this.groupidstr = groupidstr;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getInTop() {
        return inTop;
    }

    public void setInTop(int inTop) {
        this.inTop = inTop;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getInTopTime() {
        return inTopTime;
    }

    public void setInTopTime(long inTopTime) {
        this.inTopTime = inTopTime;
    }

    @Override
    public int compareTo(SwipeMenuListModel other) {
        if (inTop != other.inTop) {
            // inTop is compared as a number, so any larger value sorts earlier, e.g. 2 before 1
            // before 0.
            return inTop > other.inTop ? -1 : 1;
        }
        // inTopTime decides only when both rows share the same positive inTop and their times
        // differ; otherwise the order falls through to datetime.
        if (inTop > 0 && inTopTime != other.inTopTime) {
            return inTopTime > other.inTopTime ? -1 : 1;
        }
        // The arguments are swapped to give descending order. For datetime 200 against 100, the
        // 100 row gets a positive result, which puts 200 first. Equal times return 0.
        return Long.compare(other.datetime, datetime);
    }
}
