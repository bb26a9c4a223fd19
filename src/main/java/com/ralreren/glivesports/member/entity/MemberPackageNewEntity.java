/*
 * Models a membership purchase page made of a header picture block, a single-match block, a
 * subscription text block and a list of purchasable meals. The header, single-match and expediency
 * block types share one shape: a name plus lists of SubBlocksEntity and BlockContentEntity, where
 * each sub-block again holds BlockContentEntity leaves. MealsEntity carries the behaviour. It
 * orders meals by duration through compareTo, builds a lookup key from id and groupId, and can
 * take over an OriginalMealBean's fields through copyOriginalMeal. clone gives a shallow copy
 * whose nested objects stay shared with the source meal.
 */
package com.ralreren.glivesports.member.entity;

import android.text.TextUtils;

import com.ralreren.glivesports.base.entity.BaseEntity;
import com.ralreren.glivesports.json.JsonAttribute;

import java.io.Serializable;
import java.util.List;

/**
 * Each of the four parts stays null until its setter runs. Only subscribeText offers its own
 * emptiness test, so the other getters need null checks by whoever reads them.
 */
public class MemberPackageNewEntity extends BaseEntity implements Serializable {


    /**
     * 头部图片信息
     */
    private HeadPicEntity headPic;


    /**
     * Has the same layout as headPic but is a separate type with no shared supertype, so one
     * cannot be passed where the other is expected.
     */
    private SingleExpEntity singleExp;

    //每个礼包
    private List<MealsEntity> meals;

    //订阅文字信息
    private SubscribeTextBean subscribeText;


    public SingleExpEntity getSingleExp() {
        return singleExp;
    }

    public void setSingleExp(SingleExpEntity singleExp) {
        this.singleExp = singleExp;
    }

    public HeadPicEntity getHeadPic() {
        return headPic;
    }

    public void setHeadPic(HeadPicEntity headPic) {
        this.headPic = headPic;
    }

    /**
     * Returns the held list itself, so sorting it with Collections.sort, which uses
     * MealsEntity.compareTo, reorders this entity's meals in place.
     */
    public List<MealsEntity> getMeals() {
        return meals;
    }

    public void setMeals(List<MealsEntity> meals) {
        this.meals = meals;
    }


    public SubscribeTextBean getSubscribeText() {
        return subscribeText;
    }

    public void setSubscribeText(SubscribeTextBean subscribeText) {
        this.subscribeText = subscribeText;
    }

    /**
     * Wraps the list of subscription text entries; unlike the other block types it has no name
     * field.
     */
    public static class SubscribeTextBean implements Serializable {

        private List<BlockContentBean> blockContent;

        public List<BlockContentBean> getBlockContent() {
            return blockContent;
        }

        public void setBlockContent(List<BlockContentBean> blockContent) {
            this.blockContent = blockContent;
        }

        /**
         * True only for a non-null list with at least one entry, so null and an empty list both
         * read as no data.
         */
        public boolean havaData() {
            return this.blockContent != null && this.blockContent.size() > 0;
        }

        public static class BlockContentBean implements Serializable {

            @JsonAttribute("content")
            public String content;
            @JsonAttribute("isVs")
            public String isVs;
            @JsonAttribute("playControlPlatform")
            public String playControlPlatform;
            @JsonAttribute("subTitle")
            public String subTitle;
            @JsonAttribute("title")
            public String title;
            @JsonAttribute("url")
            public String url;
        }
    }

    /**
     * Implements the raw Comparable type, so compareTo accepts any Object and relies on a cast.
     * Annotated public fields sit beside unannotated private ones that this class sets only
     * through setters or copyOriginalMeal.
     */
    public static class MealsEntity implements Cloneable, Comparable, Serializable {


