/*
 * Keeps the user's followed-team ids in memory as a singleton Observable and mirrors them to a
 * local store through FocusServiceImpl. Server calls are GET requests keyed on the logged-in user
 * id or, for anonymous users, "D_" plus the device id. focus, unFocus and unFocusMuti call the
 * server first, and only when its data.result equals "true" do they update the local store and the
 * id set and notify observers. A server error, any other result or a parse exception is reported
 * as fail(3). loginLoadData fetches the server's list and hands it to postGetFssTeams, which wipes
 * the local records and rebuilds both the store and the id set from that list. Observers receive a
 * TeamEntity, an id string, a list, a field name or null, depending on the call.
 */
package com.ralreren.glivesports.focus.services;

import android.content.Context;
import android.text.TextUtils;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.velnolio.utils.ToastUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.service.JoinGroupService;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.CompetitionEntity;
import com.ralreren.glivesports.focus.entity.TeamEntity;
import com.ralreren.glivesports.personal.login.UserCenter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

/**
 * 收藏管理类
 */
public class FocusService extends Observable {
    private static final String TAG = FocusService.class.getSimpleName();
    private static FocusService instance;
    /**
     * Handles the local persistence of followed teams; this class keeps only the in-memory id
     * sets.
     */
    private FocusServiceImpl mFocusServiceImpl;
    /**
     * 所收藏球队的id集合
     */
    public HashSet<String> mFocusedTeamIds;
    /**
     * Only used inside postGetFssTeams, to hold the locally stored ids that are about to be
     * deleted.
     */
    public HashSet<String> mLocalFocusedTeamIds;
    /**
     * 最多能收藏的球队数
     */
    public static final int MAX_NUM_FOCUS = 10;
    /**
     * 收藏被观察者
     */
    public static final String FOCUS_UPDATE_OBSERVABLE = "focus_update_observable";

    private FocusService() {
        mFocusServiceImpl = new FocusServiceImpl();
        mFocusedTeamIds = new HashSet<String>();
        mLocalFocusedTeamIds = new HashSet<String>();
    }

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads from
     * both constructing one.
     */
    public static FocusService getInstance() {
        if (instance == null) {
            synchronized (FocusService.class) {
                if (instance == null)
                    instance = new FocusService();
            }
        }

        return instance;
    }

