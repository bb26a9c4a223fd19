/*
 * Collects the fields of one report through setters, and toJsonStr turns them into a JSON object
 * with Gson. Each field name is used as the JSON key, so renaming a field changes what is sent.
 * The string constants are the fixed event and page words that callers put into these fields.
 */
package com.ralreren.glivesports.version3.homepage.datareport;

import com.google.gson.Gson;

import java.util.List;

/**
 * The props of a recommendation report (click, stay on exit, exposure), sent as JSON in the
 * report URL; page_id/from is where the item was opened from.
 */
public class NewPropsEntity {

    public static final String CLIC = "click";
    public static final String EXIT = "exit";
    public static final String EXPO = "expose";

    public static final String PAGE_HOME = "home";
    public static final String PAGE_NEWS = "news";
    public static final String PAGE_OTHE = "other";

    /**
     * Gson leaves out null fields by default, so any field that was never set is missing from the
     * JSON rather than sent as null.
     */
    private String uid;
    private String device_id;
    private String news_id;
    private List<String> news_ids;
    private String bucket_id;
    private String page_id;
    private String stay_time;
    private String from;

    /**
     * A new Gson is built on each call. Passing null gives the text "null".
     */
    public static String toJsonStr(NewPropsEntity props) {
        return new Gson().toJson(props);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    /**
     * The list is kept as given and is written as a JSON array of strings.
     */
    public void setNews_ids(List<String> news_ids) {
        this.news_ids = news_ids;
    }

    public void setBucket_id(String bucket_id) {
        this.bucket_id = bucket_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setStay_time(String stay_time) {
        this.stay_time = stay_time;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
