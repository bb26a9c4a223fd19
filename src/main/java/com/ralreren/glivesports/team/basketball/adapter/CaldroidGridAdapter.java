/*
 * Backs a month calendar grid for one team. Each cell is a DateTime from a full-week list. When a
 * match of the team falls on that day, the cell shows the opponent, a home-court mark, and either
 * the final score or the start time. setAdapterDateTime replaces the month, year and day list, and
 * setMatchDetailEntities supplies the matches and refreshes the grid. setViewData resets each
 * cell's listener and match views, lets initItemData scan the matches to fill them, then hides
 * days outside the current month and makes them unclickable.
 */
package com.ralreren.glivesports.team.basketball.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.barrage.utils.UIs;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.glivesports.race.utils.DateUtil;
import com.ralreren.glivesports.utils.CalendarHelper;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The Gridview Adapter for each month view
 * 
 */
public class CaldroidGridAdapter extends BaseAdapterNew<DateTime> {
	// internal variables
	protected int month;
	protected int year;

	protected DateTime today;
	/**
	 * Days shown in the grid, including padding days from neighbouring months; getCount and
	 * setViewData use this list rather than the list handed to the base class.
	 */
	private ArrayList<DateTime> datetimeList;//一个月的日期
	private List<MatchDetailEntity> matchDetailEntities;
	/**
	 * Every position reports the same id, 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}
	protected String teamId;

	/**
	 * Rebuilds the day list from CalendarHelper.getFullWeeks for the new month; it does not call
	 * notifyDataSetChanged itself.
	 */
	public void setAdapterDateTime(DateTime dateTime) {
		this.month = dateTime.getMonth();
		this.year = dateTime.getYear();
		datetimeList = CalendarHelper.getFullWeeks(month, year, 1, false);
	}

	public ArrayList<DateTime> getDatetimeList() {
		return datetimeList;
	}

	public CaldroidGridAdapter(Context context, int month, int year,
                               String teamId, ArrayList<DateTime> mItems) {
		super(context, mItems);
		this.month = month;
		this.year = year;
		this.teamId = teamId;
		datetimeList = mItems;
	}

	public void setMatchDetailEntities(List<MatchDetailEntity> matchDetailEntities) {
		this.matchDetailEntities = matchDetailEntities;
		notifyDataSetChanged();
	}

	@Override
	protected int getResourceId(int position) {
		return R.layout.schedule_item;
	}

