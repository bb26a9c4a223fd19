/*
 * Binds one row per carousel channel. The channel list supplies each row's name, and a separate
 * details list, matched by the same position, supplies the current and next programs and the
 * preview image. The caller picks the highlighted row with setHighLightPosition and then refreshes
 * the list, and setViewData styles that row differently from the others. A listener set through
 * setOnClickLitener is attached to each row's image when the row is bound, and it receives the row
 * position.
 */
package com.ralreren.glivesports.carousel.channel;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.carousel.entity.CarouselEntity;
import com.ralreren.glivesports.carousel.entity.CarouselProgramEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * carousel_channel_list 的数据适配器
 *
 */
public class CarouselChannelListAdapter extends BaseAdapterNew<CarouselEntity> {

    /**
     * 频道各自的status
     */
    public List<CarouselProgramEntity> mChannelDetailItems = new ArrayList<CarouselProgramEntity>();

    /**
     * Row drawn in the highlighted style. It starts at 0, so the first channel is highlighted
     * until the caller sets another row.
     */
    private int mHighLightPos = 0;

    private boolean mIsFromFirstUI = false;


    /**
     * The caller's list replaces the default empty one by reference, so later changes to it appear
     * on the next refresh.
     */
    public CarouselChannelListAdapter(Context context, List<CarouselEntity> data, List<CarouselProgramEntity> channelDetailItems) {
        super(context, data);
        this.mChannelDetailItems = channelDetailItems;
    }

    public void setHighLightPosition(int pos) {
        this.mHighLightPos = pos;
    }

    public void setIsFromFirstUI(boolean fromFirstUI) {
        this.mIsFromFirstUI = fromFirstUI;
    }

    @Override
    protected int getResourceId(int viewType) {
        return R.layout.carousel_channel_list_item;
    }

    @Override
    protected void setViewData(View convertView, final int position) {
        // Both branches below build the title as a two-digit row number plus the channel name, so
        // position 3 with name X shows "04 X".
        CarouselEntity channelItem = getItem(position);
        ViewHolder.get(convertView, R.id.layout_item);
        SimpleDraweeView carousel_channel_cur_bg = (SimpleDraweeView) ViewHolder.get(convertView,
                R.id.carousel_channel_cur_bg);
        View carousel_channel_cur_alpha = ViewHolder.get(convertView, R.id.layout_border);
        TextView carousel_channel_title = (TextView) ViewHolder.get(convertView, R.id.txt_channel_title);
        TextView carousel_channel_nowplay_titile = (TextView) ViewHolder.get(convertView, R.id.txt_cur_prg);
        TextView carousel_channel_nextplay_titile = (TextView) ViewHolder.get(convertView, R.id.txt_next_prg);
        ImageView carousel_channel_left_hight = (ImageView) ViewHolder.get(convertView,
                R.id.carousel_channel_left_hight);

        // The details list is indexed by the same position as the channel list; a channel past its
        // end shows no program. The image URL has every "2_120_90" replaced by "2_400_300".
        if (mChannelDetailItems != null && position < mChannelDetailItems.size() && mChannelDetailItems.get(position).getCurProgram() != null) {
            carousel_channel_cur_bg.setImageURI(Uri.parse(
               		mChannelDetailItems.get(position).getCurProgram().getViewPic().replaceAll("2_120_90", "2_400_300")));
        } else {
            carousel_channel_cur_bg.setImageURI(Uri.parse(""));
        }

        // The highlighted row hides the border overlay, shows the left marker and colors the
        // now-playing line with the selected color. Other rows do the reverse and keep that line
        // in the default text color.
        if (position == mHighLightPos) {
            carousel_channel_cur_alpha.setVisibility(View.GONE);
            carousel_channel_left_hight.setVisibility(View.VISIBLE);
            carousel_channel_title.setTextColor(getContext().getResources().getColor(R.color.c333333));
            carousel_channel_title.setText(String.format("%02d", position + 1) + " " + channelItem.getChannelName());
            String title, status;
            // A row with no current program gets an empty title in the now-playing text.
            if (position < mChannelDetailItems.size() && mChannelDetailItems.get(position).getCurProgram() != null)
                title = mChannelDetailItems.get(position).getCurProgram().getTitle();
            else
                title = "";
            carousel_channel_nowplay_titile.setText(String.format(getContext().getString(R.string.channel_now_playing), title));
            carousel_channel_nowplay_titile.setTextColor(getContext().getResources().getColor(R.color.match_for_total_type_list_selected));

            if (position < mChannelDetailItems.size() && mChannelDetailItems.get(position).getNextProgram() != null) {
                title = mChannelDetailItems.get(position).getNextProgram().getTitle();
                // Characters 11 to 15 of the play time are kept. For a value shaped yyyy-MM-dd
                // HH:mm:ss that is the HH:mm part, so a 20:30:00 start shows as 20:30 in front of
                // the next program's title.
                status = mChannelDetailItems.get(position).getNextProgram().getPlayTime().substring(11, 16);
            } else {
                title = null;
                status = null;
            }

            carousel_channel_nextplay_titile.setText(String.format(getContext().getString(R.string.channel_next_playing), status + " " + title));
            carousel_channel_nextplay_titile.setTextColor(getContext().getResources().getColor(R.color.font_light_color_bg_secondary));
        } else {
            carousel_channel_cur_alpha.setVisibility(View.VISIBLE);
            carousel_channel_left_hight.setVisibility(View.GONE);
            carousel_channel_title.setTextColor(getContext().getResources().getColor(R.color.c333333));
            carousel_channel_nowplay_titile.setTextColor(getContext().getResources().getColor(R.color.c333333));
            carousel_channel_title.setText(String.format("%02d", position + 1) + " " + channelItem.getChannelName());

            String title, status;
            if (position < mChannelDetailItems.size() && mChannelDetailItems.get(position).getCurProgram() != null)
                title = mChannelDetailItems.get(position).getCurProgram().getTitle();
            else
                title = "";
            carousel_channel_nowplay_titile.setText(String.format(getContext().getString(R.string.channel_now_playing), title));
            carousel_channel_nowplay_titile.setTextColor(getContext().getResources().getColor(R.color.c333333));

            if (position < mChannelDetailItems.size() && mChannelDetailItems.get(position).getNextProgram() != null) {
                title = mChannelDetailItems.get(position).getNextProgram().getTitle();
                status = mChannelDetailItems.get(position).getNextProgram().getPlayTime().substring(11, 16);
            } else {
                title = null;
                status = null;
            }
            carousel_channel_nextplay_titile.setText(String.format(getContext().getString(R.string.channel_next_playing), status + " " + title));
            carousel_channel_nextplay_titile.setTextColor(getContext().getResources().getColor(R.color.font_light_color_bg_secondary));
        }
        // The listener is read when the row is bound, so it must be set before the list is drawn.
        // Only the background image takes the click, and the callback gets the position captured
        // for this row.
        if (mOnClickLitener != null) {
            carousel_channel_cur_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickLitener.onClick(v, position);
                }
            });
        }
    }

    // 点击事件监听接口
    public interface OnClickLitener {
        /**
         * Called with the clicked image view and its row position in the channel list.
         */
        public void onClick(View view, int position);
    }

    private OnClickLitener mOnClickLitener;

    public void setOnClickLitener(OnClickLitener onClickLitener) {
        this.mOnClickLitener = onClickLitener;
    }
}
