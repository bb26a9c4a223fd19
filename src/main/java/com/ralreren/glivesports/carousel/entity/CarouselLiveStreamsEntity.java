package com.ralreren.glivesports.carousel.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.io.Serializable;

/**
 * An entry of a carousel channel's live streams; no screen reads its fields yet.
 */
public class CarouselLiveStreamsEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 7204616425718813937L;
}
