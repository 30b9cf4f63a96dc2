package com.pelnono.library.utils;

import android.content.Context;

import app.ui.menu.MenuLoader;

import com.pelnono.library.entity.MenuModel;

import java.util.List;

/**
 * 多级菜单数据（职位类别），读自assets/menu.txt（"id,名称,上级id"，各项以';'分隔），第一次查询时读入。
 * 读文件，应在子线程中调用
 */
public class MenuDataManager {

    public static final String MENU_FILE = "menu.txt";

    private static final MenuDataManager INSTANCE = new MenuDataManager();

    public static MenuDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * 某一上级下的菜单项，parentId为0时是第一级；没有下级时返回null
     */
    public synchronized List<MenuModel> getMenusByParentId(Context context, int parentId) {
        return MenuLoader.getMenus(context, parentId, MENU_FILE);
    }

    public List<MenuModel> loadMenuList(Context context, int parentId) {
        return getMenusByParentId(context, parentId);
    }

    public List<MenuModel> getMenuList(Context context, int parentId) {
        return getMenusByParentId(context, parentId);
    }

    public List<MenuModel> getMenuModels(Context context, int parentId) {
        return getMenusByParentId(context, parentId);
    }

    public List<MenuModel> queryMenuList(Context context, int parentId) {
        return getMenusByParentId(context, parentId);
    }
}
