package com.gardetro.cleanmaster.clean.trashclear.view;

import com.xxx.bbb.i.trashclear.TrashCategory;
import com.xxx.bbb.i.trashclear.TrashInfo;

import java.util.List;

/** The junk detail screen as its presenter drives it: scan events and list refreshes. */
public interface TrashClearView {

    /** Re-reads the categories and selection after a change. */
    void refresh();

    void onScanStarted();

    void onSizeUpdated(long size, long selectedSize);

    void onProgressUpdated(int cur, int max, String curMsg);

    void updateCategoryRightText(int categoryId, long size, long selectedSize, TrashInfo trashInfo);

    void onCategoryScanDone(int categoryId, long size, long selectedSize);

    void onResultReady(List<TrashCategory> list);

    void onScanFinished();
}
