/*
 * Field-less result type for the ticket check, relying on LetvBaseBean.
 */
package com.letv.loginsdk.bean;

/**
 * 登录凭证检查结果
 */
public class JudgeLoginBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;
}