        @JsonAttribute("autoRenew")
        public String autoRenew;
        @JsonAttribute("autoRenewPeriod")
        public String autoRenewPeriod;
        @JsonAttribute("desc")
        public String desc;
        @JsonAttribute("duration")
        public String duration;
        @JsonAttribute("durationName")
        public String durationName;
        @JsonAttribute("id")
        public String id;
        @JsonAttribute("isJoinSubscribe")
        public String isJoinSubscribe;//1 可以  0 不可以
        @JsonAttribute("mealtag")
        public String mealtag;
        @JsonAttribute("name")
        public String name;
        @JsonAttribute("originalPrice")
        public String originalPrice;
        @JsonAttribute("price")
        public String price;
        @JsonAttribute("productId")
        public String productId;
        @JsonAttribute("status")
        public String status;
        /**
         * 用于区别是不是单场
         */
        private boolean isSingleTicket;
        private String singlePackageId;// 单场礼包 id
        private String liveUniqueId;
        private String paytype;
        /**
         * Starts as an empty string, so getKey on a meal with id 12 and no group gives 12_ instead
         * of 12_null. copyOriginalMeal can still replace it with a null from the source.
         */
        private String groupId = "";
        private String originalId;
        private MealExpediencyEntity mealExpediency;
        /**
         * Defaults to empty; copyOriginalMeal overwrites it with the source's actAlias, which also
         * defaults to empty.
         */
        @JsonAttribute("actAlias")
        public String actAlias = "";
        private OriginalMealBean originalMeal;
        public String activityPackageId;
        public String videoSourceId;
        public String videoSourceType;
        public boolean isOriginalPuoduct;
        //是否是赛事升级
        public boolean isRacePackage = false;
        public String productSkuId;
        public String telephone;
        public boolean haveGift = false;
        /**
         * 是否展示续费
         */
        public boolean showRenewalsBtn;

        /**
         * 是否参与订阅 0 不参与 1 参与
         */

        @JsonAttribute("isSubscribeAct")
        public String isSubscribeAct;


        /**
         * paytype has no getter here, and toString is its only reader in this class.
         */
        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public MealExpediencyEntity getMealExpediency() {
            return mealExpediency;
        }

        public void setMealExpediency(MealExpediencyEntity mealExpediency) {
            this.mealExpediency = mealExpediency;
        }


        /**
         * Only the exact text 1 counts; null, 0, an empty string or 1 with spaces all give false.
         */
        public boolean isJoinSubscribe() {
            return "1".equals(isJoinSubscribe);
        }

        public boolean isSingleTicket() {
            return isSingleTicket;
        }

        /**
         * toString prints this flag as isSelected.
         */
        public void setIsSingleTicket(boolean isSingleTicket) {
            this.isSingleTicket = isSingleTicket;
        }

        public String getSinglePackageId() {
            return singlePackageId;
        }

        public void setSinglePackageId(String mealId) {
            this.singlePackageId = mealId;
        }

        public String getLiveUniqueId() {
            return liveUniqueId;
        }

        public void setLiveUniqueId(String uniqueId) {
            this.liveUniqueId = uniqueId;
        }

        public String getGroupId() {
            return groupId;
        }

        /**
         * Joins id and groupId with an underscore, so id 12 and groupId A give 12_A. A null id
         * prints as null_A because string concatenation writes null.
         */
        public String getKey() {
            return id + "_" + groupId;
        }

        public String getOriginalId() {
            return originalId;
        }

        public void setOriginalId(String originalId) {
            this.originalId = originalId;
        }



        public OriginalMealBean getOriginalMeal() {
            return originalMeal;
        }

        public void setOriginalMeal(OriginalMealBean originalMeal) {
            this.originalMeal = originalMeal;
        }

