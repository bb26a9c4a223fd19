/*
 * Empty result type for the agreement request, adding nothing to LetvBaseBean.
 */
package com.letv.loginsdk.bean;

/**
 * 服务条款
 */
public class AgreementBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;
}
