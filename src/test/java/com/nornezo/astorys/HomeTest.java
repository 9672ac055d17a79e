package com.nornezo.astorys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.nornezo.astorys.adapter.AssertListAdapter;
import com.nornezo.astorys.adapter.Gridviewadapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The home screen as MainActivity hosts it, against the content server.
 */
public class HomeTest extends RobolectricHost {

    static MainActivity startHome() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Object home = activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> grid(activity, R.id.grid_series).getCount() > 0 && grid(activity, R.id.grid_series1).getCount() > 0
                && grid(activity, R.id.grid_series0).getCount() > 0 && ((List<?>) ReflectionHelpers.getField(home, "totaldatasa")).size() > 0);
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

    @Test
    public void refreshReloadsTheListsWithoutDoublingThem() {
        MainActivity activity = startHome();
        PtrFrameLayout frame = (PtrFrameLayout) activity.findViewById(R.id.rotate_header_grid_view_frame);
        frame.autoRefresh(true);
        assertEquals(0, grid(activity, R.id.grid_series).getCount());
        waitFor(() -> !frame.isRefreshing() && grid(activity, R.id.grid_series1).getCount() > 0 && grid(activity, R.id.grid_series0).getCount() > 0);
        assertEquals(6, grid(activity, R.id.grid_series).getCount());
        assertEquals(4, grid(activity, R.id.grid_series1).getCount());
        assertEquals(4, grid(activity, R.id.grid_series0).getCount());
    }

    @Test
    public void failedRefreshClosesTheHeader() {
        MainActivity activity = startHome();
        // This "more" label sets cid 213, which the server lacks, so the main grid's refresh fails.
        activity.findViewById(R.id.cakangengduo_id2).performClick();
        PtrFrameLayout frame = (PtrFrameLayout) activity.findViewById(R.id.rotate_header_grid_view_frame);
        frame.autoRefresh(true);
        waitFor(() -> !frame.isRefreshing());
    }

    @Test
    public void headerCopyIsPinnedAtTheTopWhileScrolling() {
        MainActivity activity = startHome();
        waitFor(() -> activity.findViewById(R.id.srcollview).getHeight() > 0);
        activity.findViewById(R.id.srcollview).scrollTo(0, 120);
        assertEquals(120, activity.findViewById(R.id.top_head_layout).getTop());
        activity.findViewById(R.id.srcollview).scrollTo(0, 0);
        assertEquals(activity.findViewById(R.id.head).getTop(), activity.findViewById(R.id.top_head_layout).getTop());
    }

    @Test
    public void clicksOpenTheDetailAndTheCategory() {
        MainActivity activity = startHome();
        grid(activity, R.id.grid_series).performItemClick(null, 1, 1);
        assertDetail(shadowOf(activity).getNextStartedActivity(), "1002");
        grid(activity, R.id.grid_series1).performItemClick(null, 2, 2);
        assertDetail(shadowOf(activity).getNextStartedActivity(), "2003");
        grid(activity, R.id.grid_series0).performItemClick(null, 0, 0);
        assertDetail(shadowOf(activity).getNextStartedActivity(), "3001");

        activity.findViewById(R.id.head).findViewById(R.id.imageView_id2).performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("http://api.storyapp.example/Exo/listed/cid/112/p/", category.getStringExtra("key"));
        assertEquals("魔法故事书", category.getStringExtra("biaoti"));
        activity.findViewById(R.id.cakangengduo_id2).performClick();
        assertEquals("凯叔讲故事", shadowOf(activity).getNextStartedActivity().getStringExtra("biaoti"));
    }

    static void assertDetail(Intent intent, String id) {
        assertEquals(DetailedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://api.storyapp.example/Exo/detail/id/" + id, intent.getStringExtra("beaninfo"));
        assertEquals("http://api.storyapp.example/pic/" + id + ".png", intent.getStringExtra("oic"));
    }
}
