/*
 * Builds the homepage channel menu. It fetches the full channel list to store in the local
 * database, and it fetches the user's tags either by login uid and SSO token or by device hash id.
 * The raw tag response is kept in shared preferences, and tags are turned into ChannelModel lists
 * on worker threads, which post results through mHandler to the view. If a tag fetch returns a
 * non-zero code, an upload runs with isFirstSyncFlag set, and when that upload succeeds the tags
 * are fetched again. Failed menu or tag fetches fall back to the locally stored menu, and
 * destroy() drops queued menu updates.
 */
package com.ralreren.glivesports.version3.homepage.presenter;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.ralreren.airjordanplayer.ui.AppInterfaceService;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.base.BasePresenter;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.SharedPreferenceUtils;
import com.ralreren.glivesports.utils.ToastUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.version3.entity.ChannelModel;
import com.ralreren.glivesports.version3.homepage.entity.MenuTags;
import com.ralreren.glivesports.version3.service.MenuService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页菜单的presenter
 */
public class HomepageMenuPresenter extends BasePresenter implements BasePresenter.NetRequestCallback {
    private static final String TAG = HomepageMenuPresenter.class.getSimpleName();
    /**
     * Codes 16 to 19 are distinct here. They are separate from HomepageListPresenter's codes
     * because each presenter is its own callback.
     */
    public static final int REQUESTCODE_GET_HOMEPAGE_MENU_LIST = 16;
    public static final int REQUESTCODE_GET_TAGS = 17;
    public static final int REQUESTCODE_SYNC_TAGS= 18;
    public static final int REQUESTCODE_SYNC_TAGS_DEVEICEID= 19;


    private static final int UPDATEMENU = 1;

    HomepageMenuView iHomepageMenuView;
    /**
     * Set true just before the upload that follows a non-zero tag-fetch code, and passed to
     * getFavouriteTags. A successful sync clears it, then chooses to re-fetch tags instead of
     * rebuilding the menu locally.
     */
    private boolean isFirstSyncFlag=false;
    /**
     * Position saved by the last syncAndUploadTags call and reused when a later tag fetch or local
     * rebuild posts UPDATEMENU; it starts at 0.
     */
    private int menuPosition=0;


    /**
     * A Handler built without a Looper binds to the thread that creates the presenter, so
     * construct it on a Looper thread such as the main thread. Worker threads post here so that
     * updateMenu runs on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATEMENU: {
                    // The message is skipped if the view or its Activity is gone or no list was
                    // attached; obj is cast without a type check.
                    if (iHomepageMenuView!=null&&iHomepageMenuView.getActivity() != null&&msg.obj!=null) {
                        ArrayList<ChannelModel> datas = (ArrayList<ChannelModel>) msg.obj;
                        int position = msg.arg1;
                        iHomepageMenuView.updateMenu(datas, position);

                    }

                    break;
                }
                default:
                    break;
            }

        }

    };

    /**
     * Leaves the view null, so the methods that check iHomepageMenuView send no request and post
     * nothing.
     */
    public HomepageMenuPresenter() {
    }

    public HomepageMenuPresenter(HomepageMenuView iHomepageMenuView) {
        this.iHomepageMenuView = iHomepageMenuView;
    }

    /**
     * The response is stored via saveMenuToDb on a worker thread, which then calls refreshMenu; a
     * failure shows the local menu instead.
     */
    public void getDefaultMenuList(){
        if (iHomepageMenuView!=null&&iHomepageMenuView.getActivity()!=null){
            BasePresenter.requestByGet2(iHomepageMenuView.getActivity(), this, Constants.LeUrls.URL_GET_HOMEPAGE_MENU_LIST, REQUESTCODE_GET_HOMEPAGE_MENU_LIST, "REQUESTCODE_GET_HOMEPAGE_MENU_LIST");

        }
    }

