/*
 * Result type for the account-existence check, with no fields beyond LetvBaseBean.
 */
package com.letv.loginsdk.bean;

/**
 * 账号是否存在
 */
public class ChechMobBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;
}
