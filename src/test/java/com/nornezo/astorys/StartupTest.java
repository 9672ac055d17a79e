package com.nornezo.astorys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nornezo.astorys.utils.Constants;
import com.nornezo.common.components.ColorDialog;
import com.nornezo.common.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.security.Permission;
import java.util.Scanner;

/**
 * What MainActivity starts beside the home screen, and the back key, against the content server.
 * The AsyncTasks run in line, so that their results are in once the activity is up.
 */
public class StartupTest extends RobolectricHost {

    @Before
    public void asyncTasksInLine() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void allowExit() {
        System.setSecurityManager(null);
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String counts() throws Exception {
        return new Scanner(new URL("http://api.storyapp.example/counts").openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    static AlertDialog versionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void startSendsOneCountWithVersionAndNetwork() throws Exception {
        int before = counts().split("\n").length;
        start();
        waitFor(() -> {
            try {
                return counts().split("\n").length > before;
            } catch (Exception e) {
                return false;
            }
        });
        String[] lines = counts().split("\n");
        assertEquals(before + 1, lines.length);
        assertEquals("com.nornezo.astorys 1.0 mobile", lines[lines.length - 1]);
    }

    @Test
    public void newerVersionIsOffered() {
        MainActivity activity = start();
        AlertDialog dialog = versionDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("http://api.storyapp.example/apk/com.nornezo.astorys.apk", update.getDataString());
    }

    @Test
    public void sameVersionOffersNothing() {
        Constants.versionName = "1.1";
        start();
        assertEquals(null, versionDialog());
    }

    @Test
    public void secondBackOffersTheDownloadedAppAndInstallsIt() {
        MainActivity activity = start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ColorDialog dialog = (ColorDialog) ShadowDialog.getLatestDialog();
        assertNotNull(SharedPreferencesUtils.get(activity, "times", null));

        button(dialog.getWindow().getDecorView(), "查看").performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("com.nornezo.kidstv.apk", apk.getName());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void installOfferShowsAtMostOnceInThreeDays() {
        MainActivity activity = start();
        String longAgo = "" + (System.currentTimeMillis() - MainActivity.THREEDAY - 1000);
        SharedPreferencesUtils.put(activity, "times", longAgo);
        pressBackTwice(activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ColorDialog);
        assertNotEquals(longAgo, SharedPreferencesUtils.get(activity, "times", ""));

        // Within three days of that showing, the second back exits instead.
        ShadowDialog.reset();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        assertThrows(SecurityException.class, () -> pressBackTwice(activity));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    static void pressBackTwice(MainActivity activity) {
        ReflectionHelpers.setField(activity, "exitTime", 0L);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
