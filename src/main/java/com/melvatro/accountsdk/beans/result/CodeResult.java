package com.melvatro.accountsdk.beans.result;

/**
 * 请求短信验证码的结果
 */
public class CodeResult extends BaseResult {
}
