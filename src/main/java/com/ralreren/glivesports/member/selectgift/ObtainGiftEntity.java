/*
 * Holds the outcome of a gift-redemption request: whether it finished, the redemption code with
 * its description, expiry and conversion URL, and a flag for phone red-packet top-up. parse builds
 * an instance from the data object of a JSON response, and the Parcelable methods let it travel in
 * Intent extras between the gift dialog and the red-packet screen.
 */
package com.ralreren.glivesports.member.selectgift;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ObtainGiftEntity implements Parcelable {

    public boolean finishResult;
    public String result;
    public String code;
    public String code_expired;
    public String conversion_url;
    public String code_desc;
    public String isExpired;
    public String no_code;
    public boolean tele_redpack_charge = false;//	该手机是否支持红包充值
    public String telephone;
    public String type;//	1代表手机红包

    public ObtainGiftEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field means changing both methods, or values shift into the wrong fields.
     */
    protected ObtainGiftEntity(Parcel in) {
        // Booleans travel as a single byte, where any nonzero value means true.
        finishResult = in.readByte() != 0;
        result = in.readString();
        code = in.readString();
        code_expired = in.readString();
        conversion_url = in.readString();
        code_desc = in.readString();
        isExpired = in.readString();
        no_code = in.readString();
        tele_redpack_charge = in.readByte() != 0;
        telephone = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (finishResult ? 1 : 0));
        dest.writeString(result);
        dest.writeString(code);
        dest.writeString(code_expired);
        dest.writeString(conversion_url);
        dest.writeString(code_desc);
        dest.writeString(isExpired);
        dest.writeString(no_code);
        dest.writeByte((byte) (tele_redpack_charge ? 1 : 0));
        dest.writeString(telephone);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ObtainGiftEntity> CREATOR = new Creator<ObtainGiftEntity>() {
        @Override
        public ObtainGiftEntity createFromParcel(Parcel in) {
            return new ObtainGiftEntity(in);
        }

        @Override
        public ObtainGiftEntity[] newArray(int size) {
            return new ObtainGiftEntity[size];
        }
    };

    /**
     * Returns null for a null or empty string, for malformed JSON, or for a response without a
     * data object. Otherwise missing keys become empty strings or false through the opt getters,
     * and telephone is not read here, so it stays null.
     */
    public static ObtainGiftEntity parse(String json) {
        ObtainGiftEntity item = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jo = new JSONObject(json);
                JSONObject data = jo.optJSONObject("data");
                if(data != null){
                    item = new ObtainGiftEntity();
                    item.finishResult = data.optBoolean("finishResult");
                    item.result = data.optString("result");
                    item.code = data.optString("code");
                    item.code_expired = data.optString("code_expired");
                    item.conversion_url = data.optString("conversion_url");
                    item.code_desc = data.optString("code_desc");
                    item.isExpired = data.optString("isExpired");
                    item.no_code = data.optString("no_code");
                    item.tele_redpack_charge = data.optBoolean("tele_redpack_charge");
                    item.type = data.optString("type");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return item;
    }
}
