/*
 * Shows all competitions as a two-pane picker: a list of top-level competitions beside a grid of
 * their child competitions, grouped under header rows. Each load asks the server for the list and
 * writes it into the competition content provider on a worker thread. A handler message then
 * re-reads the provider and rebuilds both views, and a failed request sends the same message, so
 * rows stored by an earlier pass still show. parseData flattens the stored tree into grid rows and
 * notes where each group's header sits, and gotoItem keeps the highlighted group in step with list
 * taps and grid scrolling.
 */
package com.ralreren.glivesports.version3.match.ui;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.MD5Util;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.community.group.adpter.GroupTypeListAdapter;
import com.ralreren.glivesports.community.group.entity.GroupTypeEntity;
import com.ralreren.glivesports.competition.ui.CompetitionActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.db.CompetitionProvider;
import com.ralreren.glivesports.entity.CompetitionEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.version3.match.adapter.MatchDetailRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class MatchForTotalFragment extends BaseFragment {

    /**
     * Request code given to the list request and matched in success to send the response to the
     * database write.
     */
    @ViewInject(R.id.empty_view_container)
    public static final int REQUESTCODE_GET_COMPETITION_LIST = 0;
    @ViewInject(R.id.match_type_list)
    private ListView matchTypeList;
    @ViewInject(R.id.match_detail_list)
    private RecyclerView matchDetailList;
    @ViewInject(R.id.match_type_detail_name)
    private TextView floatTypeName;
    private View rootView;
    private List<CompetitionEntity> competitionEntityList = new ArrayList<>();
    /**
     * Index into groupTypeEntities of the group now highlighted; gotoItem clears that entry's
     * selection before moving it.
     */
    private int temPosition = 0;
    private MatchDetailRecyclerAdapter matchDetailRecyclerAdapter;
    /**
     * Set by a tap on the type list so the scroll it causes does not pick the highlight again from
     * the first visible grid row; cleared on the next scroll state change.
     */
    private boolean isItemClick = false;
    /**
     * Message code for the handler, sent after a database write or a failed request to re-read the
     * provider and redraw.
     */
    private final int UPDATE_COMPETITION_LIST_UI = 0;
    private GroupTypeListAdapter groupTypeListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and injected only on the first call; later calls return the same
        // cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_match_for_total, container, false);
            ViewInjectUtils.inject(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Together with setUserVisibleHint, this can start the request more than once; each answer
        // rewrites the same table.
        loadMatchData();
    }

    @Override
    public void success(int requestCode, String response) {
        super.success(requestCode, response);
        switch (requestCode) {
            case REQUESTCODE_GET_COMPETITION_LIST:
                // Parsed on the callback thread, while the provider writes run on a new thread. An
                // exception inside the write is swallowed here, and because the refresh message is
                // sent last, the screen is then not redrawn.
                final List<CompetitionEntity> datas = Dao.getCompetitionList(response);
                // update database
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateCompetitionListToDB(datas);
                        } catch (Exception e) {
                        }
                    }
                }).start();

                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String rawMessage) {
        super.mistake(requestCode, status, rawMessage);
        // The same redraw a finished write triggers, so a failed request still shows whatever the
        // provider holds.
        handler.sendEmptyMessage(UPDATE_COMPETITION_LIST_UI);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible the list is fetched again.
        if (isVisibleToUser) {
            loadMatchData();
        }
    }

    private void loadMatchData() {
        HashMap<String, String> postParameters = new HashMap<String, String>();
        // The Etag value is the MD5 of the request URL, and track names the request code.
        postParameters.put("Etag", "" + MD5Util.md5(Constants.LeUrls.URL_GET_COMPETITION_LIST));
        postParameters.put("track", "REQUESTCODE_GET_COMPETITION_LIST");
        getNewTaskBuilder().setPath(Constants.LeUrls.URL_GET_COMPETITION_LIST).setRequestCode(REQUESTCODE_GET_COMPETITION_LIST).setMethod(FProtocol.HttpMethod.GET).setPostParameters(postParameters).build().execute();
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; initData and all view updates happen there, not on the write thread.
     * Exceptions from initData are dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_COMPETITION_LIST_UI:
                    try {
                        initData();
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private CompetitionEntity cursorToCompetition(Cursor cursor) {
        CompetitionEntity competitionEntity = new CompetitionEntity();
        competitionEntity.setCompetitionId(cursor.getString(cursor.getColumnIndex("competition_id")));
        competitionEntity.setName(cursor.getString(cursor.getColumnIndex("competition_name")));
        // Any stored value other than "0", null included, reads as favourite.
        competitionEntity.setIsFavourite(!"0".equals(cursor.getString(cursor.getColumnIndex("competition_favourite"))));
        competitionEntity.setServerIndex(cursor.getInt(cursor.getColumnIndex("server_index")));
        return competitionEntity;
    }

    private CompetitionEntity.ChildrenEntity cursorToCompetitionChild(Cursor cursor) {
        CompetitionEntity.ChildrenEntity childrenEntity = new CompetitionEntity().new ChildrenEntity();
        childrenEntity.setChildCompetitionId(cursor.getString(cursor.getColumnIndex("competition_id")));
        childrenEntity.setName(cursor.getString(cursor.getColumnIndex("competition_name")));
        childrenEntity.setIsFavourite(!"0".equals(cursor.getString(cursor.getColumnIndex("competition_favourite"))));
        childrenEntity.setServerIndex(cursor.getInt(cursor.getColumnIndex("server_index")));
        // Unlike a top-level row, a child row also carries its image URL.
        childrenEntity.setImageUrl(cursor.getString(cursor.getColumnIndex("child_image_url")));
        return childrenEntity;
    }

    /**
     * Top-level rows are deleted and re-added through the batch below, while child rows are
     * upserted one by one by competition_id. A null or empty list returns before anything is
     * deleted and sends no UI message, so the stored data stays as it was. The whole write holds
     * the fragment's lock, so the two list answers write one after the other.
     */
    private synchronized void updateCompetitionListToDB(List<CompetitionEntity> datas) {
        if (datas == null || datas.size() == 0) return;
        // One timestamp shared by every row written in this pass.
        long currentTimeMillis = System.currentTimeMillis();
        // Delete top-level competitions
        ClientApplication.instance.getContentResolver().delete(CompetitionProvider.CONTENT_URI, "competition_parent_id" + "=?", new String[]{"0"});
        // save data
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        ContentProviderOperation contentProvider;
        for (int i = 0; i < datas.size(); i++) {
            CompetitionEntity competitionEntity = datas.get(i);
            ContentValues values = new ContentValues();
            values.put("competition_id", competitionEntity.getCompetitionId());
            values.put("competition_name", competitionEntity.getName());
            // Top-level rows store their position in the server list, so sorting by server_index
            // in initData brings back the server's order; children keep their own order value.
            values.put("server_index", i);
            values.put("time_stamp", currentTimeMillis);
            contentProvider = ContentProviderOperation.newInsert(CompetitionProvider.CONTENT_URI).withValues(values).build();
            operations.add(contentProvider);

            List<CompetitionEntity.ChildrenEntity> childrenEntityList = competitionEntity.getChildren();
            // Children are written straight away, before the batch runs, so they are stored even
            // when the batch later fails.
            if (childrenEntityList != null && datas.size() > 0) {
                for (int j = 0; j < childrenEntityList.size(); j++) {
                    CompetitionEntity.ChildrenEntity childrenEntity = childrenEntityList.get(j);
                    ContentValues childrenValues = new ContentValues();
                    childrenValues.put("competition_id", "" + childrenEntity.getChildCompetitionId());
                    childrenValues.put("competition_name", childrenEntity.getName());
                    childrenValues.put("competition_parent_id", competitionEntity.getCompetitionId());
                    childrenValues.put("server_index", childrenEntity.getOrder());
                    childrenValues.put("time_stamp", currentTimeMillis);
                    childrenValues.put("child_image_url", childrenEntity.getImageUrl());
                    // update the existing child row, insert it when missing
                    synchronized (this) {
                        // Matched on competition_id alone, so a child that moved to another parent
                        // is updated in place rather than duplicated.
                        int update = ClientApplication.instance.getContentResolver().update(CompetitionProvider.CONTENT_URI, childrenValues, "competition_id" + "=? ", new String[]{childrenEntity.getChildCompetitionId()});
                        if (update == 0) {
                            ClientApplication.instance.getContentResolver().insert(CompetitionProvider.CONTENT_URI, childrenValues);
                        }
                    }
                }
            }
        }
        try {
            // Runs every queued top-level insert in a single call; a failure is only printed, and
            // the refresh below still runs.
            ClientApplication.instance.getContentResolver().applyBatch("com.ralreren.glivesports.competition.competitionprovider", operations);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent whether or not the batch succeeded, so the views show what the table holds now.
        handler.sendEmptyMessage(UPDATE_COMPETITION_LIST_UI);
    }

    private void initData() {
        // Rebuilt from the provider on every call; when no top-level row exists, showContent is
        // skipped and the views keep what they last showed.
        competitionEntityList.clear();
        Cursor parentCursor = null;
        try {
            // Top-level rows are those with parent id "0", read in server_index order.
            parentCursor = getActivity().getContentResolver().query(CompetitionProvider.CONTENT_URI, null, "competition_parent_id" + "=?", new String[]{"0"}, "server_index" + " asc");
            while (parentCursor != null && parentCursor.moveToNext()) {
                CompetitionEntity parentCompetitionEntity = cursorToCompetition(parentCursor);
                Cursor childCursor = null;
                List<CompetitionEntity.ChildrenEntity> childrenEntityList = null;
                try {
                    // A failed child query is swallowed, leaving the parent with the children read
                    // so far, or an empty list.
                    childrenEntityList = new ArrayList<>();
                    // Children are found by the parent's competition_id as their parent id.
                    childCursor = getActivity().getContentResolver().query(CompetitionProvider.CONTENT_URI, null, "competition_parent_id" + "=?", new String[]{parentCompetitionEntity.getCompetitionId()}, "server_index" + " asc");
                    while (childCursor != null && childCursor.moveToNext()) {
                        CompetitionEntity.ChildrenEntity chrildCompetitionEntity = cursorToCompetitionChild(childCursor);
                        childrenEntityList.add(chrildCompetitionEntity);
                    }
                } catch (Exception e) {
                } finally {
                    if (childCursor != null) {
                        childCursor.close();
                    }
                }
                parentCompetitionEntity.setChildren(childrenEntityList);
                competitionEntityList.add(parentCompetitionEntity);
            }
            if (competitionEntityList.size() > 0) {
                showContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the fragment has been detached, getActivity() returns null and the resulting
            // exception ends up logged here.
            Timber.e(e);
        } finally {
            if (parentCursor != null) {
                parentCursor.close();
            }
        }
    }

    /**
     * Flat rows behind the grid: each group's header row followed by copies of its children.
     */
    private List<CompetitionEntity.ChildrenEntity> childrenEntities = new ArrayList<>();
    /**
     * One entry per top-level competition, behind the type list; headerPosition gives the grid row
     * of that group's header.
     */
    List<GroupTypeEntity> groupTypeEntities = new ArrayList<>();

    private void showContent() {
        if (competitionEntityList == null) return;
        parseData();
        // Each rebuild resets the highlight to the first group; the caller only gets here when the
        // list is non-empty, so index 0 exists.
        temPosition = 0;
        groupTypeEntities.get(0).isSelection = true;
        matchTypeList.setSelection(0);
        floatTypeName.setText(competitionEntityList.get(0).getName());
        groupTypeListAdapter = new GroupTypeListAdapter(getActivity(), groupTypeEntities);
        matchTypeList.setAdapter(groupTypeListAdapter);

        matchDetailRecyclerAdapter = new MatchDetailRecyclerAdapter(childrenEntities);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        matchDetailList.setLayoutManager(gridLayoutManager);
        // Rows of view type 0 or 1 span both columns; any other row takes one, so children sit two
        // to a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = matchDetailRecyclerAdapter.getItemViewType(position);
                if (itemViewType == 0 || itemViewType == 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        matchDetailList.setHasFixedSize(true);
        matchDetailList.setAdapter(matchDetailRecyclerAdapter);
        matchTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isItemClick = true;
                if (groupTypeEntities != null || groupTypeEntities.size() > 0) {
                    GridLayoutManager layoutManager = (GridLayoutManager) matchDetailList.getLayoutManager();
                    // Jumps the grid so the tapped group's header is the top row, using the header
                    // position from parseData.
                    layoutManager.scrollToPositionWithOffset(groupTypeEntities.get(position).headerPosition, 0);
                }
                gotoItem(position);
            }
        });

        matchDetailList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isItemClick = false;
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isItemClick) {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    // The first visible row's typePosition is its group index, so scrolling
                    // through group B's rows highlights B in the list.
                    int type = layoutManager.findFirstVisibleItemPosition();
                    final CompetitionEntity.ChildrenEntity childrenEntity = childrenEntities.get(type);
                    int temPosition = childrenEntity.typePosition;
                    gotoItem(temPosition);
                }
            }
        });
        matchDetailRecyclerAdapter.setItemClickListener(new MatchDetailRecyclerAdapter.ItemClickListener() {
            @Override
            public void onLogoClickListener(CompetitionEntity.ChildrenEntity entity) {
                Intent intent = new Intent(getActivity(), CompetitionActivity.class);
                // The competition screen gets the child's id and name as extras.
                intent.putExtra("extra_competition_id", entity.getChildCompetitionId());
                intent.putExtra("extra_competition_name", entity.getName());
                getContext().startActivity(intent);
                ORAnalyticUtil.SubmitEvent("app.leftnav_game");
                // The channel event is only sent when the child has an id.
                if (!TextUtils.isEmpty(entity.getChildCompetitionId())) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("prod", "bbs");
                    params.put("channelid", entity.getChildCompetitionId());
                    ORAnalyticUtil.SubmitEvent("channel_click_pageAllMatch", params);
                }
            }
        });
    }

    private void gotoItem(int position) {
        // Returns early when the group is already selected, so repeated scroll events for the same
        // group do no work.
        if (groupTypeEntities == null || groupTypeEntities.size() == 0 || temPosition == position)
            return;
        groupTypeEntities.get(temPosition).isSelection = false;
        groupTypeEntities.get(position).isSelection = true;
        temPosition = position;
        // The floating title shows the selected group's name, or an empty string.
        floatTypeName.setText(TextUtils.isEmpty(groupTypeEntities.get(temPosition).groupType) ? "" : groupTypeEntities.get(temPosition).groupType);
        groupTypeListAdapter.notifyDataSetChanged();
        // Keeps about three rows of margin around the highlight: with last visible 10 and position
        // 9, 10 < 12, so the list scrolls toward row 13; with first visible 5 and position 7, 5 >
        // 4, so it scrolls toward row 2.
        if (matchTypeList.getLastVisiblePosition() < position + 3) {
            matchTypeList.smoothScrollToPosition(matchTypeList.getLastVisiblePosition() + 3);
        }
        if (matchTypeList.getFirstVisiblePosition() > position - 3) {
            matchTypeList.smoothScrollToPosition(matchTypeList.getFirstVisiblePosition() - 3);
        }
    }

    private void parseData() {
        childrenEntities.clear();
        groupTypeEntities.clear();
        // Both counters start at -1 and are incremented before use, so the first header lands at
        // row 0.
        int headerPosition = -1;
        int position = -1;
        if (competitionEntityList != null && competitionEntityList.size() > 0) {
            for (int i = 0; i < competitionEntityList.size(); i++) {
                position++;
                // headerPosition counts every row added, so at each header it equals that header's
                // index in childrenEntities. Example: A with two children and B with one gives
                // rows [A, a1, a2, B, b1], header positions 0 and 3, and typePosition 0 for A's
                // rows and 1 for B's.
                headerPosition++;
                CompetitionEntity.ChildrenEntity gameNameHeaderEntity = new CompetitionEntity().new ChildrenEntity();
                gameNameHeaderEntity.setViewType(0);
                gameNameHeaderEntity.setGroupType(competitionEntityList.get(i).getName());
                gameNameHeaderEntity.typePosition = position;
                childrenEntities.add(gameNameHeaderEntity);
                GroupTypeEntity groupTypeEntity = new GroupTypeEntity();
                groupTypeEntity.headerPosition = headerPosition;
                // Assumes each competition has a non-null children list, which initData always
                // sets.
                groupTypeEntity.teamCount = competitionEntityList.get(i).getChildren().size();
                groupTypeEntity.groupType = competitionEntityList.get(i).getName();
                groupTypeEntities.add(groupTypeEntity);
                for (int j = 0; j < competitionEntityList.get(i).getChildren().size(); j++) {
                    headerPosition++;
                    CompetitionEntity.ChildrenEntity channalEntity = competitionEntityList.get(i).getChildren().get(j);
                    // Children are copied into new objects carrying id, name, image, camp id and
                    // group name; the stored favourite flag and order are not copied.
                    final CompetitionEntity.ChildrenEntity controlChannalEntity = new CompetitionEntity().new ChildrenEntity();
                    controlChannalEntity.setChildCompetitionId(channalEntity.getChildCompetitionId());
                    controlChannalEntity.setName(channalEntity.getName());
                    controlChannalEntity.setImageUrl(channalEntity.getImageUrl());
                    controlChannalEntity.setCampId(channalEntity.getCampId());
                    controlChannalEntity.setGroupType(competitionEntityList.get(i).getName());
                    controlChannalEntity.typePosition = position;
                    childrenEntities.add(controlChannalEntity);
                }
            }
        }
    }
}
