/*
 * Builds a membership summary from a JSON response through parse, the only code in this class that
 * fills name, typeGroup, isSubscribe and racePackageInfoJson. parse walks data.vips, copies each
 * entry whose productId matches the constant into the entity's own fields, and gathers every other
 * entry into a JSON array string. The getters and setters expose those values, and isSportVip
 * turns the int flag into a boolean.
 */
package com.ralreren.glivesports.entity;

import android.text.TextUtils;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipInfoEntity extends BaseEntity implements Serializable {
    private int userid;// 用户id

    public int isSubscribe;
    public String name;//套餐名字
    public int typeGroup;//套餐id
    public String racePackageInfoJson;//其他产品集合
    /**
     * Decides in parse which vips entries fill this entity's fields. Entries with any other
     * productId go to racePackageInfoJson.
     */
    private static final int productId = 8;

    private int isMovievip;// 是否是影视会员

    private int isSportVip;// 是否是体育会员 0:不是会员，1是会员

    private String sportendtime;// 体育到期时间

    private String seniorendtime;// 高级套餐到期时间

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setIsMovievip(int isMovievip) {
        this.isMovievip = isMovievip;
    }

    public void setIsSportVip(int isSportVip) {
        this.isSportVip = isSportVip;
    }

    public int getUserid() {
        return userid;
    }

    public int getIsMovievip() {
        return isMovievip;
    }

    public int getIsSportVip() {
        return isSportVip;
    }

    /**
     * True only when the flag is exactly 1; the default 0 or any other value gives false.
     */
    public boolean isSportVip() {
            return 1 == isSportVip;
    }

    public String getSeniorendtime() {
        return seniorendtime;
    }

    public void setSeniorendtime(String seniorendtime) {
        this.seniorendtime = seniorendtime;
    }

    public String getSportendtime() {
        return sportendtime;
    }

    public void setSportendtime(String sportendtime) {
        this.sportendtime = sportendtime;
    }

    @Override
    public String toString() {
        // Prints only the private fields; public fields such as name, typeGroup and
        // racePackageInfoJson are left out.
        return "VipInfoEntity{" +
                ", seniorendtime='" + seniorendtime + '\'' +
                ", sportendtime='" + sportendtime + '\'' +
                ", userid=" + userid +
                ", isMovievip=" + isMovievip +
                ", isSportVip=" + isSportVip +
                '}';
    }

    /**
     * Returns null for a null or empty string, for text that is not valid JSON (the JSONException
     * is printed, not rethrown), and for JSON without a data object or vips array. An empty vips
     * array still yields a non-null entity holding defaults.
     */
    public static VipInfoEntity parse(String jsonStr){
        VipInfoEntity result = null;
        if(!TextUtils.isEmpty(jsonStr)){
            try{
                JSONObject jo = new JSONObject(jsonStr);
                JSONObject jo1 = jo.optJSONObject("data");
                if(jo1 != null){
                    JSONArray vipsJo = jo1.optJSONArray("vips");
                    if(vipsJo != null){
                        int len = vipsJo.length();
                        result = new VipInfoEntity();
                        JSONArray racePackageJa = null;
                        for(int i=0;i<len; i++){
                            JSONObject itemJo = vipsJo.optJSONObject(i);
                            // When several entries match, each later one overwrites the fields set
                            // by an earlier one. A missing key gives optInt's 0 or optString's
                            // empty string.
                            if(productId == itemJo.optInt("productId")){
                                result.setUserid(itemJo.optInt("uid"));
                                result.name =itemJo.optString("name");
                                result.typeGroup =itemJo.optInt("typeGroup");
                                result.setSportendtime(itemJo.optString("endTime"));
                                result.isSubscribe = itemJo.optInt("isSubscribe");
                                result.setIsSportVip(itemJo.optInt("isvip"));
                            }else{
                                // Created only on the first non-matching entry, so
                                // racePackageInfoJson stays null when every entry matches.
                                if(racePackageJa == null){
                                    racePackageJa = new JSONArray();
                                }
                                racePackageJa.put(itemJo);
                            }
                        }
                        // For example, a vips array with one matching entry and two others stores
                        // a JSON array string holding just those two objects.
                        if(racePackageJa != null && racePackageJa.length() > 0){
                            result.racePackageInfoJson = racePackageJa.toString();
                        }
                    }
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
        }
        return result;
    }
}
