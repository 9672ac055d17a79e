package com.nornezo.common.utils;

public class StringUtils {

    /**
     * True for null and for a string of nothing but blanks.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