    /***
     * 从服务器请求用户的tags
     */
    public void refreshMenu(){
        // When logged in, the uid and SSO token are appended to the query; otherwise the device
        // hash id identifies the caller.
        if (iHomepageMenuView!=null&&iHomepageMenuView.getActivity()!=null){
            if (AppInterfaceService.mAppServicesImpl.isLogin()) {
                UserCenter userCenter = new UserCenter(iHomepageMenuView.getActivity());
                String getTagsUrl = String.format(Constants.LeUrls.URL_GETTAGS_USERS + "&ssoTk=" + userCenter.getSSO_TOKEN() + "&uid="+ userCenter.getId());
                // The logged URL leaves out the SSO token.
                LogUtil.i("bobge", "getTagsUrl=" + Constants.LeUrls.URL_GETTAGS_USERS + "&uid=" + userCenter.getId());
                BasePresenter.requestByGet(iHomepageMenuView.getActivity(), this, getTagsUrl, REQUESTCODE_GET_TAGS, "REQUESTCODE_GET_TAGS");
            }else {
                String getTagsUrl = String.format(Constants.LeUrls.URL_GETTAGS_USERS  + "&deviceId="+Utils.getDeviceHashId());
                LogUtil.i("bobge","getTagsUrl=" +  getTagsUrl);
                BasePresenter.requestByGet(iHomepageMenuView.getActivity(),this, getTagsUrl, REQUESTCODE_GET_TAGS,"REQUESTCODE_GET_TAGS");
            }
        }
    }

