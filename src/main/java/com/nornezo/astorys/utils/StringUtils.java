package com.nornezo.astorys.utils;

/**
 * The app's name for the common string helpers.
 */
public class StringUtils extends com.nornezo.common.utils.StringUtils {
}
