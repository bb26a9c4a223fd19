/*
 * Binds match search results to list rows in one of two layouts. Head-to-head entries get a row
 * with two competitors' names, logos, start time and a score area, and other entries get a cover
 * image row with the search term shown in red. getResourceId and getItemViewType branch on the
 * same isVs test with the same fallback, so a recycled row's layout matches its view type. Tapping
 * a row opens RaceDetailActivity with the entry's episode id and logs a search event.
 * searchIndicator is read when non-head-to-head rows are bound, so set it before the list is
 * shown.
 */
package com.ralreren.glivesports.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.stetho.common.LogUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.glivesports.race.utils.DateUtil;
import com.ralreren.glivesports.utils.ImageSpec;

import java.util.List;

public class SearchResultRaseAdapter extends BaseAdapterNew<MatchDetailEntity> {

	/**
	 * Used as both width and height of the square logo crop request for each competitor.
	 */
	final int matchIconSize = (int) getContext().getResources().getDimension(R.dimen.img_match_logo_size);
	String searchIndicator;

	public SearchResultRaseAdapter(Context context, List<MatchDetailEntity> data) {
		super(context, data);
	}

	public void setSearchIndicator(String indicator){
		this.searchIndicator = indicator;
	}
	
	@Override
	protected int getResourceId(int position) {
		// If reading the item throws, the row falls back to the cover-image layout, the same
		// fallback getItemViewType uses.
		try {
			if (getItem(position).isVs()) {
				return R.layout.search_result_rase_vs_item;
			}
		} catch (Exception e) {
			LogUtil.e("SearchResultRaseAdapter", "getResourceId数据出错" + e.toString());
		}
		return com.ralreren.glivesports.R.layout.rss_list_child_item;
	}