    @Override
    public void success(int requestType, String resultJson) {
        switch (requestType){
            // The raw JSON is saved to preferences before it is parsed, so even an unparseable
            // response replaces the stored tags. A null parse shows the local menu, code 0 updates
            // the database and the menu at menuPosition, and any other code starts a first-sync
            // upload from position 0.
            case REQUESTCODE_GET_TAGS:{
                LogUtil.i("bobge", "getTags=" + resultJson);
                MenuTags menuTag= Dao.getMenuTags(resultJson);
                SharedPreferenceUtils.put(ClientApplication.instance, Constants.CHANNEL_TAGS,resultJson);
                if(menuTag==null){
                    showLocalMenu();
                }else {
                    if(menuTag.getCode()==0){
                        updateMenu(menuTag,menuPosition);
                    }else{
                        isFirstSyncFlag =true;
                        syncAndUploadTags(0);
                    }
                }
                break;
            }
            case REQUESTCODE_GET_HOMEPAGE_MENU_LIST: {
                LogUtil.i("bobge", "tabData=" +  resultJson);
                saveMenuToDb(resultJson);
                break;
            }
            // Reads data.code from the response. When it is 0 on a first sync, the flag is
            // cleared, tags are fetched again and a toast is shown; when it is 0 otherwise, the
            // menu is rebuilt from local tags. A non-zero code toasts the server message and shows
            // the local menu. If the JSON fails to parse, the stack trace is printed and the view
            // is not updated.
            case REQUESTCODE_SYNC_TAGS:{
                LogUtil.i("bobge", "syncTabs=" +  resultJson);
                try {
                    JSONObject jsonObjectData=new JSONObject(resultJson).getJSONObject("data");
                    if(jsonObjectData.getInt("code")==0){
                        if(isFirstSyncFlag){
                            isFirstSyncFlag =false;
                            refreshMenu();
                            if (iHomepageMenuView!=null&&iHomepageMenuView.getActivity()!=null){
                                ToastUtil.shortShow(iHomepageMenuView.getActivity(), "保存成功");
                            }
                        }else {
                            refreshLocalMenu();
                        }
                    }else {
                        JSONObject jsonObject = new JSONObject(resultJson).getJSONObject("data");

                        if (iHomepageMenuView != null && iHomepageMenuView.getActivity() != null) {
                            ToastUtil.shortShow(iHomepageMenuView.getActivity(), ""+jsonObject.getString("msg"));
                        }
                        showLocalMenu();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Reads the tags on the calling thread, then a worker thread writes them to the database,
     * builds the channel list and posts it with menuPosition.
     */
    private void refreshLocalMenu(){

        final MenuTags menutags = Utils.getMenuTags(iHomepageMenuView.getActivity(), isFirstSyncFlag);
        new Thread(new Runnable() {
            @Override
            public void run() {
                MenuService.getInstance().updateMenuDB(menutags);
                ArrayList<ChannelModel> datas= MenuService.getInstance().getFavouriteMenuListByTags(menutags,true);
                sendMessage(UPDATEMENU,datas, menuPosition);
            }
        }).start();

    }



    /**
     * A null list posts nothing, so the view keeps its current menu.
     */
    private void sendMessage(int what,List<ChannelModel> channelModels,int position) {
        if(channelModels!=null){
            Message msg=new Message();
            msg.what=what;
            msg.obj=channelModels;
            msg.arg1=position;
            mHandler.sendMessage(msg);
        }
    }
    /**
     * Same worker-thread path as refreshLocalMenu, but it uses the tags and position passed in by
     * the tag-fetch response.
     */
    private void updateMenu(final MenuTags menutags, final int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MenuService.getInstance().updateMenuDB(menutags);
                ArrayList<ChannelModel> datas= MenuService.getInstance().getFavouriteMenuListByTags(menutags,true);
                sendMessage(UPDATEMENU,datas, position);
            }
        }).start();

    }

    /**
     * menuPosition is stored before anything else so that the UPDATEMENU posted after the sync
     * uses this position. A non-empty tag string loses its last character before the upload, and a
     * null or empty one is sent as is.
     */
    public void syncAndUploadTags(int position) {
        this.menuPosition =position;
        if (iHomepageMenuView!=null&&iHomepageMenuView.getActivity()!=null){
            String tags = MenuService.getInstance().getFavouriteTags(iHomepageMenuView.getActivity(), isFirstSyncFlag);
            if (!StringUtil.isEmpty(tags)&&tags.length()>=1){
                tags = tags.substring(0,tags.length()-1);
            }
            LogUtil.i("bobge", "syncTags" + tags);
            if(AppInterfaceService.mAppServicesImpl.isLogin()){
                syncByUserId(tags);
            }else {
                syncByDeviceId(tags);
            }
        }
    }

    /**
     * The POST body carries the tags and deviceId to the base sync URL; the formatted URL is only
     * logged.
     */
    private void syncByDeviceId(String tags){
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("tags", tags);
        String getTagsUrl = String.format(Constants.LeUrls.URL_SYNCTAGS_USERS + "&deviceId=" + Utils.getDeviceHashId());
        LogUtil.i("bobge", "bindTagsUrl=" + getTagsUrl + "&tags=" + tags);
        maps.put("deviceId",Utils.getDeviceHashId());
        BasePresenter.requestByPost(iHomepageMenuView.getActivity(), HomepageMenuPresenter.this, Constants.LeUrls.URL_SYNCTAGS_USERS, REQUESTCODE_SYNC_TAGS,maps);
    }

    /**
     * Runs only when not logged in and posts under code 19. success() has no case for that code,
     * so a reply leads to nothing, while a failure still shows a toast through mistake().
     */
    public void syncByDeviceId(){
        if(!AppInterfaceService.mAppServicesImpl.isLogin()){
            if (iHomepageMenuView!=null&&iHomepageMenuView.getActivity()!=null) {
                String tags = MenuService.getInstance().getFavouriteTags(iHomepageMenuView.getActivity(), isFirstSyncFlag);
                if (!StringUtil.isEmpty(tags) && tags.length() >= 1) {
                    tags = tags.substring(0, tags.length() - 1);
                }
                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("tags", tags);
                maps.put("deviceId", Utils.getDeviceHashId());
                BasePresenter.requestByPost(iHomepageMenuView.getActivity(), HomepageMenuPresenter.this, Constants.LeUrls.URL_SYNCTAGS_USERS, REQUESTCODE_SYNC_TAGS_DEVEICEID, maps);
            }
        }
    }

    /**
     * The uid and SSO token go in the POST body; the URL built here is used only for the log line.
     */
    private void syncByUserId(String tags) {
        UserCenter userCenter = new UserCenter(iHomepageMenuView.getActivity());
        String getTagsUrl = String.format(Constants.LeUrls.URL_SYNCTAGS_USERS + "&uid="+ userCenter.getId());
        LogUtil.i("bobge", "bindTagsUrl=" + getTagsUrl + "&tags=" + tags);
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("tags", tags);
        maps.put("ssoTk", userCenter.getSSO_TOKEN());
        maps.put("uid", userCenter.getId());
        BasePresenter.requestByPost(iHomepageMenuView.getActivity(), HomepageMenuPresenter.this, Constants.LeUrls.URL_SYNCTAGS_USERS, REQUESTCODE_SYNC_TAGS,maps);
    }
    @Override
    public void mistake(int type, final FProtocol.NetDataProtocol.ResponseStatus status, String errorJSON) {
        LogUtil.d(TAG, "updateTopicMistake on get news " + type);
        if (iHomepageMenuView != null && iHomepageMenuView.getActivity() != null) {
            final int finalType = type;
            NetRequestExpToast.shortShowNetRequestExp(iHomepageMenuView.getActivity(), status);
            // Only failures of the menu-list and tag fetches fall back to the local menu; a failed
            // sync shows only the toast.
            if(finalType==REQUESTCODE_GET_HOMEPAGE_MENU_LIST||finalType==REQUESTCODE_GET_TAGS){
                showLocalMenu();
            }
        }
    }
    public void showLocalMenu(){
        if (iHomepageMenuView != null&&iHomepageMenuView.getActivity()!=null) {
            // Always reads tags with the flag false and posts position 0, whatever menuPosition
            // holds.
            final MenuTags menutags = Utils.getMenuTags(iHomepageMenuView.getActivity(), false);
            new Thread(){
                @Override
                public void run() {
                    ArrayList<ChannelModel> datas= MenuService.getInstance().getFavouriteMenuListByTags(menutags,true);
                    sendMessage(UPDATEMENU,datas,0);
                }
            }.start();
        }

    }

    /**
     * An empty response returns at once without calling refreshMenu. Otherwise the worker thread
     * checks that the Activity is still alive, and it checks isDestroyed only on API 17 and above.
     */
    private void saveMenuToDb(final String resultJson) {
        if(TextUtils.isEmpty(resultJson)) return;
        new Thread(){
            @Override
            public void run() {
                if (iHomepageMenuView.getActivity()!=null&&!iHomepageMenuView.getActivity().isFinishing()&&
                        (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)||
                                !iHomepageMenuView.getActivity().isDestroyed())&&iHomepageMenuView!=null){

                    List<ChannelModel> channels = Dao.getMenuList2(resultJson);
                    if(channels!=null){
                        int channelSize=0;
                        for(int i=0;i<channels.size();i++){
                            // Counts children across all groups. For example, groups with 1 and 1
                            // children total 2 and leave the database alone, while 2 and 1 total 3
                            // and overwrite it. refreshMenu follows either way, and also when
                            // parsing returns null.
                            channelSize=channelSize+channels.get(i).getChildren().size();
                        }
                        // 频道总数少于3个时不覆盖本地菜单
                        if(channelSize>=3){
                            MenuService.getInstance().updateMenuListToDB(channels);
                        }

                    }
                    refreshMenu();
                }
            }
        }.start();

    }

    /**
     * Removes only messages already queued; a worker thread still running can post afterwards, and
     * handleMessage then relies on its view and Activity checks.
     */
    public void destroy(){
        if (mHandler != null) {
            mHandler.removeMessages(UPDATEMENU);
        }
    }
}
