package me.fenrinor.architecture.cleanarchitecture.view.widgets;

/**
 * interface标识某个需要登录
 */
public interface INeedLogin {
}
