/*
 * Hooks the host app supplies: login reports a VipUser, and giveVipSuccess receives the outcome.
 */
package com.letv.yys.flow.sdk.vip;

import android.content.Context;

/**
 * 会员登录：由客户端实现，SDK在订购会员时调用
 */
public interface VipLogin {
	void login(Context context, VipLoginCallBack callBack);

	void giveVipSuccess(Context context, boolean success);
}
