/*
 * Adapts a list of SegmentItem entries into rows of two kinds: date headers showing month and day,
 * and content rows showing text with hour and minute. Each item's getDisplayType picks the kind, 0
 * for a date row and 1 for content. The list widget recycles views separately per kind, so a
 * reused row carries the holder tag that matches its kind. The caller's list is kept by reference,
 * not copied, so its contents are read at each call.
 */
package com.ralreren.airjordanplayer.ui.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreren.airjordanplayer.ui.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class SegmentAdapter extends BaseAdapter {
    private Context mContext;
    private List<SegmentItem> mSegmentItems;
    private LayoutInflater mlayoutInflater;

    /**
     * Values returned by getDisplayType must be 0 or 1, below TYPE_MAX_COUNT, because the
     * framework keeps one recycle pool per type index.
     */
    private static final int TYPE_DATE = 0;
    private static final int TYPE_CONTENTE = 1;
    private static final int TYPE_MAX_COUNT = 2;
    /**
     * Both holder fields are replaced on every getView call and only carry the holder of the row
     * currently being bound.
     */
    private  ContentViewHolder mContentViewHolder = null;
    private  DateViewHolder mDateViewHolder = null;

    public SegmentAdapter(Context context, List<SegmentItem> value){
        this.mContext = context;
        mlayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSegmentItems = value;
    }

    @Override
    public int getItemViewType( int position ){
        return mSegmentItems.get( position ).getDisplayType();
    }

    @Override
    public int getViewTypeCount(){
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getCount() {
        return mSegmentItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mSegmentItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public  View getView(int pos, View convertView, ViewGroup adapter){
        View view = convertView;
        SegmentItem segmentItem = mSegmentItems.get(pos);

        // Both strings come from the same date in the default locale and time zone; for example, 5
        // March at 14:07 gives time "14:07" and date "03月05日".
        SimpleDateFormat formatter1=new SimpleDateFormat("HH:mm");
        String time = formatter1.format(segmentItem.getDate());
        SimpleDateFormat formatter2 = new SimpleDateFormat("MM月dd日");
        String date = formatter2.format(segmentItem.getDate());

        mContentViewHolder = new ContentViewHolder();
        mDateViewHolder = new DateViewHolder();

        switch ( getItemViewType( pos )){
            case TYPE_DATE:{
                if ( view == null ){
                    view = mlayoutInflater.inflate(R.layout.segment_list_item_date, null);
                    mDateViewHolder.date = (TextView) view.findViewById(R.id.ctrl_segment_date_item);
                    mDateViewHolder.date.setText(date);
                    view.setTag(mDateViewHolder);
                } else {
                    // A recycled view comes from the date pool, so its tag is a DateViewHolder and
                    // only the text needs rebinding.
                    mDateViewHolder = (DateViewHolder) view.getTag();
                    mDateViewHolder.date.setText(date);
                }
            }
            break;
            case TYPE_CONTENTE:{
                if ( view == null ){
                    view = mlayoutInflater.inflate(R.layout.segment_list_item_contents, null);
                    mContentViewHolder.content = (TextView) view.findViewById(R.id.ctrl_segment_content);
                    mContentViewHolder.time = (TextView)view.findViewById(R.id.ctrl_segment_time);
                    mContentViewHolder.content.setText(segmentItem.getContent());
                    mContentViewHolder.time.setText(time);
                    view.setTag(mContentViewHolder);
                } else {
                    // A recycled content row already holds both text views in its tag, so it only
                    // gets new text and time.
                    mContentViewHolder = (ContentViewHolder) view.getTag();
                    mContentViewHolder.content.setText(segmentItem.getContent());
                    mContentViewHolder.time.setText(time);
                }
            }
            break;
            default:
                break;
        }

        return view;
    }
    /**
     * Caches the two text views of a content row so rebinding skips findViewById.
     */
    public class ContentViewHolder {
        public TextView content;
        public TextView time;
    }

    /**
     * Caches the single text view of a date header row.
     */
    public class DateViewHolder {
        public TextView date;
    }
}
