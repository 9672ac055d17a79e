/*
 * Hosts the asset list fragment and, on creation, reports the network type, starts a version check
 * and starts a task that checks for a recommended app. Pressing back twice within two seconds
 * exits the process. If that task has an APK file that is not installed, the second press may
 * instead show an install prompt, at most once every three days, using a timestamp kept in shared
 * preferences.
 */
package com.nornezo.astorys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.nornezo.astorys.configs.CheckVersionAsyncTask;
import com.nornezo.astorys.fragment.AssertListFragment;
import com.nornezo.astorys.utils.net.TANetWorkUtil;
import com.nornezo.common.components.ColorDialog;
import com.nornezo.common.configs.CheckAppRecommendAsyncTask;
import com.nornezo.common.count.CountHelper;
import com.nornezo.common.utils.ApkControlHelper;
import com.nornezo.common.utils.SharedPreferencesUtils;
import com.nornezo.common.utils.StringUtils;

import java.io.File;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
    /**
     * Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
     */
    public static final long THREEDAY = 259200000;

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long exitTime;

    /**
     * Assigned in downloadAPK during onCreate, so it is set before any key event reaches
     * onKeyDown.
     */
    CheckAppRecommendAsyncTask task;
    private File tempFile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setFragment();
        updateConfig();
        checkVersion();
        downloadAPK();

    }

    private void setFragment() {
        AssertListFragment fragment = new AssertListFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).show(fragment).commit();
    }

    private void updateConfig(){
        TANetWorkUtil.netType type = TANetWorkUtil.getAPNType(getBaseContext());
        boolean isWifi = (type== TANetWorkUtil.netType.wifi);
        // Tells CountHelper whether the current connection type is wifi.
        CountHelper.getInstance(getBaseContext()).sendCount(isWifi);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics library can measure time spent on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning false reports the home key as not handled here.
            case KeyEvent.KEYCODE_HOME:
                return false;
            case KeyEvent.KEYCODE_BACK:
                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Example: presses at 0 ms and at 1500 ms lead to the exit path, while presses
                    // at 0 ms and at 2500 ms each show the hint again.
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                                .show();
                        exitTime = System.currentTimeMillis();
                    } else if (task.isInstalled()) {
                        finish();
                        System.exit(0);
                    } else {
                        // tempFile must be set before checkShowDialog, because the dialog's
                        // install button reads it.
                        tempFile = task.getFile();
                        if(tempFile!=null&&tempFile.getAbsolutePath().endsWith(".apk")) {
                            checkShowDialog();
                        }else{
                            finish();
                            System.exit(0);
                        }
                    }
                    return true;

                }

                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void checkShowDialog(){
        // "times" holds the millisecond time of the last prompt as a string. It is empty if no
        // prompt has been shown yet.
        String tt = (String) SharedPreferencesUtils.get(this,"times","");
        if(!StringUtils.isEmpty(tt)&&!"".equals(tt)){
            long firstClick= Long.parseLong(tt);
            long dqClick=new Date().getTime();
            // Example: a prompt stored at T and a new attempt at T plus two days fails the test,
            // so the app exits without a prompt.
            if((dqClick-firstClick) >= THREEDAY){
                showDialog();
                SharedPreferencesUtils.remove(this,"times");
                SharedPreferencesUtils.put(this,"times", "" + new Date().getTime());
            }else {
                finish();
                System.exit(0);
            }
        }else {
            showDialog();
            SharedPreferencesUtils.put(this,"times", "" + new Date().getTime());
        }
    }

    private void checkVersion(){
       CheckVersionAsyncTask dt = new CheckVersionAsyncTask(this);
            dt.execute();
    }

    private void downloadAPK(){
        task = new CheckAppRecommendAsyncTask(getApplicationContext());
        task.execute();
    }

    private void showDialog(){
        final ColorDialog dialog = new ColorDialog(this);
        dialog.setAnimationEnable(false);


            dialog.setContentText("华数TV精彩视频随时享");

        dialog.setContentImage(ContextCompat.getDrawable(this, R.mipmap.sample_img));
        dialog.setPositiveListener("查看", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                // Installs the APK file that the recommend task produced.
                ApkControlHelper.getInstance(MainActivity.this).install(tempFile.getAbsolutePath());
                dialog.dismiss();
            }
        })
                .setNegativeListener("退出", new ColorDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        finish();
                        // System.exit ends the process, so the dismiss call after it is not
                        // reached.
                        System.exit(0);
                        dialog.dismiss();
                    }
                }).show();
    }
}