	@Override
	public int getViewTypeCount() {
		// Two types: 0 for the head-to-head layout and 1 for the cover layout, matching
		// getItemViewType.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		try {
			if (getItem(position).isVs()) {
				return 0;
			}
		} catch (Exception e) {
			LogUtil.e("SearchResultRaseAdapter", "getItemViewType数据出错" + e.toString());
		}
		return 1;
	}

	@Override
	protected void setViewData(View view, final int position) {
		final MatchDetailEntity entity = getItem(position);

		if (entity.isVs()) {
			// Scores start empty, so a missing second competitor leaves awayScore empty and the
			// score area stays hidden.
			String homeScore = "";
			String awayScore = "";
			// init view home
			final TextView tvHome = ViewHolder.get(view, R.id.home_name);
			// Names are cleared first because a recycled row may still show the previous entry's
			// text when the list has fewer than two competitors.
			tvHome.setText("");
			// init view away
			final TextView tvAway = ViewHolder.get(view, R.id.away_name);
			tvAway.setText("");

			final SimpleDraweeView ivHome = ViewHolder.get(view, R.id.img_home);
			final SimpleDraweeView ivAway = ViewHolder.get(view, R.id.img_away);

			List<MatchDetailEntity.CompetitorsEntity> competitorsList = entity.getCompetitors();
			// Index 0 fills the home side, and every later index writes the away side, so with
			// three competitors the third one is what shows.
			for (int i = 0; i < competitorsList.size(); i++) {
				MatchDetailEntity.CompetitorsEntity competitors = competitorsList.get(i);
				if (i == 0) {
					tvHome.setText(competitors.getName());
					ivHome.setImageURI(Uri.parse(ImageSpec
									.crop(competitors.getLogo())
									.aspectRatio("11")
									.size(new ImageSpec.Size(matchIconSize, matchIconSize)).create()
									.getImageUrl()));
					homeScore = competitors.getScore();
				} else {
					tvAway.setText(competitors.getName());
					ivAway.setImageURI(Uri.parse(ImageSpec
									.crop(competitors.getLogo())
									.aspectRatio("11")
									.size(new ImageSpec.Size(matchIconSize, matchIconSize))
									.create().getImageUrl()));
					awayScore = competitors.getScore();
				}
			}

			final TextView tvMatchTime = ViewHolder.get(view, R.id.match_time);
			tvMatchTime.setText(DateUtil.formatTime(getContext(), entity.getStartTime()));

			final View matchScoreContainer = ViewHolder.get(view, R.id.match_score_container);

			final TextView tvHomeScore = ViewHolder.get(view, R.id.home_score);
			final TextView tvAwayScore = ViewHolder.get(view, R.id.away_score);
			
			final ImageView ivScoreVs = ViewHolder.get(view, R.id.img_match_score_vs);

			// Statuses other than these three leave the score views as the previous binding set
			// them.
			switch (entity.getStatus()) {
				case UNSTARTED:
					ivScoreVs.setVisibility(View.VISIBLE);
					matchScoreContainer.setVisibility(View.GONE);
                    tvHomeScore.setText("");
                    tvAwayScore.setText("");
					break;
				case FINISHED:
					// The score shows only when both scores are non-empty and Setting.isScoreOpen
					// is on; otherwise the VS icon shows and the score texts are cleared.
					if (TextUtils.isEmpty(homeScore) || TextUtils.isEmpty(awayScore)) {
						ivScoreVs.setVisibility(View.VISIBLE);
						matchScoreContainer.setVisibility(View.GONE);
                        tvHomeScore.setText("");
                        tvAwayScore.setText("");
					} else {
						if (Setting.isScoreOpen) {
							ivScoreVs.setVisibility(View.GONE);
							tvHomeScore.setText(homeScore);
							tvAwayScore.setText(awayScore);
							matchScoreContainer.setVisibility(View.VISIBLE);
						} else {
							ivScoreVs.setVisibility(View.VISIBLE);
							matchScoreContainer.setVisibility(View.GONE);
                            tvHomeScore.setText("");
                            tvAwayScore.setText("");
						}
					}
					break;
				case PLAYING:
					// Same rule as FINISHED: both scores present and the score setting on, or else
					// the VS icon.
					if (TextUtils.isEmpty(homeScore) || TextUtils.isEmpty(awayScore)) {
						ivScoreVs.setVisibility(View.VISIBLE);
						matchScoreContainer.setVisibility(View.GONE);
                        tvHomeScore.setText("");
                        tvAwayScore.setText("");
					} else {
						if (Setting.isScoreOpen) {
							ivScoreVs.setVisibility(View.GONE);
							tvHomeScore.setText(homeScore);
							tvAwayScore.setText(awayScore);
							matchScoreContainer.setVisibility(View.VISIBLE);
						} else {
							ivScoreVs.setVisibility(View.VISIBLE);
							matchScoreContainer.setVisibility(View.GONE);
                            tvHomeScore.setText("");
                            tvAwayScore.setText("");
						}
					}
					break;
			}
		} else {
			final SimpleDraweeView focusImage = ViewHolder.get(view, R.id.img_focus);
			focusImage.setAspectRatio(1.78f);
			String raseCover = "";
			// If the image data is missing and the call throws, raseCover stays empty and the
			// cover is set to an empty URI, which clears the recycled image.
			try {
				raseCover = entity.getImageUrl().getImage960540();
			} catch (Exception e) {
			}
			focusImage.setImageURI(Uri.parse(raseCover));
			
			TextView tvName = ViewHolder.get(view, R.id.txt_rase_name);
			// Every occurrence of the term is wrapped and the match is case-sensitive, e.g. term
			// "cup" turns "World cup final" into "World <font color="red">cup</font> final" before
			// Html.fromHtml renders it.
			String replace = "<font  color=\"red\">" + searchIndicator + "</font>";
			String html =  entity.getName().contains(searchIndicator)?entity.getName().replace(searchIndicator, replace):entity.getName();
			tvName.setText(Html.fromHtml(html));
			final TextView tvMatchTime = ViewHolder.get(view, R.id.match_time);
			tvMatchTime.setText(DateUtil.formatTime(getContext(), entity.getStartTime()));
		}

		// The listener is set again on each bind so it captures this position's entity and not a
		// recycled one.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent rase = new Intent(getContext(), RaceDetailActivity.class);
				rase.putExtra("key_EpisodeId", entity.getEpisodeId());
				getContext().startActivity(rase);
				ORAnalyticUtil.SubmitEvent("app.search_match", "id", entity.getEpisodeId());
			}
		});

	}

}
