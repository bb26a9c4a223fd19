/*
 * Holds a type string plus a map of string keys to string values, and passes them between Android
 * components as a Parcelable. writeToParcel writes the type, then the map as a count and key/value
 * pairs. The parcel constructor reads them back in that order into a new HashMap.
 */
package letv.plugin.protocal.bean.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class SocketResponseDataInit implements Parcelable {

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
        // A null map is written as an empty one, with a count of 0. The map is
        // flattened as a count followed by that many key/value string pairs. For example, two
        // entries give 2, k1, v1, k2, v2.
        if (this.data == null) {
            dest.writeInt(0);
            return;
        }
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
        // A map that was null when written arrives here with count 0, so the rebuilt object always
        // has a non-null, possibly empty map rather than null.
        int dataSize = in.readInt();
        // The count only sizes the HashMap up front; the loop then reads exactly that many key and
        // value strings, key first.
        this.data = new HashMap<String, String>(dataSize);
        for (int i = 0; i < dataSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.data.put(key, value);
        }
    }

    @Override
    public String toString() {
        // Relies on the map's own toString, so a null map prints as null.
        return "SocketResponseData{" +
                "dataType='" + dataType + '\'' +
                ", data=" + data +
                '}';
    }

    public static final Creator<SocketResponseDataInit> CREATOR = new Creator<SocketResponseDataInit>() {
        @Override
        public SocketResponseDataInit createFromParcel(Parcel source) {
            return new SocketResponseDataInit(source);
        }

        @Override
        public SocketResponseDataInit[] newArray(int size) {
            return new SocketResponseDataInit[size];
        }
    };

    private String dataType;

    private Map<String, String> data;
}
