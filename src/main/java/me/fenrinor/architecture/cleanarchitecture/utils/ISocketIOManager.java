/*
 * Declares a contract for listening to, emitting and removing named socket events, with a nested
 * callback that receives typed data per namespace.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

/**
 * Description: <SocketIO connection manager><br>
 */

public interface ISocketIOManager<T> {

    void onEvent(String eventName);

    void emitEvent(String dataRequest);

    void offEvent(String eventName);

    void offAllEvent();


    /**
     * Nested interfaces are implicitly static, so this T is its own type parameter, unrelated to
     * the outer T.
     */
    interface OnRealDataArrail<T> {

        void onDataArrail(String nameSpace, T data);

    }

}
