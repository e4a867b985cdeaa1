package com.gardetro.cleanmaster.wxclean.wx.data;

/**
 * Where WeChat keeps its files, relative to the shared storage. "*" stands for any one folder
 * (WeChat keeps a folder per account).
 */
public class ScanConfig {

    /** WeChat's own folders: the old one and the one inside its app folder. */
    public static final String[] wxRoots = {"tencent/MicroMsg", "Android/data/com.tencent.mm/MicroMsg"};

    /** Junk the WeChat clean empties: logs, crash reports, download temp files and caches. */
    public static final String[] scanDirs = {"xlog", "crash", "CDNTemp", "Cache", "*/cache", "*/sns"};

    /** Folders never emptied: the pictures and videos the user saved from WeChat. */
    public static final String[] scanFilters = {"WeiXin"};

    /** Chat images and the pictures saved from WeChat. */
    public static final String[] imageDirs = {"*/image2", "WeiXin"};

    /** Chat videos and the videos saved from WeChat. */
    public static final String[] videoDirs = {"*/video", "WeiXin"};

    public static final String[] imageTypes = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    public static final String[] videoTypes = {".mp4", ".3gp", ".mov", ".avi", ".mkv"};

    private ScanConfig() {
    }
}
