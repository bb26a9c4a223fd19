// Stand-in for the vendor's tracker SDK (com.letv.tracker): builds wire messages; there is no tracker server to send them to, so it builds none.
package com.letv.tracker.msg;

import com.letv.agnes.service.beans.IApp;
import com.letv.agnes.service.beans.IEvent;
import com.letv.agnes.service.beans.IMusicPlay;
import com.letv.agnes.service.beans.IVideoPlay;
import com.letv.agnes.service.beans.IWidget;
import com.letv.tracker.agnes.Environment;
import com.letv.tracker.error.TrackerException;
import com.letv.tracker.msg.proto.AppRequestProto;
import com.letv.tracker.msg.proto.EnvironmentRequestProto;
import com.letv.tracker.msg.proto.EventRequestProto;
import com.letv.tracker.msg.proto.MusicPlayRequestProto;
import com.letv.tracker.msg.proto.PlayRequestProto;
import com.letv.tracker.msg.proto.WidgetRequestProto;

public class RequestBuilder {

    private static TrackerException none() {
        return new TrackerException("no tracker server here");
    }

    public static EnvironmentRequestProto.EnvironmentRequest build(Environment env) throws TrackerException {
        throw none();
    }

    public static EnvironmentRequestProto.EnvironmentRequest buildUpdate(Environment env) throws TrackerException {
        throw none();
    }

    public static AppRequestProto.AppRequest build(IApp app) throws TrackerException {
        throw none();
    }

    public static EventRequestProto.EventRequest build(IEvent event) throws TrackerException {
        throw none();
    }

    public static WidgetRequestProto.WidgetRequest build(IWidget widget) throws TrackerException {
        throw none();
    }

    public static PlayRequestProto.PlayRequest build(IVideoPlay play) throws TrackerException {
        throw none();
    }

    public static MusicPlayRequestProto.MusicPlayRequest build(IMusicPlay play) throws TrackerException {
        throw none();
    }
}
