package com.ralreren.glivesports.services;

import com.ralreren.glivesports.ClientApplication;
import com.tencent.stat.StatService;

/**
 * Page views for the analytics service: a page's start and end, by name.
 */
public class AnalysisService {

    public static void onPageStart(String page) {
        StatService.trackBeginPage(ClientApplication.instance, page);
    }

    public static void onPageEnd(String page) {
        StatService.trackEndPage(ClientApplication.instance, page);
    }
}
