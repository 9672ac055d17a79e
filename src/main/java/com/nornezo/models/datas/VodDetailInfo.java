package com.nornezo.models.datas;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The detail of one item. timestamp is the server's time from the response's Date header, in
 * seconds, or the device's time when the header is missing or unreadable.
 */
public class VodDetailInfo {

    public String name;
    public String type;
    public String playurl;
    public String related;
    public long timestamp;
    public List<PlayUrlInfo> vods = new ArrayList<>();
    public List<AssetItem> dramadata;

    public VodDetailInfo(JSONObject json, String datatime, boolean sort) throws JSONException {
        name = json.getString("name");
        type = json.optString("type");
        playurl = json.optString("playurl");
        related = json.optString("related");
        JSONArray array = json.optJSONArray("vods");
        for (int i = 0; array != null && i < array.length(); i++) {
            vods.add(new PlayUrlInfo(array.getJSONObject(i)));
        }
        dramadata = AssetItem.list(json.optJSONArray("dramadata"));
        // Episodes are put in title order only when the caller knows the list is complete.
        if (sort) {
            Collections.sort(dramadata, new Comparator<AssetItem>() {
                @Override
                public int compare(AssetItem a, AssetItem b) {
                    return a.title.compareTo(b.title);
                }
            });
        }
        timestamp = System.currentTimeMillis() / 1000;
        if (datatime != null) {
            try {
                timestamp = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(datatime).getTime() / 1000;
            } catch (ParseException e) {
            }
        }
    }
}
