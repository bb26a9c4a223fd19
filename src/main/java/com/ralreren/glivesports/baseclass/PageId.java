/*
 * String keys that identify list pages, each equal to its own field name, so no two of them are
 * the same.
 */
package com.ralreren.glivesports.baseclass;

/**
 * A fragment's getPageId result is passed to the loader's isEmpty, where keys like these can tell
 * pages apart.
 */
public class PageId {
    //纵横赛事各种分类赛事界面
    public static final String pageid_category_race_fragment = "pageid_category_race_fragment";

    //会员专区 vip
    public static final String pageid_member_vip_fragment = "pageid_member_vip_fragment";
    //会员专区 order list
    public static final String pageid_member_renewals_fragment = "pageid_member_renewals_fragment";

   //兑换记录 兑换码失效
    public final static String pageid_exchage_member_expried="pageid_exchage_member_expried";
    //兑换记录 兑换码有效
    public final static String pageid_exchage_member_unused="pageid_exchage_member_unused";
    //兑换记录 兑换码已使用
    public final static String pageid_exchage_member_used="pageid_exchage_member_used";
    //会员专属界面
    public final static String pageid_member_exclusive_program = "pageid_member_exclusive_program";

    //个人专属 我的福利界面
    public final static String pageid_member_mywelfare="pageid_member_mywelfare";
}
