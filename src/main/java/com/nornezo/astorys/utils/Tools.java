package com.nornezo.astorys.utils;

import android.content.Context;
import android.net.Uri;

import com.nornezo.common.WasuPlayUtil;
import com.nornezo.models.datas.PlayUrlInfo;

import java.util.List;

public class Tools {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The stream with the highest bitrate; a bitrate that is not a number counts as 0, and of equal
     * ones the first is taken.
     */
    public static PlayUrlInfo getPlayUrl(List<PlayUrlInfo> vods) {
        PlayUrlInfo best = null;
        int bestRate = -1;
        for (PlayUrlInfo vod : vods) {
            int rate;
            try {
                rate = Integer.parseInt(vod.bitrate);
            } catch (NumberFormatException e) {
                rate = 0;
            }
            if (rate > bestRate) {
                best = vod;
                bestRate = rate;
            }
        }
        return best;
    }

    /**
     * The video id is the last path segment of the item's URL, e.g. ".../related/id/1001" gives
     * "1001"; no URL gives "".
     */
    public static String getVideoIdFromUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * The address the player opens: the stream's URL with the video, its channel, the server's time,
     * whether it is a download, the name and this device, as the play settings give it.
     */
    public static String getPlayUrl(Context context, String playUrl, long timestamp, boolean download,
                                    String name, String channel, String videoId) {
        return Uri.parse(playUrl).buildUpon()
                .appendQueryParameter("vid", videoId)
                .appendQueryParameter("cid", channel)
                .appendQueryParameter("ts", String.valueOf(timestamp))
                .appendQueryParameter("dl", download ? "1" : "0")
                .appendQueryParameter("name", name)
                .appendQueryParameter("dev", WasuPlayUtil.getInstance(context).deviceId)
                .build().toString();
    }
}
