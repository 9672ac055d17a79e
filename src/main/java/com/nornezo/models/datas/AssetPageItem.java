package com.nornezo.models.datas;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One page of a listing, read from its "datas" array.
 */
public class AssetPageItem {

    public List<AssetItem> datas;

    public AssetPageItem(JSONObject json) throws JSONException {
        datas = AssetItem.list(json.getJSONArray("datas"));
    }
}
