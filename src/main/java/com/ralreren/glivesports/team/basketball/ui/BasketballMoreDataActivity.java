/*
 * Lists one basketball player's stat rows fetched from the network. onCreate reads the player id,
 * name and team cid from the launching intent, sets up the toolbar, binds an empty list to the
 * adapter, and then sends one GET request. success parses the response through Dao and appends the
 * rows to the list. mistake dismisses the progress dialog and shows a toast for the response
 * status.
 */
package com.ralreren.glivesports.team.basketball.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.team.basketball.adapter.BasketballStatsAdapter;
import com.ralreren.glivesports.team.basketball.entity.BasketballStatsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BasketballMoreDataActivity extends BaseActivity {
    private ListView nba_player_data_listview;
    /**
     * Backing list shared with the adapter. It is created once in initListView and only grown
     * afterwards, so notifyDataSetChanged is enough to show new rows.
     */
    private List<BasketballStatsEntity> basketballStatsEntityList;
    private BasketballStatsAdapter basketballStatsAdapter;
    private String playerId;
    private String playerName;
    private String teamCid;
    /**
     * Request code echoed back to success and mistake and used to route the response in the
     * switch.
     */
    private final int REQUEST_GET_NBA_MORE_DATA = 1;

    /**
     * Extra keys a caller must use when starting this screen; the team cid is read under the
     * literal "team_cid" instead.
     */
    public final static String PARAMS_PLAYERID = "playerid";
    public final static String PARAMS_PLAYERNAME = "playername";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nba_more_data);

        // Must run before initToolBar and loadNetData, which read playerName, playerId and
        // teamCid. With no intent, all three stay null.
        handleParams();

        initToolBar();

        // The list and adapter are built before the request is sent, so success always has a list
        // to append to.
        initListView();

        loadNetData();
    }

    private void handleParams() {
        Intent intent = getIntent();
        if (intent != null) {
            playerId = intent.getStringExtra(PARAMS_PLAYERID);
            playerName = intent.getStringExtra(PARAMS_PLAYERNAME);
            teamCid = intent.getStringExtra("team_cid");
            LogUtil.i("bobge", "playerId=" + playerId);
        }
    }

    private void loadNetData() {
        showProgressDialog();

        HashMap<String, String> params = new HashMap<>();
        // The "track" entry is passed as a parameter even though the request method is GET.
        params.put("track", "REQUEST_GET_NBA_MORE_DATA");
        // The URL template takes playerId first and teamCid second. The reply comes back through
        // success or mistake under request code 1.
        getNewTaskBuilder()
                .setPath(String.format(Constants.LeUrls.URL_NBAGETALLSTATS, playerId, teamCid))
                .setRequestCode(REQUEST_GET_NBA_MORE_DATA)
                .setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(params)
                .build()
                .execute();

    }

    private void initListView() {
        nba_player_data_listview = (ListView) findViewById(R.id.nba_player_data_listview);
        basketballStatsEntityList = new ArrayList<>();
        basketballStatsAdapter = new BasketballStatsAdapter(this, basketballStatsEntityList);
        nba_player_data_listview.setAdapter(basketballStatsAdapter);
    }

    private void initToolBar() {
        findViewById(R.id.player_back_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView toolBarTitle = (TextView) findViewById(R.id.channel_text_title);
        // With no name extra, the title keeps whatever text the layout gives it.
        if (playerName != null) {
            toolBarTitle.setText(playerName);
        }
    }

    @Override
    public void success(int id, String response) {
        super.success(id, response);
        // Skips UI work once the activity is finishing, since the callback can arrive after the
        // user has left.
        if (!isFinished()) {
            closeProgressDialog();
            switch (id) {
                case REQUEST_GET_NBA_MORE_DATA:
                    // A null parse result leaves the list untouched. A non-null result is appended
                    // after earlier rows instead of replacing them.
                    List<BasketballStatsEntity> statsEntities = Dao.getNbaStatsDatas(response);
                    if (statsEntities != null) {
                        basketballStatsEntityList.addAll(statsEntities);
                        basketballStatsAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void mistake(int id, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String errorDesc) {
        super.mistake(id, responseStatus, errorDesc);
        if (!isFinished()) {
            closeProgressDialog();
            // The toast text is chosen from the response status. The list stays empty because
            // nothing is retried.
            NetRequestExpToast.shortShowNetRequestExp(BasketballMoreDataActivity.this, responseStatus);
        }
    }
}
