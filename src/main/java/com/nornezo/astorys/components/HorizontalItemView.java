/*
 * Builds one list cell in code: a vertical LinearLayout whose first child is a Fresco
 * SimpleDraweeView loading item.pic and whose second is a TextView holding item.title.
 */
package com.nornezo.astorys.components;

import android.content.Context;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nornezo.astorys.utils.Tools;
import com.nornezo.models.datas.AssetItem;
import com.nornezo.models.datas.CategoryDO;

/**
 * One row of the asset list: the item's poster over its title.
 */
public class HorizontalItemView extends LinearLayout {

    public HorizontalItemView(Context context, AssetItem item, CategoryDO category) {
        super(context);
        setOrientation(VERTICAL);
        SimpleDraweeView poster = new SimpleDraweeView(context);
        poster.setImageURI(Uri.parse(item.pic));
        // The poster fills the row's width at a fixed height of 90dp, converted to pixels for this
        // screen, e.g. 90 × 2.0 + 0.5 = 180 px on a density of 2.0.
        addView(poster, new LayoutParams(LayoutParams.MATCH_PARENT, Tools.dip2px(context, 90)));
        TextView title = new TextView(context);
        title.setText(item.title);
        addView(title);
    }
}
