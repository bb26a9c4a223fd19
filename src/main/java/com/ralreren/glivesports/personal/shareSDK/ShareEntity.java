/*
 * Plain serializable holder for the pieces of one share: target links, image path, title, text,
 * comment and site details, with public fields that callers set directly.
 */
package com.ralreren.glivesports.personal.shareSDK;

import java.io.Serializable;

/**
 * 分享实体类
 *
 */
public class ShareEntity implements Serializable {

    private static final long serialVersionUID = -1765123559065621229L;
    public long id; // 标记分享的东西的id
    public String url;
    public String titleUrl;
    public String imagePath;
    public String title;
    public String text;
    public String siteUrl;
    public String site;
    public String comment;

    @Override
    public String toString() {
        // The id field is left out of this text, so two entries that differ only by id print the
        // same.
        return "title : "+title + " titleUrl: "+titleUrl+" text: "+text+ " imagePath: "+imagePath+" url: "
                +url+ " comment: "+comment+" site: "+site+" siteUrl: "+siteUrl;
    }
}
