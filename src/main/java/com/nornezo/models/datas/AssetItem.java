package com.nornezo.models.datas;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One item of a listing: its title, pictures, detail URL ("info") and fee. dramadata holds its
 * episodes, when the listing gives them.
 */
public class AssetItem implements Serializable {

    public String title;
    public String pic;
    public String intropic;
    public String info;
    public String fee;
    public String total_count;
    public List<AssetItem> dramadata;

    public AssetItem(JSONObject json) {
        title = json.optString("title");
        pic = json.optString("pic");
        intropic = json.optString("intropic");
        info = json.optString("info");
        fee = json.optString("fee");
        total_count = json.optString("total_count");
        dramadata = list(json.optJSONArray("dramadata"));
    }

    /**
     * The items of a JSON array; an absent array gives an empty list.
     */
    public static List<AssetItem> list(JSONArray array) {
        List<AssetItem> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(new AssetItem(array.optJSONObject(i)));
        }
        return items;
    }
}
