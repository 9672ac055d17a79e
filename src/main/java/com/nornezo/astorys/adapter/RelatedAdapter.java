/*
 * Array adapter listing AssetItem entries as series cells, each showing a title and a picture set
 * from a URI. The constructor adds all items once. Rows are inflated from item_category_series and
 * reused through a ReViewHolder kept in the view's tag. The update label and corner badge are
 * hidden on every bind.
 */
package com.nornezo.astorys.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornezo.astorys.MyApplication;
import com.nornezo.astorys.R;
import com.nornezo.astorys.utils.Constants;
import com.nornezo.astorys.utils.Tools;
import com.nornezo.models.datas.AssetItem;

import java.util.List;

public class RelatedAdapter extends ArrayAdapter<AssetItem> {

	Context mContext = null;
	private int sixwidth = (Constants.screen_width - Tools.dip2px(MyApplication.mContext,40))/3;
	private int sixheight = (Constants.screen_width - Tools.dip2px(MyApplication.mContext,40))*171/318;
	private int sixsubheight = (Constants.screen_width - Tools.dip2px(MyApplication.mContext,40))*141/318;
	public RelatedAdapter(Context context, List<AssetItem> objects) {
		// Resource id 0 is passed because getView inflates its own layout.
		super(context, 0);
		mContext = context;
		setData(objects);
		
	}
	
	private void setData(List<AssetItem> objects) {
		// ArrayAdapter.addAll needs API 11 (Honeycomb), so older devices add the items one at a
		// time.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			addAll(objects);
		else 
			for(AssetItem item:objects)
				add(item);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReViewHolder holder;
		if (convertView==null) 
		{
			// Inflating with the parent but attachToRoot false gives the row the parent's layout
			// params, while leaving attachment to the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_category_series, parent,false);
			holder = new ReViewHolder();
			holder.name = (TextView)convertView.findViewById(R.id.item_series_name);
			holder.update = (TextView) convertView.findViewById(R.id.item_series_upate);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_series_pic);
			holder.imgv_corner = (ImageView)convertView.findViewById(R.id.imgv_corner);
			holder.one = (LinearLayout)convertView.findViewById(R.id.item_series_ly);
			holder.subone = (FrameLayout)convertView.findViewById(R.id.item_series_sub);
			convertView.setTag(holder);
		}
		else 
			holder = (ReViewHolder) convertView.getTag();
		
		// Both the update label and the corner badge are hidden on every bind, so recycled rows
		// never show them.
		holder.update.setVisibility(View.GONE);
		holder.name.setText(getItem(position).title);
		// The intro picture is preferred, and the plain pic is used when intropic is null or
		// empty.
		String picUrl = getItem(position).intropic;
		if(TextUtils.isEmpty(picUrl))
			picUrl = getItem(position).pic;
		
		// When both URLs are empty, setImageURI is skipped for this row.
		if(!TextUtils.isEmpty(picUrl))
			holder.imageView.setImageURI(Uri.parse(picUrl));
		holder.imgv_corner.setVisibility(View.GONE);
		
		return convertView;
	}
	class ReViewHolder
	{
		LinearLayout one;
		FrameLayout subone;
		ImageView imgv_corner;
		TextView name;
		TextView update;
		ImageView imageView;
	}

}
