/*
 * Runs once per process before any activity starts. It stores the context, the screen size and
 * density, and the version name in static fields, then initializes the player config, the cloud
 * and analytics SDKs, and Fresco. Last, it creates the shared BitmapUtils that activities get
 * through getBitmapUtils.
 */
package com.nornezo.astorys;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.avos.avoscloud.AVOSCloud;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.nornezo.astorys.configs.ImageConfigConstants;
import com.nornezo.astorys.utils.Constants;
import com.nornezo.common.WasuPlayUtil;
import com.nornezo.common.utils.LogUtil;

public class MyApplication extends Application {

	public static Context mContext;
	/**
	 * Stays null until initBitmapUtils runs at the end of onCreate.
	 */
	private static BitmapUtils bitmapUtils = null;

	public static BitmapUtils getBitmapUtils() {
		return bitmapUtils;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		LogUtil.isDebug = false;
		// Captured once at startup, in pixels.
		Constants.screen_width = getResources().getDisplayMetrics().widthPixels;
		Constants.screen_height = getResources().getDisplayMetrics().heightPixels;
		Constants.density = getResources().getDisplayMetrics().density;

		PackageManager pm = getPackageManager();
		PackageInfo pinfo = null;

		try {
			pinfo = pm.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		Constants.versionName = pinfo.versionName;

		WasuPlayUtil.getInstance(getApplicationContext()).initConfig();
		initSystem();
		initBitmapUtils();
	}

	private void initBitmapUtils() {
		// Caches images under the app cache directory. The two sizes are 10 MB and 20 MB, that is
		// 10,485,760 and 20,971,520 bytes.
		bitmapUtils = new BitmapUtils(getApplicationContext(), getCacheDir().getAbsolutePath(), 10 * 1024 * 1024, 20 * 1024 * 1024);
		bitmapUtils.configThreadPoolSize(3);
		// RGB_565 stores 2 bytes per pixel instead of 4, at the cost of transparency.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Image downloads time out after 5000 ms.
		bitmapUtils.configDefaultConnectTimeout(5 * 1000);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.default_logo_small);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.default_logo_small);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	private void initSystem(){
		AVOSCloud.initialize(this, "YOUR_AVOS_APP_ID", "YOUR_AVOS_APP_KEY");
		MobclickAgent.setDebugMode(false);
		Fresco.initialize(getApplicationContext(), ImageConfigConstants.getImagePipelineConfig(getApplicationContext()));
	}
}
