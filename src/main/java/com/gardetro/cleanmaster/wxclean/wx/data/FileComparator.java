package com.gardetro.cleanmaster.wxclean.wx.data;

import java.util.Comparator;

/** Newest files first; files of the same time by path. */
class FileComparator implements Comparator<BaseFileData> {
    @Override
    public int compare(BaseFileData a, BaseFileData b) {
        if (a.modifyTime != b.modifyTime) {
            return a.modifyTime > b.modifyTime ? -1 : 1;
        }
        return a.url.compareTo(b.url);
    }
}
