/*
 * Base for data loaders that track one load state in an AtomicInteger, holding one of the four
 * constants, which list screens read to choose between loading, failed, empty or content views.
 */
package com.ralreren.glivesports.baseclass;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseCommonDataLoader {

    public static final int LOAD_STATE_NORMAL = 1;
    public static final int LOAD_STATE_FAILED = 2;
    public static final int LOAD_STATE_LOADING = 3;
    public static final int LOAD_STATE_FINISHED = 4;

    private final AtomicInteger loadFlag = new AtomicInteger(LOAD_STATE_NORMAL);

    /**
     * 设置加载状态
     *
     * @param loadState
     */
    public final void setLoadState(int loadState) {
        // Overwrites the state unconditionally; the previous value is discarded, and nothing
        // limits it to the four constants.
        loadFlag.getAndSet(loadState);
    }

    /**
     * 取消异步请求
     */
    public abstract void cancel();

    /**
     * 是否为空
     */
    public abstract boolean isEmpty(Object pageId);

    /**
     * 获取加载状态
     */
    public int getLoadState() {
        return this.loadFlag.get();
    }

    public abstract void loadData(int requestCode);

    public BaseCommonDataLoader() {
        setLoadState(LOAD_STATE_NORMAL);
    }
}
