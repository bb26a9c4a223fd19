/*
 * Shows a first-run grid of competitions to follow, filled from one menu request and redrawn
 * whenever FocusService notifies its observers. Opening it records in preferences that the guide
 * has been shown, and it calls finish when some teams are already followed. Leaving through the
 * done button or back sends "focus_update_observable" to FocusService, the signal FocusFragment
 * reloads on. The grid's more item opens the add-teams page for a result, and on return followed
 * ids missing from the grid are appended to it.
 */
package com.ralreren.glivesports.focus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.ToastUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.CompetitionEntity;
import com.ralreren.glivesports.focus.adapter.FocusGuideGridItemAdapter;
import com.ralreren.glivesports.focus.services.FocusService;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FocusGuideActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Preference file and key where the guide records that it has been shown.
     */
    public static final String LAUNCHER_FOCUS_GUIDE_KEY = "launcher_focus_guide_key";
    public static final String FILE_LAUCHER_FOR_FOCUS_GUIDE = "file_launcher_for_focus_guide";
    private final int REQUESTCODE_GET_FOCUS_CARE_LIST = 1;

    private GridView gridview_care_focus;
    private List<CompetitionEntity.ChildrenEntity> competitionEntityList;
    private FocusGuideGridItemAdapter focusGuideGridItemAdapter;

    /**
     * Redraws the grid when followed teams change; the adapter is null until the menu response
     * arrives.
     */
    private Observer observer = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (focusGuideGridItemAdapter != null) {
                focusGuideGridItemAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_guide);
        // finish() does not end onCreate, so registration, the preference write and loading still
        // run.
        if(FocusService.getInstance().mFocusedTeamIds.size() != 0){
            finish();
        }
        FocusService.getInstance().addObserver(observer);
        // commit writes the flag synchronously before the view is set up.
        getSharedPreferences(FILE_LAUCHER_FOR_FOCUS_GUIDE, MODE_PRIVATE).edit().putBoolean(LAUNCHER_FOCUS_GUIDE_KEY, true).commit();
        initView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            ORAnalyticUtil.SubmitEvent("focusBootGuidanceExpose");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        FocusService.getInstance().deleteObserver(observer);
        super.onDestroy();

    }

    private void loadData() {
        getNewTaskBuilder()
                .setPath(Constants.LeUrls.URL_GET_FOCUS_MENU_LIST)
                .setRequestCode(REQUESTCODE_GET_FOCUS_CARE_LIST)
                .setMethod(FProtocol.HttpMethod.GET)
                .build().execute();
    }

    private void initView() {
        TextView txt_focus_doneitem = (TextView) findViewById(R.id.tv_compile_focus);
        gridview_care_focus = (GridView) findViewById(R.id.gridview_care_focus);
        txt_focus_doneitem.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_compile_focus:
                FocusService.getInstance().updateState("focus_update_observable");
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the same reload signal as the done button, so the focus tab refreshes however the
        // guide is left.
        FocusService.getInstance().updateState("focus_update_observable");
        super.onBackPressed();
    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        // Responses that arrive after the activity is finishing are ignored.
        if (!isFinished()) {
            switch (requestCode) {
                case REQUESTCODE_GET_FOCUS_CARE_LIST:
                    competitionEntityList = Dao.getGuidFocusList(result);
                    // A null or empty list leaves the grid without an adapter, so the observer and
                    // result handling have nothing to redraw.
                    if (competitionEntityList != null && competitionEntityList.size() != 0) {
                        LogUtil.i("FocusGuide", "competitionEntityList1.size=" + competitionEntityList.size());
                        focusGuideGridItemAdapter = new FocusGuideGridItemAdapter(FocusGuideActivity.this, competitionEntityList);
                        gridview_care_focus.setAdapter(focusGuideGridItemAdapter);
                        focusGuideGridItemAdapter.setOnMoreItemClickListener(new FocusGuideGridItemAdapter.OnMoreItemClickListener() {

                            @Override
                            public void onMoreItemClick() {
                                // pageId is set before starting; the result is handled in
                                // onActivityResult, which does not check the request code.
                                AddTeamsActivity.pageId = "focusBootGuidance";
                                startActivityForResult(new Intent(FocusGuideActivity.this, AddTeamsActivity.class).putExtra("from", FocusGuideActivity.class.getName()), 1);
                            }
                        });
                    }
                    break;
            }
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String result) {
        super.mistake(requestCode, responseStatus, result);
        if (!isFinished()) {
            // The network-error toast appears only while the activity is still open.
            ToastUtil.shortShow(FocusGuideActivity.this, getString(R.string.net_no));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when the add-teams page returned OK with isChanged set and the grid list was
        // loaded.
        if (resultCode == RESULT_OK && data.getBooleanExtra("isChanged", false) && competitionEntityList != null) {
            int size = competitionEntityList.size();
            // Appends followed ids that the grid lacks, e.g. with grid ids A and B and followed
            // ids B and C, only C stays unfound, so its entity is looked up and, if non-null,
            // added at the end.
            for (String s : FocusService.getInstance().mFocusedTeamIds) {
                // stays true while the id has not been found in the list
                boolean isInList = true;
                for (int i = 0; i < size; i++) {
                    isInList = (s != null && competitionEntityList.get(i).getChildCompetitionId() != null && s.equals(competitionEntityList.get(i).getChildCompetitionId())) ? false : isInList;
                }
                if (isInList) {
                    CompetitionEntity.ChildrenEntity focusTeamsEntity = FocusService.getInstance().getFocusTeamsEntity(FocusGuideActivity.this, s);
                    if (focusTeamsEntity != null) {
                        competitionEntityList.add(focusTeamsEntity);
                    }
                }
            }
            if (focusGuideGridItemAdapter != null) {
                focusGuideGridItemAdapter.notifyDataSetChanged();
            }
        }
    }
}
