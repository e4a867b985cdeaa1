package com.gardetro.cleanmaster.wxclean.wx.data;

import java.io.File;

/** A WeChat video and, when WeChat stored one beside it, its thumbnail image. */
public class VideoFileData extends BaseFileData {
    public ImgFileData thumbImgData;

    public VideoFileData(File file) {
        super(file);
    }
}
