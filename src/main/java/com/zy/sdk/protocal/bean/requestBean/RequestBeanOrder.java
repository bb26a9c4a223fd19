/*
 * Carries one order request (forderId, bets, odds, match id, chosen option, sport type, handicap,
 * src, client details and fuserId) as a Parcelable. All state sits in private fields set through
 * plain setters, and nothing is checked or derived. writeToParcel and the Parcel constructor must
 * move the ten fields in the same order, with ClientInfo nested as its own Parcelable.
 */
package com.zy.sdk.protocal.bean.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zy.sdk.protocal.bean.itemBean.ClientInfo;

public class RequestBeanOrder implements Parcelable {
    private String forderId;
    private int bets;
    /**
     * odds is a float here, while PlayTypeInfo keeps its odds as the String sp, so that text must
     * be parsed before setOdds.
     */
    private float odds;
    private long matchId;
    private String betOption;
    private int sportType;
    private float handicap;
    private String src;
    private ClientInfo clientInfo;
    private long fuserId;

    public String getForderId() {
        return forderId;
    }

    public void setForderId(String forderId) {
        this.forderId = forderId;
    }

    public int getBets() {
        return bets;
    }

    public void setBets(int bets) {
        this.bets = bets;
    }

    public float getOdds() {
        return odds;
    }

    public void setOdds(float odds) {
        this.odds = odds;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public String getBetOption() {
        return betOption;
    }

    public void setBetOption(String betOption) {
        this.betOption = betOption;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public float getHandicap() {
        return handicap;
    }

    public void setHandicap(float handicap) {
        this.handicap = handicap;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public long getFuserId() {
        return fuserId;
    }

    public void setFuserId(long fuserId) {
        this.fuserId = fuserId;
    }

    /**
     * Leaves numbers at zero and references at null until the setters are called.
     */
    public RequestBeanOrder() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write has a matching read at the same position in the Parcel constructor.
        // Reordering one side without the other shifts every later value.
        dest.writeString(this.forderId);
        dest.writeInt(this.bets);
        dest.writeFloat(this.odds);
        dest.writeLong(this.matchId);
        dest.writeString(this.betOption);
        dest.writeInt(this.sportType);
        dest.writeFloat(this.handicap);
        dest.writeString(this.src);
        // writeParcelable records ClientInfo's class name before its contents and passes flags
        // down. A null clientInfo is written as a null marker and read back as null.
        dest.writeParcelable(this.clientInfo, flags);
        dest.writeLong(this.fuserId);
    }

    protected RequestBeanOrder(Parcel in) {
        this.forderId = in.readString();
        this.bets = in.readInt();
        this.odds = in.readFloat();
        this.matchId = in.readLong();
        this.betOption = in.readString();
        this.sportType = in.readInt();
        this.handicap = in.readFloat();
        this.src = in.readString();
        // The ClientInfo class loader lets the Parcel load the nested type by the class name it
        // recorded.
        this.clientInfo = in.readParcelable(ClientInfo.class.getClassLoader());
        this.fuserId = in.readLong();
    }

    /**
     * Looked up by name when unparceling. It delegates to the protected constructor.
     */
    public static final Creator<RequestBeanOrder> CREATOR = new Creator<RequestBeanOrder>() {
        @Override
        public RequestBeanOrder createFromParcel(Parcel source) {
            return new RequestBeanOrder(source);
        }

        @Override
        public RequestBeanOrder[] newArray(int size) {
            return new RequestBeanOrder[size];
        }
    };
}
