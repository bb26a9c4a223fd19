package com.ralreren.glivesports.carousel.entity;

/**
 * One program of a carousel channel's schedule, as the channel lists and the program lists read
 * it; its fields are those of ProgramDayEntity.
 */
public class CarouselAllDayProgramEntity extends ProgramDayEntity {

    private static final long serialVersionUID = 2906419522377364082L;
}
