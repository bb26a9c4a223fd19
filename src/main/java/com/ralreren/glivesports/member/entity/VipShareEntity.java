package com.ralreren.glivesports.member.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.io.Serializable;

/**
 * What a member can give away by sharing: the red packet of membership days.
 */
public class VipShareEntity extends BaseEntity implements Serializable {

    private RedpackBean redpack;

    public RedpackBean getRedpack() {
        return redpack;
    }

    /**
     * days: the days one invitation gives; surplusDays: the days the user has left to give.
     */
    public static class RedpackBean implements Serializable {
        private int days;
        private int surplusDays;

        public int getDays() {
            return days;
        }

        public int getSurplusDays() {
            return surplusDays;
        }
    }
}