        /**
         * Object.clone copies every field by reference, so the copy already shares mealExpediency,
         * originalMeal and any other objects with this meal, and the setter call keeps that same
         * reference. A change to a shared object made through one meal shows through the other.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            MealsEntity mealsEntity = (MealsEntity) super.clone();
            mealsEntity.setMealExpediency(this.mealExpediency);
            return mealsEntity;
        }

        /**
         * 组成原礼包信息
         *
         * @param target
         * @param originalMeal
         */
        public void copyOriginalMeal(MealsEntity target, OriginalMealBean originalMeal) {
            // Writes into target rather than this instance and reads none of this meal's fields. A
            // null originalMeal leaves target unchanged. Otherwise fifteen fields are overwritten,
            // nulls included, while paytype, mealExpediency, originalMeal, the flags and the
            // remaining fields keep their values.
            if (originalMeal != null) {
                target.duration = originalMeal.duration;
                target.mealtag = originalMeal.mealtag;
                target.autoRenew = originalMeal.autoRenew;
                target.autoRenewPeriod = originalMeal.autoRenewPeriod;
                target.productId = originalMeal.productId;
                target.id = originalMeal.id;

                target.originalPrice = originalMeal.originalPrice;
                target.price = originalMeal.price;
                target.status = originalMeal.status;
                target.name = originalMeal.name;
                target.desc = originalMeal.desc;
                target.isJoinSubscribe = originalMeal.isJoinSubscribe;
                // id and groupId both change here, so target.getKey() afterwards returns the
                // source meal's key, such as 7_B for source id 7 and groupId B.
                target.groupId = originalMeal.groupId;
                target.durationName = originalMeal.durationName;
                target.actAlias = originalMeal.actAlias;

            }


        }

        /**
         * Leaves out id, name, duration and the other annotated fields, so meals that differ only
         * in those print alike.
         */
        @Override
        public String toString() {
            return "MealsEntity{" +
                    ", paytype='" + paytype + '\'' +
                    ", price='" + price + '\'' +
                    ", mealExpediency=" + mealExpediency +
                    ", isSelected=" + isSingleTicket +
                    ", singlePackageId=" + singlePackageId +
                    ", liveUniqueId=" + liveUniqueId +
                    '}';
        }


        @Override
        public int compareTo(Object o) {
            // The cast throws ClassCastException if o is not a MealsEntity, and a null o leads to
            // a NullPointerException on the next field read.
            final MealsEntity mealsEntity = (MealsEntity) o;

            // 按 duration 从大到小排序，缺省为 100
            int self = 100;
            int other = 100;

            // TextUtils.isEmpty catches only null and empty text. A value such as 12 days or a
            // single space makes Integer.valueOf throw NumberFormatException.
            if (!TextUtils.isEmpty(this.duration)) {
                self = Integer.valueOf(this.duration);
            }

            if (!TextUtils.isEmpty(mealsEntity.duration)) {
                other = Integer.valueOf(mealsEntity.duration);
            }

            // Comparing other against self, not the reverse, gives descending order: self 30 and
            // other 7 returns -1, so this meal comes first. A meal without a duration counts as
            // 100, so it lands after 365 but before 30.
            return other < self ? -1 : (other > self ? 1 : 0);
        }
    }

    public static class HeadPicEntity implements Serializable {

        private String name;
        private List<SubBlocksEntity> subBlocks;
        private List<BlockContentEntity> blockContent;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SubBlocksEntity> getSubBlocks() {
            return subBlocks;
        }

        public void setSubBlocks(List<SubBlocksEntity> subBlocks) {
            this.subBlocks = subBlocks;
        }

        public List<BlockContentEntity> getBlockContent() {
            return blockContent;
        }

        public void setBlockContent(List<BlockContentEntity> blockContent) {
            this.blockContent = blockContent;
        }

        /**
         * Nested lists print through their own toString, so sub-blocks and content items appear in
         * full.
         */
        @Override
        public String toString() {
            return "HeadPicEntity{" +
                    "name='" + name + '\'' +
                    ", blockContent=" + blockContent +
                    ", subBlocks=" + subBlocks +

                    '}';
        }
    }


    /**
     * Has the same fields and behaviour as HeadPicEntity and is held by the outer entity's
     * singleExp.
     */
    public static class SingleExpEntity implements Serializable {

        private String name;
        private List<SubBlocksEntity> subBlocks;
        private List<BlockContentEntity> blockContent;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SubBlocksEntity> getSubBlocks() {
            return subBlocks;
        }

        public void setSubBlocks(List<SubBlocksEntity> subBlocks) {
            this.subBlocks = subBlocks;
        }

        public List<BlockContentEntity> getBlockContent() {
            return blockContent;
        }

