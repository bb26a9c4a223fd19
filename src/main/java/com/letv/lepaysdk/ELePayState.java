package com.letv.lepaysdk;

/**
 * 支付结果状态，随结果 Intent 的 "ePayStatus" 与 LePay.ILePayCallback 交回调用方
 */
public enum ELePayState {
    OK, FAILT, CANCEL, WAITTING, PAYED, NONETWORK, USER_ACTION_CANCEL
}
