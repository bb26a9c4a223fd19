/*
 * Displays a flat list of MatchDetailEntity items as rows of two cells, each showing an image, a
 * name and a paid label. getCount halves the list size and rounds up, and onConvert maps row
 * position p to items 2p and 2p+1. The second cell is hidden on the last row when the list has an
 * odd length. Tapping a cell opens NewsContentActivity for that entry's episode and submits a
 * click event with the page id and the entry's flat index.
 */
package com.ralreren.glivesports.member.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.baseadapter.BaseAdapterType;
import com.ralreren.glivesports.baseadapter.BaseViewHolder;
import com.ralreren.glivesports.baseadapter.MelvaTroEnhancedAdapter;
import com.ralreren.glivesports.config.EventType;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.fresco.FrescoHelper;
import com.ralreren.glivesports.news.ui.NewsContentActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.version3.homepage.datareport.NewPropsEntity;

import java.util.HashMap;
import java.util.List;

public class MemberExclusiveViewAdapter extends MelvaTroEnhancedAdapter<MatchDetailEntity> {
    /**
     * Sent as the "pageid" argument of every click event.
     */
    private String pageid;

    protected MemberExclusiveViewAdapter(Context context, BaseAdapterType<MatchDetailEntity> type, String pageid) {
        super(context, type);
        this.pageid = pageid;
    }

    @Override
    public void onConvert(BaseViewHolder holder, final MatchDetailEntity item) {
        switch (holder.getLayoutId()) {
            case R.layout.member_exclusive_list_item_layout:
                // each row shows two entries
                final int rank = holder.getPosition() * 2;
                final MatchDetailEntity data1 = getItem(rank);
                int size = getList().size();
                final View layout1 = holder.getView(R.id.item1_container);
                SimpleDraweeView image1 = (SimpleDraweeView) holder.getView(R.id.image1);
                TextView title1 = (TextView) holder.getView(R.id.text_desc1);
                // Stays empty when data1 has no image URL, so the image is set to an empty URI
                // instead of keeping an earlier value.
                String url = "";
                if (data1.getImageUrl() != null)
                    url = data1.getImageUrl().getImage400225();
                FrescoHelper.setImageUri(image1, url);
                title1.setText(data1.getName());
                layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickGetbtn(data1, rank);
                    }
                });
                final View labelLayout1 = holder.getView(R.id.member_label1);
                // Only an isPay value of 1 shows the label. Both branches set the visibility
                // explicitly, so the label never depends on what the view showed before.
                if (data1.isPay == 1) {
                    labelLayout1.setVisibility(View.VISIBLE);
                } else {
                    labelLayout1.setVisibility(View.GONE);
                }

                // With 5 items getCount is 3; row 2 gives rank 4 and 5 < 5 is false, so only the
                // first cell is filled.
                if (rank + 1 < size) {
                    final View layout2 = holder.getView(R.id.item2_container);
                    layout2.setVisibility(View.VISIBLE);
                    final MatchDetailEntity data2 = getItem(rank + 1);
                    SimpleDraweeView image2 = (SimpleDraweeView) holder.getView(R.id.image2);
                    TextView title2 = (TextView) holder.getView(R.id.text_desc2);

                    if (data2.getImageUrl() != null)
                        url = data2.getImageUrl().getImage400225();
                    FrescoHelper.setImageUri(image2, url);
                    title2.setText(data2.getName());
                    layout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickGetbtn(data2, rank + 1);
                        }
                    });
                    final View labelLayout2 = holder.getView(R.id.member_label2);
                    if (data2.isPay == 1) {
                        labelLayout2.setVisibility(View.VISIBLE);
                    } else {
                        labelLayout2.setVisibility(View.GONE);
                    }
                } else {
                    View layout2 = holder.getView(R.id.item2_container);
                    // The listener is cleared so the hidden cell cannot open an entry. INVISIBLE,
                    // unlike GONE, keeps the cell's space in the row.
                    layout2.setOnClickListener(null);
                    layout2.setVisibility(View.INVISIBLE);
                }
            // The layout case has no break and falls through to default, which does nothing more.
            default:
                break;
        }
    }

    @Override
    public int getCount() {
        List<MatchDetailEntity> list = getList();
        int size = 0;
        if (list != null && list.size() != 0) {
            // For 5 items this gives 2 + 1 = 3 rows, and for 4 items 2 rows; a null or empty list
            // gives 0.
            size = list.size() / 2 + list.size() % 2;
        }
        return size;
    }

    private void clickGetbtn(MatchDetailEntity data, int rank) {
        // Long.valueOf parses the episode id string, so a non-numeric id throws
        // NumberFormatException before the event is submitted.
        mContext.startActivity(new Intent()
                .setClass(mContext, NewsContentActivity.class)
                .putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE)
                .putExtra("news_id", Long.valueOf(data.getEpisodeId())));
        // OR统计 提交点击数据
        HashMap<String, String> args = new HashMap<>();
        args.put("pageid", pageid);
        args.put("newstype", "video");
        args.put("newsid", data.getEpisodeId());
        // The flat index, not the row position, is sent as rankid.
        args.put("rankid", rank + "");
        ORAnalyticUtil.SubmitEvent(EventType.Click.name(), args);
    }
}
