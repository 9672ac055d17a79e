/*
 * Robolectric tests that drive DetailedActivity and VodPlayerActivity, using RobolectricHost's
 * waitFor until asynchronous loads land. open starts the activity with the two extras the lists
 * pass. openLoaded also waits until the related grid has items, and related finds that grid
 * through the fragment in R.id.frameDetail. The tests cover the title split, switching details
 * from the related grid, the play button before and after a URL is known, and the load error with
 * back.
 */
package com.nornezo.astorys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.nornezo.astorys.fragment.FilmDetailFragment;
import com.nornezo.player.VodPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The detail screen and the player, against the content server.
 */
public class DetailTest extends RobolectricHost {

    /**
     * The detail of an item, opened with the extras that the lists give it.
     */
    static DetailedActivity open(String id) {
        // Both extras are built from the id, e.g. "1001" gives .../Exo/detail/id/1001 in
        // "beaninfo" and .../pic/1001.png in "oic".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailedActivity.class)
                .putExtra("beaninfo", "http://api.storyapp.example/Exo/detail/id/" + id)
                .putExtra("oic", "http://api.storyapp.example/pic/" + id + ".png");
        // setup() drives the activity through create, start and resume, so its first load has been
        // requested when this returns.
        return Robolectric.buildActivity(DetailedActivity.class, intent).setup().get();
    }

    static DetailedActivity openLoaded(String id) {
        DetailedActivity activity = open(id);
        // Until the detail loads, the frame holds another fragment and related gives null; the
        // grid can also exist before its adapter is set, hence the count check.
        waitFor(() -> related(activity) != null && related(activity).getCount() > 0);
        return activity;
    }

    static GridView related(DetailedActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frameDetail);
        // FilmDetailFragment's root view is the grid itself, so the view is cast directly; any
        // other fragment in the frame gives null.
        return fragment instanceof FilmDetailFragment ? (GridView) fragment.getView() : null;
    }

    static TextView text(DetailedActivity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    @Test
    public void detailShowsTitleTypeAndRelatedItems() {
        DetailedActivity activity = openLoaded("1001");
        // The name "小熊：森林历险" is split after the full-width colon: the part up to and including it
        // goes in tv_title, the rest in tv_title1.
        assertEquals("小熊：", text(activity, R.id.tv_title).getText().toString());
        assertEquals("森林历险", text(activity, R.id.tv_title1).getText().toString());
        assertEquals("绘本", text(activity, R.id.tv_type).getText().toString());
        // 1001 has seven related items; the play test uses this count to recognise 1001's grid.
        assertEquals(7, related(activity).getCount());
    }

    @Test
    public void relatedClickShowsItAtOnceThenItsDetail() {
        DetailedActivity activity = openLoaded("1002");
        assertEquals("月亮船", text(activity, R.id.tv_title).getText().toString());
        // A name without the colon, like 1002's, stays whole in tv_title, and tv_title1 is hidden.
        assertEquals(View.GONE, text(activity, R.id.tv_title1).getVisibility());

        // performItemClick goes through the grid's click listener, so onRelated receives the item
        // at position 1.
        related(activity).performItemClick(null, 1, 1);
        // Right after the click, the title shows the clicked item's listing title unsplit; once
        // its own detail arrives, the wait below expects the split form.
        assertEquals("小兔子：拔萝卜", text(activity, R.id.tv_title).getText().toString());
        waitFor(() -> text(activity, R.id.tv_title).getText().toString().equals("小兔子："));
        assertEquals("拔萝卜", text(activity, R.id.tv_title1).getText().toString());
        assertEquals(View.VISIBLE, text(activity, R.id.tv_title1).getVisibility());
    }

    @Test
    public void playWaitsForTheUrlThenPlaysIt() throws Exception {
        // 1008 has no video yet, so its play URL stays unknown.
        DetailedActivity activity = openLoaded("1008");
        // With no play URL known, the button shows only the patience toast and starts nothing.
        activity.findViewById(R.id.btnPlay).performClick();
        assertEquals("请耐心等待，加载资源", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        GridView of1008 = related(activity);
        // Position 0 of 1008's related items is 1001, whose detail does have a play URL.
        of1008.performItemClick(null, 0, 0);
        waitFor(() -> text(activity, R.id.tv_title).getText().toString().equals("小熊："));
        activity.findViewById(R.id.btnPlay).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        String url = play.getStringExtra("URL");
        // Tools.getPlayUrl appends vid, cid and ts in that order; ts follows the server time, so
        // only the prefix up to it is compared.
        assertTrue(url, url.startsWith("http://api.storyapp.example/play/1001/900.ts?vid=1001&cid=232&ts="));
        assertEquals("小熊：森林历险", play.getStringExtra("NAME"));

        // Back to 1008: 1001's URL is not played under its name.
        waitFor(() -> related(activity) != of1008 && related(activity) != null && related(activity).getCount() == 7);
        // This is the grid of 1001's detail, which replaced 1008's; its item at position 6 leads
        // back to 1008.
        GridView of1001 = related(activity);
        of1001.performItemClick(null, 6, 6);
        // A new grid means 1008's detail has loaded; its URL is still unknown, so play must start
        // nothing rather than reuse 1001's URL.
        waitFor(() -> related(activity) != of1001 && related(activity) != null);
        activity.findViewById(R.id.btnPlay).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The player is built from the very intent the detail started, so it gets the same URL and
        // NAME extras.
        VodPlayerActivity player = Robolectric.buildActivity(VodPlayerActivity.class, play).setup().get();
        assertEquals(url, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
        // The composed URL must also be served: the content server answers it with HTTP 200.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void failedLoadShowsTheErrorAndBackFinishes() {
        // 9999 has no detail on the server, so the load fails.
        DetailedActivity activity = open("9999");
        waitFor(() -> activity.getString(R.string.data_loading_error).equals(ShadowToast.getTextOfLatestToast()));
        // The error toast leaves the screen open; only the back button finishes it.
        assertTrue(!activity.isFinishing());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
