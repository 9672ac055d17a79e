/*
 * Holds process-wide screen metrics and the version name in static fields. getCategory builds a
 * CategoryDO from three strings and leaves show_list_type at its default of 1.
 */
package com.nornezo.astorys.utils;

import com.nornezo.models.datas.CategoryDO;

/**
 * Values set once at startup by MyApplication.
 */
public class Constants {

    public static int screen_width;
    public static int screen_height;
    public static float density;
    /**
     * CheckVersionAsyncTask compares this with the server's version.
     */
    public static String versionName;

    public static CategoryDO getCategory(String name, String id, String type) {
        CategoryDO category = new CategoryDO();
        category.name = name;
        category.id = id;
        category.type = type;
        return category;
    }
}
