/*
 * Builds a pinned-header list of three program sections (yesterday, today and tomorrow), each
 * backed by its own list of program entities. The sectioned base adapter asks getSectionCount and
 * getCountForSection for the layout, then getSectionHeaderView and getItemView for each header and
 * row. The highlight state (nowSection, mHighLightPos and isNowItemPlaying) is shared with
 * getItemView, which uses it to pick one row's background, marker, icon and text colour. The
 * setters change this state, and the change only shows in rows that are bound again afterwards.
 */
package com.ralreren.glivesports.carousel.program;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.widget.pinnedheaderlistview.SectionedBaseAdapter;
import com.ralreren.glivesports.carousel.entity.CarouselAllDayProgramEntity;
import com.ralreren.glivesports.utils.TimeUtil;

import java.util.List;

public class CarouselPinnedProgramAdapter extends SectionedBaseAdapter<CarouselAllDayProgramEntity> {

    /**
     * Section that holds the highlighted row; the constructor overwrites this default with its
     * section argument.
     */
    int nowSection = CarouselPinnedProgramFragment.NOW_SECTION;
    List<CarouselAllDayProgramEntity> mYesterdayDatas;
    List<CarouselAllDayProgramEntity> mTodayDatas;
    List<CarouselAllDayProgramEntity> mTomorrowDatas;

    /**
     * Row index inside nowSection, not an index across all sections.
     */
    private int mHighLightPos = 0;
    private String mTimestamp;
    private String mPreTimestamp;
    private String mNextTimestamp;
	/**
	 * Copied from the initial highlight position in the constructor only; setmHighLightPos leaves
	 * it unchanged.
	 */
	private int mNowPlayItem = 0;

    /**
     * Switches the highlighted row between its selected-but-idle look and its playing look.
     */
    private boolean isNowItemPlaying = false;

    public CarouselPinnedProgramAdapter(Context context, String preTimeStamp, String timeStamp, String NextTimeStamp, int highLightPos, int section,
            List<CarouselAllDayProgramEntity> yestoday, List<CarouselAllDayProgramEntity> today, List<CarouselAllDayProgramEntity> tomorrow) {
        // The base class gets only the yesterday list, while counts and rows for all three
        // sections come from this class's own lists.
        super(context, yestoday);
        this.mYesterdayDatas = yestoday;
        this.mTodayDatas = today;
        this.mTomorrowDatas = tomorrow;
        this.mHighLightPos = highLightPos;
		this.mNowPlayItem = mHighLightPos;
        this.nowSection = section;
        this.mTimestamp = timeStamp;
        this.mPreTimestamp = preTimeStamp;
        this.mNextTimestamp = NextTimeStamp;
    }

    @Override
    public int getSectionCount() {
        // Always three sections, matched against the fragment's PRE, NOW and NEXT constants.
        return 3;
    }

    @Override
    public int getCountForSection(int section) {
        // A section number matching none of the constants reports zero rows.
        int count = 0;
        if (section == CarouselPinnedProgramFragment.PRE_SECTION) {
            count = mYesterdayDatas.size();
        } else if (section == CarouselPinnedProgramFragment.NOW_SECTION) {
            count = mTodayDatas.size();
        } else if (section == CarouselPinnedProgramFragment.NEXT_SECTION) {
            count = mTomorrowDatas.size();
        }
        return count;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent; a non-null recycled view is reused as is.
            convertView = (RelativeLayout) inflater.inflate(R.layout.carousel_pinned_program_item, null);
        }

        List<CarouselAllDayProgramEntity> mData = null;
        if (section == CarouselPinnedProgramFragment.PRE_SECTION) {
            mData = mYesterdayDatas;
        } else if (section == CarouselPinnedProgramFragment.NOW_SECTION) {
            mData = mTodayDatas;
        } else if (section == CarouselPinnedProgramFragment.NEXT_SECTION) {
            mData = mTomorrowDatas;
        }

