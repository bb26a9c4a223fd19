/*
 * Holds four string fields describing a match selection and lets Android carry it between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, the protected
 * Parcel constructor reads them back in that same order, and CREATOR is what the framework calls
 * to rebuild an instance or an array.
 */
package com.zy.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchSelection implements Parcelable{
    private String cooperId;
    private String matchId;
    private String betType;
    private String sports;

    public String getCooperId() {
        return cooperId;
    }

    public void setCooperId(String cooperId) {
        this.cooperId = cooperId;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getBetType() {
        return betType;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public String getSports() {
        return sports;
    }

    public void setSports(String sports) {
        this.sports = sports;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; reordering only one
        // side would silently swap values between fields.
        dest.writeString(this.cooperId);
        dest.writeString(this.matchId);
        dest.writeString(this.betType);
        dest.writeString(this.sports);
    }

    public MatchSelection() {
    }

    protected MatchSelection(Parcel in) {
        this.cooperId = in.readString();
        this.matchId = in.readString();
        this.betType = in.readString();
        this.sports = in.readString();
    }

    /**
     * Android finds this through reflection, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<MatchSelection> CREATOR = new Parcelable.Creator<MatchSelection>() {
        @Override
        public MatchSelection createFromParcel(Parcel source) {
            return new MatchSelection(source);
        }

        @Override
        public MatchSelection[] newArray(int size) {
            return new MatchSelection[size];
        }
    };
}
