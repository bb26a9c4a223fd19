/*
 * Lets the user pick a player, either straight from a grid of hot players for a competition id or
 * by choosing a team grouped under its conference and then a player from a dialog. onCreate reads
 * the competition id, falling back to a default, shows a progress dialog and starts the hot-player
 * and team-list requests together. success dispatches each response by request code. A team click
 * starts a third request whose result fills the dialog. Any pick stores the player id in the
 * PlayersPKService singleton, notifies it with the "players_pk_observable" key and finishes the
 * activity.
 */
package com.ralreren.glivesports.team.basketball.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.velnolio.view.GridViewForInner;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.ToolBarActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.team.basketball.adapter.HotPlayersAdapter;
import com.ralreren.glivesports.team.basketball.adapter.PlayersPKSelectedAdapter;
import com.ralreren.glivesports.team.basketball.entity.BasketballPlayerEntity;
import com.ralreren.glivesports.team.basketball.entity.BasketballTeamsEntity;
import com.ralreren.glivesports.team.basketball.util.PlayersPKService;
import com.ralreren.glivesports.team.basketball.view.HotPlayersDialog;
import com.ralreren.glivesports.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PlayersSelectedActivity extends ToolBarActivity {

    /**
     * The two startup requests run concurrently, so each code must be distinct for success to
     * route its response.
     */
    private final int REQUEST_GET_HOT_PLAYERS = 1;
    private final int REQUEST_GET_WESTERN_UNION = 2;
    private final int REQUEST_GET_HOT_PLAYERS_DIALOG = 3;

    public static final String PARAMS_TEAM_CID = "params_team_cid";

    private ListView listview_player;
    private HotPlayersDialog hotPlayersDialog;
    private GridViewForInner gridview_hot_players;
    private HotPlayersAdapter hotPlayersAdapter;
    /**
     * Each element is a single-entry map from one conference to its teams, kept in the TreeMap's
     * key order.
     */
    private List<Map<String, List<BasketballTeamsEntity>>> teamMapList;
    private List<BasketballTeamsEntity> teamsEntityList;
    private List<BasketballPlayerEntity.PlayerEntity> playerEntityList;
    /**
     * This list is replaced by each team's hot-player response just before the dialog shows it.
     */
    private List<BasketballPlayerEntity.PlayerEntity> playerDialogList;
    /**
     * Set when a team row is clicked and later used as the dialog heading when that team's players
     * arrive.
     */
    private String teamNameSelected;

    /**
     * Used as the default when the intent carries no competition id.
     */
    private String teamCid = "44001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players_selected);
        listview_player = (ListView) findViewById(R.id.listview_player);
        initToolbar();
        handleExtras();
        loadNetData();
    }

    private void handleExtras() {
        if(getIntent() != null){
            teamCid = getIntent().getStringExtra(PARAMS_TEAM_CID);
            LogUtil.i("playerspk","teamCid="+teamCid);
            // A missing extra yields null, which falls back to the default so the request paths
            // never contain "null".
            if(teamCid == null){
                teamCid = "44001";
            }
        }
    }

    private void loadNetData() {
        // One dialog covers both startup requests, and success closes it on whichever response
        // comes back first.
        showProgressDialog();
        loadHotPlayersByCid(teamCid);
        loadWesternUnion();
    }

    private void loadHotPlayersByCid(String teamCid) {
        HashMap<String,String> parms = new HashMap<>();
        parms.put("track", "REQUEST_GET_HOT_PLAYERS");
        getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_HOT_PLAYERS, teamCid))
                .setRequestCode(REQUEST_GET_HOT_PLAYERS).setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(parms).build().execute();
    }

    /**
     * Called with the competition id as tid and the clicked team's id as seasonId; the format
     * fills the path with seasonId first and tid second.
     */
    private void loadHotPlayersByTid(String tid,long seasonId) {
        HashMap<String,String> parms = new HashMap<>();
        parms.put("track", "REQUEST_GET_HOT_PLAYERS_DIALOG");
        getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_TEAMSEASON_HOT_PLAYERS, seasonId, tid))
                .setRequestCode(REQUEST_GET_HOT_PLAYERS_DIALOG).setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(parms).build().execute();
    }

    private void loadWesternUnion() {
        HashMap<String,String> parms = new HashMap<>();
        parms.put("track", "REQUEST_GET_WESTERN_UNION");
        getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_TEAM_LIST, teamCid))
                .setRequestCode(REQUEST_GET_WESTERN_UNION).setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(parms).build().execute();
    }

    private void showPlayersDialogByTid() {
        // An empty result shows nothing, so a team click with no players leaves the list as it
        // was.
        if(playerDialogList == null ||playerDialogList.size() == 0) return;
        // The dialog is created once and reused; initView, the listener and the data are
        // re-applied on every team click.
        if(hotPlayersDialog == null){
            hotPlayersDialog = new HotPlayersDialog(this);
        }
        hotPlayersDialog.initView();
        hotPlayersDialog.setOnIntemClickListener(new HotPlayersDialog.OnIntemClickListener() {
            @Override
            public void onItemClick(String playerId) {
                PlayersPKService.getInstance().setPlayerId(playerId);
                PlayersPKService.getInstance().updatePlayersData("players_pk_observable");
                hotPlayersDialog.dismiss();
                finish();
            }
        });
        hotPlayersDialog.setData(teamNameSelected,playerDialogList);
        hotPlayersDialog.show();
    }

    private void initToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            View view = View.inflate(this, R.layout.actionbar_back_refresh, null);
            ImageView btn_refresh = (ImageView) view.findViewById(R.id.tv_action_right);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_action_center_title);
            tv_title.setText(R.string.players_selected);
            view.findViewById(R.id.img_back_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            getSupportActionBar().setCustomView(view);
            btn_refresh.setVisibility(View.GONE);
        }
    }


    @Override
    public void success(int requestCode, String response) {
        super.success(requestCode, response);
        if (isFinished())
            return;
        closeProgressDialog();
        switch (requestCode) {
            case REQUEST_GET_HOT_PLAYERS:
                playerEntityList = Dao.getHotPlayers(response);
                initHotPlayersHeader();
                break;
            case REQUEST_GET_WESTERN_UNION:
                teamsEntityList = Dao.getTeamsList(response);
                initWesternUnionAdapter();
                break;
            case REQUEST_GET_HOT_PLAYERS_DIALOG:
                playerDialogList = Dao.getHotPlayers(response);
                showPlayersDialogByTid();
                break;
        }
    }

    private void initHotPlayersHeader() {
        // The header is added only when hot players exist, so an empty result leaves the list
        // without a grid.
        if(playerEntityList ==null || playerEntityList.size()==0){
            return;
        }
        View view = View.inflate(this,R.layout.hot_players_header,null);
        gridview_hot_players = (GridViewForInner) view.findViewById(R.id.gridview_hot_players);
        LogUtil.i("playerspk", "playerEntityList"+playerEntityList.size());
        hotPlayersAdapter = new HotPlayersAdapter(this,playerEntityList);
        gridview_hot_players.setAdapter(hotPlayersAdapter);
        listview_player.addHeaderView(view);

        gridview_hot_players.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes playerEntityList directly, because the adapter was
                // built from that same list.
                PlayersPKService.getInstance().setPlayerId(""+playerEntityList.get(position).getId());
                PlayersPKService.getInstance().updatePlayersData("players_pk_observable");
                finish();
            }
        });

    }

    private void initWesternUnionAdapter() {
        if(teamsEntityList ==null || teamsEntityList.size()==0){
            return;
        }
        teamMapList = new ArrayList<>();
        // Example: teams whose conferences are East, West and East produce {East:[t1,t3],
        // West:[t2]}. Teams with an empty conference are skipped, and the TreeMap sorts
        // conferences by string order.
        Map<String,List<BasketballTeamsEntity>> map = new TreeMap<>();
        for(BasketballTeamsEntity teamsEntity : teamsEntityList){
            LogUtil.i("playerspk", "getConference="+teamsEntity.getConference());
            if(StringUtil.isEmpty(teamsEntity.getConference())) continue;
            if(map.containsKey(teamsEntity.getConference())){
                List<BasketballTeamsEntity> nowList = map.get(teamsEntity.getConference());
                nowList.add(teamsEntity);
                map.put(teamsEntity.getConference(),nowList);
            }else{
                List<BasketballTeamsEntity> nowList = new ArrayList<>();
                nowList.add(teamsEntity);
                map.put(teamsEntity.getConference(),nowList);
            }
        }

        // The sorted map is split into single-entry maps so the adapter can address each
        // conference as its own row.
        for(Map.Entry<String, List<BasketballTeamsEntity>> entry : map.entrySet()){
            Map<String,List<BasketballTeamsEntity>> tempMap= new HashMap<>();
            tempMap.put(entry.getKey(), map.get(entry.getKey()));
            teamMapList.add(tempMap);
        }

        // Reached when every team had an empty conference; the toast shows but the empty adapter
        // is still installed.
        if(teamMapList == null || teamMapList.size()==0){
            Toast.makeText(this,R.string.no_data_now,Toast.LENGTH_LONG).show();
        }

        PlayersPKSelectedAdapter selectedAdapter = new PlayersPKSelectedAdapter(this,teamMapList);
        listview_player.setAdapter(selectedAdapter);
        selectedAdapter.setOnItemClickListener(new PlayersPKSelectedAdapter.onItemClickListener() {
            @Override
            public void onItemClick(String teamName,long teamId) {
                teamNameSelected = teamName;
                // Sends the competition id and the clicked team id, whose response then opens the
                // player dialog.
                loadHotPlayersByTid(teamCid,teamId);
            }
        });
    }


    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String raw) {
        super.mistake(requestCode, responseStatus, raw);
        if (isFinished())
            return;
        // Any failure, whatever its request code, shows the no-network message; the progress
        // dialog is not closed here.
        ToastUtil.shortShow(this, getString(R.string.no_available_net));
    }
}
