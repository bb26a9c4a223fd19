// Stand-in for the vendor's tracker SDK (com.letv.tracker2): the kinds of message.
package com.letv.tracker2.enums;

public enum MsgType {
    App, Event, Widget, MusicPlay, VideoPlay, Environment, Batch, CmpsBatch, ItvEvent
}
