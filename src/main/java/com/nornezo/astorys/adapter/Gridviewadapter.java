/*
 * Backs a grid of DatasBean entries, where each cell shows the entry's title and a picture loaded
 * through the app's shared bitmap utility. The list given to the constructor drives the item
 * count, item lookup and binding. Cells are inflated once and then reused, with their child views
 * cached in a holder kept in the view's tag. The image box is sized from the screen width when a
 * cell is first built.
 */
package com.nornezo.astorys.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nornezo.astorys.Bean;
import com.nornezo.astorys.MyApplication;
import com.nornezo.astorys.R;
import com.nornezo.astorys.utils.Constants;
import com.nornezo.astorys.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class Gridviewadapter extends BaseAdapter {
    private Context context;
    private List<Bean.DatasBean> totaldatas1;
    private List<Bean.DatasBean> totaldatas2 = new ArrayList<>();
    private boolean tag;
    /**
     * Half of the screen width after 26dp is taken off. For example, with a 1080px screen and 78px
     * returned by dip2px, (1080-78)/2 = 501, and the image becomes 501x250 through integer
     * division. Constants.screen_width and MyApplication.mContext must be set before any adapter
     * is constructed.
     */
    private int mWidth = (Constants.screen_width - Tools.dip2px(MyApplication.mContext, 26)) / 2;
    private int mSixwidth = (Constants.screen_width - Tools.dip2px(MyApplication.mContext, 38)) / 3;
    private int mSixheight = (Constants.screen_width - Tools.dip2px(MyApplication.mContext, 38)) * 171 / 318;

    public Gridviewadapter(List<Bean.DatasBean> datas, Context context, boolean tag) {
        // Keeps the caller's list reference, so the caller's later changes to that list are what
        // the grid shows. A null list would make getCount throw.
        this.totaldatas2 = datas;
        this.context = context;
        this.tag = tag;
    }

    //首页中每个模块只现在4部剧
    private void initData() {

        if (totaldatas1.size() != 0) {
            if (tag == true) {
                for (int i = 0; i < 4; i++) {
                    totaldatas2.add(i, totaldatas1.get(i));
                }
            } else if (tag == false) {
                totaldatas2 = totaldatas1;
            }
        }
    }

    @Override
    public int getCount() {
        Log.i("SSSSSSSS",totaldatas2.size()+"");
        return totaldatas2.size();


    }

    @Override
    public Object getItem(int position) {

        return totaldatas2.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Viewholder holder = null;
        // A cell is inflated and sized only when the grid has no recycled view to offer.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gridviewadapter_item, null);
            // 得到屏幕大小
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            int width2 = dm.widthPixels;
            int height2 = dm.heightPixels;
            Log.d("width2", String.valueOf(width2));
            Log.d("height2", String.valueOf(height2));

            holder = new Viewholder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
            // The size is set once per inflated cell, and recycled cells keep it. The height is
            // always half the width.
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(mWidth, mWidth / 2));
            holder.textView = (TextView) convertView.findViewById(R.id.item_text);
            // Storing the holder lets the branch below skip the findViewById lookups on reuse.
            convertView.setTag(holder);
        } else {

            holder = (Viewholder) convertView.getTag();
        }

        // Title and picture are rebound on every call, because a recycled cell still shows the
        // previous item.
        holder.textView.setText(totaldatas2.get(position).getTitle());

        MyApplication.getBitmapUtils().display(holder.imageView, totaldatas2.get(position).getPic(), new BitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                Log.e("CCCC", uri);
                // The bitmap goes into the container the loader passes back, which is the cell's
                // image view.
                container.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
            }
        });

        return convertView;
    }


    class Viewholder {
        ImageView imageView;
        TextView textView;
    }
}
