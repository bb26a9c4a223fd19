package com.letv.spo.subtitle;

/**
 * A subtitle line and how long it shows, in ms.
 */
public class Subtitle {
    private final String text;
    private final long duration;

    public Subtitle(String text, long duration) {
        this.text = text;
        this.duration = duration;
    }

    public String getText() {
        return text;
    }

    public long getDuration() {
        return duration;
    }
}
