/*
 * Shows each suggestion's name in one row layout and colours the first place where the current
 * search text appears in it. setSearchIndicator only stores the text; rows pick it up the next
 * time they are bound, so the list must be refreshed after the text changes.
 */
package com.ralreren.glivesports.search.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.search.entity.SearchSuggestEntity;

import java.util.List;

/**
 * The suggestions for what is typed in the search box; the typed text is marked in each.
 */
public class SearchSuggestAdapter extends BaseAdapterNew<SearchSuggestEntity> {

    /**
     * Starts empty, which turns marking off until a search text is set.
     */
    private String mSearchIndicator = "";

    public SearchSuggestAdapter(Context context, List<SearchSuggestEntity> datas) {
        super(context, datas);
    }

    public void setSearchIndicator(String searchIndicator) {
        mSearchIndicator = searchIndicator;
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.search_suggest_item_home;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        TextView text = ViewHolder.get(convertView, R.id.search_suggest_item_text);
        // A null name shows as an empty row instead of failing in indexOf.
        String name = getItem(position).name == null ? "" : getItem(position).name;
        // Only the first match is marked, and matching is case-sensitive: with "ba" in "Football
        // bar" the start is 4, so the span covers characters 4 to 6.
        int start = TextUtils.isEmpty(mSearchIndicator) ? -1 : name.indexOf(mSearchIndicator);
        if (start < 0) {
            text.setText(name);
            return;
        }
        SpannableString marked = new SpannableString(name);
        // The span ends at start plus the indicator's length, so the colour covers exactly the
        // typed text.
        marked.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.search_indicator_home)),
                start, start + mSearchIndicator.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(marked);
    }
}
