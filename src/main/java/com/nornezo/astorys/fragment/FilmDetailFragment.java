/*
 * Shows the items related to a detail in a three-column grid built in code. onCreateView creates
 * the grid and routes item clicks to the listener given through setRelatedClickListener. It then
 * starts an async GET of mDetail.related, and when the JSON arrives its "datas" array becomes the
 * grid's adapter. Only newInstance sets mDetail, which onCreateView reads; its category and asset
 * arguments are not stored.
 */
package com.nornezo.astorys.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nornezo.astorys.adapter.RelatedAdapter;
import com.nornezo.astorys.https.HttpDataClient;
import com.nornezo.models.datas.AssetItem;
import com.nornezo.models.datas.AssetPageItem;
import com.nornezo.models.datas.CategoryDO;
import com.nornezo.models.datas.VodDetailInfo;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lower part of the detail screen: the items related to the detail, loaded from its related
 * URL. A click on one is reported through onRelated.
 */
public class FilmDetailFragment extends BaseFragment {

    VodDetailInfo mDetail;
    GridView mGridRelated;

    public static FilmDetailFragment newInstance(CategoryDO category, AssetItem asset, VodDetailInfo detail) {
        FilmDetailFragment fragment = new FilmDetailFragment();
        fragment.mDetail = detail;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mGridRelated = new GridView(getContext());
        mGridRelated.setNumColumns(3);
        mGridRelated.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast expects the adapter to hand back AssetItem objects; the item at the
                // clicked position goes to the detail screen's onRelated.
                mRelatedClickListener.onRelated((AssetItem) parent.getItemAtPosition(position));
            }
        });
        HttpDataClient.get(mDetail.related, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // The response can arrive after the fragment has left its activity; with no
                    // activity there is no context for the adapter, so the result is dropped.
                    if (getActivity() != null) {
                        mGridRelated.setAdapter(new RelatedAdapter(getActivity(), new AssetPageItem(response).datas));
                    }
                } catch (JSONException e) {
                    // A response without a "datas" array makes AssetPageItem throw, and the grid
                    // stays empty.
                    e.printStackTrace();
                }
            }
        });
        return mGridRelated;
    }
}