        public void setBlockContent(List<BlockContentEntity> blockContent) {
            this.blockContent = blockContent;
        }

        @Override
        public String toString() {
            return "SingleExpEntity{" +
                    "name='" + name + '\'' +
                    ", blockContent=" + blockContent +
                    ", subBlocks=" + subBlocks +

                    '}';
        }
    }


    /**
     * Has the same shape again but is held per meal; MealsEntity.clone shares it rather than
     * copying it.
     */
    public static class MealExpediencyEntity implements Serializable {

        private String name;
        private List<BlockContentEntity> blockContent;
        private List<SubBlocksEntity> subBlocks;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<BlockContentEntity> getBlockContent() {
            return blockContent;
        }

        public void setBlockContent(List<BlockContentEntity> blockContent) {
            this.blockContent = blockContent;
        }

        public List<SubBlocksEntity> getSubBlocks() {
            return subBlocks;
        }

        public void setSubBlocks(List<SubBlocksEntity> subBlocks) {
            this.subBlocks = subBlocks;
        }

        @Override
        public String toString() {
            return "MealExpediencyEntity{" +
                    "name='" + name + '\'' +
                    ", blockContent=" + blockContent +
                    ", subBlocks=" + subBlocks +
                    '}';
        }
    }

    /**
     * Middle level of the block tree: a named group of content items, used by the header,
     * single-match and expediency blocks.
     */
    public static class SubBlocksEntity implements Serializable {

        private String name;
        private List<BlockContentEntity> blockContent;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<BlockContentEntity> getBlockContent() {
            return blockContent;
        }

        public void setBlockContent(List<BlockContentEntity> blockContent) {
            this.blockContent = blockContent;
        }

        @Override
        public String toString() {
            return "SubBlocksEntity{" +
                    "name='" + name + '\'' +
                    ", blockContent=" + blockContent +
                    '}';
        }
    }

    /**
     * Leaf item with two picture slots, a title and a link. isVs is a String, not a boolean, so
     * its meaning rests on how readers compare it.
     */
    public static class BlockContentEntity implements Serializable {

        private String isVs;
        private String pic1;
        private String pic2;
        private String title;
        private String url;

        public String getIsVs() {
            return isVs;
        }

        public void setIsVs(String isVs) {
            this.isVs = isVs;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getPic2() {
            return pic2;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "BlockContentEntity{" +
                    "isVs='" + isVs + '\'' +
                    ", pic1='" + pic1 + '\'' +
                    ", pic2='" + pic2 + '\'' +
                    ", title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * Source for MealsEntity.copyOriginalMeal. pic, pic2, pic3, field, terminal and weight have no
     * counterpart there and are never copied.
     */
    public static class OriginalMealBean implements Serializable {

        @JsonAttribute("duration")
        public String duration;
        @JsonAttribute("mealtag")
        public String mealtag;
        @JsonAttribute("autoRenew")
        public String autoRenew;
        @JsonAttribute("autoRenewPeriod")
        public String autoRenewPeriod;
        @JsonAttribute("productId")
        public String productId;
        @JsonAttribute("id")
        public String id;
        @JsonAttribute("originalPrice")
        public String originalPrice;
        @JsonAttribute("price")
        public String price;
        @JsonAttribute("status")
        public String status;
        @JsonAttribute("name")
        public String name;
        @JsonAttribute("desc")
        public String desc;
        @JsonAttribute("isJoinSubscribe")
        public String isJoinSubscribe;
        @JsonAttribute("groupId")
        public String groupId;
        @JsonAttribute("durationName")
        public String durationName;
        /**
         * Defaults to empty, so a meal filled through copyOriginalMeal gets an empty actAlias when
         * nothing replaces this default.
         */
        @JsonAttribute("actAlias")
        public String actAlias = "";
        @JsonAttribute("pic")
        public String pic;
        @JsonAttribute("pic2")
        public String pic2;
        @JsonAttribute("pic3")
        public String pic3;
        @JsonAttribute("field")
        public String field;
        @JsonAttribute("terminal")
        public String terminal;
        @JsonAttribute("weight")
        public String weight;

    }
}
