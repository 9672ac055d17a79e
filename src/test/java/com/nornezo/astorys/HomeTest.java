package com.nornezo.astorys;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.nornezo.astorys.adapter.AssertListAdapter;
import com.nornezo.astorys.adapter.Gridviewadapter;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The home screen as MainActivity hosts it, against the content server.
 */
public class HomeTest extends RobolectricHost {

    static MainActivity startHome() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> grid(activity, R.id.grid_series).getCount() > 0 && grid(activity, R.id.grid_series1).getCount() > 0
                && grid(activity, R.id.grid_series0).getCount() > 0);
        return activity;
    }

    static GridView grid(MainActivity activity, int id) {
        return (GridView) activity.findViewById(id);
    }

    @Test
    public void homeScreenIsFilledFromTheServer() {
        MainActivity activity = startHome();
        AssertListAdapter main = (AssertListAdapter) grid(activity, R.id.grid_series).getAdapter();
        assertEquals(6, main.getCount());
        assertEquals("小熊：森林历险", main.getItem(0).title);
        Gridviewadapter preview = (Gridviewadapter) grid(activity, R.id.grid_series1).getAdapter();
        assertEquals(4, preview.getCount());
        assertEquals(4, grid(activity, R.id.grid_series0).getCount());
    }
}
