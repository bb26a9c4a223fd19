/*
 * Fetches the competition menu over HTTP and hands the parsed list to the menu view. refreshMenu
 * starts a GET tagged with request code 16, and its result comes back through success or mistake.
 * success parses the response with Dao and updates the view only for a non-null list. mistake logs
 * the request code and shows an error toast on the activity's UI thread.
 */
package com.ralreren.glivesports.news.presenter;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.base.BasePresenter;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.CompetitionEntity;

import java.util.List;

public class MenuPresenter extends BasePresenter implements BasePresenter.NetRequestCallback{
    public static final int REQUESTCODE_GET_COMPETITION_LIST = 16;
    private static final String TAG = MenuPresenter.class.getSimpleName();
    private int mPage=1;

    IMenuView iMenuView;
    public MenuPresenter(IMenuView iMenuView){
        this.iMenuView = iMenuView;
    }

    public void refreshMenu(){
        requestByGet(iMenuView.getActivity(), this, Constants.LeUrls.URL_GET_NEWS_MENU_LIST, REQUESTCODE_GET_COMPETITION_LIST, "REQUESTCODE_GET_COMPETITION_LIST");
    }

    @Override
    public void success(int requestCode, String response) {
        switch (requestCode){
            case REQUESTCODE_GET_COMPETITION_LIST:
                updateMenu(response);
                break;
        }
    }

    @Override
    public void mistake(int requestCode, final FProtocol.NetDataProtocol.ResponseStatus status, String responseString) {
        LogUtil.d(TAG, "updateTopicMistake on get news " + requestCode);
        // The toast is posted through runOnUiThread because Android toasts must be shown from a
        // thread with a looper, normally the main thread.
        iMenuView.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetRequestExpToast.shortShowNetRequestExp(iMenuView.getActivity(), status);
            }
        });
    }

    private void updateMenu(String response){
        List<CompetitionEntity> competitionList = Dao.getCompetitionList(response);
        // A response that does not parse leaves the current menu unchanged, and no error is shown.
        if(competitionList!=null){
            iMenuView.updateMenu(competitionList);
        }
    }
}