    /**
     * 关注球队
     */
    public void focus(final Context context, final TeamEntity teamEntity, FocusServiceCallBack focusServiceCallBack) {
        // The limit is checked against the in-memory set before any request is sent; on reaching
        // it the user sees only a toast and the callback is not invoked.
        if (isReachLimit()) {
            ToastUtil.shortShow(context, context.getString(R.string.focus_max));
            return;
        }
        String userId;
        UserCenter userCenter = new UserCenter(context);
        if (userCenter.isLogin()) {
            userId = userCenter.getId();
        } else {
            // Anonymous users are identified by "D_" plus the device id, the same scheme every
            // request in this class uses.
            userId = "D_" + DeviceUtil.getDeviceId(context);
        }
        final String url = String.format(Constants.LeUrls.URL_FOCUS, userId, teamEntity.getId());
        new RequestHelper(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, String result) {
                try {
                    LogUtil.i("devlog", "data=" + result);
                    JSONObject json = new JSONObject(result);
                    // Expects a body shaped like {"data":{"result":"true"}}; a missing key throws
                    // a JSONException, which the catch below turns into fail(3).
                    String data = json.getJSONObject("data").getString("result");
                    if ("true".equals(data)) {
                        LogUtil.i("devlog","关注的球队id＝"+teamEntity.getId());
                        // The id set is updated and observers are notified only when the local
                        // save returns true; the callback is passed into FocusServiceImpl.focus,
                        // so any success report comes from there.
                        if (mFocusServiceImpl.focus(context, teamEntity, focusServiceCallBack)) {
                            mFocusedTeamIds.add(teamEntity.getId());
                            setChanged();
                            notifyObservers(teamEntity);
                        }
                    } else {
                        if (focusServiceCallBack != null) {
                            focusServiceCallBack.fail(3);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (focusServiceCallBack != null) {
                        focusServiceCallBack.fail(3);
                    }
                }
            }

            @Override
            public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorInfo) {
                if (focusServiceCallBack != null) {
                    focusServiceCallBack.fail(3);
                }
            }
        }).getNewTaskBuilder()
                .setPath(url)
                .setMethod(FProtocol.HttpMethod.GET)
                .setRequestCode(1)
                .build()
                .execute();
    }


    /**
     * 加群
     */
    public void joinGroup(final Context context, TeamEntity teamEntity) {
        UserCenter userCenter = new UserCenter(context);
        // Acts only for a logged-in user whose team has a camp with a non-empty id; the outcome of
        // joining is only logged and failures are ignored.
        if (userCenter.isLogin() && teamEntity.getCampEntity() != null) {
            if (!StringUtil.isEmpty(teamEntity.getCampEntity().getId())) {
                JoinGroupService joinGroupService = JoinGroupService.getInstance();
                joinGroupService.joinGroup(context, null, teamEntity.getCampEntity().getId(), new JoinGroupService.JGroupServiceCallback() {

                    @Override
                    public void success() {
                        LogUtil.i("devlog", "joinGroup success");
                    }

                    @Override
                    public void fail() {
                    }

                });
            }
        }

    }


    /**
     * 退群
     */
    public void quiteGroup(final Context context, TeamEntity teamEntity) {
        UserCenter userCenter = new UserCenter(context);
        if (userCenter.isLogin() && teamEntity.getCampEntity() != null) {
            if (!StringUtil.isEmpty(teamEntity.getCampEntity().getId())) {
                JoinGroupService joinGroupService = JoinGroupService.getInstance();
                joinGroupService.quitGroup(context, teamEntity.getCampEntity().getId(), new JoinGroupService.JGroupServiceCallback() {

                    @Override
                    public void success() {
                        LogUtil.i("devlog", "quiteGroup success");
                    }

                    @Override
                    public void fail() {
                    }
                });
            }
        }
    }


    /**
     * 更改内部数据（观察者模式）
     */
    public void setFocusChanged() {
        // Only marks the state as changed; observers are told nothing until some later
        // notifyObservers call.
        setChanged();
    }


    /**
     * 取消关注
     */
    public void unFocus(final Context context, final TeamEntity teamEntity, final FocusServiceCallBack focusServiceCallBack) {
        UserCenter userCenter = new UserCenter(context);
        String url;
        if (userCenter.isLogin()) {//取消登录用户
            url = String.format(Constants.LeUrls.URL_UNFOCUS, userCenter.getId(),
                    teamEntity.getId());
        } else {// 取消设备用户的关注
            url = String.format(Constants.LeUrls.URL_UNFOCUS, "D_" + DeviceUtil.getDeviceId(context),
                    teamEntity.getId());
        }
        new RequestHelper(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, String result) {
                try {
                    LogUtil.i("devlog", "unFocus取消关注＝" + result);
                    JSONObject json = new JSONObject(result);
                    String data = json.getJSONObject("data").getString("result");
                    if ("true".equals(data)) {
                        if (mFocusServiceImpl.unFocus(context, teamEntity, focusServiceCallBack)) {
                            mFocusedTeamIds.remove(teamEntity.getId());
                            setChanged();
                            // Observers receive the id string here rather than the entity, so they
                            // must handle both argument types.
                            notifyObservers(teamEntity.getId());
                        }
                    } else {
                        if (focusServiceCallBack != null) {
                            focusServiceCallBack.fail(3);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (focusServiceCallBack != null) {
                        focusServiceCallBack.fail(3);
                    }
                }
            }

            @Override
            public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorInfo) {
                if (focusServiceCallBack != null) {
                    focusServiceCallBack.fail(3);
                }
            }
        }).getNewTaskBuilder()
                .setPath(url)
                .setMethod(FProtocol.HttpMethod.GET)
                .setRequestCode(2)
                .build()
                .execute();
    }

    /**
     * 取消多个关注
     */
    public void unFocusMuti(final Context context, final List<TeamEntity> teamEntityList, final FocusServiceCallBack focusServiceCallBack) {
        UserCenter userCenter = new UserCenter(context);
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the ids with commas and no trailing comma, so ids "5", "8" and "13" become
        // "5,8,13"; an empty list gives an empty string.
        for (int i = 0; i < teamEntityList.size(); i++) {
            if (i == teamEntityList.size() - 1) {
                stringBuilder.append(teamEntityList.get(i).getId());
            } else {
                stringBuilder.append(teamEntityList.get(i).getId()).append(",");
            }
        }
        String url;
        if (userCenter.isLogin()) {//取消登录用户
            // The comma-joined ids fill the same URL_UNFOCUS template used for a single team; %s
            // formats the StringBuilder through its toString.
            url = String.format(Constants.LeUrls.URL_UNFOCUS, userCenter.getId(),
                    stringBuilder);
        } else {// 取消设备用户的关注
            url = String.format(Constants.LeUrls.URL_UNFOCUS, "D_" + DeviceUtil.getDeviceId(context),
                    stringBuilder);
        }
        new RequestHelper(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, String result) {
                try {
                    LogUtil.i("devlog", "unFocusMuti=" + result);
                    JSONObject json = new JSONObject(result);
                    String data = json.getJSONObject("data").getString("result");
                    if ("true".equals(data)) {
                        LogUtil.i("devlog", "teamEntityList.size()=" + teamEntityList.size());
                        boolean isSuccess = false;
                        // Each team is removed locally one by one; observers are notified with the
                        // whole list once per team removed, and isSuccess becomes true if at least
                        // one removal worked (3 teams with 1 local success still report
                        // success()).
                        for (int i = 0; i < teamEntityList.size(); i++) {
                            if (mFocusServiceImpl.unFocusMuti(context, teamEntityList.get(i), focusServiceCallBack)) {
                                mFocusedTeamIds.remove(teamEntityList.get(i).getId());
                                setChanged();
                                notifyObservers(teamEntityList);
                                isSuccess = true;
                            }
                        }
                        if (isSuccess) {
                            if (focusServiceCallBack != null) {
                                focusServiceCallBack.success();
                            }
                        } else {
                            if (focusServiceCallBack != null) {
                                focusServiceCallBack.fail(3);
                            }
                        }
                    } else {
                        if (focusServiceCallBack != null) {
                            focusServiceCallBack.fail(3);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (focusServiceCallBack != null) {
                        focusServiceCallBack.fail(3);
                    }
                }
            }

            @Override
            public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorInfo) {
                if (focusServiceCallBack != null) {
                    focusServiceCallBack.fail(3);
                }
            }
        }).getNewTaskBuilder()
                .setPath(url)
                .setMethod(FProtocol.HttpMethod.GET)
                .setRequestCode(2)
                .build()
                .execute();
    }


    public boolean isReachLimit() {
        // Uses >= so that once 10 ids are held, focus refuses any more.
        return mFocusedTeamIds.size() >= MAX_NUM_FOCUS;
    }


    public void getFocusTeamsIds(Context context) {
        // Replaces the set with what the local store holds, so isReachLimit is only as current as
        // the last call here or to postGetFssTeams.
        mFocusedTeamIds = mFocusServiceImpl.getFocusTeamsIds(context);
    }

    /**
     * 登录之后加载关注数据
     */
    public void loginLoadData(final Context context) {
        // The outer try covers building the request; a server error is ignored by the empty
        // handler below, which leaves the existing data in place.
        try {
            String userId;
            UserCenter userCenter = new UserCenter(context);
            if (userCenter.isLogin()) {
                userId = userCenter.getId();
            } else {
                userId = "D_" + DeviceUtil.getDeviceId(context);
            }

            new RequestHelper(context, new IResponseCallBack() {
                @Override
                public void resultDataSuccess(int requestCode, String result) {
                    try {
                        LogUtil.i("devlog", "focus_init_data = " + result);
                        // A null parse result skips the rebuild, so local data is kept unchanged.
                        List<TeamEntity> crownEntityList = Dao.getFocusCompetitionList(result);
                        if (crownEntityList != null) {
                            postGetFssTeams(context, crownEntityList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.i("devlog", "loginLoadData " + e.toString());
                    }
                }

                @Override
                public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status,
                                              String errorInfo) {

                }
            }).getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.URL_GET_FOCUS_DATA, userId))
                    .setMethod(FProtocol.HttpMethod.GET)
                    .setRequestCode(3)
                    .build().execute();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("devlog", "loginLoadData error " + e.toString());
        }
    }


    /**
     * 保存获取到的带有关注状态的球队列表
     */
    public void postGetFssTeams(Context context, List<TeamEntity> competitionEntities) {
        // 先清除数据
        mFocusedTeamIds.clear();
        // The cleared set is replaced at once by the ids read from the local store, which are then
        // deleted.
        mLocalFocusedTeamIds.clear();
        mLocalFocusedTeamIds = mFocusServiceImpl.getFocusTeamsIds(context);
        // 清空收藏表中的数据
        for (String teamId : mLocalFocusedTeamIds) {
            // Deleting every stored team before saving the server's teams makes the local store
            // match the server's list exactly.
            mFocusServiceImpl.deletSubscribeDb(context, teamId);
        }
        // A null or empty list leaves both the store and the id set empty, and observers are still
        // notified below.
        if (competitionEntities != null && competitionEntities.size() > 0) {
            for (TeamEntity crownEntity : competitionEntities) {
                if (crownEntity != null) {
                    LogUtil.i("devlog", "获取用户的关注Id＝" + crownEntity.getId());
                    // Entries without an id are skipped, so they are neither counted nor stored.
                    if (!StringUtil.isEmpty(crownEntity.getId())) {
                        // 记录关注的球队id
                        mFocusedTeamIds.add(crownEntity.getId());
                        // 向收藏表添加数据
                        mFocusServiceImpl.saveSubscribeDb(context, crownEntity);
                    }
                }
            }
        }
        setChanged();
        // Notifies with a null argument to signal a full reload rather than a single change.
        notifyObservers();
    }

    /**
     * 通过TeamId获取关注的球队
     */
    public CompetitionEntity.ChildrenEntity getFocusTeamsEntity(Context context, String teamId) {
        return mFocusServiceImpl.getFocusTeamsEntity(context, teamId);
    }

    /**
     * 获取关注的Ids，以String形式返回
     */
    public String getFocusCompetitionIdsToString() {
        // Joins the ids with commas and then trims the final comma, so {"3","7"} gives "3,7" in
        // HashSet iteration order.
        StringBuffer competitionIds = new StringBuffer();
        Iterator iterator = mFocusedTeamIds.iterator();
        while (iterator.hasNext()) {
            competitionIds.append((iterator.next() + ","));
        }

        // TextUtils.isEmpty checks the buffer's length, so an empty set skips setLength and avoids
        // a length of -1.
        if (!TextUtils.isEmpty(competitionIds)) {
            competitionIds.setLength(competitionIds.length() - 1);

        }
        return competitionIds.toString();
    }

    /**
     * 更新观察者数据
     */
    public void updateState(String field) {
        // setChanged must come first, since Observable.notifyObservers does nothing unless the
        // state is marked changed.
        setChanged();
        notifyObservers(field);
    }
}