	@Override
	protected void setViewData(View convertView, int position) {
		if (position < datetimeList.size()) {

			DateTime dateTime = datetimeList.get(position);
			TextView tv_day = ViewHolder.get(convertView, R.id.tv_day);
			TextView tv_bg = ViewHolder.get(convertView, R.id.tv_bg);
			tv_day.setText("" + dateTime.getDay());
			// The listener and match views are cleared before initItemData, which sets them again
			// only when a match falls on this day, so a reused cell does not keep another day's
			// match.
			convertView.setOnClickListener(null);
			ViewHolder.get(convertView, R.id.layout_team_game).setVisibility(View.GONE);
			initItemData(convertView, position);

			ColorStateList colorStateList;
			// Compared with the value that getToday caches on first use, so the highlight does not
			// move past midnight until updateToday is called.
			if (dateTime.equals(getToday())) {
				tv_bg.setVisibility(View.VISIBLE);
				colorStateList = getContext().getResources().getColorStateList(R.color.light_red);
			} else {
				tv_bg.setVisibility(View.GONE);
				colorStateList = getContext().getResources().getColorStateList(R.color.team_race_date_type);
			}
			tv_day.setTextColor(colorStateList);
			if (dateTime.getMonth() != month) {//判断日期选中月份
				tv_day.setVisibility(View.INVISIBLE);
				ViewHolder.get(convertView, R.id.layout_team_game).setVisibility(View.GONE);
				ViewHolder.get(convertView, R.id.iv_homecourt).setVisibility(View.GONE);
				// Days from neighbouring months keep their place in the grid but show no text and
				// take no taps.
				convertView.setClickable(false);
			}else {
				convertView.setClickable(true);
				tv_day.setVisibility(View.VISIBLE);
			}
			// Cell height is the cell width (one seventh of the screen) scaled by 66/52: a 1092 px
			// wide screen gives 156 px wide cells that are 198 px tall.
			float detalHeoght = ((UIs.getScreenWidth() / 7.0f) / 52.0f) * 66.0f;
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (detalHeoght)));
		}
	}

	private void initItemData(View convertView, final int position) {
		// With no matches set, nothing changes, and the match views stay hidden by setViewData.
		if (matchDetailEntities != null) {
			for (int i = 0; i < matchDetailEntities.size(); i++) {
				int year = datetimeList.get(position).getYear();
				int month = datetimeList.get(position).getMonth();
				int day = datetimeList.get(position).getDay();
				if (this.month == month) {

				}

				// Joins year, month and day with zero padding, so month 3 and day 7 give the year
				// followed by "0307"; this is compared with DateUtil.formatTime2 of each start
				// time.
				String monthday = month < 10 ? day < 10 ? year + "" + "0" + month + "" + "0" + day : year + "" + "0" + month + day : day < 10 ? year + "" + month + "0" + day : year + "" + month + "" + day;

				LinearLayout layout_team_game = ViewHolder.get(convertView, R.id.layout_team_game);
				String month1 = DateUtil.formatTime3(matchDetailEntities.get(i).getStartTime());

				// The cell's month, padded to two digits, is compared with DateUtil.formatTime3 of
				// the match start; the first match in another month ends the whole scan for this
				// cell, so later matches are not checked.
				if (month < 10 && !month1.equals("0" + month)) {
					return;
				} else if (month >= 10 && !month1.equals("" + month)) {
					return;
				}
				TextView team_name = ViewHolder.get(convertView, R.id.team_name);
				TextView team_game_time = ViewHolder.get(convertView, R.id.team_game_time);
				String date = DateUtil.formatTime2(matchDetailEntities.get(i).getStartTime());

				// The first match on this day wins: its click handler and views are set, and the
				// method returns.
				if (date.equals(monthday)) {
					addListener(convertView, i);
					layout_team_game.setVisibility(View.VISIBLE);
					team_name.setVisibility(View.VISIBLE);
					team_game_time.setVisibility(View.VISIBLE);
					for (int j = 0; j < matchDetailEntities.get(i).getCompetitors().size(); j++) {
						// The competitor whose id equals teamId is this team, so the name shown is
						// the other one (index 1 when the team is at index 0, otherwise index 0);
						// the home-court icon follows this team's ground value.
						if (String.valueOf(matchDetailEntities.get(i).getCompetitors().get(j).getId()).equals(teamId)) {
							if (j == 0) {
								team_name.setText(matchDetailEntities.get(i).getCompetitors().get(1).getName());
							} else {
								team_name.setText(matchDetailEntities.get(i).getCompetitors().get(0).getName());
							}
							if (matchDetailEntities.get(i).getCompetitors().get(j).getGround().equalsIgnoreCase("HOME")) {
								ViewHolder.get(convertView, R.id.iv_homecourt).setVisibility(View.VISIBLE);
							} else {
								ViewHolder.get(convertView, R.id.iv_homecourt).setVisibility(View.GONE);
							}
						}
					}
					if (matchDetailEntities.get(i).getStatus() == MatchDetailEntity.MatchDetailStatus.FINISHED) {
						// Finished matches list the AWAY competitor's score first: index 0 leads
						// when it is marked AWAY, otherwise index 1 leads.
						if (matchDetailEntities.get(i).getCompetitors().get(0).getGround().equalsIgnoreCase("AWAY")) {
							team_game_time.setText(matchDetailEntities.get(i).getCompetitors().get(0).getScore() + "-" + matchDetailEntities.get(i).getCompetitors().get(1).getScore());
						} else {
							team_game_time.setText(matchDetailEntities.get(i).getCompetitors().get(1).getScore() + "-" + matchDetailEntities.get(i).getCompetitors().get(0).getScore());
						}
					} else {
						team_game_time.setText(DateUtil.formatTime4(matchDetailEntities.get(i).getStartTime()));
					}
					return;
				} else {
					// A match on another day hides the views, and the scan goes on to the next
					// match.
					team_name.setVisibility(View.GONE);
					team_game_time.setVisibility(View.GONE);
					layout_team_game.setVisibility(View.GONE);
					ViewHolder.get(convertView, R.id.iv_homecourt).setVisibility(View.GONE);
				}
			}
		}
	}

	private void addListener(View convertView, final int i) {
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), RaceDetailActivity.class);
				// The list is read at click time, so i refers to whatever list is set when the tap
				// happens.
				intent.putExtra("key_EpisodeId", matchDetailEntities.get(i).getEpisodeId());
				intent.putExtra("rankid",""+i);
				intent.putExtra("pageid", "CaldroidGridAdapter");
				getContext().startActivity(intent);
				ORAnalyticUtil.SubmitEvent("calendarDateClick");
			}
		});
	}

	/**
	 * Refreshes the cached today, which getToday otherwise computes only once.
	 */
	public void updateToday() {
		Date dateNow = new Date();
		today = CalendarHelper.convertDateToDateTime(dateNow);
	}

	protected DateTime getToday() {
		if (today == null) {
			Date dateNow = new Date();
			today = CalendarHelper.convertDateToDateTime(dateNow);
		}

		return today;
	}

	@Override
	public int getCount() {
		return datetimeList == null ? 0 : datetimeList.size();
	}
}
