package com.nornezo.astorys.utils;

public class AssertUtils {

    /**
     * An item is paid when its fee is a number above zero.
     */
    public static boolean isVipAssert(String fee) {
        if (StringUtils.isEmpty(fee)) {
            return false;
        }
        try {
            return Double.parseDouble(fee) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
