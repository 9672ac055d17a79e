/*
 * Builds a story home screen with one paged main grid and two preview grids of up to four items,
 * plus header links that open ThirdActivity for a chosen list. onCreateView reads the arguments,
 * wires the views, asks for the first main page and starts one GET request per preview list. The
 * main page goes through getData and HttpDataClient into dataResponseHandler, which creates or
 * updates mAdapter. Each preview response is parsed with Gson into Bean items and copied into the
 * list its Gridviewadapter shows. Pull-to-refresh resets mPageIndex to 1 and reruns the main load
 * and both preview requests, and onScroll keeps the top header pinned.
 */
package com.nornezo.astorys.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.nornezo.astorys.Bean;
import com.nornezo.astorys.DetailedActivity;
import com.nornezo.astorys.R;
import com.nornezo.astorys.ThirdActivity;
import com.nornezo.astorys.adapter.AssertListAdapter;
import com.nornezo.astorys.adapter.Gridviewadapter;
import com.nornezo.astorys.components.LoadMoreGridView;
import com.nornezo.astorys.components.MyProgressDialog;
import com.nornezo.astorys.components.MyScrollView;
import com.nornezo.astorys.https.HttpDataClient;
import com.nornezo.astorys.url.Url;
import com.nornezo.astorys.utils.AssertUtils;
import com.nornezo.astorys.utils.Constants;
import com.nornezo.models.datas.AssetItem;
import com.nornezo.models.datas.AssetPageItem;
import com.nornezo.models.datas.CategoryDO;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every header link and as the MyScrollView scroll listener that
 * positions the sticky header.
 */
public class AssertListFragment extends Fragment implements View.OnClickListener,MyScrollView.OnScrollListener{
    private static final String TAG = "AssertListFragment";
    View view;
    /**
     * Both layouts hold their own imageView_id1..3 children, so initView looks them up in each
     * layout to give both copies click listeners.
     */
    private int[] id = {R.id.head, R.id.top_head_layout};
    private LinearLayout head;
    private LinearLayout tophead;
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;


    private ImageView itemimage;
    private TextView cakan1;
    private TextView cakan2;
    private TextView cakan3;
    private TextView cakan4;
    private TextView cakan11;
    private TextView cakan22;
    private TextView cakan33;
    private TextView cakan44;
    /**
     * mSort defaults to "time" unless the SORT argument replaces it.
     */
    String mSort = "time";
    /**
     * Category id that getData puts into the main request URL; onClick changes it, and the new
     * value is used on the next main load.
     */
    String cid = "214";
    /**
     * Pages count from 1; refresh sets it back to 1, and any value of 1 or less makes
     * dataResponseHandler replace the grid's items instead of appending.
     */
    int mPageIndex = 1;
    /**
     * Base item count that loadData adjusts into its limit value.
     */
    private static final int PAGE_SIZE = 18;
    AssertListAdapter mAdapter = null;
    CategoryDO mCategoryType;
    String mArea;
    String mYear;

    MyScrollView scrollView;
    View mEmptyView;
    LoadMoreGridView mGridSeries;
    PtrClassicFrameLayout mPtrFrame;
    AssetPageItem mData;
    /**
     * Replaced by the category's show_list_type; initFragment gives TYPE_H two columns and any
     * other type three.
     */
    int mImageType = AssertListAdapter.TYPE_H;
    int mFragmentIndex = 0;

    int mCurrentIndex = 0;
    String mType;
    /**
     * For each preview list, the datas field holds the last parsed response, the totaldatas field
     * collects every parsed item, and the doubled name holds at most four of them for the grid
     * adapter.
     */
    private List<Bean.DatasBean> datas2 = new ArrayList<>();
    private List<Bean.DatasBean> totaldatas2 = new ArrayList<>();
    private List<Bean.DatasBean> totaldatas22 = new ArrayList<>();

