/*
 * Compares two basketball players side by side, with a header holding both names and portraits, a
 * radar chart, and a table with one stat row per player. The home player arrives as a serialized
 * entity in the intent and is drawn at once by initHeadView and initView. Tapping either portrait
 * records in the shared PlayersPKService singleton which side is being changed, then opens
 * PlayersSelectedActivity. When the service notifies the registered observer, loadData requests
 * comparison data for the service's player id, and success hands it to the radar, the table row
 * and the header of the side named by that stored flag. The share button saves an image of the
 * comparison area.
 */
package com.ralreren.glivesports.team.basketball.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnolio.adapter.ViewHolder;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.ToolBarActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.services.ShareService;
import com.ralreren.glivesports.team.basketball.entity.BasketballPlayerEntity;
import com.ralreren.glivesports.team.basketball.entity.BasketballPlayerPKEntity;
import com.ralreren.glivesports.team.basketball.util.PlayersPKService;
import com.ralreren.glivesports.team.basketball.view.RadarView;
import com.ralreren.glivesports.utils.ImageSpec;
import com.ralreren.glivesports.utils.ToastUtil;
import com.ralreren.glivesports.utils.Utils;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 描述:球员对比界面
 *
 */
public class BasketballPlayersPKActivity extends ToolBarActivity {
    /**
     * Holds the same string that handleExtra uses as the extra key for the home player entity.
     * Callers can use this constant instead of repeating the literal.
     */
    public static final String BASKETBALL_PLAYERS_PK_HOME = "basketball_players_pk_home";
    SimpleDraweeView player_head_icon_home;
    SimpleDraweeView player_head_icon_away;
    TextView player_head_name_home;
    TextView player_head_name_away;
    /**
     * Despite its name, this view is the share button on the custom action bar. The observer makes
     * it visible once a comparison load starts.
     */
    ImageView refresh;
    /**
     * The container whose contents the share button saves as an image.
     */
    LinearLayout player_cut_content;
    ImageView player_head_home_add;
    ImageView player_head_away_add;

    private FrameLayout nba_player_data_radar_content;

    private RadarView nba_player_data_radar;

    private String teamCid;
    private TableLayout tableLayout;
    private BasketballPlayerEntity basketballPlayerEntity;
    /**
     * Request code used to recognise the comparison response in success.
     */
    private final int REQUEST_GET_NBA_PLAYER_PK_DATA = 1;
    /**
     * Latest comparison response. Each successful load overwrites it, and the update methods read
     * only this field.
     */
    private BasketballPlayerPKEntity basketballPlayerPKEntity;

    /**
     * Registered with PlayersPKService for this activity's lifetime. Only the exact string
     * "players_pk_observable" triggers a reload; any other notification payload is ignored.
     */
    private Observer playersPKObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (data instanceof String && "players_pk_observable".equals(data)) {
                // Fetches data for whichever player id the service currently holds. loadData does
                // nothing if that id is empty.
                loadData();
                refresh.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basketball_players_pk);
        // Looked up before the toolbar is built, because the share click handler captures this
        // container.
        player_cut_content = (LinearLayout) findViewById(R.id.basketball_players_cut_content);
        handleExtra();
        initToolbar();
        initHeadView();
        initView();
        // Registration happens after all views exist, so a notification cannot reach views that
        // are not set up yet.
        PlayersPKService.getInstance().addObserver(playersPKObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matters because the service is a singleton. Without it, the singleton
        // would keep this finished activity reachable and keep sending it updates.
        PlayersPKService.getInstance().deleteObserver(playersPKObserver);
    }

    private void handleExtra() {
        if (getIntent() != null) {
            teamCid = getIntent().getStringExtra("team_cid");
            // Read under the literal key that BASKETBALL_PLAYERS_PK_HOME also holds. initHeadView
            // and initView both dereference this entity.
            basketballPlayerEntity = (BasketballPlayerEntity) getIntent().getSerializableExtra("basketball_players_pk_home");
        }
    }

