/*
 * Only a success path exists; nothing here reports a failed login.
 */
package com.letv.yys.flow.sdk.vip;

/**
 * 会员登录结果回调
 */
public interface VipLoginCallBack {
	void success(VipUser vipUser);
}
