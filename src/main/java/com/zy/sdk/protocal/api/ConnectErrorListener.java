/*
 * Forwards socket error events to the service's user callback, passing the emitter's arguments
 * through unchanged.
 */
package com.zy.sdk.protocal.api;

import io.socket.emitter.Emitter;

/**
 * CallBack - Error 中转至用户
 */
class ConnectErrorListener implements Emitter.Listener {
    final SocketIOApiService service;

    ConnectErrorListener(SocketIOApiService service) {
        this.service = service;
    }

    @Override
    public void call(Object... args) {
        // Errors are dropped silently when no callback has been registered.
        if(service.callBack!=null)
            service.callBack.onError(args);
    }
}
