/*
 * Describes a member tab as a name plus a list of SubBlocks, each holding a benefits link, a
 * title, a subtitle, a name and a list of MatchDetailEntity items. The five label constants are
 * Chinese captions that no code in this file reads.
 */
package com.ralreren.glivesports.member.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;
import com.ralreren.glivesports.entity.MatchDetailEntity;

import java.util.List;

public class MemberTabEntity {


    /**
     * transient changes nothing on static fields, which are never serialized with an instance, so
     * these act as plain constants.
     */
    public static final transient String TYPE_HEAD = "头部文案";
    public static final transient String TYPE_VIP_RACE = "会员直播";
    public static final transient String TYPE_VIP_PAY = "会员点播";
    public static final transient String TYPE_BENEFITS_SMALL = "会员福利小图和文字";
    public static final transient String TYPE_BENEFITS_BIG = "会员福利大图";

    private String name;
    private List<SubBlocks> subBlocks;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SubBlocks> getSubBlocks() {
        return subBlocks;
    }

    public void setSubBlocks(List<SubBlocks> subBlocks) {
        this.subBlocks = subBlocks;
    }

    /**
     * Extends BaseEntity, unlike its outer class. blockContent and VIPBenifitUrl have getters but
     * no setters, so nothing in this class ever assigns them.
     */
    public static class SubBlocks extends BaseEntity {

        private String VIPBenifitUrl;
        private List<MatchDetailEntity> blockContent;
        private String name;
        private String subTitle;
        private String title;


        public List<MatchDetailEntity> getBlockContent() {
            return blockContent;
        }

        public String getVIPBenifitUrl() {
            return VIPBenifitUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

}
