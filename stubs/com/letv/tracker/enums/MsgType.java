// Stand-in for the vendor's tracker SDK (com.letv.tracker): the kinds of message.
package com.letv.tracker.enums;

public enum MsgType {
    App, Event, Widget, VideoPlay, MusicPlay
}
