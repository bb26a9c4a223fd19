/*
 * Integer log severities ordered from ALL up to OFF, which Logger compares numerically to filter
 * messages.
 */
package com.ralreren.glivesports.chat.log;

public class Level {

    public static final int ALL = 1;

    public static final int VERBOSE = 2;

    public static final int DEBUG = 3;

    public static final int INFO = 4;

    public static final int WARN = 5;

    public static final int ERROR = 6;

    public static final int OFF = 7;
}