    private List<Bean.DatasBean> datas0 = new ArrayList<>();
    private List<Bean.DatasBean> totaldatas0 = new ArrayList<>();
    private List<Bean.DatasBean> totaldatas00 = new ArrayList<>();
    private List<Bean.DatasBean> datas3 = new ArrayList<>();
    private List<Bean.DatasBean> totaldatas3 = new ArrayList<>();
    private List<Bean.DatasBean> totaldatas33 = new ArrayList<>();
    private List<Bean.DatasBean> datasa = new ArrayList<>();
    private List<Bean.DatasBean> totaldatasa = new ArrayList<>();
    private GridView gridview0;

    private GridView gridview1;

    private GridView gridview3;
    private Gridviewadapter adapter1;
    private Gridviewadapter adapterf2;

    /**
     * Each key is optional, since onCreateView checks containsKey before reading it.
     */
    public static AssertListFragment newInstance(CategoryDO category, String sort, int index, String area) {
        AssertListFragment fragment = new AssertListFragment();
        Bundle args = new Bundle();
        args.putSerializable("CATEGORY", category);
        args.putString("SORT", sort);
        args.putInt("INDEX", index);
        args.putString("AREA", area);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the fragment returns the view itself and the container
        // attaches it.
        view = inflater.inflate(R.layout.fragment_assert_list, null);
        // The missing-network case only shows a toast; every request below still starts.
        if (!isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), "当前没有可用网络！", Toast.LENGTH_LONG).show();
        }

        if (getArguments() != null) {
            if (getArguments().containsKey("SORT")) {
                mSort = getArguments().getString("SORT");
            }

            if (getArguments().containsKey("CATEGORY")) {
                mCategoryType = (CategoryDO) getArguments().getSerializable("CATEGORY");
                mImageType = mCategoryType.show_list_type;
            }

            if (getArguments().containsKey("INDEX")) {
                mFragmentIndex = getArguments().getInt("INDEX");
            }

            if (getArguments().containsKey("AREA")) {
                mArea = getArguments().getString("AREA");
            }
        }
        // initView must run first, because initData and initEvent use mGridSeries and mEmptyView,
        // which it looks up.
        initView(view);
        initData();
        initEvent();

        // Each of these calls only starts a request and returns; the responses arrive later
        // through callbacks.
        asynctaska(view);
        asynctaskb(view);
        asynctaskc(view);
        // Starts the scroll view at its top once every view is wired.
        scrollView.scrollTo(0, 0);
        return view;
    }

    /**
     * Requests the first page of one fixed category and binds gridview0 to the preview list the
     * response fills.
     */
    private void asynctaskc(View view) {

        String path0 = "http://api.storyapp.example/Exo/listed/cid/231/p/1";
        regest0(path0);
        gridview0 = (GridView) view.findViewById(R.id.grid_series0);
        if (totaldatas0 != null) {
            // The adapter shows totaldatas00, which is still empty here; regest0 fills it and
            // calls notifyDataSetChanged on adapterf2, so adapterf2 must be set before a response
            // comes back.
            adapterf2 = new Gridviewadapter(totaldatas00, getContext(), true);
            gridview0.setAdapter(adapterf2);
        }

        gridview0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), DetailedActivity.class);
                // A preview position indexes totaldatas0 directly, which works because
                // totaldatas00 holds totaldatas0's first items in the same order; extras
                // "beaninfo" and "oic" carry the item's info and pic.
                intent.putExtra("beaninfo", totaldatas0.get(position).getInfo());
                intent.putExtra("oic", totaldatas0.get(position).getPic());
                startActivity(intent);
            }

        });

    }

    /**
     * Same flow as asynctaskc, but for a second fixed category shown in gridview1 through adapter1
     * and totaldatas22.
     */
    private void asynctaskb(View view) {

        String path1 = "http://api.storyapp.example/Exo/listed/cid/112/p/1";
        regest(path1);
        gridview1 = (GridView) view.findViewById(R.id.grid_series1);
        if (totaldatas22 != null) {
            adapter1 = new Gridviewadapter(totaldatas22, getContext(), true);
            gridview1.setAdapter(adapter1);
        }

        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), DetailedActivity.class);
                // Position p in the preview is totaldatas2.get(p), since totaldatas22 copies
                // totaldatas2's leading items in order.
                intent.putExtra("oic", totaldatas2.get(position).getPic());
                intent.putExtra("beaninfo", totaldatas2.get(position).getInfo());
                startActivity(intent);
            }

        });

    }

    /**
     * Only starts the request for a fixed category's first page; regesta stores the result in
     * totaldatasa.
     */
    private void asynctaska(View view) {

        String patha = "http://api.storyapp.example/Exo/listed/cid/214/p/1";
        regesta(patha);


    }

    /**
     * On success the response string is parsed as a Bean, datasa takes its items and totaldatasa
     * gains them; a failure is ignored and both lists keep their contents.
     */
    private void regesta(String patha) {
        final HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, patha, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Gson gson = new Gson();
                Bean bean = gson.fromJson(result, Bean.class);

                datasa = bean.getDatas();
                totaldatasa.addAll(datasa);


            }

            @Override
            public void onFailure(HttpException e, String s) {


            }
        });
    }

    /**
     * On success the parsed items are appended to totaldatas0 and the first ones copied into
     * totaldatas00; failures leave both lists and the grid as they were.
     */
    private void regest0(String path0) {
        final HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, path0, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Gson gson = new Gson();
                Bean bean = gson.fromJson(result, Bean.class);

                datas0 = bean.getDatas();
                totaldatas0.addAll(datas0);
                // show at most the first four items
                for (int i = 0; i < 4 && i < totaldatas0.size(); i++) {
                    // On an empty totaldatas00 the inserts at 0, 1, 2, 3 keep the order: a 10-item
                    // response yields items 0 to 3, and a 2-item response yields items 0 and 1.
                    totaldatas00.add(i, totaldatas0.get(i));
                }
                adapterf2.notifyDataSetChanged();

            }

            @Override
            public void onFailure(HttpException e, String s) {


            }
        });
    }

    /**
     * Same parsing and copy steps as regest0, feeding totaldatas2, totaldatas22 and adapter1 for
     * gridview1.
     */
    private void regest(String path1) {
        final HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, path1, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Gson gson = new Gson();
                Bean bean = gson.fromJson(result, Bean.class);

                datas2 = bean.getDatas();
                totaldatas2.addAll(datas2);
                // show at most the first four items
                for (int i = 0; i < 4 && i < totaldatas2.size(); i++) {
                    totaldatas22.add(i, totaldatas2.get(i));
                }
                adapter1.notifyDataSetChanged();

            }

            @Override
            public void onFailure(HttpException e, String s) {


            }
        });
    }


    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {

        head = (LinearLayout) view.findViewById(R.id.head);
        tophead = (LinearLayout) view.findViewById(R.id.top_head_layout);

        // The two sets of "more" text views, cakan1..3 and cakan11..33, all report to onClick,
        // which maps each id to a list and title.
        cakan1 = (TextView) view.findViewById(R.id.cakangengduo_id);
        cakan2 = (TextView) view.findViewById(R.id.cakangengduo_id1);
        cakan3 = (TextView) view.findViewById(R.id.cakangengduo_id2);
        cakan1.setOnClickListener(this);
        cakan2.setOnClickListener(this);
        cakan3.setOnClickListener(this);

        cakan11 = (TextView) view.findViewById(R.id.cakangengduo1_id);
        cakan22 = (TextView) view.findViewById(R.id.cakangengduo1_id1);
        cakan33 = (TextView) view.findViewById(R.id.cakangengduo1_id2);
        cakan11.setOnClickListener(this);
        cakan22.setOnClickListener(this);
        cakan33.setOnClickListener(this);
        // The imageView fields are overwritten on each pass, so afterwards they hold the views
        // from top_head_layout, but both layouts' views keep this as their listener.
        for (int i = 0; i < id.length; i++) {
            View v = view.findViewById(id[i]);
            imageView1 = (ImageView) v.findViewById(R.id.imageView_id1);
            imageView2 = (ImageView) v.findViewById(R.id.imageView_id2);
            imageView3 = (ImageView) v.findViewById(R.id.imageView_id3);
            imageView1.setOnClickListener(this);
            imageView2.setOnClickListener(this);
            imageView3.setOnClickListener(this);


        }

        mGridSeries = (LoadMoreGridView) view.findViewById(R.id.grid_series);
        mEmptyView = view.findViewById(R.id.empty_view);

        // Scroll changes are reported to onScroll, which moves the sticky header.
        scrollView = (MyScrollView) view.findViewById(R.id.srcollview);
        scrollView.setOnScrollListener(this);

        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // The refresh reloads the main grid and both preview lists together.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Page 1 plus the cleared adapter means the response replaces the grid's items in
                // dataResponseHandler.
                mPageIndex = 1;
                if (mAdapter != null) {
                    mAdapter.clear();
                }
                getData();


                // The preview lists are cleared before asynctaskb reruns, so the new response does
                // not add to the old items.
                if (totaldatas22 != null) {
                    totaldatas22.clear();
                    totaldatas2.clear();
                    asynctaskb(view);
                }


                // Same clearing as above for the other preview list, so regest0's copy loop starts
                // from empty lists again.
                totaldatas00.clear();
                totaldatas0.clear();
                asynctaskc(view);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh only starts when the content is already scrolled to its top and can be
                // pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Pull tuning: resistance 1.7, pull past 1.2 times the header height to trigger, and with
        // setPullToRefresh(false) the refresh starts on release; the header stays shown until
        // refreshComplete.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // Every layout pass places tophead back where its parent lays it out, so onScroll runs
        // again after each pass to restore the pinned position.
        view.findViewById(R.id.parent_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScroll(scrollView.getScrollY());
            }
        });
    }

    /**
     * The empty view replaces the grid while it has no items; with no stored page it requests one,
     * and with a stored mData, for example when the view is recreated, it rebuilds the adapter
     * without a request.
     */
    private void initData() {
        mGridSeries.setEmptyView(mEmptyView);
        if (mData != null && mData.datas != null) {
            mAdapter = new AssertListAdapter(getActivity(), mData.datas, mCategoryType, mImageType);
            mGridSeries.setAdapter(mAdapter);
        } else {
            loadData(mArea, null, null);
        }
    }

    private void initEvent() {
        mGridSeries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Clicks can only arrive once mGridSeries has an adapter, and the only adapter set
                // on it is mAdapter.
                AssetItem item = mAdapter.getItem(position);
                Bundle bd = new Bundle();
                if (mCategoryType != null) {
                    bd.putSerializable("DATA", mCategoryType);
                }

                //付费主题要进入付费的界面
                if (AssertUtils.isVipAssert(item.fee)) {
                    CategoryDO type = Constants.getCategory("付费", null, null);
                    bd.putSerializable("DATA", type);
                }
                bd.putSerializable("DETAIL", item);
                Intent intent = new Intent(getActivity(), DetailedActivity.class);
                // Detail extras come from the clicked item of the main grid.
                intent.putExtra("beaninfo", item.info);
                intent.putExtra("oic", item.pic);
                startActivity(intent);

            }
        });
    }

    /**
     * Switches to a new category and empties the grid without requesting anything; the grid stays
     * empty until loadData or a refresh fetches a page.
     */
    public void initFragment(CategoryDO category) {
        mPageIndex = 1;
        mCategoryType = category;
        mImageType = mCategoryType.show_list_type;

        if (mImageType == AssertListAdapter.TYPE_H) {
            mGridSeries.setNumColumns(2);
        } else {
            mGridSeries.setNumColumns(3);
        }

        if (mAdapter != null) {
            mAdapter.setImageType(mImageType);
            mAdapter.setData(new ArrayList<AssetItem>());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the main grid's adapter only; the preview lists and mData are left as they are.
     */
    public void clearData() {
        if (mAdapter != null) {
            mAdapter.clear();
        }
    }

    /**
     * Stores area, year and type in fields and builds a path from cid, the non-null filters, sort,
     * page and limit, then starts the fetch through getData.
     */
    public void loadData(String area, String year, String type) {
        StringBuffer sb = new StringBuffer();
        sb.append(cid);
        mArea = area;
        if (area != null) {
            sb.append(area);
        }
        mYear = year;
        if (year != null) {
            sb.append(year);
        }
        mType = type;
        if (type != null) {
            sb.append(type);
        }
        sb.append("/sort/" + mSort);
        sb.append("/p/" + mPageIndex);
        // Limit from the current item count: 19 items (19 % 18 = 1) give 19, or 20 for TYPE_V; 20
        // items (remainder 2) give 19 for TYPE_V only; 36 items give 18.
        int pagesize = PAGE_SIZE;
        if (mAdapter != null) {
            if (mAdapter.getCount() % PAGE_SIZE != 0) {
                if (mAdapter.getCount() % PAGE_SIZE == 1) {
                    pagesize = pagesize + 1;
                    if (mImageType == AssertListAdapter.TYPE_V) {
                        pagesize = pagesize + 1;
                    }
                } else if (mAdapter.getCount() % PAGE_SIZE == 2) {
                    if (mImageType == AssertListAdapter.TYPE_V) {
                        pagesize = pagesize + 1;
                    }
                }
            }
        }
        sb.append("/limit/" + pagesize);

        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is opened here and closed in onPause, under the tag TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        // Asks HttpDataClient to cancel requests for the host activity before the view is torn
        // down.
        HttpDataClient.cancel(getActivity());

        super.onDestroyView();
    }

    /**
     * One shared handler serves every getData call, so the refresh and the first load go through
     * the same steps.
     */
    private AsyncHttpResponseHandler dataResponseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onStart() {
            // The progress dialog appears only while no page has loaded yet; later loads show just
            // the pull header.
            if (getActivity() != null && mData == null) {
                MyProgressDialog.display(AssertListFragment.this.getActivity());
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject responseBody) {
            if (responseBody != null) {
                try {
                    // If parsing fails, mData is dropped, so no old page is applied again below.
                    mData = new AssetPageItem(responseBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mData = null;
                }
            }

            // An empty or missing page leaves the adapter and its items unchanged.
            if (mData != null && mData.datas != null && mData.datas.size() > 0) {
                if (getActivity() != null) {
                    // The first successful page creates the adapter; later pages replace its items
                    // on page 1 or less, and are appended otherwise.
                    if (mAdapter == null) {
                        mAdapter = new AssertListAdapter(getActivity(), mData.datas, mCategoryType, mImageType);
                        if (mAdapter != null) {
                            mGridSeries.setAdapter(mAdapter);
                        }
                    } else {
                        mAdapter.setCategory(mCategoryType);
                        if (mPageIndex <= 1) {
                            mAdapter.setData(mData.datas);
                        } else {
                            mAdapter.addDatas(mData.datas);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            // Called after every success and every failure so a refresh header never stays open,
            // whether or not the load came from a pull.
            mPtrFrame.refreshComplete();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            mPtrFrame.refreshComplete();
        }

        @Override
        public void onRetry() {

        }

        @Override
        public void onProgress(int bytesWritten, int totalSize) {
        }

        @Override
        public void onFinish() {
            // The empty view shows when there is no adapter or it has no items, and the grid shows
            // otherwise; the dialog is closed in both cases.
            if (mAdapter != null && mAdapter.getCount() > 0) {
                mEmptyView.setVisibility(View.GONE);
                mGridSeries.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mGridSeries.setVisibility(View.GONE);
            }
            MyProgressDialog.closeDialog();
        }
    };

    private void getData() {
        // URL is Url.url, then cid, then "/p/" and the page: cid "214" and page 1 give Url.url +
        // "214/p/1".
        String url = Url.url + cid + "/p/" + mPageIndex;
        Log.e("------------", url);
        HttpDataClient.get(url, null, dataResponseHandler);
    }

    public void setCurrentIndex(int index) {
        // Only records the index; nothing here reads mCurrentIndex.
        mCurrentIndex = index;
    }

    @Override
    public void onClick(View v) {

        // Every branch sets cid and opens ThirdActivity with a "key" extra holding a list URL that
        // ends in "/p/" without a page number, plus a "biaoti" title extra; text and image links
        // for the same list pass the same URL.
        switch (v.getId()) {
            case R.id.cakangengduo_id:
                cid = "214";
                Intent intent11 = new Intent(getContext(), ThirdActivity.class);
                intent11.putExtra("key", "http://api.storyapp.example/Exo/listed/cid/214/p/");
                intent11.putExtra("biaoti", "儿童绘本故事");
                startActivity(intent11);
                break;
            case R.id.cakangengduo1_id:
                cid = "214";
                Intent intent111 = new Intent(getContext(), ThirdActivity.class);
                intent111.putExtra("key", "http://api.storyapp.example/Exo/listed/cid/214/p/");
                intent111.putExtra("biaoti", "儿童绘本故事");
                startActivity(intent111);
                break;
            case R.id.cakangengduo_id1:
                cid = "214";
                Intent intent22 = new Intent(getContext(), ThirdActivity.class);
                intent22.putExtra("key", "http://api.storyapp.example/Exo/listed/cid/112/p/");
                intent22.putExtra("biaoti", "魔法故事书");
                startActivity(intent22);
                break;
            case R.id.cakangengduo1_id1:
                cid = "214";
                Intent intent222 = new Intent(getContext(), ThirdActivity.class);
                intent222.putExtra("key", "http://api.storyapp.example/Exo/listed/cid/112/p/");
                intent222.putExtra("biaoti", "魔法故事书");
                startActivity(intent222);
                break;
            case R.id.cakangengduo_id2:
                cid = "213";
                Intent intent33 = new Intent(getContext(), ThirdActivity.class);
                intent33.putExtra("key", "http://api.storyapp.example/Exo/listed/cid/231/p/");
                intent33.putExtra("biaoti", "凯叔讲故事");
                startActivity(intent33);
                break;
            case R.id.cakangengduo1_id2:
                cid = "213";
                Intent intent333 = new Intent(getContext(), ThirdActivity.class);
                intent333.putExtra("key", "http://api.storyapp.example/Exo/listed/cid/231/p/");
                intent333.putExtra("biaoti", "凯叔讲故事");
                startActivity(intent333);
                break;
            case R.id.imageView_id1:
                cid = "214";
                Intent intent1 = new Intent(getContext(), ThirdActivity.class);
                intent1.putExtra("key", "http://api.storyapp.example/Exo/listed/cid/214/p/");
                intent1.putExtra("biaoti", "儿童绘本童话");
                startActivity(intent1);
                break;
            case R.id.imageView_id2:
                cid = "214";
                Intent intent2 = new Intent(getContext(), ThirdActivity.class);
                intent2.putExtra("key", "http://api.storyapp.example/Exo/listed/cid/112/p/");
                intent2.putExtra("biaoti", "魔法故事书");
                startActivity(intent2);
                break;
            case R.id.imageView_id3:
                cid = "214";
                Intent intent3 = new Intent(getContext(), ThirdActivity.class);
                intent3.putExtra("key", "http://api.storyapp.example/Exo/listed/cid/231/p/");
                intent3.putExtra("biaoti", "凯叔讲故事");
                startActivity(intent3);
                break;
        }
    }

    @Override
    public void onScroll(int scrollY) {
        // With head at 300: a scroll of 100 keeps the bar at 300, level with head, while a scroll
        // of 450 puts it at 450, the top of the visible area, so it sticks.
        int topHeadTop = Math.max(scrollY, head.getTop());

        tophead.layout(0, topHeadTop, tophead.getWidth(), topHeadTop + tophead.getHeight());
    }

    //******************判断网络连接是否可用*****************************

    public boolean isNetworkAvailable(Context context) {
        // Returns true as soon as any network reports CONNECTED; with no connectivity service or
        // no networks it returns false.
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    // Logs each network's index, state and type to standard output before checking
                    // it.
                    System.out.println(i + "===状态===" + networkInfo[i].getState());
                    System.out.println(i + "===类型===" + networkInfo[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
