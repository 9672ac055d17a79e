package com.nornezo.astorys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The category list, opened as the home screen opens it, against the content server.
 */
public class ThirdActivityTest extends RobolectricHost {

    static ThirdActivity openFromHome() {
        MainActivity home = HomeTest.startHome();
        home.findViewById(R.id.head).findViewById(R.id.imageView_id1).performClick();
        return Robolectric.buildActivity(ThirdActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void categoryShowsItsPagesWithPostersAndOpensADetail() {
        ThirdActivity activity = openFromHome();
        GridView grid = (GridView) activity.findViewById(R.id.ThirdGridview_id);
        // cid 214 holds 8 items: 6 on page 1, 2 on page 2 and none on page 3.
        waitFor(() -> grid.getCount() == 8 && grid.getChildCount() > 0 && poster(grid) instanceof BitmapDrawable
                && ((BitmapDrawable) poster(grid)).getBitmap().getWidth() == 160);
        assertEquals("儿童绘本童话", ((TextView) activity.findViewById(R.id.biaoti_id1)).getText().toString());

        grid.performItemClick(null, 7, 7);
        Bean.DatasBean item = (Bean.DatasBean) grid.getAdapter().getItem(7);
        String id = item.getInfo().substring(item.getInfo().lastIndexOf('/') + 1);
        HomeTest.assertDetail(shadowOf(activity).getNextStartedActivity(), id);
    }

    @Test
    public void failedRefreshClosesTheDialogAndTheHeader() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdActivity.class)
                .putExtra("key", "http://api.storyapp.example/Exo/listed/cid/213/p/");
        ThirdActivity activity = Robolectric.buildActivity(ThirdActivity.class, intent).setup().get();
        PtrFrameLayout frame = (PtrFrameLayout) activity.findViewById(R.id.rotate_header_grid_view_frame);
        frame.autoRefresh(true);
        waitFor(() -> !frame.isRefreshing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static Object poster(GridView grid) {
        return ((ImageView) grid.getChildAt(0).findViewById(R.id.item_image)).getDrawable();
    }
}
