/*
 * Array-backed adapter of AssetItem entries in which every row is a HorizontalItemView built from
 * the item and the current category. Rows are given a fixed width of half the usable screen width
 * and wrap their height. setData replaces the content, addDatas appends to it, and the constructor
 * that takes a list loads it through setData.
 */
package com.nornezo.astorys.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.nornezo.astorys.MyApplication;
import com.nornezo.astorys.components.HorizontalItemView;
import com.nornezo.astorys.utils.Constants;
import com.nornezo.astorys.utils.Tools;
import com.nornezo.models.datas.AssetItem;
import com.nornezo.models.datas.CategoryDO;

import java.util.List;

public class AssertListAdapter extends ArrayAdapter<AssetItem> {

    //输入图片尺寸（suggest）
    public final static int TYPE_H = 0X01;
    public final static int TYPE_V = 0X02;
    public final static int TYPE_L = 0X03;

    int mImageType = TYPE_H;
    CategoryDO mCategoryType;
    Context mContext;
    /**
     * Cell width for two columns. If Tools.dip2px turns 26 dp into 78 px on a 1080 px screen, the
     * width is (1080 - 78) / 2 = 501.
     */
    private int mWidth = (Constants.screen_width - Tools.dip2px(MyApplication.mContext,26))/2;
    private int mSixwidth = (Constants.screen_width - Tools.dip2px(MyApplication.mContext,38))/3;
    private int mSixheight = (Constants.screen_width - Tools.dip2px(MyApplication.mContext,38))*171/318;

    public AssertListAdapter(Context context, int layout) {
        // Resource id 0 is passed because getView builds its own views instead of inflating a
        // layout.
        super(context, 0);
        mContext = context;
    }

    public AssertListAdapter(Context context, List<AssetItem> items, CategoryDO category, int imageType) {
        super(context, 0);
        mContext = context;
        setData(items);
        mImageType = imageType;
        mCategoryType = category;
    }

    public void setCategory(CategoryDO category) {
        mCategoryType = category;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setImageType(int imageType) {
        mImageType = imageType;
    }

    public void setData(List<AssetItem> items) {
        // Clearing before adding makes this a full replacement of the adapter's content.
        clear();
        addDatas(items);
    }

    public void addDatas(List<AssetItem> items) {
        // ArrayAdapter.addAll exists from API 11 (Honeycomb), so older devices fall back to adding
        // items one at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            addAll(items);
        } else {
            for (AssetItem item : items) {
                add(item);
            }
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call, and convertView is not reused.
        View child = new HorizontalItemView(mContext, getItem(position), mCategoryType);
        child.setLayoutParams(new AbsListView.LayoutParams(mWidth, AbsListView.LayoutParams.WRAP_CONTENT));
        return child;
    }
}
