package com.gardetro.cleanmaster.wxclean.wx.image;

import com.gardetro.cleanmaster.wxclean.wx.data.BaseFileData;

import java.util.ArrayList;

/**
 * One row of a WeChat gallery: a section title (type 0: title, total files, fileSize,
 * selectCount) or a row of up to three files (type 1: left, mid, right, titleData).
 */
public class ImageItemData {
    public int type;
    public int listType;
    public String title;
    public long fileSize;
    public ArrayList<BaseFileData> total;
    public int selectCount;
    public BaseFileData left;
    public BaseFileData mid;
    public BaseFileData right;
    public ImageItemData titleData;
}
