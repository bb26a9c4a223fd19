/*
 * Describes a play request: resource id and name, media type, user id, token, station channel
 * name, episode id and pay flag. Instances come either from the constructors or from typed(...).
 * The builder fixes the type first, then sets the id, name, user id and channel name. build
 * returns the request only if validate passes, and null otherwise.
 */
package com.ralreren.airjordanplayer.ui;

import com.ralreren.airjordanplayer.data.VideoStreamItem;

import java.io.Serializable;

public class PlayRequest implements Serializable {

    private String resourceIdentifier;
    private String resourceName;
    private VideoStreamItem.VideoStreamItemType mediaType;
    private String userId;
    private String ssToken;
    /**
     * Defaults to an empty string rather than null, as does episodeId; both change only through
     * their setters.
     */
    private String stationChannelEname = "";
    private String episodeId = "";
    private boolean isPay = false;

    /**
     * Only the type is set here, so the id, name, user id and token stay null and validate fails
     * until an id is given.
     */
    public PlayRequest(VideoStreamItem.VideoStreamItemType mediaType) {
        this.setMediaType(mediaType);
    }

    public PlayRequest(String resourceIdentifier, String resourceName, String userId, VideoStreamItem.VideoStreamItemType mediaType) {
        this.resourceIdentifier = resourceIdentifier;
        this.resourceName = resourceName;
        this.mediaType = mediaType;
        this.userId = userId;
    }

    public PlayRequest(String resourceIdentifier, String resourceName, String userId, String ssToken, VideoStreamItem.VideoStreamItemType mediaType) {
        this.resourceIdentifier = resourceIdentifier;
        this.resourceName = resourceName;
        this.mediaType = mediaType;
        this.userId = userId;
        this.ssToken = ssToken;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    /**
     * An id counts only if it still has characters after trimming. LIVE has ordinal 0 and STATION
     * ordinal 2, so each of the three declared constants falls inside the range. Example: id "  "
     * trims to empty and gives false, while id "42" with type VOD gives true.
     */
    boolean validate() {
        boolean idValid = resourceIdentifier != null && !resourceIdentifier.trim().isEmpty();
        boolean typeValid =
                mediaType.ordinal() <= VideoStreamItem.VideoStreamItemType.STATION.ordinal() &&
                        mediaType.ordinal() >= VideoStreamItem.VideoStreamItemType.LIVE.ordinal();
        return idValid && typeValid;
    }

    public String getResourceIdentifier() {
        return resourceIdentifier;
    }

    public void setResourceIdentifier(String resourceIdentifier) {
        this.resourceIdentifier = resourceIdentifier;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public VideoStreamItem.VideoStreamItemType getMediaType() {
        return mediaType;
    }

    public void setMediaType(VideoStreamItem.VideoStreamItemType mediaType) {
        this.mediaType = mediaType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSsToken(String ssToken) {
        this.ssToken = ssToken;
    }

    public String getSsToken() {
        return ssToken;
    }

    public String getStationChannelEname() {
        return stationChannelEname;
    }

    public void setStationChannelEname(String stationChannelEname) {
        this.stationChannelEname = stationChannelEname;
    }

    /**
     * Any of the three types can be passed; it is fixed here because the builder has no setter for
     * it.
     */
    public static PlayRequestBuilder typed(VideoStreamItem.VideoStreamItemType vodType) {
        return new PlayRequestBuilder(vodType);
    }

    public boolean isPay() {
        return isPay;
    }

    public void setIsPay(boolean pay) {
        isPay = pay;
    }

    public static class PlayRequestBuilder {

        /**
         * The request under construction; each chained call writes into it and returns the same
         * builder.
         */
        PlayRequest mPlayRequest;

        PlayRequestBuilder(VideoStreamItem.VideoStreamItemType type) {
            mPlayRequest = new PlayRequest(type);
        }

        public PlayRequestBuilder identified(String resourceIdentifier) {
            mPlayRequest.setResourceIdentifier(resourceIdentifier);
            return this;
        }

        public PlayRequestBuilder named(String name) {
            mPlayRequest.setResourceName(name);
            return this;
        }

        public PlayRequestBuilder withUserId(String userId) {
            mPlayRequest.setUserId(userId);
            return this;
        }

        public PlayRequestBuilder stationChannelEname(String stationChannelEname) {
            mPlayRequest.setStationChannelEname(stationChannelEname);
            return this;
        }
        /**
         * Returns null instead of throwing when validation fails, so callers must check the
         * result. The builder's own reference is also set to null in that case.
         */
        public PlayRequest build() {
            if (mPlayRequest.validate() == false) {
                mPlayRequest = null;
            }
            return mPlayRequest;
        }
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PlayRequest{");
        sb.append("resourceIdentifier='").append(resourceIdentifier).append('\'');
        sb.append(", resourceName='").append(resourceName).append('\'');
        sb.append(", mediaType=").append(mediaType);
        sb.append(", userId='").append(userId).append('\'');
        sb.append(", ssotk='").append(ssToken).append('\'');

        sb.append('}');
        return sb.toString();
    }
}
