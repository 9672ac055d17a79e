/*
 * A single static debug switch that other code can read or change at run time.
 */
package com.nornezo.common.utils;

public class LogUtil {

    public static boolean isDebug = true;
}
