/*
 * Shows the detail screen for one video. onCreate reads a request URL and a picture URL from the
 * launching intent, shows the picture, and fetches detail JSON through HttpDataClient.
 * filmVideoInfoResponseHandler parses the response into a VodDetailInfo, swaps the placeholder
 * fragment for a FilmDetailFragment, fills the title and type views, and works out the URL that
 * the play button hands to VodPlayerActivity. When that fragment reports a related item,
 * mDataListener stores it in mAssetData and repeats the fetch. Each later response then replaces
 * mDetailSubset and the play URL, and mAssetData decides whether episodes are sorted.
 */
package com.nornezo.astorys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nornezo.astorys.fragment.BaseFragment;
import com.nornezo.astorys.fragment.EmptyFragment;
import com.nornezo.astorys.fragment.FilmDetailFragment;
import com.nornezo.astorys.https.HttpDataClient;
import com.nornezo.astorys.interfaces.OnRelatedClickListener;
import com.nornezo.astorys.utils.ShowMessage;
import com.nornezo.astorys.utils.StringUtils;
import com.nornezo.astorys.utils.Tools;
import com.nornezo.models.datas.AssetItem;
import com.nornezo.models.datas.CategoryDO;
import com.nornezo.models.datas.PlayUrlInfo;
import com.nornezo.models.datas.VodDetailInfo;
import com.nornezo.player.VodPlayerActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailedActivity extends AppCompatActivity {

    private Button btn_back;
    private Button btnPlay;
    private TextView tv_actor, tv_type, tv_title,tv_title1, tv_year;
    private SimpleDraweeView imgv_pic;
    private AssetItem item;
    private Uri uri;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    BaseFragment mDetailFrag;
    private FrameLayout mFrameDetail;
    /**
     * mPlayUrl is the source address, mRealPlayUrl is the address passed to the player, and
     * mBitrate comes from the vod entry that was picked.
     */
    private String mPlayUrl, mRealPlayUrl, mBitrate;
    /**
     * Set only after a response parses; showDetail and the play button's click handler read it.
     */
    private VodDetailInfo mDetailSubset = null;
    /**
     * Stays null until a related item is picked, so the first load never asks VodDetailInfo to
     * sort episodes.
     */
    private AssetItem mAssetData = null;
    private CategoryDO mCategoryType = null;
    private String mSelectId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wasu_detail_player);
        // The "beaninfo" extra is used as the URL that getFilmVideoInfo requests.
        String getinfo = getIntent().getStringExtra("beaninfo");
        // Must run before the picture load and the fetch, because both use views that are looked
        // up here.
        initview();
        // The "oic" extra is the picture URL shown in imgv_pic.
        String pic = getIntent().getStringExtra("oic");

        // Uses the shared BitmapUtils from MyApplication, which Android creates in
        // Application.onCreate before any activity starts.
        MyApplication.getBitmapUtils().display(imgv_pic, pic, new BitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

            }
        });
        getFilmVideoInfo(getinfo);
    }

    private void initview() {
        btnPlay = (Button) findViewById(R.id.btnPlay);
        tv_actor = (TextView) findViewById(R.id.tv_actor);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_year = (TextView) findViewById(R.id.tv_year);
        imgv_pic = (SimpleDraweeView) findViewById(R.id.imgv_pic);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mFrameDetail = (FrameLayout) findViewById(R.id.frameDetail);
        mFragmentManager = getSupportFragmentManager();
        mDetailFrag = EmptyFragment.newInstance();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.frameDetail, mDetailFrag);
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The URL is requested as given, with empty params, and the result arrives asynchronously in
     * filmVideoInfoResponseHandler.
     */
    private void getFilmVideoInfo(String url) {

        RequestParams params = new RequestParams();
        Log.e("-----------",url);
        HttpDataClient.get(url, params, filmVideoInfoResponseHandler);
    }
    AsyncHttpResponseHandler filmVideoInfoResponseHandler = new JsonHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // A null or empty JSON object changes nothing and shows no message. Only onFailure and
            // a failed parse show the error toast.
            if (response != null && response.length() > 0) {
                String datatime = null;
                VodDetailInfo filmDetail = null;
                // The first header named exactly "Date" supplies the server time for
                // VodDetailInfo. If there is no such header, null is passed.
                for (Header header : headers) {
                    if ("Date".equals(header.getName())) {
                        datatime = header.getValue();
                        break;
                    }
                }

                try {
                    // Episodes are sorted only when the loaded drama list matches the total count
                    boolean sort = false;
                    if (mAssetData != null) {
                        int total = 0;
                        if (!StringUtils.isEmpty(mAssetData.total_count)) {
                            // Example: total_count "12" with 12 loaded episodes gives sort true,
                            // and 10 episodes give false. An unparseable count leaves total at 0,
                            // and a non-empty list can never match 0.
                            try {
                                total = Integer.parseInt(mAssetData.total_count);
                            } catch (NumberFormatException e) {
                            }
                            if (mAssetData.dramadata != null
                                    && mAssetData.dramadata.size() > 0) {
                                if (mAssetData.dramadata.size() == total) {
                                    sort = true;
                                } else {
                                    sort = false;
                                }
                            }
                        }
                    }
                    // A JSONException leaves filmDetail null, and that leads to the error toast
                    // below.
                    filmDetail = new VodDetailInfo(response, datatime, sort);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (filmDetail != null) {
                    // Must be assigned before showDetailFragment and showDetail, because both read
                    // mDetailSubset.
                    mDetailSubset = filmDetail;
                    showDetailFragment();
                    showDetail();
                    // The detail's own playurl is the fallback. When vods is non-empty,
                    // Tools.getPlayUrl picks an entry whose URL and bitrate replace it.
                    mPlayUrl = mDetailSubset.playurl;
                    if (filmDetail.vods != null && filmDetail.vods.size() > 0) {
                        PlayUrlInfo urlInfo = Tools.getPlayUrl(filmDetail.vods);
                        mPlayUrl = urlInfo.playurl;
                        mBitrate = urlInfo.bitrate;
                    }
                // When no play URL is found, mRealPlayUrl is null, and the play button only shows
                // the wait toast.
                mRealPlayUrl = null;
                if (!TextUtils.isEmpty(mPlayUrl)) {
                    // Builds the URL the player gets from the chosen play URL, the parsed
                    // timestamp, the video name and the id taken from the related field.
                    mRealPlayUrl = Tools.getPlayUrl(getApplicationContext(), mPlayUrl,
                            filmDetail.timestamp,
                            false, mDetailSubset.name, "232",
                            Tools.getVideoIdFromUrl(mDetailSubset.related));
                    Log.e("真实播放地址：",mRealPlayUrl);
                }
                    // The listener is replaced on each successful load and reads the fields when
                    // clicked, so it always uses the latest response.
                    btnPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mRealPlayUrl == null) {
                                showToast("请耐心等待，加载资源");
                            } else {
                                Intent intent = new Intent(DetailedActivity.this, VodPlayerActivity.class);
                                intent.putExtra("URL", mRealPlayUrl);
                                Log.e("UUU", mRealPlayUrl);
                                intent.putExtra("NAME", mDetailSubset.name);
                                startActivity(intent);
                            }
                        }
                    });

                } else {

	                    ShowMessage.showToast(getString(R.string.data_loading_error));
                }
            }

            if (mDetailSubset != null) {
                Tools.getVideoIdFromUrl(mDetailSubset.related);
            }
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
            showToast(getString(R.string.data_loading_error));
        }
    };
    OnRelatedClickListener mDataListener = new OnRelatedClickListener() {
        @Override
        public void onRelated(AssetItem data) {
            // Set before the request, so the response that follows bases its sort decision on this
            // item's total_count and dramadata.
            mAssetData = data;
            // Shows the item's picture and title at once, while the new details are still loading.
            setDetailData();
            getFilmVideoInfo(data.info);
        }

        @Override
        public void onEpisode(String info) {
        }

        @Override
        public void onVariety(String info, String selectId) {

        }

        @Override
        public void updateDownloadState() {
        }

        @Override
        public void onAdClick(boolean toPlayer) {}
    };

    /**
     * A new fragment is built from the current asset and detail on each load. It gets
     * mDataListener so that related picks come back to this activity.
     */
    private void showDetailFragment() {
        mDetailFrag = FilmDetailFragment.newInstance(mCategoryType, mAssetData, mDetailSubset);
        mDetailFrag.setRelatedClickListener(mDataListener);
        showDetailFrame();
    }

    private void showDetail() {
        // The name is split on the full-width colon. "A：B" puts "A：" in tv_title and "B" in
        // tv_title1, which shows again after a name without the colon. A name without the colon
        // fills only tv_title and hides tv_title1. Any parts after the second are dropped.
        String[] strarray=mDetailSubset.name.split("：");
        for (int i=0;i<strarray.length;i++){
            if(strarray.length==1){
                tv_title1.setVisibility(View.GONE);
                tv_title.setText(strarray[i]);
            }else if(i==0){
                tv_title.setText(strarray[i]+"：");
            }else if(i==1){
                tv_title1.setVisibility(View.VISIBLE);
                tv_title1.setText(strarray[i]);
            }

        }

        tv_type.setText( mDetailSubset.type);
    }

    /**
     * Uses the base context and centers a short toast on screen.
     */
    private void showToast(String msg) {
        Toast toast = Toast.makeText(this.getBaseContext(), msg,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void showDetailFrame() {
        try {
            // A response can arrive after onSaveInstanceState, when a plain commit would throw, so
            // commitAllowingStateLoss is used. If anything still throws, the exception is caught
            // and the frame keeps its current fragment.
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.frameDetail, mDetailFrag);
            mFragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
        } catch (Exception e) {
        }
    }

    private void setDetailData() {
        // Prefers intropic and falls back to pic when intropic is empty.
        imgv_pic.setImageURI(Uri.parse(StringUtils.isEmpty(mAssetData.intropic) ? mAssetData.pic : mAssetData.intropic));
        tv_title.setText(mAssetData.title);
    }
}
