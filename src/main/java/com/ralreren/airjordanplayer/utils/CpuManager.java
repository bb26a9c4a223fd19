package com.ralreren.airjordanplayer.utils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The CPU facts the environment report carries.
 */
public class CpuManager {

    /**
     * The highest frequency of the first CPU in kHz, as the system tells it, or "" when unknown.
     */
    public static String getMaxCpuFreq() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String line = reader.readLine();
            return line != null ? line.trim() : "";
        } catch (Exception e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
