/*
 * Holds one order request and passes it through Android Parcels. The nested ClientInfo travels as
 * its own Parcelable inside this one, so its write and read must stay matched as well. The field
 * order in writeToParcel is mirrored step by step in the Parcel constructor.
 */
package letv.plugin.protocal.bean.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

import letv.plugin.protocal.bean.itemBean.ClientInfo;

public class RequestBeanOrder implements Parcelable {
    public RequestBeanOrder() {
    }

    private String forderId;//子订单号
    private int bets;//金额
    private float odds;//赔率
    private long matchId;//赛事id
    private String betOption;//玩法名称
    private int sportType;//球类
    private float handicap;//盘口
    private String src;
    private ClientInfo clientInfo;//当前客户端相关信息
    private long fuserId;//用户id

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.forderId);
        dest.writeInt(this.bets);
        dest.writeFloat(this.odds);
        dest.writeLong(this.matchId);
        dest.writeString(this.betOption);
        dest.writeInt(this.sportType);
        dest.writeFloat(this.handicap);
        dest.writeString(this.src);
        // writeParcelable stores the nested object's class name ahead of its data and passes the
        // same flags on, so ClientInfo's own writeToParcel decides its layout.
        dest.writeParcelable(this.clientInfo, flags);
        dest.writeLong(this.fuserId);
    }

    /**
     * Must read in exactly the order writeToParcel wrote. Swapping odds with handicap, or matchId
     * with fuserId, on only one side would raise no error, because each pair shares a type; the
     * values would simply be mixed.
     */
    protected RequestBeanOrder(Parcel in) {
        this.forderId = in.readString();
        this.bets = in.readInt();
        this.odds = in.readFloat();
        this.matchId = in.readLong();
        this.betOption = in.readString();
        this.sportType = in.readInt();
        this.handicap = in.readFloat();
        this.src = in.readString();
        // ClientInfo's class loader is used to find the Parcelable class named in the data written
        // above.
        this.clientInfo = in.readParcelable(ClientInfo.class.getClassLoader());
        this.fuserId = in.readLong();
    }

    /**
     * Framework entry point; newArray only allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<RequestBeanOrder> CREATOR = new Parcelable.Creator<RequestBeanOrder>() {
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
