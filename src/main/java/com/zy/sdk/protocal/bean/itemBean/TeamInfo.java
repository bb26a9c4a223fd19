/*
 * Holds a team's short name and its list of per-period scores, and writes both into an Android
 * Parcel and reads them back.
 */
package com.zy.sdk.protocal.bean.itemBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One side of a match: its short name and its score per period.
 */
public class TeamInfo implements Parcelable {
    private String shortName;
    private ArrayList<Integer> score;

    public TeamInfo() {
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public ArrayList<Integer> getScore() {
        return score;
    }

    public void setScore(ArrayList<Integer> score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shortName);
        // writeList stores the list with a type tag per element, and the Parcel constructor must
        // read the name and then the list in this same order.
        dest.writeList(score);
    }

    protected TeamInfo(Parcel in) {
        shortName = in.readString();
        // A new list is made before readList fills it, so score is never null after unparceling,
        // even when null was written.
        score = new ArrayList<Integer>();
        in.readList(score, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<TeamInfo> CREATOR = new Parcelable.Creator<TeamInfo>() {
        @Override
        public TeamInfo createFromParcel(Parcel source) {
            return new TeamInfo(source);
        }

        @Override
        public TeamInfo[] newArray(int size) {
            return new TeamInfo[size];
        }
    };
}
