/*
 * Runs the recommendation check on a background thread. It fetches a JSON object naming a
 * "package" and an "apk" URL and asks PackageManager about that package. If the package is
 * installed, it sets the installed flag; if not, it streams the .apk into the app's cache
 * directory as <package>.apk. onPostExecute stores the result on the main thread, so getFile
 * should be read there once the task has run.
 */
package com.nornezo.common.configs;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Asks the server which app it recommends and, when that app is not installed, downloads its .apk
 * into the cache. getFile() gives the .apk once it is whole, and null before.
 */
public class CheckAppRecommendAsyncTask extends AsyncTask<Void, Void, File> {

    private Context mContext;
    /**
     * Written on the worker thread and read from others, hence volatile.
     */
    private volatile boolean installed;
    private File file;

    public CheckAppRecommendAsyncTask(Context context) {
        mContext = context;
    }

    public boolean isInstalled() {
        return installed;
    }

    public File getFile() {
        return file;
    }

    @Override
    protected File doInBackground(Void... params) {
        try {
            JSONObject app = new JSONObject(new Scanner(new URL("http://api.storyapp.example/recommend").openStream(), "UTF-8").useDelimiter("\\A").next());
            String packageName = app.getString("package");
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent; that
                // exception is the not-installed path, so it is caught silently and the download
                // follows.
                mContext.getPackageManager().getPackageInfo(packageName, 0);
                installed = true;
                return null;
            } catch (PackageManager.NameNotFoundException e) {
            }
            // The file is named after the package, so a later run for the same package overwrites
            // the earlier download.
            File apk = new File(mContext.getCacheDir(), packageName + ".apk");
            InputStream in = new URL(app.getString("apk")).openStream();
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return apk;
        } catch (Exception e) {
            // A network, JSON or file error also gives null, the same result as an installed app;
            // isInstalled tells the two apart.
            return null;
        }
    }

    @Override
    protected void onPostExecute(File result) {
        file = result;
    }
}
