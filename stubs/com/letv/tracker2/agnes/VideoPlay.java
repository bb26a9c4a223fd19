// Stand-in for the vendor's tracker SDK (com.letv.tracker2): one video play; its steps are reported to no tracker server, so only its id and stream are kept.
package com.letv.tracker2.agnes;

import com.letv.tracker.msg.proto.PlayRequestProto;
import com.letv.tracker2.enums.BufferCause;
import com.letv.tracker2.enums.NetworkModel;
import com.letv.tracker2.enums.Operation;
import com.letv.tracker2.enums.PlayStart;
import com.letv.tracker2.enums.PlayType;

import java.util.UUID;

/**
 * Each instance gets a random UUID id when built; setBitStream and switchBitStream both just
 * overwrite the kept stream, every other step does nothing and bldMsg returns null.
 */
public class VideoPlay extends RptMsg {

    private final String id = UUID.randomUUID().toString();
    private String bitStream;

    VideoPlay() {
    }

    public String getId() {
        return id;
    }

    public void setBitStream(String bitStream) {
        this.bitStream = bitStream;
    }

    public String getBitStream() {
        return bitStream;
    }

    public void setInvokePlayType(String type) {
    }

    public void setLiveId(String liveId) {
    }

    public void setStation(String station) {
    }

    public void setVideoId(String videoId) {
    }

    public void setVideoLength(int length) {
    }

    public void setType(PlayType type) {
    }

    public void setUrl(String url) {
    }

    public void setFrom(String from) {
    }

    public void setPlayerVersion(String version) {
    }

    public void setNetworkModel(NetworkModel model) {
    }

    public void setMemberType(String memberType) {
    }

    public void setPayType(String payType) {
    }

    public void setPush(String push) {
    }

    public void addProp(String key, String value) {
    }

    public void startInit() {
    }

    public void endInit() {
    }

    public void startPlay(PlayStart start) {
    }

    public void switchBitStream(String bitStream) {
        this.bitStream = bitStream;
    }

    public void sendHeartbeat(int state, int position) {
    }

    public void moveTo(int from, int to, Operation why) {
    }

    public void beginBuffer(int position, BufferCause cause) {
    }

    public void endBuffer() {
    }

    public void pause(int position) {
    }

    public void resume(int position) {
    }

    public void failed(int errorCode, String errorMessage) {
    }

    public void cancel(int position) {
    }

    public void finish() {
    }

    PlayRequestProto.PlayRequest bldMsg() {
        return null;
    }
}
