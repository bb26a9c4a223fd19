/*
 * Lists weekday labels and colours the label for today red, but only when the month given to the
 * adapter is the current month. Every other label gets the default date colour. The constructor
 * calls updateToday, which stores the current date and month and then redraws the list.
 */
package com.ralreren.glivesports.team.basketball.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.utils.CalendarHelper;

import hirondelle.date4j.DateTime;

import java.util.Date;
import java.util.List;

/**
 * description :日期
 */

public class WeekdayArrayAdapter extends BaseAdapterNew<String> {

    public WeekdayArrayAdapter(Context context, List<String> list, int month) {
        super(context, list);
        updateToday(month);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.weekday_textview;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        TextView textView = ViewHolder.get(convertView, R.id.tv_weekday);
        textView.setText(getItem(position));
        ColorStateList textColor;
        // getWeekDay is 1-based and starts on Sunday, so subtracting 1 gives the position; a
        // Wednesday (4) highlights position 3. This assumes the list starts on Sunday.
        if (getToday().getMonth() == moth && position == getToday().getWeekDay() - 1) {
            textColor = getContext().getResources().getColorStateList(R.color.light_red);
        } else {
            textColor = getContext().getResources().getColorStateList(R.color.team_race_date_type);
        }
        textView.setTextColor(textColor);
    }

    protected DateTime today;
    /**
     * Month to compare against today's month; it comes from the constructor or from updateToday.
     */
    protected int moth;

    /**
     * Takes a fresh current date each time, so calling this after midnight moves the highlight.
     */
    public void updateToday(int moth) {
        this.today = CalendarHelper.convertDateToDateTime(new Date());
        this.moth = moth;
        this.notifyDataSetChanged();
    }
    protected DateTime getToday() {
        // Fallback so that getToday always returns a date, even if today is still null.
        if (today == null) {
            this.today = CalendarHelper.convertDateToDateTime(new Date());
        }
        return today;
    }

}
