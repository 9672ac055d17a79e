package com.nornezo.astorys.interfaces;

import com.nornezo.models.datas.AssetItem;

/**
 * What the detail fragments report back to the detail screen.
 */
public interface OnRelatedClickListener {

    void onRelated(AssetItem data);

    void onEpisode(String info);

    void onVariety(String info, String selectId);

    void updateDownloadState();

    void onAdClick(boolean toPlayer);
}
