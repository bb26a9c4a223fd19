/*
 * Fills a basketball team's data page from a team data entity and a current-time string read from
 * the hosting BasketballTeamInfoActivity. The page has season win/loss text views, a five-row
 * itemized stats list and a player stats list with a matching name/icon column. onCreateView
 * inflates the ScrollView only once and keeps it in rootView, so initData and addListener run only
 * on that first creation. addListener runs after initData because initData sets the icon adapter
 * on nba_name_icon_list before addListener walks that layout's children. onDestroyView detaches
 * the kept view from its parent so onCreateView can hand the same view back later.
 */
package com.ralreren.glivesports.team.basketball.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.widget.ListTableLayout;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.team.basketball.adapter.BasketballDataPlayersAdapter;
import com.ralreren.glivesports.team.basketball.adapter.BasketballDataPlayersIconAdapter;
import com.ralreren.glivesports.team.basketball.adapter.BasketballRecordAdapter;
import com.ralreren.glivesports.team.basketball.entity.TeamBasketballDataEntity;
import com.ralreren.glivesports.team.basketball.ui.BasketballPlayersDetailActivity;
import com.ralreren.glivesports.team.basketball.ui.BasketballTeamInfoActivity;
import com.ralreren.glivesports.team.entity.TeamMemberParams;
import com.ralreren.glivesports.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 篮球球队数据
 */

public class BasketballDataFragment extends BaseFragment {
    private ListView nba_data_listview;//球员数据列表
    private ListTableLayout nba_name_icon_list;//球员名字icon列表
    private BasketballDataPlayersAdapter basketballDataPlayersAdapter;//球员数据适配器
    private BasketballDataPlayersIconAdapter basketballDataPlayersIconAdapter;//球员icon适配器
    private BasketballRecordAdapter basketballRecordAdapter;//球队记录适配器
    private TextView nba_record_home_win;//主场赢
    private TextView nba_record_home_lose;//主场输
    private TextView nba_record_away_win;//客场赢
    private TextView nba_record_away_lose;//客场输
    private TextView nba_record_lastten_win;//近10场赢
    private TextView nba_record_lastten_lose;//近10场输
    private TextView nba_record_total;//总计

    /**
     * Holds the five itemized stat rows built by setNbaRecordList, or the placeholder rows built
     * by setNbaRecordListForNo.
     */
    private ListView nba_record_list;
    private TeamBasketballDataEntity teamBasketballDataEntity;//球队数据json
    /**
     * Kept across view recreation; while it is non-null, onCreateView skips inflating, binding and
     * filling data.
     */
    private ScrollView rootView;

