package com.pelnono.library.entity;

/**
 * 多级菜单的一项（职位类别等）：id、名称，flag为上级菜单的id（0为第一级）
 */
public class MenuModel {

    public int id;
    public String name;
    public int flag;

    @Override
    public String toString() {
        return name;
    }
}
