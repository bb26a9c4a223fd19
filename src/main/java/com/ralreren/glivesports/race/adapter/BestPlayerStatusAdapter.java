/*
 * ListView adapter for best-player rows. Each row shows the away player's name and score, the stat
 * type in the middle, and the home player's score and name, all taken from one
 * RaceDteailShowBestPlayerDataEntity.
 */
package com.ralreren.glivesports.race.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.entity.RaceDteailShowBestPlayerDataEntity;

import java.util.List;

public class BestPlayerStatusAdapter extends BaseAdapterNew<RaceDteailShowBestPlayerDataEntity>{
	/**
	 * Holds only the entity of the most recently bound row; setViewData overwrites it on every
	 * call.
	 */
	private RaceDteailShowBestPlayerDataEntity raceDteailShowBestPlayerDataEntity;
	public BestPlayerStatusAdapter(Context context, List<RaceDteailShowBestPlayerDataEntity> list) {
		super(context, list);
	}
	@Override
	protected int getResourceId(int position) {
		return R.layout.race_detail_bestplayer_item;
	}
	@Override
	protected void setViewData(View view, int position) {
		raceDteailShowBestPlayerDataEntity = getItem(position);
		TextView bestPlayerAwayName=ViewHolder.get(view, R.id.race_away_bestplayer_name);
		TextView bestPlayerAwayScore=ViewHolder.get(view, R.id.race_away_bestplayer_score);
		TextView bestPlayerStatus=ViewHolder.get(view, R.id.race_bestplayer_status);
		TextView bestPlayerHomeScore=ViewHolder.get(view, R.id.race_home_bestplayer_score);
		TextView bestPlayerHomeName=ViewHolder.get(view, R.id.race_home_bestplayer_name);
		// All five texts are set on every bind, so a reused row keeps none of its earlier values.
		bestPlayerAwayName.setText(raceDteailShowBestPlayerDataEntity.getAwayPlayerName());
		bestPlayerAwayScore.setText(raceDteailShowBestPlayerDataEntity.getAwayPlayerScore());
		bestPlayerStatus.setText(raceDteailShowBestPlayerDataEntity.getGoalType());
		bestPlayerHomeScore.setText(raceDteailShowBestPlayerDataEntity.getHomePlayerScore());
		bestPlayerHomeName.setText(raceDteailShowBestPlayerDataEntity.getHomePlayerName());
		
	}

}
