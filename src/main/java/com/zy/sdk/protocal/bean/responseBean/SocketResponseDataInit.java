/*
 * Holds a pushed message as a type string plus a string-to-string map, and parcels the map by
 * hand. The layout is the type string, then an entry count, then alternating key and value
 * strings. The Parcel constructor reads the same layout and treats a negative count as a null map.
 */
package com.zy.sdk.protocal.bean.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class SocketResponseDataInit implements Parcelable {

    // 推送的类型
    private String dataType;
    // 返回的具体数据
    private Map<String, String> data;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dataType);
        // A null data map is written as a count of -1.
        if (this.data == null) {
            dest.writeInt(-1);
            return;
        }
        // Entries are written in the map's iteration order. That order is not kept on the way
        // back, because the reader fills a HashMap.
        dest.writeInt(this.data.size());
        for (Map.Entry<String, String> entry : this.data.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public SocketResponseDataInit() {
    }

    protected SocketResponseDataInit(Parcel in) {
        this.dataType = in.readString();
        // A negative count means the writer had a null map. In that case data stays null and
        // nothing more is read.
        int childCount = in.readInt();
        if (childCount < 0) {
            return;
        }
        // The map is sized to the entry count up front. A repeated key in the input would keep the
        // last value read.
        this.data = new HashMap<String, String>(childCount);
        for (int i = 0; i < childCount; i++) {
            String childKey = in.readString();
            String childValue = in.readString();
            this.data.put(childKey, childValue);
        }
    }

    public static final Parcelable.Creator<SocketResponseDataInit> CREATOR = new Parcelable.Creator<SocketResponseDataInit>() {
        @Override
        public SocketResponseDataInit createFromParcel(Parcel source) {
            return new SocketResponseDataInit(source);
        }

        @Override
        public SocketResponseDataInit[] newArray(int size) {
            return new SocketResponseDataInit[size];
        }
    };


    /**
     * Prints the map through its own toString, so a null map shows as "null".
     */
    @Override
    public String toString() {
        return "SocketResponseData{" +
                "dataType='" + dataType + '\'' +
                ", data=" + data +
                '}';
    }
}
