/*
 * Home screen showing scan results for images and videos. It registers for both task types with
 * PreTaskManager, then calls fetchResults, which starts a scan when none has finished and returns
 * null; results then arrive through onTaskFinished. Removals reported by the manager only set
 * pendingRefresh, and onResume rereads both result sets and redraws. onDestroy unregisters and
 * cancels the scans.
 */
package com.gardetro.cleanmaster.wxclean.wx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.ui.PermissionBaseActivity;
import com.gardetro.cleanmaster.wxclean.video.VideoActivity;
import com.gardetro.cleanmaster.wxclean.wx.data.BaseFileData;
import com.gardetro.cleanmaster.wxclean.wx.data.PreTaskManager;
import com.gardetro.cleanmaster.wxclean.wx.scaner.ScanLayout;
import com.gardetro.cleanmaster.wxclean.wx.utils.SizeFormatter;
import com.gardetro.cleanmaster.wxclean.wx.utils.ToastUtils;
import com.qihoo.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class RealScanActivity extends PermissionBaseActivity implements PreTaskManager.FileChangeListener {

	private ScanLayout scanLayout;
	private TextView videoSizeView;
	private TextView imageSizeView;
	private boolean pendingRefresh;
	private boolean resultsShown;
	private int backPressCount;
	private View titleIcon;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.home);
		scanLayout = (ScanLayout) findViewById(R.id.scan_layout);
		videoSizeView = (TextView) findViewById(R.id.video_size);
		imageSizeView = (TextView) findViewById(R.id.img_size);
		setupImmersiveStatusBar();
		findViewById(R.id.gift_enter).setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
                Intent in = new Intent(RealScanActivity.this, VideoActivity.class);
                startActivity(in);
            }
        });
		// task type 1: images, 2: videos
		PreTaskManager.getInstance().addListener(this, 1);
		PreTaskManager.getInstance().addListener(this, 2);
		// A non-null result means a scan already finished. The cached list is shown at once and
		// the task is rescanned, so onTaskFinished later updates the sizes with fresh data.
		ArrayList<BaseFileData> results = PreTaskManager.getInstance().fetchResults(1);
		if (results != null) {
			PreTaskManager.getInstance().restartTask(1);
			showImageResults(results);
			imageSizeView.setVisibility(View.VISIBLE);
			imageSizeView.setText(SizeFormatter.format(getApplicationContext(), totalSize(results)));
		}
		ArrayList<BaseFileData> videoResults = PreTaskManager.getInstance()
				.fetchResults(2);
		if (videoResults != null) {
			PreTaskManager.getInstance().restartTask(2);
			videoSizeView.setVisibility(View.VISIBLE);
			videoSizeView.setText(SizeFormatter.format(getApplicationContext(), totalSize(videoResults)));
		}
		getTitleIcon().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
	}

	/**
	 * Sums fileSize over the list; an empty list gives 0.
	 */
	private long totalSize(ArrayList<BaseFileData> results) {
		long size = 0;
		for (BaseFileData fd : results) {
			size += fd.fileSize;
		}
		return size;
	}

	@Override
	protected void onDestroy() {
		if (scanLayout != null) {
			scanLayout.stopScan();
		}
		PreTaskManager.getInstance().removeListener(this, 1);
		PreTaskManager.getInstance().removeListener(this, 2);
		// Cancels both scans in the shared manager and drops them, so the next fetchResults call
		// creates new tasks.
		PreTaskManager.getInstance().cancelTasks();
		super.onDestroy();
	}

	public View getTitleIcon() {
		// Looked up once and cached.
		if (titleIcon == null) {
			titleIcon = findViewById(R.id.title_icon);
		}
		return titleIcon;
	}

	/**
	 * The preview is set once, and later calls do nothing until onResume clears resultsShown. So a
	 * rescan finishing after the cached list was shown updates only the size text.
	 */
	private void showImageResults(ArrayList<BaseFileData> results) {
		if (!resultsShown) {
			resultsShown = true;
			scanLayout.showPreviewImages(results);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set by onFileRemoved and onFilesRemoved. A task that has not finished yields null here,
		// which hides the size view.
		if (pendingRefresh) {
			pendingRefresh = false;
			ArrayList<BaseFileData> results = PreTaskManager.getInstance().fetchResults(1);
			if (results != null) {
				resultsShown = false;
				showImageResults(results);
				imageSizeView.setVisibility(View.VISIBLE);
				imageSizeView.setText(SizeFormatter.format(getApplicationContext(), totalSize(results)));
			} else {
				imageSizeView.setVisibility(View.GONE);
			}
			ArrayList<BaseFileData> videoResults = PreTaskManager.getInstance()
					.fetchResults(2);
			if (videoResults != null) {
				videoSizeView.setVisibility(View.VISIBLE);
				videoSizeView.setText(SizeFormatter.format(getApplicationContext(), totalSize(videoResults)));
			} else {
				videoSizeView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onTaskFinished(ArrayList<BaseFileData> files, int taskType) {
		Logger.log("WxClear", "RealScanActivity onFinish = " + taskType);
		// Type 1 also feeds the image preview; type 2 only updates the video size text; other
		// types are ignored.
		if (taskType == 1) {
			showImageResults(files);
			imageSizeView.setVisibility(View.VISIBLE);
			imageSizeView.setText(SizeFormatter.format(getApplicationContext(), totalSize(files)));
		} else if (taskType == 2) {
			videoSizeView.setVisibility(View.VISIBLE);
			videoSizeView.setText(SizeFormatter.format(getApplicationContext(), totalSize(files)));
		}
	}

	@Override
	public void onFileRemoved(BaseFileData file, int taskType) {
		pendingRefresh = true;
	}

	@Override
	public void onFilesRemoved(List<BaseFileData> removedFiles, int taskType) {
		pendingRefresh = true;
	}

	@Override
	public void onBackPressed() {
		// While cleaning, the first back press only shows a toast and is swallowed; from the
		// second press on, back goes through.
		if (scanLayout.isClearing() & backPressCount == 0) {
			backPressCount++;
			ToastUtils.show(this, "正在清理，请稍后");
			return;
		}
		super.onBackPressed();
	}

}
