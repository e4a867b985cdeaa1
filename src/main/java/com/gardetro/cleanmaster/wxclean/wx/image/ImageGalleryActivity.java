/*
 * Supplies the image-specific parts of a gallery screen whose shared behaviour lives in
 * BaseGalleryActivity: page texts from resources, thumbnail loading, removal from disk, and
 * grouping of scanned images. processFiles splits ImgFileData entries into a small and a big
 * section and tags each entry with its input index and section code. It then builds a flat list of
 * section headers and three-wide rows for display. Choosing an entry through deleteFile opens
 * ImageDetailActivity at the stored index and removes nothing.
 */
package com.gardetro.cleanmaster.wxclean.wx.image;

import android.content.Intent;
import android.widget.ImageView;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.wxclean.wx.data.BaseFileData;
import com.gardetro.cleanmaster.wxclean.wx.data.ImgFileData;
import com.gardetro.cleanmaster.wxclean.wx.utils.ImageLoader;
import com.qihoo.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片清理的详情页面入口
 */
public class ImageGalleryActivity extends BaseGalleryActivity {

    @Override
    protected String getPageTitle() {
        return getString(AppResources.StringRes2.pic_detail_title);
    }

    @Override
    protected String getWarningText() {
        return getString(AppResources.StringRes2.gallery_page_img_warning_title);
    }

    @Override
    protected String getDialogMessage() {
        return getString(AppResources.StringRes2.image_detail_dialog_title);
    }

    @Override
    protected int getCategory() {
        return 1;
    }

    @Override
    protected void deleteFile(BaseFileData fileData) {
        // The cast assumes an ImgFileData. The index sent is the one processFiles stored, so
        // processFiles must have run over the same list before this is called.
        Intent i = new Intent(this, ImageDetailActivity.class);
        i.putExtra("key_current", ((ImgFileData) fileData).position);
        startActivity(i);
    }

    @Override
    protected void loadThumbnail(BaseFileData fileData, ImageView img) {
        ImageLoader.displayThumbnail(fileData.url, img);
    }

    @Override
        protected void deleteRecord(BaseFileData fileData) {
        // When companion files are present, only they are deleted and the file at url is left in
        // place; otherwise only the file at url is removed.
        if (fileData.otherFile != null) {
            for (File other : fileData.otherFile) {
                FileUtils.deleteFile(other.getAbsolutePath());
            }
        } else {
            FileUtils.deleteFile(new File(fileData.url).getAbsolutePath());
        }
    }

    @Override
    public void onDeleteRequested() {}

    @Override
    protected ArrayList<Object> processFiles(ArrayList<BaseFileData> files, boolean checkWeChat, boolean checkFriends) {
        // A null or empty input yields null rather than an empty result, so callers must check for
        // it.
        if (files == null || files.size() == 0) {
            return null;
        }
        ArrayList<BaseFileData> smallFiles = new ArrayList<>();
        ArrayList<BaseFileData> bigFiles = new ArrayList<>();
        long bigSize = 0l;
        long smallSize = 0l;
        for (int i= 0; i < files.size(); i++) {
            BaseFileData fileData = files.get(i);
            if (fileData instanceof ImgFileData) {
                ImgFileData imgFileData = (ImgFileData) fileData;
                // position is the index in the whole input list, so any non-image entries leave
                // gaps in the numbering.
                imgFileData.position = i;
                // An image counts as small if either side is under 500 px: 400x1200 is small,
                // while 500x500 is big.
                if (imgFileData.width < 500 || imgFileData.height < 500) {
                    smallFiles.add(imgFileData);
                    imgFileData.listType = 100;
                    smallSize += imgFileData.fileSize;
                } else {
                    bigFiles.add(imgFileData);
                    imgFileData.listType = 101;
                    bigSize += imgFileData.fileSize;
                }
            }

        }
        // Header items have type 0 and carry the summed byte size and the full list of their
        // section.
        ImageItemData smallItem = new ImageItemData();
        smallItem.title = getResources().getString(AppResources.StringRes2.title_small_pic);
        smallItem.total = smallFiles;
        smallItem.fileSize = smallSize;
        smallItem.type = 0;
        smallItem.listType = 100;

        ImageItemData bigImgItem = new ImageItemData();
        bigImgItem.title = getResources().getString(AppResources.StringRes2.title_big_pic);
        bigImgItem.total = bigFiles;
        bigImgItem.fileSize = bigSize;
        bigImgItem.type = 0;
        bigImgItem.listType = 101;
        ArrayList<ImageItemData> data = new ArrayList<>();
        data.add(smallItem);
        // Both headers are always added. Small rows appear only when checkWeChat is set, and big
        // rows only when checkFriends is set, giving the order small header, small rows, big
        // header, big rows.
        if (checkWeChat) {
            groupIntoRows(smallFiles, data, smallItem);
        }
        data.add(bigImgItem);
        if (checkFriends) {
            groupIntoRows(bigFiles, data, bigImgItem);
        }

        // Callers read the result by index: 0 holds the flat display list, 1 the small files and 2
        // the big files.
        ArrayList<Object> result = new ArrayList<>();
        result.add(data);
        result.add(smallFiles);
        result.add(bigFiles);
        return result;
    }

    /**
     * Appends rows of type 1 holding up to three entries, each row linked to its header. A row is
     * added once its third slot is filled, and a last partial row is added after the loop: 7
     * entries give rows of 3, 3 and 1. An empty list adds nothing, because 0 % 3 is 0.
     */
    private void groupIntoRows(ArrayList<BaseFileData> modules, ArrayList<ImageItemData> result, ImageItemData title) {
        ImageItemData item = null;
        for (int i = 0; i < modules.size(); i++) {
            switch (i % 3) {
                case 0:
                    item = new ImageItemData();
                    item.type = 1;
                    item.left = modules.get(i);
                    item.titleData = title;
                    break;
                case 1:
                    if (item != null) {
                        item.mid = modules.get(i);
                    }
                    break;
                case 2:
                    if (item != null) {
                        item.right = modules.get(i);
                    }
                    result.add(item);
                    break;
            }
        }
        if (modules.size() % 3 != 0) {
            result.add(item);
        }
    }
}
