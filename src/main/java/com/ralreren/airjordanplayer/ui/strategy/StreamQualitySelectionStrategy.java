package com.ralreren.airjordanplayer.ui.strategy;

import com.ralreren.airjordanplayer.data.StreamQualityType;

import java.util.Set;

/**
 * 用于决定本次将要播放的流。
 * 实现这个接口就可以实现自定义的 码率选取规则
 */
public interface StreamQualitySelectionStrategy {
    /**
     * 选择要播放的视频码率
     * @param qualityTypeSet 视频码率集合
     */
    public StreamQualityType preferredQuality(Set<StreamQualityType> qualityTypeSet);
}
