/*
 * Network-backed loader that owns a RequestHelper and keeps the inherited load state in step with
 * its results. loadData marks the state LOADING. The helper's callback sets NORMAL on success or
 * FAILED on error, and only then passes the result to resultSuccess or resultMistake, so those
 * methods already see the final state. cancel disposes the helper.
 */
package com.ralreren.glivesports.baseclass;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.exchange_member.EMLog;

public abstract class BaseTaskDataLoader extends BaseCommonDataLoader {

    /**
     * BaseListViewFragment passes these codes to loadData and checks them in refreshByRequest to
     * tell a first load from a pull-up or a pull-down.
     */
    public static final int request_code_listview_normal_refresh = 0x01000001;   //默认加载界面
    public static final int request_code_listview_pull_up_refresh = 0x01000002; //listview 上拉刷新
    public static final int request_code_listview_pull_down_refresh = 0x01000003; //listview 下拉刷新
    public RequestHelper requestHelper;


    public BaseTaskDataLoader() {
        ClientApplication app = ClientApplication.instance;
        if (requestHelper == null) {
            // Built with the global application instance, so ClientApplication.instance must
            // already be set when a loader is constructed.
            requestHelper = new RequestHelper(app, new IResponseCallBack() {
                @Override
                public void resultDataSuccess(int requestCode, String json) {
                    EMLog.printLog("resultDataSuccess = " + requestCode);
                    setLoadState(LOAD_STATE_NORMAL);
                    BaseTaskDataLoader.this.resultSuccess(requestCode, json);
                }

                @Override
                public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String errorMessage) {
                    EMLog.printLog("resultDataMistake requestCode=" + requestCode + "resultDataMistake = " + errorMessage);
                    setLoadState(LOAD_STATE_FAILED);
                    BaseTaskDataLoader.this.resultMistake(requestCode, responseStatus, errorMessage);
                }
            });
        }
    }

    public abstract void resultSuccess(int requestCode, String json);

    public abstract void resultMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String errorMessage);

    /**
     * Only records the LOADING state; no request is sent here.
     */
    @Override
    public void loadData(int requestCode) {
        setLoadState(LOAD_STATE_LOADING);
    }


    @Override
    public boolean isEmpty(Object objectId) {
        // Always reports non-empty, so BaseListViewFragment.loadDataIfEmpty starts no automatic
        // load unless a subclass overrides this.
        return false;
    }

    @Override
    public void cancel() {
        if (requestHelper != null) {
            requestHelper.dispose();
        }
    }
}
