/*
 * Shows a grid of items fetched from paged JSON endpoints, building each URL from the launching
 * intent's "key" extra with a page number appended. Every successful response is parsed by Gson
 * into Bean, and its data list is appended to totaldatas1. The grid's Gridviewadapter holds that
 * same list instance, so notifying it redraws the grid with the new items. Pull-to-refresh clears
 * the shared list and requests pages again. Each request, whether it succeeds or fails, closes the
 * progress dialog and ends the refresh animation. Tapping a cell opens DetailedActivity with that
 * item's info and picture.
 */
package com.nornezo.astorys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nornezo.astorys.adapter.AssertListAdapter;
import com.nornezo.astorys.adapter.Gridviewadapter;
import com.nornezo.astorys.components.MyProgressDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ThirdActivity extends AppCompatActivity {

    private TextView biaoti1;
    private GridView mGridview;
    Gridviewadapter gridviewadapter;
    /**
     * Holds only the page parsed most recently; it is overwritten on every successful response.
     */
    private List<Bean.DatasBean> datas1 = new ArrayList<>();
    /**
     * Accumulates every page and is the list the grid adapter reads, so it must be changed in
     * place and never reassigned.
     */
    private List<Bean.DatasBean> totaldatas1 = new ArrayList<>();
    private List<Bean.DatasBean> datas2 = new ArrayList<>();
    private List<Bean.DatasBean> totaldatas2 = new ArrayList<>();
    String playurl;
    String path;
    private ProgressDialog dialog;
    AssertListAdapter mAdapter;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Page counter for the first load; it runs from 1 to 3 as onCreate builds the three URLs.
     */
    int mpagernum = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);
        // Only warns the user; the requests below are still sent when no network is connected.
        if (!isNetworkAvailable(this)) {
            Toast.makeText(getApplicationContext(), "当前没有可用网络！", Toast.LENGTH_LONG).show();
        }
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a refresh start only when the grid content cannot scroll further up, so
                // pulling mid-list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (totaldatas1 != null) {
                    // Clearing first makes the re-fetched pages replace the old items rather than
                    // duplicate them.
                    totaldatas1.clear();
                    // The loop runs for i = 1 and 2, so with a key of "K" it requests "K1" and
                    // then "K2".
                    for (int i = 1; i <3 ; i++) {
                        path = getIntent().getStringExtra("key")+i;
                        getURl(path);
                    }

                }
            }
        });
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh fires when the finger is released past the
        // threshold, not while still pulling.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        biaoti1 = (TextView) findViewById(R.id.biaoti_id1);
        mGridview = (GridView) findViewById(R.id.ThirdGridview_id);
        String biaoti = getIntent().getStringExtra("biaoti");
        // String concatenation appends the page number, giving "K1", "K2" and "K3" for a key of
        // "K". The requests run asynchronously, so items are appended in the order the responses
        // arrive.
        path = getIntent().getStringExtra("key") + mpagernum;
        getURl(path);
        Log.e("WANG",path);
        mpagernum++;
        path = getIntent().getStringExtra("key") + mpagernum;
        Log.e("WANG",path);
        getURl(path);
        mpagernum++;
        path = getIntent().getStringExtra("key") + mpagernum;
        getURl(path);
        biaoti1.setText(biaoti);
        // The adapter receives the same list object, so items added by later responses show up
        // after notifyDataSetChanged.
        gridviewadapter = new Gridviewadapter(totaldatas1, this, false);
        mGridview.setAdapter(gridviewadapter);
        if (totaldatas1 != null) {
            MyProgressDialog.closeDialog();
        }
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ThirdActivity.this, DetailedActivity.class);
                // Position indexes totaldatas1 directly, which works because the adapter displays
                // that very list.
                intent.putExtra("beaninfo", totaldatas1.get(position).getInfo());
                intent.putExtra("oic",totaldatas1.get(position).getPic());
                startActivity(intent);

            }
        });

    }

    /**
     * Each call builds its own HttpUtils and sends one GET request; the progress dialog opens when
     * the request starts.
     */
    private void getURl(String Url) {
        HttpUtils utils1 = new HttpUtils();
        utils1.send(HttpRequest.HttpMethod.GET, Url, new RequestCallBack<String>() {


            @Override
            public void onStart() {
                super.onStart();
                MyProgressDialog.display(ThirdActivity.this);
            }


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String result = responseInfo.result;
                Gson gson = new Gson();
                // Gson maps the JSON body onto Bean. When getDatas returns null, nothing is
                // appended, but the dialog still closes and the refresh still ends.
                Bean bean = gson.fromJson(result, Bean.class);
                datas1 = bean.getDatas();
                MyProgressDialog.closeDialog();
                if (datas1 != null) {
                    totaldatas1.addAll(datas1);
                    gridviewadapter.notifyDataSetChanged();
                }
                // Ending the refresh on both success and failure keeps the header from staying
                // open after a request.
                mPtrFrame.refreshComplete();
            }


            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("TAG", "没成功");
                MyProgressDialog.closeDialog();
                mPtrFrame.refreshComplete();
            }
        });
    }

    public void onClick(View view) {
        finish();
    }

    //判断网络链接
    public boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // Returns true at the first network whose state is CONNECTED; a null manager or an
            // empty or null list gives false.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    System.out.println(i + "===状态===" + info[i].getState());
                    System.out.println(i + "===类型===" + info[i].getTypeName());
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
