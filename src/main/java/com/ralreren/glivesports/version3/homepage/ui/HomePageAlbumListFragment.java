/*
 * Shows a paged list of albums in a pull-to-refresh list with a loading footer. Pulling down
 * reloads page 1 and pulling up asks for the page after the last one the server reported, 20
 * entries per page. Requests go out through BaseFragment's task builder, and their replies come
 * back to success or mistake keyed by request code. A refresh reply replaces the adapter, and a
 * "more" reply appends to it while keeping the scroll position. rootView is kept across view
 * recreation, and each onCreateView starts a fresh first-page load.
 */
package com.ralreren.glivesports.version3.homepage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velnolio.requestdata.FProtocol;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.discover.adapter.AlbumListAdapter;
import com.ralreren.glivesports.discover.entity.AlbumListSummary;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.HashMap;

public class HomePageAlbumListFragment extends BaseFragment
{
    private FootLoadingListView mAlbumListView;
    private View rootView;
    /**
     * Page number taken from the last non-empty reply; a "more" request asks for mPage + 1.
     */
    private int mPage = 1;
    private static final int REQUEST_GET_ALBUM = 1;
    private static final int REQUEST_GET_ALBUM_MORE = 2;

    private AlbumListAdapter mAlbumListAdapter;



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Inflated only once, so a recreated view reuses the same list, which is then loaded again
        // from page 1.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_album_list,null);
        }
        mAlbumListView = ((FootLoadingListView)rootView.findViewById(R.id.album_list));
        loadData(false);
        mAlbumListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                loadData(true);
            }
        });
        return rootView;
    }

    private void loadData(boolean more)
    {
        HashMap<String, String> params = new HashMap<String, String>(1);
        // The track value names the request kind and mirrors the request code below.
        params.put("track", more ? "REQUEST_GET_ALBUM_MORE" : "REQUEST_GET_ALBUM");

        // URL_GET_ALBUM is formatted with the page and a size of 20. Example: mPage 3 gives page 4
        // for "more" and page 1 for refresh.
        getNewTaskBuilder()
                .setPath(String.format(Constants.LeUrls.URL_GET_ALBUM, (more ? mPage + 1  : 1), 20))
                .setRequestCode(more ? REQUEST_GET_ALBUM_MORE : REQUEST_GET_ALBUM)
                .setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(params)
                .build()
                .execute();
    }

    @Override
    public void success(int requestCode, String result)
    {
        super.success(requestCode, result);
        // The refresh indicator is stopped before parsing, so it also ends when the reply is
        // empty.
        mAlbumListView.onRefreshComplete();
        AlbumListSummary albumListSummary = Dao.getAlbumListSummary(result);
        // An empty or unparsable reply turns off loading more, whichever request it answered;
        // after a refresh the old adapter stays in place.
        if(albumListSummary == null || albumListSummary.entries == null || albumListSummary.entries.size() == 0){
            mAlbumListView.setCanAddMore(false);
            return;
        }
        // mPage follows the server's page number rather than being counted up locally.
        mPage = albumListSummary.page;
        switch (requestCode){

            case REQUEST_GET_ALBUM:
                mAlbumListAdapter = new AlbumListAdapter(getActivity(), albumListSummary.entries);
                mAlbumListView.setAdapter(mAlbumListAdapter);
                mAlbumListView.setCanAddMore(true);
                // Posting waits until the list has laid out the new adapter before it takes focus
                // and selects position 1.
                mAlbumListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mAlbumListView.getRefreshableView().requestFocus();
                        mAlbumListView.getRefreshableView().setSelection(1);
                    }
                });
                break;
            case REQUEST_GET_ALBUM_MORE:
                // "More" results are dropped when no first page has produced an adapter yet.
                if(mAlbumListAdapter != null){
                    mAlbumListAdapter.addAll(albumListSummary.entries);
                    mAlbumListView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Records the first visible row and its pixel offset, then restores
                            // them after focus is requested. Example: row 12 at top -40 becomes
                            // setSelectionFromTop(12, -40), so the appended rows do not move the
                            // view.
                            ListView listView = mAlbumListView.getRefreshableView();
                            View first = listView.getChildAt(0);
                            int position = listView.getFirstVisiblePosition();
                            int top = first == null ? 0 : first.getTop();
                            listView.requestFocus();
                            listView.setSelectionFromTop(position, top);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String result)
    {
        super.mistake(requestCode, status, result);
        NetRequestExpToast.shortShowNetRequestExp(getActivity(), status);
        // mPage and the adapter are left untouched, so pulling again retries the same page; the
        // toast text depends on the response status.
        mAlbumListView.setOnRefreshComplete();
    }

}
