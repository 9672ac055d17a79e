package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Replacement for xUtils 2 (not served by any registry): how BitmapUtils decodes and what it shows
 * while loading and after a failure.
 */
public class BitmapDisplayConfig {

    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    public Drawable loadingDrawable;
    public Drawable loadFailedDrawable;
}
