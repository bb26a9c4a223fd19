/*
 * Groups a team's members into lists of FootballTeamMembers, each bound by Gson's SerializedName
 * to a numeric-string JSON key. A key absent from the JSON leaves its list null, so readers must
 * check each list before use.
 */
package com.ralreren.glivesports.team.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also needs the list contents, FootballTeamMembers, to be
 * serializable, or writing fails with NotSerializableException.
 */
public class PlayersEntity implements Serializable {

    /**
     * Gson matches on the SerializedName key, so a field can be renamed without affecting parsing,
     * but changing a key string breaks the mapping for that list.
     */
    @SerializedName("100123000")
    public List<FootballTeamMembers> zhujiaolian;
    @SerializedName("100124000")
    public List<FootballTeamMembers> duiyi;
    @SerializedName("100125000")
    public List<FootballTeamMembers> shoumenyuan;
    @SerializedName("100126000")
    public List<FootballTeamMembers> houwei;
    @SerializedName("100127000")
    public List<FootballTeamMembers> zhongchang;
    @SerializedName("100128000")
    public List<FootballTeamMembers> qianfeng;
    @SerializedName("100129000")
    public List<FootballTeamMembers> qianwei;
    @SerializedName("104676000")
    public List<FootballTeamMembers> menjiang;
    @SerializedName("104677000")
    public List<FootballTeamMembers> houyao;
    @SerializedName("104678000")
    public List<FootballTeamMembers> bianhouwei;
    @SerializedName("104679000")
    public List<FootballTeamMembers> qianyao;
    @SerializedName("104680000")
    public List<FootballTeamMembers> zhonghouwei;
    @SerializedName("104681000")
    public List<FootballTeamMembers> zhongqianwei;
    @SerializedName("104682000")
    public List<FootballTeamMembers> zuohouwei;
    @SerializedName("104655000")
    public List<FootballTeamMembers> zhongfeng;
}
