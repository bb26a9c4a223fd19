/*
 * Handles the socket connect event by initializing the service's data, then notifying the user
 * callback with the event arguments.
 */
package com.zy.sdk.protocal.api;

import io.socket.emitter.Emitter;

/**
 * CallBack - onConnect 之后立即进行初始化
 */
class ConnectListener implements Emitter.Listener {
    final SocketIOApiService service;

    ConnectListener(SocketIOApiService service) {
        this.service = service;
    }

    @Override
    public void call(Object... args) {
        // Initialization runs even when no callback is registered, and always finishes before the
        // user is notified.
        service.initData();
        if(service.callBack!=null)
            service.callBack.onConnect(args);
    }
}
