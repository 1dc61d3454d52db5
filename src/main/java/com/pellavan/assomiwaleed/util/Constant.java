package com.pellavan.assomiwaleed.util;

/**
 * Intent keys and the app's settings. ADS_TYPE and HTML_TYPE are settings, not final, so that they
 * can be switched.
 */
public class Constant {

    public static final String KEY_LIST_ALLCONTENT = "KEY_LIST_ALLCONTENT";
    public static final String KEY_TITLE_CATEGORY = "KEY_TITLE_CATEGORY";
    public static final String KEY_CONTENT_TITLE = "KEY_CONTENT_TITLE";
    public static final String KEY_CONTENT_PATH = "KEY_CONTENT_PATH";
    public static final String KEY_CONTENT_CATEGORY = "KEY_CONTENT_CATEGORY";

    // A category with more entries than this shows native ads inside its list, one every 8 rows.
    public static final int MAX_ITEM_SHOW_LISTNATIVE = 8;

    // 1: banner ads; any other value: native ads.
    public static int ADS_TYPE = 2;

    // 1: pages and audio from the web; 2: from the app's assets.
    public static int HTML_TYPE = 2;
}
