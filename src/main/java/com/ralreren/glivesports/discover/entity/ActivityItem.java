package com.ralreren.glivesports.discover.entity;

import java.io.Serializable;

/**
 * One operation activity (a launcher extension or a policy entry): what it opens
 * (resourceType 0 episode, 1 web page, 2 feed), its image and how long it shows.
 */
public class ActivityItem implements Serializable {

    public long resourceId;
    public String resourceSId;
    public int resourceType;
    public String resourceUrl;
    public String name;
    public String startupImage;
    public int showSeconds;
    public int status;
}
