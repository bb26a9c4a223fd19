/*
 * Adds nothing to LetvBaseBean but a fixed serialization version id.
 */
package com.letv.loginsdk.bean;

/**
 * 资料修改结果
 */
public class UpdateUserInfoBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;
}
