/*
 * Setup hooks an implementer provides: one for views, one for data.
 */
package com.zy.sdk.interfaces;

/**
 * 初始化数据和View视图布局
 */
public interface IBaseInit {
    void initViews();

    void initData();
}
