package com.gardetro.cleanmaster.wxclean.wx.data;

import java.io.File;

/** A WeChat image with its pixel size and its index in the gallery's list. */
public class ImgFileData extends BaseFileData {
    public int width;
    public int height;
    public int position;

    public ImgFileData(File file, int width, int height) {
        super(file);
        this.width = width;
        this.height = height;
    }
}
