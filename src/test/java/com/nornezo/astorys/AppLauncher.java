package com.nornezo.astorys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start: Robolectric, as Android's host, creates the manifest's Application and then the
 * launcher activity; this waits for the home screen to load from the content server and prints it.
 */
public class AppLauncher extends RobolectricHost {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> ((GridView) activity.findViewById(R.id.grid_series)).getCount() > 0);
        print(activity.findViewById(R.id.content), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof GridView) {
            System.out.println(indent + "[grid of " + ((GridView) view).getCount() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
