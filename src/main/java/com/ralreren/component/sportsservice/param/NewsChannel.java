/*
 * Describes a news source channel by an id and an integer channel type, with an enum listing the
 * known type codes. The type is held as a plain int rather than the enum, so getAsInt() supplies
 * the number to store. builder() returns a Builder whose fields start as a null id and type -1.
 */
package com.ralreren.component.sportsservice.param;

import java.io.Serializable;

/**
 * class NewsChannel
 */
public class NewsChannel implements Serializable {

    public enum ResourceChannelType {

        PLAYER(1),
        TEAM(2),
        TOP_LEVEL_ITEM(3),
        SECONDARY_LEVEL_ITEM(4),
        /**
         * Codes are given explicitly, so MATCH is 6 even though it follows 4; getAsInt() returns
         * these codes, not ordinal().
         */
        MATCH(6),
        UNDEFINED(-1);

        private int value;

        ResourceChannelType(int i) {
            this.value = i;
        }

        public int getAsInt() {
            return value;
        }
    }

    private Long resourceChannelID = null;

    private int resourceChannelType;

    public Long getResourceChannelID() {
        return resourceChannelID;
    }

    public void setResourceChannelID(Long resourceChannelID) {
        this.resourceChannelID = resourceChannelID;
    }

    public int getResourceChannelType() {
        return resourceChannelType;
    }

    public void setResourceChannelType(int resourceChannelType) {
        this.resourceChannelType = resourceChannelType;
    }

    /**
     * 
     * @return NewsChannel.Builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder class for NewsChannel.
     * 
     */
    public static class Builder {
        private Long resourceChannelID = null;

        private int resourceChannelType = -1;

    }

}
