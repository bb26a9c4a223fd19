/*
 * Holds one praise-ranking response: the viewer's own uid, gender, praise sum and rank figures at
 * the top level, plus a list of TalentListEntity rows for the ranked users. Nothing here writes
 * the data fields. Only the two animation flags have setters, so screens can record on the data
 * itself which praise bars have already played their animation.
 */
package com.ralreren.glivesports.community.talentlist.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.util.List;

/**
 * The talent (praise) ranking: the user's own place, praise sum and profile, and the ranked list.
 */
public class TalentEntity extends BaseEntity {

    private String uid;
    private String gender;
    private boolean bigV;
    private long sum;
    private int position;
    private int total;
    private int peopleCount;
    /**
     * Starts as null, since nothing here initialises it. getRanklist returns this same list rather
     * than a copy, so a caller that changes the list changes this entity.
     */
    private List<TalentListEntity> ranklist;
    /**
     * Counterpart for the whole ranking of TalentListEntity.animation, and the only field of the
     * outer class that code can set.
     */
    private boolean topAnimation;

    public String getUid() {
        return uid;
    }

    public String getGender() {
        return gender;
    }

    public boolean isBigV() {
        return bigV;
    }

    public long getSum() {
        return sum;
    }

    public int getPosition() {
        return position;
    }

    public int getTotal() {
        return total;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public List<TalentListEntity> getRanklist() {
        return ranklist;
    }

    public boolean isTopAnimation() {
        return topAnimation;
    }

    public void setTopAnimation(boolean topAnimation) {
        this.topAnimation = topAnimation;
    }

    /**
     * One ranked user; animation marks a row whose praise bar has already been animated.
     */
    public static class TalentListEntity extends BaseEntity {
        private String uid;
        private String uname;
        private String figurl;
        private String gender;
        private boolean bigV;
        private long sum;
        /**
         * Stays false until setAnimation(true). Because the flag is kept on the data, it survives
         * a list row being rebound to this entity.
         */
        private boolean animation;

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getFigurl() {
            return figurl;
        }

        public String getGender() {
            return gender;
        }

        public boolean isBigV() {
            return bigV;
        }

        public long getSum() {
            return sum;
        }

        public boolean isAnimation() {
            return animation;
        }

        public void setAnimation(boolean animation) {
            this.animation = animation;
        }
    }
}
