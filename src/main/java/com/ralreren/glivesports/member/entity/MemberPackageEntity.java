/*
 * Carries one membership package offer: start and end times, current and original price, length in
 * days, payment and display settings, a tag and a selection flag. Each public field is tagged with
 * a @JsonAttribute key equal to its own name, and toString renders most of them as one line of
 * text.
 */
package com.ralreren.glivesports.member.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;
import com.ralreren.glivesports.json.JsonAttribute;

import java.io.Serializable;

/**
 * 会员包实体类
 */
public class MemberPackageEntity extends BaseEntity implements Serializable {

    /**
     * Values to compare with tag, which is a String; TAG_FAVORABLE.equals(tag) also copes with a
     * null tag.
     */
    public static final String TAG_FAVORABLE = "1";
    public static final String TAG_GOODIES = "2";

    /**
     * 开始时间
     */
    @JsonAttribute("begintime")
    public String begintime;
    /**
     * 现价
     */
    @JsonAttribute("cprice")
    public float cprice;
    /**
     * 天数
     */
    @JsonAttribute("days")
    public int days;
    /**
     * 结束时间
     */
    @JsonAttribute("endtime")
    public String endtime;
    /**
     * 使用乐点支付需要支付的现金金额
     */
    @JsonAttribute("lePointUseCurrentPrice")
    public String lePointUseCurrentPrice;
    /**
     * 订单来源
     */
    @JsonAttribute("orderfrom")
    public String orderfrom;
    /**
     * 类型
     */
    @JsonAttribute("paytype")
    public String paytype;
    /**
     * 原价
     */
    @JsonAttribute("price")
    public float price;
    /**
     * 会员特权描述
     */
    @JsonAttribute("vipDesc")
    public String vipDesc;
    /**
     * 是否在移动端显示
     */
    @JsonAttribute("isMobileShow")
    public String isMobileShow;
    /**
     * 标志 1=优惠 2=赠送
     */
    @JsonAttribute("tag")
    public String tag;
    /**
     * 是否已经被选中
     */
    @JsonAttribute("selected")
    public boolean selected;

    @Override
    public String toString() {
        // Ten fields appear here but tag and selected do not, so two packages that differ only in
        // those print the same. Numbers are quoted too: cprice 9.9f with days 30 gives
        // cprice='9.9', days='30'.
        return "MemberPackageEntity{" +
                "begintime='" + begintime + '\'' +
                ", cprice='" + cprice + '\'' +
                ", days='" + days + '\'' +
                ", endtime='" + endtime + '\'' +
                ", lePointUseCurrentPrice='" + lePointUseCurrentPrice + '\'' +
                ", orderfrom='" + orderfrom + '\'' +
                ", paytype='" + paytype + '\'' +
                ", price='" + price + '\'' +
                ", vipDesc='" + vipDesc + '\'' +
                ", isMobileShow='" + isMobileShow + '\'' +
                '}';
    }
}
