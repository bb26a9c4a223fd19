// Stand-in for XG push (com.tencent.android.tpush): the result of a registration.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
