package com.nornezo.models.datas;

import org.json.JSONObject;

/**
 * One playable stream of a detail: its URL and bitrate.
 */
public class PlayUrlInfo {

    public String playurl;
    public String bitrate;

    public PlayUrlInfo(JSONObject json) {
        playurl = json.optString("playurl");
        bitrate = json.optString("bitrate");
    }
}
