/*
 * Shows a paged list of albums from the server: pull down reloads page 1, pull up appends the next
 * page. loadData sends a GET whose request code marks it as a first-page load or an append.
 * success parses the body through Dao and then either installs a new adapter or appends to the
 * current one, keeping mPage at the last page the server reported. An empty or unparsable page
 * turns off pull-up loading until a later first-page load succeeds.
 */
package com.ralreren.glivesports.discover.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.ToolBarActivity;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.discover.adapter.AlbumListAdapter;
import com.ralreren.glivesports.discover.entity.AlbumListSummary;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.HashMap;

public class AlbumListActivity extends ToolBarActivity {

    /**
     * Request codes passed to the task builder and handed back to success and mistake, where they
     * tell a reload from an append.
     */
    private static final int REQUEST_GET_ALBUM = 1;
    private static final int REQUEST_GET_ALBUM_MORE = 2;

    private FootLoadingListView mAlbumListView;
    private AlbumListAdapter mAlbumListAdapter;

    /**
     * Last page number reported by the server; a pull-up asks for mPage + 1, so after page 3
     * arrives the next append requests page 4.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);

        mAlbumListView = (FootLoadingListView) findViewById(R.id.album_list);
        mAlbumListView.getRefreshableView().setHeaderDividersEnabled(false);
        mAlbumListView.getRefreshableView().setFooterDividersEnabled(false);

        initToolBar();

        loadData(false);

        mAlbumListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }
        });
    }

    /**
     * A reload always asks for page 1 with 20 entries and an append for page mPage + 1. The single
     * "track" parameter names the request kind.
     */
    private void loadData(final boolean isMore) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("track", isMore ? "REQUEST_GET_ALBUM_MORE" : "REQUEST_GET_ALBUM");
        getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_ALBUM, isMore ? mPage + 1 : 1, 20))
                .setRequestCode(isMore ? REQUEST_GET_ALBUM_MORE : REQUEST_GET_ALBUM)
                .setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(params)
                .build()
                .execute();
    }

    /**
     * Puts a custom view in the action bar, with a back image that finishes the activity and a
     * centered title; the home-as-up arrow is switched off so this image takes its place.
     */
    private void initToolBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        View actionbarCenterView = View.inflate(this, R.layout.actionbar_back_icon, null);
        View backBtn = actionbarCenterView.findViewById(R.id.img_back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView backTextView = (TextView) actionbarCenterView.findViewById(R.id.tv_action_center_title);
        backTextView.setText(getString(R.string.discover_program_title));
        getSupportActionBar().setCustomView(actionbarCenterView);
    }

    @Override
    public void success(int requestCode, String response) {
        super.success(requestCode, response);
        // The indicator is stopped before parsing, so it also stops when the body yields no
        // entries.
        mAlbumListView.onRefreshComplete();
        AlbumListSummary summary = Dao.getAlbumListSummary(response);
        if (summary != null && summary.entries != null && summary.entries.size() != 0) {
            // mPage copies the server's page value instead of counting locally, so a reload resets
            // it to whatever page the first-page response reports.
            mPage = summary.page;
            switch (requestCode) {
                case REQUEST_GET_ALBUM:
                    mAlbumListAdapter = new AlbumListAdapter(this, summary.entries);
                    mAlbumListView.setAdapter(mAlbumListAdapter);
                    mAlbumListView.setCanAddMore(true);
                    break;
                case REQUEST_GET_ALBUM_MORE:
                    // An append that returns before any first-page adapter exists is dropped.
                    if (mAlbumListAdapter != null) {
                        mAlbumListAdapter.addAll(summary.entries);
                    }
                    break;
            }
        } else {
            // Reached for a null summary or an empty entry list on either request kind; rows
            // already shown stay, and only further pull-up loading is turned off.
            mAlbumListView.setCanAddMore(false);
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorInfo) {
        super.mistake(requestCode, status, errorInfo);
        // mPage and the rows are left as they were, so the next pull retries the same page.
        NetRequestExpToast.shortShowNetRequestExp(this, status);
        mAlbumListView.setOnRefreshComplete();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
