/*
 * Serializable root shared by the result beans, with no fields of its own.
 */
package com.letv.loginsdk.bean;

import java.io.Serializable;

/**
 * 接口结果基类
 */
public class LetvBaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
