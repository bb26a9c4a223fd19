/*
 * Turns RequestHelper callbacks into load states. A success sets state 1 and a failure sets state
 * 2, each before the response goes to the overridable resultSuccess or resultMistake hook, so a
 * hook already sees the final state. loadData only marks state 3 and leaves the request itself to
 * subclasses, and cancel disposes the helper.
 */
package com.ralreren.glivesports.exchange_member;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.ralreren.glivesports.ClientApplication;

public class BaseTaskDataLoader extends BaseCommonDataLoader{
	public RequestHelper  requestHelper;

	/**
	 * The three codes share bit 24 and differ in the low bits: 16777217 for normal, 16777218 for
	 * pull-up and 16777219 for pull-down refresh.
	 */
	public static int request_code_listview_normal_refresh   =  1 << 24 | 1;
	public static int request_code_listview_pull_up_refresh   =  1 << 24 | 2;
	public static int request_code_listview_pull_down_refresh =  1 << 24 | 3;
	
	public BaseTaskDataLoader(){
		super();
		ClientApplication mContext = ClientApplication.instance;
		if (requestHelper == null) {
			requestHelper = new RequestHelper(mContext, new IResponseCallBack() {

				@Override
				public void resultDataSuccess(int requestCode, String _Json) {
					EMLog.printLog("resultDataSuccess = " + requestCode);
					setLoadState(1);
					resultSuccess(requestCode, _Json);
				}

				@Override
				public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status,String _json) {
					EMLog.printLog("resultDataMistake requestCode=" + requestCode + "resultDataMistake = " + _json);
					setLoadState(2);
					resultMistake(requestCode, status, _json);
				}

			});
		}
	}
	
	public void resultSuccess(int requestCode, String _Json) {}
	
	public void resultMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status,String _json) {}

	@Override
	public void loadData(Object obj) {
		setLoadState(3);
	}

	@Override
	public boolean isEmpty(Object obj) {
		// Subclasses that keep this default never get a load started by the fragment's
		// loadDataIfEmpty.
		return false;
	}

	@Override
	public void cancel() {
		if(requestHelper != null) {
			requestHelper.dispose();
		}
	}

}
