package com.gardetro.cleanmaster.wxclean.wx.data;

import java.io.File;
import java.util.List;

/** One WeChat file found by the scan. */
public class BaseFileData {
    /** The file's path. */
    public String url;
    public long fileSize;
    public long modifyTime;
    /** Gallery section: 100 or 101. */
    public int listType;
    /** When set, deleting the record deletes these files instead of the one at url. */
    public List<File> otherFile;

    public BaseFileData() {
    }

    public BaseFileData(File file) {
        url = file.getAbsolutePath();
        fileSize = file.length();
        modifyTime = file.lastModified();
    }
}
