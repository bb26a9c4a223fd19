/*
 * Forwards socket disconnect events to the service's user callback, passing the emitter's
 * arguments through unchanged.
 */
package com.zy.sdk.protocal.api;

import io.socket.emitter.Emitter;

/**
 * CallBack - disconnect 中转至用户
 */
class DisconnectListener implements Emitter.Listener {
    final SocketIOApiService service;

    DisconnectListener(SocketIOApiService service) {
        this.service = service;
    }

    @Override
    public void call(Object... args) {
        // The disconnect is skipped silently when no callback has been registered.
        if(service.callBack!=null)
            service.callBack.disConnect(args);
    }
}
