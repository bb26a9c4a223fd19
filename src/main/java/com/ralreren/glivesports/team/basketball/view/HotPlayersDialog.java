/*
 * Shows a centered dialog with a grid of a team's players and the team name, and reports the id of
 * a tapped player to a listener. The layout is inflated and the window sized in initView rather
 * than in onCreate, so initView has to run before setData, which uses the grid and name views that
 * initView finds. setData fills the grid through a new adapter and installs the item click
 * handler, which looks up the tapped position in the same list the adapter was given.
 */
package com.ralreren.glivesports.team.basketball.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.team.basketball.adapter.HotPlayersAdapter;
import com.ralreren.glivesports.team.basketball.entity.BasketballPlayerEntity;

import java.util.List;

/**
 * Basketball hot players dialog
 */
public class HotPlayersDialog extends Dialog {

	private Context mContext;
	private View rootView;
	private GridView gridview_hot_player_dialog;
	private List<BasketballPlayerEntity.PlayerEntity> playerEntityList;
	private HotPlayersAdapter hotPlayersAdapter;
	/**
	 * Read at click time, so it may be set before or after setData; while it is null, taps on the
	 * grid do nothing.
	 */
	private OnIntemClickListener onIntemClickListener;
	private TextView tv_team_name;

	public void setOnIntemClickListener(OnIntemClickListener onIntemClickListener) {
		this.onIntemClickListener = onIntemClickListener;
	}

	public HotPlayersDialog(Context context) {
		super(context, R.style.RssDialog);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void initView() {
		rootView = getLayoutInflater().inflate(R.layout.hot_players_dialog, null);
		setContentView(rootView);

		gridview_hot_player_dialog = (GridView) rootView.findViewById(R.id.gridview_hot_player_dialog);

		tv_team_name = (TextView) rootView.findViewById(R.id.tv_team_name);

		// Fixes the window at 298 by 380 dp, converted to pixels for this device, and centers it
		// on screen.
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = DeviceUtil.dp_to_px(mContext, 298);
		lp.height = DeviceUtil.dp_to_px(mContext, 380);
		dialogWindow.setAttributes(lp);

	}

	public void setData(String teamName, List<BasketballPlayerEntity.PlayerEntity> playerEntityList) {
		// An empty list is not stored. Returning early leaves any earlier list, adapter, team
		// name and click listener in place.
		if (playerEntityList == null || playerEntityList.size() == 0) {
			return;
		}
		this.playerEntityList = playerEntityList;
		hotPlayersAdapter = new HotPlayersAdapter(mContext, playerEntityList);
		gridview_hot_player_dialog.setAdapter(hotPlayersAdapter);

		// An empty name leaves the text view as it was, which may still hold the name from an
		// earlier call.
		if (!StringUtil.isEmpty(teamName)) {
			tv_team_name.setText(teamName);
		}
		addListener();
	}

	private void addListener() {
		gridview_hot_player_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onIntemClickListener != null) {
					// The position indexes playerEntityList, the list the adapter was built from,
					// and the numeric id becomes a String by concatenation with an empty string.
					onIntemClickListener.onItemClick(playerEntityList.get(position).getId() + "");
				}
			}
		});
	}

	public interface OnIntemClickListener {
		void onItemClick(String playerId);
	}
}
