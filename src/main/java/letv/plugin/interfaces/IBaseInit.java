/*
 * Two setup hooks a screen implements: one builds views, one loads data.
 */
package letv.plugin.interfaces;

public interface IBaseInit {
    void initViews();

    void initData();
}