    /**
     * Current time from the host activity, passed on to the player stats adapter.
     */
    private String mNowTime;
    public static final String NBA_DATA_DATAENTITY = "nba_data_entity";
    public static final String NBA_DATA_NOWTIME = "nba_data_nowtime";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, view lookup and data filling happen only while rootView is null, so later
        // calls return the same view with the data it was first filled with.
        if (rootView == null) {
            // Inflated with a null parent so the view is not attached to container here; the
            // fragment framework attaches the returned view itself.
            rootView = (ScrollView) inflater.inflate(R.layout.team_nba_data_fragment, null);

            nba_data_listview = (ListView) rootView.findViewById(R.id.nba_data_listview);
            // Keeps this list from taking focus; a focusable list inside the ScrollView could make
            // the page jump to it when it loads.
            nba_data_listview.setFocusable(false);
            nba_name_icon_list = (ListTableLayout) rootView.findViewById(R.id.nba_name_icon_list);

            nba_record_list = (ListView) rootView.findViewById(R.id.nba_record_list);

            nba_record_home_win = (TextView) rootView.findViewById(R.id.nba_record_home_win);
            nba_record_home_lose = (TextView) rootView.findViewById(R.id.nba_record_home_lose);
            nba_record_away_win = (TextView) rootView.findViewById(R.id.nba_record_away_win);
            nba_record_away_lose = (TextView) rootView.findViewById(R.id.nba_record_away_lose);
            nba_record_lastten_win = (TextView) rootView.findViewById(R.id.nba_record_lastten_win);
            nba_record_lastten_lose = (TextView) rootView.findViewById(R.id.nba_record_lastten_lose);
            nba_record_total = (TextView) rootView.findViewById(R.id.nba_record_total);
            // initData must come before addListener, because the listeners are set on the children
            // of nba_name_icon_list, which exists only after initData gives it an adapter.
            initData();
            addListener();
        }
        return rootView;
    }

    /**
     * Reads its inputs from the host activity, and each cast assumes the host is a
     * BasketballTeamInfoActivity; any other host throws ClassCastException here. If the entity is
     * null, none of the views are filled and they keep their layout defaults.
     */
    public void initData() {
        teamBasketballDataEntity = ((BasketballTeamInfoActivity) (getActivity())).getTeamBasketballDataEntity();
        mNowTime = ((BasketballTeamInfoActivity) (getActivity())).getNowTime();
        if (teamBasketballDataEntity != null) {
            // Each record field that StringUtil.isEmpty reports as empty is shown as "-" instead
            // of the raw value.
            if (teamBasketballDataEntity.getTeamToplist() != null && teamBasketballDataEntity.getTeamToplist().getStats() != null) {
                nba_record_home_win.setText(StringUtil.isEmpty(teamBasketballDataEntity.getTeamToplist().getStats().getHomeWin()) ? "-" : teamBasketballDataEntity.getTeamToplist().getStats().getHomeWin());//主场赢
                nba_record_home_lose.setText(StringUtil.isEmpty(teamBasketballDataEntity.getTeamToplist().getStats().getHomeLoss()) ? "-" : teamBasketballDataEntity.getTeamToplist().getStats().getHomeLoss());//主场输
                nba_record_away_win.setText(StringUtil.isEmpty(teamBasketballDataEntity.getTeamToplist().getStats().getAwayWin()) ? "-" : teamBasketballDataEntity.getTeamToplist().getStats().getAwayWin());//客场赢
                nba_record_away_lose.setText(StringUtil.isEmpty(teamBasketballDataEntity.getTeamToplist().getStats().getAwayLoss()) ? "-" : teamBasketballDataEntity.getTeamToplist().getStats().getAwayLoss());//客场输
                nba_record_lastten_win.setText(StringUtil.isEmpty(teamBasketballDataEntity.getTeamToplist().getStats().getLast10Win()) ? "-" : teamBasketballDataEntity.getTeamToplist().getStats().getLast10Win());//近10场赢
                nba_record_lastten_lose.setText(StringUtil.isEmpty(teamBasketballDataEntity.getTeamToplist().getStats().getLast10Loss()) ? "-" : teamBasketballDataEntity.getTeamToplist().getStats().getLast10Loss());//近10场输
                // The total line formats the nba_record_total string resource with two arguments,
                // wins then losses. For example, wins "30" and losses "" give the arguments "30"
                // and "-".
                nba_record_total.setText(String.format(getString(R.string.nba_record_total), StringUtil.isEmpty(teamBasketballDataEntity.getTeamToplist().getStats().getWins()) ? "-" : teamBasketballDataEntity.getTeamToplist().getStats().getWins(),
                        StringUtil.isEmpty(teamBasketballDataEntity.getTeamToplist().getStats().getLosses())?"-":teamBasketballDataEntity.getTeamToplist().getStats().getLosses()));
            } else {
                // Without stats only the total line is written, with "-" for both arguments; the
                // six home/away/last-ten views keep their layout text.
                nba_record_total.setText(String.format(getString(R.string.nba_record_total), "-","-"));//战绩
            }
            // A null or empty itemized list still produces the five rows, using placeholder
            // entries.
            if (teamBasketballDataEntity.getItemizedToplist() != null && teamBasketballDataEntity.getItemizedToplist().size() > 0) {//球队数据
                setNbaRecordList(teamBasketballDataEntity.getItemizedToplist());
            } else {
                setNbaRecordListForNo();
            }
            if (teamBasketballDataEntity.getBasketballPlayers() != null && teamBasketballDataEntity.getBasketballPlayers().size() > 0) {//球员数据
                // teamCid stays "" when the host is not a BasketballTeamInfoActivity, so the
                // equality checks below are false in that case.
                String teamCid = "";
                if (getActivity() instanceof BasketballTeamInfoActivity) {
                    teamCid = ((BasketballTeamInfoActivity) (getActivity())).teamCid;
                }
                // The last argument is true only when teamCid equals "39001"; the same check later
                // hides the team_title_ballage header.
                basketballDataPlayersAdapter = new BasketballDataPlayersAdapter(getActivity(), teamBasketballDataEntity.getBasketballPlayers(), teamCid.equals("39001"));
                basketballDataPlayersAdapter.setmNowTime(mNowTime);
                nba_data_listview.setAdapter(basketballDataPlayersAdapter);
                // The list sits inside the ScrollView, so its height is set through Utils with the
                // nba_data_item_height dimension as the per-row height.
                Utils.setListViewHeightBasedOnChildren(nba_data_listview, (int) getActivity().getResources().getDimension(R.dimen.nba_data_item_height));

                // Both adapters get the same player list, so a row in the stats list and a child
                // in the icon column share an index. addListener relies on that index when it
                // marks the tapped player.
                basketballDataPlayersIconAdapter = new BasketballDataPlayersIconAdapter(getActivity(), teamBasketballDataEntity.getBasketballPlayers());
                nba_name_icon_list.setAdapter(basketballDataPlayersIconAdapter);

                View view = rootView.findViewById(R.id.team_title_ballage);
                // Hides the team_title_ballage header for the same teamCid that set the adapter
                // flag to true, so the header stays in step with the rows.
                if (teamCid.equals("39001")) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Starts from the five placeholder entries of getNbaRecordData and replaces an entry for each
     * server item whose type is one of the five codes. Items with other types are ignored. If a
     * type appears twice, the later item wins. The server items themselves are changed in place:
     * name, drawables, color and other_value are set on them.
     */
    private void setNbaRecordList(List<TeamBasketballDataEntity.ItemizedToplistBean> itemizedToplistBeans) {
        //有数据
        List<TeamBasketballDataEntity.ItemizedToplistBean> objects = new ArrayList<>();
        HashMap<Integer, TeamBasketballDataEntity.ItemizedToplistBean> nbaRecordData = getNbaRecordData();
        for (int i = 0; i < itemizedToplistBeans.size(); i++) {
            // Each branch reads only the first element of getItems() and parses its stat with
            // Float.parseFloat; an empty string counts as 0.
            if (itemizedToplistBeans.get(i).getType() == 116805000) {//得分
                itemizedToplistBeans.get(i).setName(getString(R.string.nba_record_score));
                float points = StringUtil.isEmpty(itemizedToplistBeans.get(i).getItems().get(0).getStats().getPoints()) ? 0 : Float.parseFloat(itemizedToplistBeans.get(i).getItems().get(0).getStats().getPoints());
                // Chooses the progress drawable by comparing the stat with avg_value, where an
                // empty avg counts as 0. For example, points "25.5" and avg "22" give 25.5 >= 22,
                // so team_nba_player_2blue is used. Points "18" and avg "22" give
                // team_nba_player_1blue. With both empty, 0 >= 0 selects the "2" drawable.
                if (points >= (StringUtil.isEmpty(itemizedToplistBeans.get(i).getItems().get(0).getStats().getAvg_value()) ? 0 : Float.parseFloat(itemizedToplistBeans.get(i).getItems().get(0).getStats().getAvg_value()))) {
                    itemizedToplistBeans.get(i).setProgressDrawable(R.drawable.team_nba_player_2blue);
                } else {
                    itemizedToplistBeans.get(i).setProgressDrawable(R.drawable.team_nba_player_1blue);
                }
                itemizedToplistBeans.get(i).setTriangleDrawable(R.drawable.team_nba_triangle_blue);
                itemizedToplistBeans.get(i).setValueColor(R.color.team_socre_color);
                // other_value gets the parsed float as text, so "25" becomes "25.0" and an empty
                // points string becomes "0.0".
                itemizedToplistBeans.get(i).getItems().get(0).getStats().setOther_value("" + points);
                // Replaces the placeholder for this type, so the fixed ordering below picks up the
                // server entry.
                nbaRecordData.put(116805000, itemizedToplistBeans.get(i));
            } else if (itemizedToplistBeans.get(i).getType() == 116902000) {//篮板
                itemizedToplistBeans.get(i).setName(getString(R.string.nba_record_shoot));
                float rebounds = StringUtil.isEmpty(itemizedToplistBeans.get(i).getItems().get(0).getStats().getRebounds()) ? 0 : Float.parseFloat(itemizedToplistBeans.get(i).getItems().get(0).getStats().getRebounds());
                if (rebounds >= (StringUtil.isEmpty(itemizedToplistBeans.get(i).getItems().get(0).getStats().getAvg_value()) ? 0 : Float.parseFloat(itemizedToplistBeans.get(i).getItems().get(0).getStats().getAvg_value()))) {
                    itemizedToplistBeans.get(i).setProgressDrawable(R.drawable.team_nba_player_2yellow);
                } else {
                    itemizedToplistBeans.get(i).setProgressDrawable(R.drawable.team_nba_player_1yellow);
                }
                itemizedToplistBeans.get(i).setTriangleDrawable(R.drawable.team_nba_triangle_yellow);
                itemizedToplistBeans.get(i).setValueColor(R.color.team_shoot_color);
                itemizedToplistBeans.get(i).getItems().get(0).getStats().setOther_value("" + rebounds);
                nbaRecordData.put(116902000, itemizedToplistBeans.get(i));
            } else if (itemizedToplistBeans.get(i).getType() == 116703000) {//助攻
                itemizedToplistBeans.get(i).setName(getString(R.string.nba_record_assists));
                float assists = StringUtil.isEmpty(itemizedToplistBeans.get(i).getItems().get(0).getStats().getAssists()) ? 0 : Float.parseFloat(itemizedToplistBeans.get(i).getItems().get(0).getStats().getAssists());
                if (assists >= (StringUtil.isEmpty(itemizedToplistBeans.get(i).getItems().get(0).getStats().getAvg_value()) ? 0 : Float.parseFloat(itemizedToplistBeans.get(i).getItems().get(0).getStats().getAvg_value()))) {
                    itemizedToplistBeans.get(i).setProgressDrawable(R.drawable.team_nba_player_2green);
                } else {
                    itemizedToplistBeans.get(i).setProgressDrawable(R.drawable.team_nba_player_1green);
                }
                itemizedToplistBeans.get(i).setTriangleDrawable(R.drawable.team_nba_triangle_green);
                itemizedToplistBeans.get(i).setValueColor(R.color.team_assists_color);
                itemizedToplistBeans.get(i).getItems().get(0).getStats().setOther_value("" + assists);
                nbaRecordData.put(116703000, itemizedToplistBeans.get(i));
            } else if (itemizedToplistBeans.get(i).getType() == 116806000) {//抢断
                itemizedToplistBeans.get(i).setName(getString(R.string.nba_record_steal));
                float steals = StringUtil.isEmpty(itemizedToplistBeans.get(i).getItems().get(0).getStats().getSteals()) ? 0 : Float.parseFloat(itemizedToplistBeans.get(i).getItems().get(0).getStats().getSteals());
                if (steals >= (StringUtil.isEmpty(itemizedToplistBeans.get(i).getItems().get(0).getStats().getAvg_value()) ? 0 : Float.parseFloat(itemizedToplistBeans.get(i).getItems().get(0).getStats().getAvg_value()))) {
                    itemizedToplistBeans.get(i).setProgressDrawable(R.drawable.team_nba_player_2red);
                } else {
                    itemizedToplistBeans.get(i).setProgressDrawable(R.drawable.team_nba_player_1red);
                }
                itemizedToplistBeans.get(i).setTriangleDrawable(R.drawable.team_nba_triangle_red);
                itemizedToplistBeans.get(i).setValueColor(R.color.team_steal_color);
                itemizedToplistBeans.get(i).getItems().get(0).getStats().setOther_value("" + steals);
                nbaRecordData.put(116806000, itemizedToplistBeans.get(i));
            } else if (itemizedToplistBeans.get(i).getType() == 116807000) {//盖帽
                itemizedToplistBeans.get(i).setName(getString(R.string.nba_record_cap));
                float blockedshots = StringUtil.isEmpty(itemizedToplistBeans.get(i).getItems().get(0).getStats().getBlockedshots()) ? 0 : Float.parseFloat(itemizedToplistBeans.get(i).getItems().get(0).getStats().getBlockedshots());
                if (blockedshots >= (StringUtil.isEmpty(itemizedToplistBeans.get(i).getItems().get(0).getStats().getAvg_value()) ? 0 : Float.parseFloat(itemizedToplistBeans.get(i).getItems().get(0).getStats().getAvg_value()))) {
                    itemizedToplistBeans.get(i).setProgressDrawable(R.drawable.team_nba_player_2gray);
                } else {
                    itemizedToplistBeans.get(i).setProgressDrawable(R.drawable.team_nba_player_1gray);
                }
                itemizedToplistBeans.get(i).setTriangleDrawable(R.drawable.team_nba_triangle_gray);
                itemizedToplistBeans.get(i).setValueColor(R.color.team_cap_color);
                itemizedToplistBeans.get(i).getItems().get(0).getStats().setOther_value("" + blockedshots);
                nbaRecordData.put(116807000, itemizedToplistBeans.get(i));
            }
        }
        // The rows are always these five, in this fixed order, whatever order or subset the server
        // sent; a type the server omitted keeps its placeholder.
        objects.add(nbaRecordData.get(116805000));
        objects.add(nbaRecordData.get(116902000));
        objects.add(nbaRecordData.get(116703000));
        objects.add(nbaRecordData.get(116806000));
        objects.add(nbaRecordData.get(116807000));
        basketballRecordAdapter = new BasketballRecordAdapter(getActivity(), objects);
        nba_record_list.setAdapter(basketballRecordAdapter);
        // Called without an item height here, unlike the player list, so the row height comes from
        // whatever this Utils overload uses.
        Utils.setListViewHeightBasedOnChildren(nba_record_list);
    }

    /**
     * Used when there is no itemized data. It shows the same five rows in the same order, built
     * only from the placeholders, so the block keeps its layout.
     */
    private void setNbaRecordListForNo() {
        //无数据
        List<TeamBasketballDataEntity.ItemizedToplistBean> objects = new ArrayList<>();
        HashMap<Integer, TeamBasketballDataEntity.ItemizedToplistBean> nbaRecordData = getNbaRecordData();
        objects.add(nbaRecordData.get(116805000));
        objects.add(nbaRecordData.get(116902000));
        objects.add(nbaRecordData.get(116703000));
        objects.add(nbaRecordData.get(116806000));
        objects.add(nbaRecordData.get(116807000));
        basketballRecordAdapter = new BasketballRecordAdapter(getActivity(), objects);
        nba_record_list.setAdapter(basketballRecordAdapter);
        Utils.setListViewHeightBasedOnChildren(nba_record_list);
    }

    /**
     * Builds a new map on each call, so setNbaRecordList can overwrite entries without affecting
     * another call. Each placeholder has a type, a name, the "2" progress drawable, a triangle
     * drawable and a value color, and no items or stats.
     */
    private HashMap<Integer, TeamBasketballDataEntity.ItemizedToplistBean> getNbaRecordData() {
        HashMap<Integer, TeamBasketballDataEntity.ItemizedToplistBean> nbaRecordData = new HashMap<>();
        TeamBasketballDataEntity.ItemizedToplistBean nbaRecord_score = new TeamBasketballDataEntity.ItemizedToplistBean();
        nbaRecord_score.setType(116805000);
        nbaRecord_score.setName(getString(R.string.nba_record_score));
        nbaRecord_score.setProgressDrawable(R.drawable.team_nba_player_2blue);
        nbaRecord_score.setTriangleDrawable(R.drawable.team_nba_triangle_blue);
        nbaRecord_score.setValueColor(R.color.team_socre_color);

        TeamBasketballDataEntity.ItemizedToplistBean nbaRecord_shoot = new TeamBasketballDataEntity.ItemizedToplistBean();
        nbaRecord_shoot.setType(116902000);
        nbaRecord_shoot.setName(getString(R.string.nba_record_shoot));
        nbaRecord_shoot.setProgressDrawable(R.drawable.team_nba_player_2yellow);
        nbaRecord_shoot.setTriangleDrawable(R.drawable.team_nba_triangle_yellow);
        nbaRecord_shoot.setValueColor(R.color.team_shoot_color);

        TeamBasketballDataEntity.ItemizedToplistBean nbaRecord_assists = new TeamBasketballDataEntity.ItemizedToplistBean();
        nbaRecord_assists.setType(116703000);
        nbaRecord_assists.setName(getString(R.string.nba_record_assists));
        nbaRecord_assists.setProgressDrawable(R.drawable.team_nba_player_2green);
        nbaRecord_assists.setTriangleDrawable(R.drawable.team_nba_triangle_green);
        nbaRecord_assists.setValueColor(R.color.team_assists_color);

        TeamBasketballDataEntity.ItemizedToplistBean nbaRecord_steal = new TeamBasketballDataEntity.ItemizedToplistBean();
        nbaRecord_steal.setType(116806000);
        nbaRecord_steal.setName(getString(R.string.nba_record_steal));
        nbaRecord_steal.setProgressDrawable(R.drawable.team_nba_player_2red);
        nbaRecord_steal.setTriangleDrawable(R.drawable.team_nba_triangle_red);
        nbaRecord_steal.setValueColor(R.color.team_steal_color);

        TeamBasketballDataEntity.ItemizedToplistBean nbaRecord_cap = new TeamBasketballDataEntity.ItemizedToplistBean();
        nbaRecord_cap.setType(116807000);
        nbaRecord_cap.setName(getString(R.string.nba_record_cap));
        nbaRecord_cap.setProgressDrawable(R.drawable.team_nba_player_2gray);
        nbaRecord_cap.setTriangleDrawable(R.drawable.team_nba_triangle_gray);
        nbaRecord_cap.setValueColor(R.color.team_cap_color);

        // Keys are the same type codes the entries carry, which lets setNbaRecordList replace an
        // entry by the type of a server item.
        nbaRecordData.put(116805000, nbaRecord_score);
        nbaRecordData.put(116902000, nbaRecord_shoot);
        nbaRecordData.put(116703000, nbaRecord_assists);
        nbaRecordData.put(116806000, nbaRecord_steal);
        nbaRecordData.put(116807000, nbaRecord_cap);
        return nbaRecordData;
    }

    private void addListener() {
        // Returns when the icon layout is null; if it has no children, the loop below simply sets
        // no listeners.
        if (nba_name_icon_list == null) {
            return;
        }
        for (int i = 0; i < nba_name_icon_list.getChildCount(); i++) {
            // Copied into a final local so each anonymous listener keeps its own child index.
            final int finalI = i;
            nba_name_icon_list.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player list is rebuilt on every tap from the current entity, so it
                    // reflects whatever teamBasketballDataEntity holds at click time.
                    List<TeamMemberParams> objects = new ArrayList<>();
                    for (int j = 0; j < teamBasketballDataEntity.getBasketballPlayers().size(); j++) {
                        // Players whose name is null or empty are left out of the list passed to
                        // the detail screen.
                        if (teamBasketballDataEntity.getBasketballPlayers().get(j).getName() != null && teamBasketballDataEntity.getBasketballPlayers().get(j).getName().length() > 0) {
                            TeamMemberParams teamMemberParams = new TeamMemberParams();
                            teamMemberParams.setName(teamBasketballDataEntity.getBasketballPlayers().get(j).getName());
                            teamMemberParams.setLogo(teamBasketballDataEntity.getBasketballPlayers().get(j).getImageUrl());
                            // The id and number are turned into strings by concatenating them with
                            // "".
                            teamMemberParams.setPlayerId(teamBasketballDataEntity.getBasketballPlayers().get(j).getId() + "");
                            teamMemberParams.setNumber(teamBasketballDataEntity.getBasketballPlayers().get(j).getNumber() + "");
                            teamMemberParams.setPosition(teamBasketballDataEntity.getBasketballPlayers().get(j).getPosition());
                            teamMemberParams.setBirthday(teamBasketballDataEntity.getBasketballPlayers().get(j).getBirthday());
                            teamMemberParams.setHeight(teamBasketballDataEntity.getBasketballPlayers().get(j).getHeight());
                            teamMemberParams.setWeight(teamBasketballDataEntity.getBasketballPlayers().get(j).getWeight());
                            // Marks as selected the player whose index in the full player list
                            // equals the tapped child's index.
                            if (finalI == j) {
                                teamMemberParams.setSelected(true);
                            }
                            objects.add(teamMemberParams);
                        }
                    }
                    LogUtil.i("bobge", "selected=" + finalI);
                    // Sends team_cid ("" when the host is not a BasketballTeamInfoActivity) and
                    // the player list, cast to Serializable, under TeamMembers_NBAPlayer_params.
                    // The list can travel in the Intent only if TeamMemberParams is serializable
                    // as well.
                    startActivity(new Intent(getActivity(), BasketballPlayersDetailActivity.class)
                            .putExtra("team_cid", (getActivity() instanceof BasketballTeamInfoActivity) ? ((BasketballTeamInfoActivity) (getActivity())).teamCid : "")
                            .putExtra("TeamMembers_NBAPlayer_params", (Serializable) objects));

                    // The analytics event is sent after the screen starts, and only when the
                    // entity and its team are present; it carries the keys "padeid" and "teamId".
                    if(null!=teamBasketballDataEntity && null!=teamBasketballDataEntity.getTeam()){
                        HashMap<String, String> maps = new HashMap<>();
                        maps.put("padeid", "BasketballDataFragment");
                        maps.put("teamId", teamBasketballDataEntity.getTeam().getId()+"");
                        ORAnalyticUtil.SubmitEvent("playerEntrance", maps);
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // rootView is reused across view recreation, so scrolling it to the top on pause makes a
        // return to this page start at the top.
        if (rootView != null) {
            // 离开时滚回顶部
            rootView.smoothScrollTo(0, 0);
            // Turns smooth scrolling off after the scroll is requested, and nothing in this class
            // turns it back on.
            rootView.setSmoothScrollingEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Because onCreateView returns the same kept view, it must be removed from its old parent
        // here. Adding a view that still has a parent throws IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        super.onDestroyView();
    }
}