    private void initToolbar() {
        // With no action bar, the custom bar is never inflated and refresh stays null.
        if (getSupportActionBar() == null) {
            return;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        View actionbar = View.inflate(this, R.layout.actionbar_back_refresh, null);
        refresh = (ImageView) actionbar.findViewById(R.id.tv_action_right);

        TextView centerTitle = (TextView) actionbar.findViewById(R.id.tv_action_center_title);
        centerTitle.setText(R.string.basketball_players_pk_title);

        actionbar.findViewById(R.id.img_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setCustomView(actionbar);
        // The right-hand action icon is repurposed as a share icon.
        refresh.setImageResource(R.drawable.news_ic_share);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves an image of the comparison container, then records this screen as the
                // share source in the static ShareService field.
                Utils.saveImg(BasketballPlayersPKActivity.this, player_cut_content);
                ShareService.shareResource = "BasketballPlayersPKActivity";
            }
        });
    }

    private void initHeadView() {
        player_head_name_home = (TextView) findViewById(R.id.player_head_name_home);
        player_head_icon_home = (SimpleDraweeView) findViewById(R.id.player_head_icon_home);
        player_head_icon_away = (SimpleDraweeView) findViewById(R.id.player_head_icon_away);
        player_head_name_away = (TextView) findViewById(R.id.player_head_name_away);
        player_head_home_add = (ImageView) findViewById(R.id.player_head_home_add);
        player_head_away_add = (ImageView) findViewById(R.id.player_head_away_add);
        // Fills the home header from the intent entity. The portrait and the change badge are set
        // only when an image URL exists, while the name is set whenever the player entity exists.
        if (basketballPlayerEntity.getPlayerEntity() != null) {
            if (basketballPlayerEntity.getPlayerEntity().getImageUrl() != null) {
                // The portrait is cropped to a square whose side is the pixel size of the
                // nba_player_data_82 dimension.
                int dimen = (int) getResources().getDimension(R.dimen.nba_player_data_82);
                ImageSpec spec = ImageSpec.crop(basketballPlayerEntity.getPlayerEntity().getImageUrl()).aspectRatio("11").size(new ImageSpec.Size(dimen, dimen)).create();
                player_head_icon_home.setImageURI(Uri.parse(spec.getImageUrl()));
                player_head_home_add.setImageResource(R.drawable.basketball_players_pk_home_change);
            }
            player_head_name_home.setText(basketballPlayerEntity.getPlayerEntity().getName());
        }
        player_head_icon_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false marks the home side as the one being replaced. success later reads this
                // flag to decide which side the fetched player fills.
                PlayersPKService.getInstance().setPKClick(false);
                // The team cid is forwarded under a different key, "params_team_cid", than the one
                // this screen reads.
                startActivity(new Intent(BasketballPlayersPKActivity.this, PlayersSelectedActivity.class).putExtra("params_team_cid", teamCid));
                ORAnalyticUtil.SubmitEvent("dataComparison", Key.From.name(), "playerExchange1");
            }
        });
        player_head_icon_away.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("bobge", "teamCid=" + teamCid);
                // true marks the away side as the one being replaced, so the next response fills
                // table row 1 and the radar's pk series.
                PlayersPKService.getInstance().setPKClick(true);
                startActivity(new Intent(BasketballPlayersPKActivity.this, PlayersSelectedActivity.class).putExtra("params_team_cid", teamCid));
                ORAnalyticUtil.SubmitEvent("dataComparison", Key.From.name(), "playerExchange2");
            }
        });
    }

    private void initView() {
        nba_player_data_radar_content = (FrameLayout) findViewById(R.id.nba_player_data_radar_content);
        nba_player_data_radar = (RadarView) findViewById(R.id.nba_player_data_radar);
        // Puts the radar in comparison mode. The home player is drawn through setAvg_data and
        // setMaxValue, and the away player later through the _pk setters.
        nba_player_data_radar.setFromPK(true);
        // Everything below needs current-season stats. Without them, the radar and the first table
        // row keep their layout defaults.
        if (basketballPlayerEntity.getBasketballStatsEnity() != null && basketballPlayerEntity.getBasketballStatsEnity().getCurrent() != null) {

            // Average minutes are total minutes over games. For example, 1500 minutes over 50
            // games gives 30.0.
            double averageMinutes = Utils.judgeData(basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getMinute()) / Utils.judgeData(basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getGames());
            // The order of the axes matters: each slot here is paired by index with the same slot
            // in Max_data, so slot 1 pairs average minutes with the fixed "48".
            String[] avg_data = {basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getPoints()
                    , averageMinutes + ""
                    , basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getRebounds()
                    , basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getFieldgoal_percentage()
                    , basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getThreepoint_percentage()
                    , basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getAssists()
                    , basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getSteals()
                    , basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getBlockedshots()};
            // Except for the literal "48" in slot 1, each slot's maximum comes from the player's
            // own total fields, not from a league top value as in updatePKView.
            String[] Max_data = {basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getPointTotal(), "48"
                    , basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getReboundsTotal()
                    , basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getFieldgoalTotal()
                    , basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getThreepointTotal()
                    , basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getAssistsTotal()
                    , basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getStealTotal()
                    , basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getBlockedshotsTotal()};

            nba_player_data_radar.setAvg_data(avg_data);
            nba_player_data_radar.setMaxValue(Max_data);
            nba_player_data_radar.setDrawRegion(false);

            tableLayout = (TableLayout) findViewById(R.id.players_pk_tablelayout);
            // Row 0 of the table is the home player's row; updateDataView uses row 1 for the away
            // player.
            TableRow tableRow = (TableRow) tableLayout.getChildAt(0);
            TextView points = ViewHolder.get(tableRow, R.id.basketball_players_point);
            TextView assists = ViewHolder.get(tableRow, R.id.basketball_players_assists);
            TextView rebounds = ViewHolder.get(tableRow, R.id.basketball_players_rebounds);
            TextView minutes = ViewHolder.get(tableRow, R.id.basketball_players_time);
            TextView fieldgoal_percentage = ViewHolder.get(tableRow, R.id.basketball_players_fieldgoal_percentage);
            TextView threepoint_percentage = ViewHolder.get(tableRow, R.id.basketball_players_threepoint_percentage);
            TextView steals = ViewHolder.get(tableRow, R.id.basketball_players_steals);
            TextView blockedshots = ViewHolder.get(tableRow, R.id.basketball_players_bloackedshots);
            points.setText(basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getPoints());
            // Two decimals plus an apostrophe, so 30.0 shows as 30.00'.
            minutes.setText(String.format("%1$.2f", averageMinutes) + "'");
            rebounds.setText(basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getRebounds());
            fieldgoal_percentage.setText(basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getFieldgoal_percentage());
            threepoint_percentage.setText(basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getThreepoint_percentage());
            assists.setText(basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getAssists());
            steals.setText(basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getSteals());
            blockedshots.setText(basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getBlockedshots());

            if (basketballPlayerEntity.getPlayerEntity() != null && basketballPlayerEntity.getPlayerEntity().getImageUrl() != null) {
                // The small table icon uses the nba_player_data_33 size, while the header uses the
                // larger nba_player_data_82.
                int dimen = (int) getResources().getDimension(R.dimen.nba_player_data_33);
                ImageSpec spec = ImageSpec.crop(basketballPlayerEntity.getPlayerEntity().getImageUrl()).aspectRatio("11").size(new ImageSpec.Size(dimen, dimen)).create();
                SimpleDraweeView draweeView = (SimpleDraweeView) findViewById(R.id.player_icon_home);
                draweeView.setImageURI(Uri.parse(spec.getImageUrl()));
            }

        }

    }

    /**
     * 球员信息
     */
    private void updateHeadView(boolean isAwayComparison) {
        // Returns without a change if there is no response, no player, or no image URL, so the
        // name is not updated without a picture either.
        if (basketballPlayerPKEntity == null || basketballPlayerPKEntity.getPlayer() == null || basketballPlayerPKEntity.getPlayer().getImageUrl() == null) {
            return;
        }
        int dimen = (int) getResources().getDimension(R.dimen.nba_player_data_82);
        ImageSpec spec = ImageSpec.crop(basketballPlayerPKEntity.getPlayer().getImageUrl()).aspectRatio("11").size(new ImageSpec.Size(dimen, dimen)).create();
        // The side chosen by the flag in PlayersPKService decides which portrait, badge and name
        // are replaced.
        if (isAwayComparison) {
            player_head_icon_away.setImageURI(Uri.parse(spec.getImageUrl()));
            player_head_away_add.setImageResource(R.drawable.basketball_players_pk_away_change);
            player_head_name_away.setText(basketballPlayerPKEntity.getPlayer().getName());
        } else {
            player_head_icon_home.setImageURI(Uri.parse(spec.getImageUrl()));
            player_head_home_add.setImageResource(R.drawable.basketball_players_pk_home_change);
            player_head_name_home.setText(basketballPlayerPKEntity.getPlayer().getName());

        }
    }

    /**
     * 球员数据信息
     */
    private void updateDataView(boolean isAwayComparison) {
        if (null == basketballPlayerPKEntity || basketballPlayerPKEntity.getPlayerStat() == null) {
            return;
        }
        // Same average as in initView. For example, 1500 minutes over 50 games displays as 30.00'.
        double averageMinutes = Utils.judgeData(basketballPlayerPKEntity.getPlayerStat().getMinute()) /
                Utils.judgeData(basketballPlayerPKEntity.getPlayerStat().getGames());
        tableLayout = (TableLayout) findViewById(R.id.players_pk_tablelayout);
        // The home row is index 0. For the away side, index 1 is used and made visible, because
        // that row is hidden until the first away player is chosen.
        TableRow rowNormal = (TableRow) tableLayout.getChildAt(0);
        TableRow tableRow;
        if (isAwayComparison) {
            rowNormal = (TableRow) tableLayout.getChildAt(1);
            rowNormal.setVisibility(View.VISIBLE);
            tableRow = rowNormal;
        } else {
            tableRow = rowNormal;
        }

        TextView points = ViewHolder.get(tableRow, R.id.basketball_players_point);
        TextView assists = ViewHolder.get(tableRow, R.id.basketball_players_assists);
        TextView rebounds = ViewHolder.get(tableRow, R.id.basketball_players_rebounds);
        TextView minutes = ViewHolder.get(tableRow, R.id.basketball_players_time);
        TextView fieldgoal_percentage = ViewHolder.get(tableRow, R.id.basketball_players_fieldgoal_percentage);
        TextView threepoint_percentage = ViewHolder.get(tableRow, R.id.basketball_players_threepoint_percentage);
        TextView steals = ViewHolder.get(tableRow, R.id.basketball_players_steals);
        TextView blockedshots = ViewHolder.get(tableRow, R.id.basketball_players_bloackedshots);
        points.setText(basketballPlayerPKEntity.getPlayerStat().getPoints());
        minutes.setText(String.format("%1$.2f", averageMinutes) + "'");
        rebounds.setText(basketballPlayerPKEntity.getPlayerStat().getRebounds());
        fieldgoal_percentage.setText(basketballPlayerPKEntity.getPlayerStat().getFieldgoal_percentage());
        threepoint_percentage.setText(basketballPlayerPKEntity.getPlayerStat().getThreepoint_percentage());
        assists.setText(basketballPlayerPKEntity.getPlayerStat().getAssists());
        steals.setText(basketballPlayerPKEntity.getPlayerStat().getSteals());
        blockedshots.setText(basketballPlayerPKEntity.getPlayerStat().getBlockedshots());
        // The row icon is updated only when an image URL exists. The away icon is made visible
        // because it starts hidden, like its row.
        if (basketballPlayerPKEntity.getPlayer() != null && basketballPlayerPKEntity.getPlayer().getImageUrl() != null) {
            int dimen = (int) getResources().getDimension(R.dimen.nba_player_data_33);
            ImageSpec spec = ImageSpec.crop(basketballPlayerPKEntity.getPlayer().getImageUrl()).aspectRatio("11").size(new ImageSpec.Size(dimen, dimen)).create();
            if (isAwayComparison) {
                SimpleDraweeView draweeView = (SimpleDraweeView) findViewById(R.id.player_icon_away);
                draweeView.setImageURI(Uri.parse(spec.getImageUrl()));
                draweeView.setVisibility(View.VISIBLE);
            } else {
                SimpleDraweeView draweeView = (SimpleDraweeView) findViewById(R.id.player_icon_home);
                draweeView.setImageURI(Uri.parse(spec.getImageUrl()));
            }
        }
    }

    /**
     * 球员对图
     */
    private void updatePKView(boolean isAwayComparison) {
        // The caller has already checked that the response is non-null; only the stat block is
        // checked here. Slot order matches initView so both radar series line up axis by axis.
        if (basketballPlayerPKEntity.getPlayerStat() != null) {
            double averageMinutes = Utils.judgeData(basketballPlayerPKEntity.getPlayerStat().getMinute()) / Utils.judgeData(basketballPlayerPKEntity.getPlayerStat().getGames());
            String[] avg_data = {basketballPlayerPKEntity.getPlayerStat().getPoints()
                    , averageMinutes + ""
                    , basketballPlayerPKEntity.getPlayerStat().getRebounds()
                    , basketballPlayerPKEntity.getPlayerStat().getFieldgoal_percentage()
                    , basketballPlayerPKEntity.getPlayerStat().getThreepoint_percentage()
                    , basketballPlayerPKEntity.getPlayerStat().getAssists()
                    , basketballPlayerPKEntity.getPlayerStat().getSteals()
                    , basketballPlayerPKEntity.getPlayerStat().getBlockedshots()};
            // Maximums come from the response's top-stat block, so both players are scaled against
            // the values the server sends with each comparison.
            String[] Max_data = {basketballPlayerPKEntity.getTopStat().getPointTotal(), "48"
                    , basketballPlayerPKEntity.getTopStat().getReboundsTotal()
                    , basketballPlayerPKEntity.getTopStat().getFieldgoalTotal()
                    , basketballPlayerPKEntity.getTopStat().getThreepointTotal()
                    , basketballPlayerPKEntity.getTopStat().getAssistsTotal()
                    , basketballPlayerPKEntity.getTopStat().getStealTotal()
                    , basketballPlayerPKEntity.getTopStat().getBlockedshotsTotal()};
            // The away player goes into the radar's pk series, and the home player replaces the
            // primary series.
            if (isAwayComparison) {
                nba_player_data_radar.setAvg_data_pk(avg_data);
                nba_player_data_radar.setMaxValue_pk(Max_data);
            } else {
                nba_player_data_radar.setAvg_data(avg_data);
                nba_player_data_radar.setMaxValue(Max_data);
            }

            nba_player_data_radar.setDrawRegion(false);

        }

    }

    private void loadData() {
        // No request is sent until a player has been chosen in the service. The URL takes teamCid
        // first and the player id second.
        if (!StringUtil.isEmpty(PlayersPKService.getInstance().getPlayerId())) {
            HashMap<String, String> params = new HashMap<>();
            params.put("track", "REQUEST_GET_NBA_PLAYER_PK_DATA");
            getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.URL_BALL_PLAYER_PK, teamCid, PlayersPKService.getInstance().getPlayerId()))
                    .setRequestCode(REQUEST_GET_NBA_PLAYER_PK_DATA)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .setPostParameters(params)
                    .build()
                    .execute();
        }
    }

    @Override
    public void success(int id, String response) {
        super.success(id, response);
        if (!isFinished()) {
            switch (id) {
                case REQUEST_GET_NBA_PLAYER_PK_DATA:
                    // A null parse leaves every view as it was, but the field is still overwritten
                    // with null.
                    basketballPlayerPKEntity = Dao.getPlayerPKData(response);
                    if (basketballPlayerPKEntity != null) {
                        // All three updates read the same flag, so the radar, the table row and
                        // the header always change on the same side.
                        updatePKView(PlayersPKService.getInstance().isPKClick());
                        updateDataView(PlayersPKService.getInstance().isPKClick());
                        updateHeadView(PlayersPKService.getInstance().isPKClick());
                    }
                    break;
            }
        }
    }

    @Override
    public void mistake(int id, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String errorDesc) {
        super.mistake(id, responseStatus, errorDesc);
        if (!isFinished()) {
            // Failures show one generic toast whatever the status, and the current comparison
            // stays on screen.
            ToastUtil.shortShow(this, getString(R.string.get_data_error));
        }
    }

}
