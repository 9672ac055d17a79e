package com.nornezo.astorys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.nornezo.astorys.utils.AssertUtils;
import com.nornezo.astorys.utils.Tools;
import com.nornezo.models.datas.AssetPageItem;
import com.nornezo.models.datas.PlayUrlInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules that the lists and the detail rest on.
 */
public class RulesTest extends RobolectricHost {

    @Test
    public void onlyAFeeAboveZeroIsPaid() {
        assertTrue(AssertUtils.isVipAssert("2"));
        assertFalse(AssertUtils.isVipAssert("0"));
        assertFalse(AssertUtils.isVipAssert(""));
        assertFalse(AssertUtils.isVipAssert(null));
        assertFalse(AssertUtils.isVipAssert("free"));
    }

    @Test
    public void theHighestBitrateIsPlayed() throws JSONException {
        List<PlayUrlInfo> vods = Arrays.asList(vod("a", "450"), vod("b", "x"), vod("c", "900"), vod("d", "900"));
        assertEquals("c", Tools.getPlayUrl(vods).playurl);
        assertEquals("b", Tools.getPlayUrl(Arrays.asList(vod("b", "x"), vod("e", ""))).playurl);
        assertNull(Tools.getPlayUrl(new ArrayList<PlayUrlInfo>()));
    }

    @Test
    public void theVideoIdIsTheLastSegmentOfTheUrl() {
        assertEquals("1001", Tools.getVideoIdFromUrl("http://api.storyapp.example/Exo/related/id/1001"));
        assertEquals("", Tools.getVideoIdFromUrl(null));
    }

    @Test
    public void aPageWithoutItsItemsIsRefused() throws JSONException {
        assertEquals(0, new AssetPageItem(new JSONObject("{\"datas\":[]}")).datas.size());
        assertThrows(JSONException.class, () -> new AssetPageItem(new JSONObject("{\"error\":\"no item 9\"}")));
    }

    private static PlayUrlInfo vod(String url, String bitrate) throws JSONException {
        return new PlayUrlInfo(new JSONObject().put("playurl", url).put("bitrate", bitrate));
    }
}
