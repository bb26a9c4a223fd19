/*
 * Fetches user info and writes the returned balance into a given TextView.
 * startRequestUserSummaryInfo sends the request with this object as the engine's observer, so the
 * reply returns to OnProtocalFinished. Only LetvUserInfoResponseData is handled: with result code
 * "0000" the balance is stored in ByConstants.accountScore and shown; any other code shows the
 * server message as a toast. Errors and progress are ignored.
 */
package com.valvavio.utils;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.OblaVia.ByConstants;
import com.OblaVia.protocal.ProtocalEngine;
import com.OblaVia.protocal.SchemaDef;
import com.OblaVia.protocal.ProtocalEngineObserver;
import com.OblaVia.protocal.protocalProcess.user.LetvUserInfoResponseData;

public class DialogRequestDataUtil implements ProtocalEngineObserver {
  private Context context;
  private TextView myScore;

  public DialogRequestDataUtil(Context context, TextView myScore) {
    this.context = context;
    this.myScore = myScore;
  }

  @Override
  public void OnProtocalFinished(Object data) {
    if (data != null && data instanceof LetvUserInfoResponseData) {
      LetvUserInfoResponseData subData = (LetvUserInfoResponseData) data;
      // This checks commonData.result_code, while the search fragment checks resCode on the same
      // response type.
      if (subData.commonData.result_code.equals("0000")) {
        ByConstants.accountScore = subData.actBalance;
        myScore.setText(subData.actBalance);
      } else {
        Toast.makeText(context, subData.commonData.result_msg, Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void OnProtocalError(int errorType) {

  }

  @Override
  public void OnProtocalProcess(int process) {

  }

  public void startRequestUserSummaryInfo() {
    ProtocalEngine engine = new ProtocalEngine(context);
    engine.setObserver(this);

    // Sends no request data, so no cooperId goes with this request.
    engine.startRequest(SchemaDef.USER_INFO, null);
  }
}
