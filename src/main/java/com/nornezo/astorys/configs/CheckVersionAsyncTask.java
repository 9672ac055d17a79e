/*
 * Runs a version check off the main thread: doInBackground fetches a JSON object from the version
 * endpoint, and onPostExecute, back on the main thread, compares its "version" with
 * Constants.versionName and shows an update dialog when they differ. Tapping update opens the
 * server's "url" with an ACTION_VIEW intent. While Constants.versionName is still null, any
 * returned version counts as new, because equals(null) is false.
 */
package com.nornezo.astorys.configs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.nornezo.astorys.utils.Constants;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

/**
 * Asks the server for the current version and, when it is not this one, offers the update.
 */
public class CheckVersionAsyncTask extends AsyncTask<Void, Void, JSONObject> {

    private Activity mActivity;

    public CheckVersionAsyncTask(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            // A Scanner with the delimiter \A (start of input) reads the whole body as one token;
            // an empty body makes next() throw, which ends in null just like a network or JSON
            // failure.
            return new JSONObject(new Scanner(new URL("http://api.storyapp.example/version").openStream(), "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(final JSONObject result) {
        // The dialog is skipped when the fetch failed, when the activity is closing, or when the
        // versions match; a missing "version" key reads as "" through optString.
        if (result == null || mActivity.isFinishing() || result.optString("version").equals(Constants.versionName)) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 " + result.optString("version"))
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.optString("url"))));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
