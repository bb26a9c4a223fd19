/*
 * Describes a football team as a Serializable set of public fields, each tagged with a
 * JsonAttribute whose value gives a JSON key name. Apart from toString it has no behaviour; values
 * are set and read directly.
 */
package com.ralreren.glivesports.team.entity;

import com.ralreren.glivesports.entity.LeciEntity;
import com.ralreren.glivesports.json.JsonAttribute;

import java.io.Serializable;

public class FootballTeamInfo implements Serializable {

    /**
     * A fixed serialVersionUID lets Java serialization read earlier streams while the fields stay
     * compatible; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -1705820711187225156L;
    /**
     * id is a Long, so it can be null, unlike the int id in FootballTeamDetail's TTeamBean.
     */
    @JsonAttribute(value = "id", comment = "ID")
    public Long id;
    @JsonAttribute(value = "name", comment = "球队名称")
    public String name;
    @JsonAttribute(value = "nickname", comment = "球队名称")
    public String nickname;
    @JsonAttribute(value = "enName", comment = "球队英文名称")
    public String enName;
    @JsonAttribute(value = "homePlace", comment = "球队主场")
    public String homePlace;
    @JsonAttribute(value = "city")
    public String city;
    @JsonAttribute(value = "logoUrl", comment = "球队图片URL")
    public String logoUrl;
    @JsonAttribute(value = "gameFirstType")
    public String gameFirstType;
    /**
     * Kept as a String here, while TTeamBean holds teamType as an int.
     */
    @JsonAttribute(value = "teamType", comment = "1:俱乐部，2：国家队，3：虚拟球队")
    public String teamType;
    @JsonAttribute(value = "bgWebUrl", comment = "球队背景图片URL")
    public String bgWebUrl;
    @JsonAttribute(value = "pngLogo", comment = "球队背景图片URL")
    public String pngLogo;
    /**
     * The key leci differs from the field name leciEntity, as canSubscribe differs from isFocused
     * below.
     */
    @JsonAttribute(value = "leci", comment = "乐词")
    public LeciEntity leciEntity;
    /**
     * 可否被关注 0:不可以 1:可以
     */
    @JsonAttribute(value = "canSubscribe", comment = "可否被关注 0:不可以 1:可以")
    public int isFocused;

    @Override
    public String toString() {
        return "FootballTeamInfo{" +
                "id=" + id +
                ", isFocused=" + isFocused +
                ", name='" + name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", enName='" + enName + '\'' +
                ", homePlace='" + homePlace + '\'' +
                ", city='" + city + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", gameFirstType='" + gameFirstType + '\'' +
                ", teamType='" + teamType + '\'' +
                ", bgWebUrl='" + bgWebUrl + '\'' +
                ", pngLogo='" + pngLogo + '\'' +
                ", leciEntity=" + leciEntity +
                '}';
    }
}
