/*
 * Video page of the shared gallery screen, supplying the texts, thumbnail loading and file removal
 * that the base activity calls, and building its list model. processFiles wraps all videos in one
 * header entry followed by rows of up to three files, and records their summed size on the header.
 * Removing a record deletes the video file and, when present, its stored thumbnail.
 */
package com.gardetro.cleanmaster.wxclean.video;

import android.content.ActivityNotFoundException;
import android.widget.ImageView;
import android.widget.Toast;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.wxclean.wx.data.BaseFileData;
import com.gardetro.cleanmaster.wxclean.wx.data.ImgFileData;
import com.gardetro.cleanmaster.wxclean.wx.data.VideoFileData;
import com.gardetro.cleanmaster.wxclean.wx.image.BaseGalleryActivity;
import com.gardetro.cleanmaster.wxclean.wx.image.ImageItemData;
import com.gardetro.cleanmaster.wxclean.wx.utils.ImageLoader;
import com.gardetro.device.AppInfo;

import java.io.File;
import java.util.ArrayList;

public class VideoActivity extends BaseGalleryActivity {

	@Override
	public void onDeleteRequested() {

	}

	@Override
	protected void onInitViews() {
		expandedLeft = true;
		expandedRight = false;
	}
	
	@Override
	protected String getPageTitle() {
		return getString(R.string.video_detail_title);
	}
	
	@Override
	protected int getCategory() {
		return 2;
	}
	
	@Override
	protected String getDialogMessage() {
		return getString(R.string.video_detail_dialog_title);
	}

	@Override
	protected String getWarningText() {
		return getString(R.string.gallery_page_video_warning_title);
	}
	
	@Override
	protected void deleteFile(BaseFileData fileData) {
		try {
			AppInfo.openFile(this, new File(fileData.url), fileData.url, "video/*");
		} catch(ActivityNotFoundException e) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.play_video_error), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void loadThumbnail(BaseFileData fileData, ImageView iv) {
		// Only VideoFileData gets a thumbnail; a stored thumbnail image is preferred, otherwise a
		// frame is taken from the video itself.
		if(fileData instanceof VideoFileData) {
			VideoFileData vd = (VideoFileData) fileData;
			ImgFileData thumbImgData = vd.thumbImgData;
			if(thumbImgData != null) {
				ImageLoader.loadImage(thumbImgData.url, iv);
			} else {
				ImageLoader.loadVideoFrame(fileData.url, iv);
			}
		}
	}
	
	@Override
	protected ArrayList<Object> processFiles(ArrayList<BaseFileData> totalFiles, boolean remainItems, boolean dateCompare) {
		// Empty or null input gives null instead of a list.
		if(totalFiles == null || totalFiles.size() == 0) {
			return null;
		}
		
		ArrayList<Object> processedData = new ArrayList<Object>();
		
		ArrayList<ImageItemData> totalData = new ArrayList<ImageItemData>();
		ImageItemData groupData = new ImageItemData();
		groupData.title = getResources().getString(R.string.title_small_video);
		groupData.total = totalFiles;
		groupData.type = 0;
		groupData.listType = 100;
		totalData.add(groupData);
		
		long groupSize = groupIntoRows(totalFiles, totalData, remainItems, groupData);
		
		groupData.fileSize = groupSize;
		
		// The returned list has three slots: the header-plus-rows list, then two null entries.
		processedData.add(totalData);
		processedData.add(null);
		processedData.add(null);
		
		return processedData;
	}
	
	/**
	 * Walks the files in order, starting a new row at every index where i % 3 == 0 and filling mid
	 * and right after it. A row is appended only when remainItems is true, either on filling its
	 * right slot or, for a partial last row, after the loop. With 7 files the rows hold 0-2, 3-5
	 * and 6. The sum of every file's size is returned even when no rows are appended.
	 */
	private long groupIntoRows(ArrayList<BaseFileData> totalFiles, ArrayList<ImageItemData> group, boolean remainItems, ImageItemData parentData) {
		long size = 0;
		ImageItemData id = null;
		for (int i = 0; i < totalFiles.size(); i++) {
            int module=i % 3;
			switch(module) {
                case 0:
                    id = new ImageItemData();
                    id.type = 1;
                    id.left = totalFiles.get(i);
                    id.titleData = parentData;
                    size += ((BaseFileData) id.left).fileSize;
                    break;
                case 1:
                    if(id != null) {
                        id.mid = totalFiles.get(i);
                        size += ((BaseFileData) id.mid).fileSize;
                    }
                    break;
                case 2:
                    if(id != null) {
                        id.right = totalFiles.get(i);
                        size += ((BaseFileData) id.right).fileSize;
                    }
                    if(remainItems) {
                        group.add(id);
                    }
                    break;

            }
		}
		
		if(remainItems && totalFiles.size() % 3 != 0) {
			group.add(id);
		}
		return size;
	}
	
	@Override
	protected void deleteRecord(BaseFileData record) {
		new File(record.url).delete();
		if(record instanceof VideoFileData) {
			VideoFileData vd = (VideoFileData) record;
			if(vd.thumbImgData != null) {
				new File(vd.thumbImgData.url).delete();
			}
		}
	}

}
