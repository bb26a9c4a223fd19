/*
 * Receives socket connection events: connect, disconnect and errors with untyped arguments, plus a
 * typed initialization result.
 */
package letv.plugin.protocal.api;

import letv.plugin.protocal.bean.responseBean.SocketResponseDataInit;

public interface SocketCallBack {

    public void onError(Object... args);

    public void onConnect(Object... args);

    public void onInitFinish(SocketResponseDataInit socketResponseDataInit);

    public void disConnect(Object... args);
}
