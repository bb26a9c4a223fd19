/*
 * Binds a list of FoucsNewsEntity items to rows that all use the same layout, writing each item's
 * description into that row's text view.
 */
package com.ralreren.glivesports.community.grandstand.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.grandstand.entity.FoucsNewsEntity;

import java.util.List;

public class FoucsNewsAdapter extends BaseAdapterNew<FoucsNewsEntity>{
    public FoucsNewsAdapter(Context context, List<FoucsNewsEntity> dataSource) {
        super(context, dataSource);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.foucs_news_adapter;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        FoucsNewsEntity foucsNews = getItem(position);
        // A null item leaves whatever text the row view already holds.
        if (foucsNews != null) {
            TextView desc = ViewHolder.get(convertView, R.id.foucs_news_desc);
            desc.setText(foucsNews.getDesc());
        }
    }
}
