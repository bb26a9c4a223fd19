package com.letv.spo.subtitle;

/**
 * The subtitles of a stream: the languages it has and the one shown.
 */
public interface SubtitleProvider {
    void setLanguage(String language);

    String[] getLanguage();
}
