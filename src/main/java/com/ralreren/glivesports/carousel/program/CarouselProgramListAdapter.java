/*
 * Binds each programme of one day into the same row layout. The marked row is chosen in one of two
 * ways. By default it is the index highLightPos given at construction. Once
 * setmIsOtherClicked(true) is called, it is the row whose entity id, as text, equals the id set
 * through setWitchItemClicked. Marked rows always get the pressed background. Only when the
 * channel is playing do they also get the selected text colour, the left marker and the pressed
 * play icon. The fragment parameter is not kept.
 */
package com.ralreren.glivesports.carousel.program;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.carousel.entity.CarouselAllDayProgramEntity;
import com.ralreren.glivesports.utils.TimeUtil;

import java.util.List;

/**
 * One day's programmes of a carousel channel. The row marked is the programme the user picked
 * (by id) once another than the one on air was clicked, else the one on air; it shows the
 * playing marker while the channel plays.
 */
public class CarouselProgramListAdapter extends BaseAdapterNew<CarouselAllDayProgramEntity> {

    /**
     * Fixed at construction. It also decides the icon of unmarked rows, even after another row was
     * clicked.
     */
    private final int mHighLightPos;
    private final boolean mIsNowPlaying;
    private String mWitchItemClicked = "";
    private boolean mIsOtherClicked;

    public CarouselProgramListAdapter(Context context, List<CarouselAllDayProgramEntity> datas,
                                      CarouselProgramFragment fragment, int highLightPos, boolean isNowPlaying) {
        super(context, datas);
        mHighLightPos = highLightPos;
        mIsNowPlaying = isNowPlaying;
    }

    public void setWitchItemClicked(String id) {
        // Null is stored as "" so that the equals call in setViewData cannot throw.
        mWitchItemClicked = id == null ? "" : id;
    }

    public void setmIsOtherClicked(boolean isOtherClicked) {
        mIsOtherClicked = isOtherClicked;
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.carousel_pinned_program_item;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        CarouselAllDayProgramEntity entity = getItem(position);
        View layout = ViewHolder.get(convertView, R.id.carousel_pinned_program_item);
        TextView name = ViewHolder.get(convertView, R.id.carousel_program_name);
        TextView time = ViewHolder.get(convertView, R.id.carousel_program_time);
        ImageView icon = ViewHolder.get(convertView, R.id.carousel_program_icon);
        ImageView marker = ViewHolder.get(convertView, R.id.carousel_program_left_hight);

        // getId() + "" turns the id into text, so an id of 42 matches "42".
        boolean marked = mIsOtherClicked ? mWitchItemClicked.equals(entity.getId() + "") : position == mHighLightPos;
        int color = marked && mIsNowPlaying ? R.color.match_for_total_type_list_selected : R.color.c333333;
        layout.setBackgroundResource(marked ? R.color.tone_list_item_bg_press : R.color.font_deep_color_bg);
        marker.setVisibility(marked && mIsNowPlaying ? View.VISIBLE : View.GONE);
        // Icon order: a marked row on a playing channel gets the pressed icon. Otherwise a
        // programType 1 row that is not at mHighLightPos gets the unplay icon, and every other row
        // gets play_nor. For example, a type-1 row at position 3 with highLightPos 5 shows unplay.
        icon.setImageResource(marked && mIsNowPlaying ? R.drawable.carousel_program_play_press
                : (entity.getProgramType() == 1 && position != mHighLightPos ? R.drawable.carousel_program_unplay
                : R.drawable.carousel_program_play_nor));
        name.setText(entity.getTitle() == null ? "" : entity.getTitle());
        // The time is left blank whenever the title is null, even if a play time exists.
        time.setText(entity.getTitle() == null ? "" : TimeUtil.getTimeFromString(entity.getPlayTime()));
        name.setTextColor(getContext().getResources().getColor(color));
        time.setTextColor(getContext().getResources().getColor(color));
    }
}