        // Rows are bound only when the section's list has at least one entry.
        if (mData != null && mData.size() >= 1) {
            CarouselAllDayProgramEntity entity = mData.get(position);
            View mLayout = convertView.findViewById(R.id.carousel_pinned_program_item);
            TextView mProgramName = (TextView) convertView.findViewById(R.id.carousel_program_name);
            TextView mProgramTime = (TextView) convertView.findViewById(R.id.carousel_program_time);
            ImageView mProgramIcon = (ImageView) convertView.findViewById(R.id.carousel_program_icon);
            ImageView mHighLightImage = (ImageView) convertView.findViewById(R.id.carousel_program_left_hight);

            int mDrawbale = R.drawable.carousel_program_play;
            int mColor = R.color.c333333;
            // A recycled view may still hold another row's text and icon, so both are cleared
            // first.
            mProgramName.setText("");
            mProgramTime.setText("");
            mProgramIcon.setImageResource(R.drawable.carousel_program_play);
            // Both values must match. For example, with nowSection set to the today section and
            // mHighLightPos 3, only today's fourth row is highlighted, and row 3 of yesterday or
            // tomorrow is drawn normally.
            if (nowSection == section  &&  position==mHighLightPos) {
                // When the row is not playing, it gets the pressed background, a hidden left
                // marker and the normal play icon. When it is playing, it gets the plain
                // background, a visible marker, the pressed icon and the selected colour.
                if (!isNowItemPlaying) {
                    mLayout.setBackgroundResource(R.color.tone_list_item_bg_press);
                    mHighLightImage.setVisibility(View.GONE);
                    mDrawbale = R.drawable.carousel_program_play_nor;
                    mColor = R.color.c333333;
                } else {
                    mLayout.setBackgroundResource(R.color.font_deep_color_bg);
                    mHighLightImage.setVisibility(View.VISIBLE);
                    mDrawbale = R.drawable.carousel_program_play_press;
                    mColor = R.color.match_for_total_type_list_selected;
                }
            } else {
                mLayout.setBackgroundResource(R.color.font_deep_color_bg);
                mColor = R.color.c333333;
                mHighLightImage.setVisibility(View.GONE);
                // A programType of 1 gets the unplay icon unless the position equals mNowPlayItem.
                // The section is not checked here, so the same index is exempt in all three
                // sections.
                if(entity.getProgramType() == 1 && mNowPlayItem != position){
                	mDrawbale = R.drawable.carousel_program_unplay;
                }else{
                	mDrawbale = R.drawable.carousel_program_play_nor;
                }
                
            }
            // When the title is null, both name and time stay blank, because the time is only set
            // together with the title.
            if (entity.getTitle() != null) {
                mProgramName.setText(entity.getTitle());
                mProgramTime.setText(TimeUtil.getTimeFromString(entity.getPlayTime()));
            }
            // The colour chosen in the branches above is applied to both text views.
            mProgramName.setTextColor(getContext().getResources().getColor(mColor));
            mProgramTime.setTextColor(getContext().getResources().getColor(mColor));
            mProgramIcon.setImageResource(mDrawbale);
        } else {
            convertView = null;
        }

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = (RelativeLayout) inflater.inflate(R.layout.carousel_pinned_program_header_item, null);
        }
        // The view is fetched on every call because a recycled header may belong to another
        // section.
        final TextView mTextView = (TextView) convertView.findViewById(R.id.carousel_pinned_program_header);
        // Hide the header of an empty yesterday or tomorrow section
        if ((mYesterdayDatas.size() < 1 && section == CarouselPinnedProgramFragment.PRE_SECTION)
                || (mTomorrowDatas.size() < 1 && section == CarouselPinnedProgramFragment.NEXT_SECTION)) {
            mTextView.setVisibility(View.GONE);
        } else {
            mTextView.setVisibility(View.VISIBLE);
        }
        // Each section's string resource is used as a format pattern, and its formatted timestamp
        // is placed into it.
        String strWref = "";
        String time = "";
        if (section == CarouselPinnedProgramFragment.PRE_SECTION) {
            time = mPreTimestamp;
            strWref = getContext().getString(R.string.program_yesterday);
        } else if (section == CarouselPinnedProgramFragment.NOW_SECTION) {
            time = mTimestamp;
            strWref = getContext().getString(R.string.program_today);
        } else if (section == CarouselPinnedProgramFragment.NEXT_SECTION) {
            time = mNextTimestamp;
            strWref = getContext().getString(R.string.program_tomorrow);
        }

        // If the section matches no constant, an empty time string is formatted into an empty
        // pattern.
        String timeString = TimeUtil.getTimeFromString3(time);
        mTextView.setText(String.format(strWref, timeString));

        return convertView;
    }

    public int getNowSection() {
        return nowSection;
    }

    /**
     * Takes effect only on rows bound after the call, since getItemView reads this value each time
     * a row is drawn.
     */
    public void setNowSection(int nowSection) {
        this.nowSection = nowSection;
    }

    public int getmHighLightPos() {
        return mHighLightPos;
    }

    /**
     * The value is read per row by getItemView, so moving the highlight needs the old and new rows
     * to be redrawn.
     */
    public void setmHighLightPos(int mHighLightPos) {
        this.mHighLightPos = mHighLightPos;
    }

    public boolean isNowItemPlaying() {
        return isNowItemPlaying;
    }

    /**
     * Changes which of the two highlight looks the highlighted row gets the next time it is bound.
     */
    public void setNowItemPlaying(boolean isNowItemPlaying) {
        this.isNowItemPlaying = isNowItemPlaying;
    }

}
