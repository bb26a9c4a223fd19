/*
 * Holds the cashier activity payload as plain mutable fields with getter and setter pairs. The
 * outer object carries an ActivityBean and a currenttime string. The bean carries activity
 * descriptors and a nested TipMessageBean with picture, button text and jump links. No accessor
 * does more than read or write its own field, so nothing is checked or defaulted.
 * CashierPackageData gets an instance from Dao.getCashierActivity for the activity-float reply and
 * passes it unchanged to refreshActivityData.
 */
package com.ralreren.glivesports.member.selectgift;

public class CashierActivityEntity {

    /**
     * Stays null until set, so callers must check it before reading any nested bean field.
     */
    private ActivityBean activity;
    /**
     * Kept as the raw string; no parsing, time zone or format handling happens here.
     */
    private String currenttime;

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public String getCurrenttime() {
        return currenttime;
    }

    public void setCurrenttime(String currenttime) {
        this.currenttime = currenttime;
    }

    /**
     * Its fields are declared in scattered places, for example indexDealType and tipRate after
     * accessors that use them; Java allows this, so member order changes nothing.
     */
    public static class ActivityBean {

        private String name;
        /**
         * joinCount, vipType and effect are primitive ints, so an unset value reads as 0, and a
         * caller cannot tell a missing value from a real zero.
         */
        private int joinCount;

        /**
         * Every String field here starts as null, and the getters return it as is.
         */
        private String dealType;
        private String mealTag;
        private String tipType;
        private String tipBlockId;

        private String activityType;
        private String packageId;
        private String groupId;
        private int vipType;
        private int effect;

        private String actAlias;

        /**
         * Stored apart from dealType; neither accessor falls back on the other when one is null.
         */
        public String getIndexDealType() {
            return indexDealType;
        }

        public void setIndexDealType(String indexDealType) {
            this.indexDealType = indexDealType;
        }

        private String indexDealType;


        public String getActAlias() {
            return actAlias;
        }

        public void setActAlias(String actAlias) {
            this.actAlias = actAlias;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getTipType() {
            return tipType;
        }

        public void setTipType(String tipType) {
            this.tipType = tipType;
        }

        public String getTipBlockId() {
            return tipBlockId;
        }

        public void setTipBlockId(String tipBlockId) {
            this.tipBlockId = tipBlockId;
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        /**
         * Kept as a string with no numeric conversion, so any arithmetic on it must parse it
         * first.
         */
        private String tipRate;
        private TipMessageBean tipMessage;

        public String getTipRate() {
            return tipRate;
        }

        public void setTipRate(String tipRate) {
            this.tipRate = tipRate;
        }

        public int getVipType() {
            return vipType;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        public int getEffect() {
            return effect;
        }

        public void setEffect(int effect) {
            this.effect = effect;
        }

        public TipMessageBean getTipMessage() {
            return tipMessage;
        }

        public void setTipMessage(TipMessageBean tipMessage) {
            this.tipMessage = tipMessage;
        }

        /**
         * Holds three plain fields and three index-prefixed counterparts; each is set and read on
         * its own, and no getter substitutes one for another.
         */
        public static class TipMessageBean {
            private String picUrl;
            /**
             * Accessor casing differs between getJumpURL and getIndexJumpUrl, so any code that
             * maps these fields by name must use each spelling exactly as written.
             */
            private String jumpURL;
            private String btnText;
            private String indexTipUrl;
            private String indexBtnText;
            private String indexJumpUrl;

            public String getIndexTipUrl() {
                return indexTipUrl;
            }

            public void setIndexTipUrl(String indexTipUrl) {
                this.indexTipUrl = indexTipUrl;
            }

            public String getIndexBtnText() {
                return indexBtnText;
            }

            public void setIndexBtnText(String indexBtnText) {
                this.indexBtnText = indexBtnText;
            }

            public String getIndexJumpUrl() {
                return indexJumpUrl;
            }

            public void setIndexJumpUrl(String indexJumpUrl) {
                this.indexJumpUrl = indexJumpUrl;
            }


            public String getBtnText() {
                return btnText;
            }

            public void setBtnText(String btnText) {
                this.btnText = btnText;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getJumpURL() {
                return jumpURL;
            }

            public void setJumpURL(String jumpURL) {
                this.jumpURL = jumpURL;
            }
        }

        public String getDealType() {
            return dealType;
        }

        public void setDealType(String dealType) {
            this.dealType = dealType;
        }


        public String getMealTag() {
            return mealTag;
        }

        public void setMealTag(String mealTag) {
            this.mealTag = mealTag;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getJoinCount() {
            return joinCount;
        }

        public void setJoinCount(int joinCount) {
            this.joinCount = joinCount;
        }
    }
}
