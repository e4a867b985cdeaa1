/*
 * Shows one image from the image scan results that PreTaskManager keeps under key 1, picked by the
 * "key_current" index. It closes at once when the results are missing or the index is out of
 * range. The image is loaded at full size, and a RotationDetector turns the view by the degrees it
 * reports. A text shows the formatted size and path, and the delete button removes the file from
 * storage and from the shared results before closing.
 */
package com.gardetro.cleanmaster.wxclean.wx.image;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.ui.PermissionBaseActivity;
import com.gardetro.cleanmaster.wxclean.gesture.RotationDetector;
import com.gardetro.cleanmaster.wxclean.gesture.RotationListener;
import com.gardetro.cleanmaster.wxclean.wx.data.BaseFileData;
import com.gardetro.cleanmaster.wxclean.wx.data.PreTaskManager;
import com.gardetro.cleanmaster.wxclean.wx.utils.ImageLoader;
import com.gardetro.cleanmaster.wxclean.wx.utils.SizeFormatter;
import com.qihoo.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * One WeChat image at full size (extra "key_current": its index in the image scan's results),
 * turnable with two fingers, with its size and path and a button that deletes it.
 */
public class ImageDetailActivity extends PermissionBaseActivity {

    private BaseFileData file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_image_detail);
        findViewById(R.id.title_left_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayList<BaseFileData> images = PreTaskManager.getInstance().fetchResults(1);
        int index = getIntent().getIntExtra("key_current", -1);
        // Guards against a missing extra (-1), a null result list or an index beyond the list's
        // end.
        if (images == null || index < 0 || index >= images.size()) {
            finish();
            return;
        }
        file = images.get(index);
        final ImageView image = findViewById(R.id.detail_img);
        ImageLoader.loadImage(file.url, image);
        final RotationDetector rotation = new RotationDetector(new RotationListener() {
            @Override
            public void onRotate(float degrees, float focusX, float focusY) {
                // Degrees add up on the view's own rotation, so each report turns it further; for
                // example, 90 then -30 leaves 60.
                image.setRotation(image.getRotation() + degrees);
            }
        });
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rotation.onTouchEvent(event);
                // Consuming every event keeps the whole two-finger gesture on this view.
                return true;
            }
        });
        ((TextView) findViewById(R.id.detail_info)).setText(SizeFormatter.format(this, file.fileSize) + "  " + file.url);
        findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtils.deleteFile(new File(file.url).getAbsolutePath());
                PreTaskManager.getInstance().removeFile(1, file);
                finish();
            }
        });
    }
}
