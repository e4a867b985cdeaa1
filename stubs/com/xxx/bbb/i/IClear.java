/*
 * Stand-in for the clear engine's scanner/cleaner interface (com.xxx.bbb, not served by any
 * registry): the members the app calls. BaseClearHelper is the working implementation.
 */
package com.xxx.bbb.i;

import android.os.Handler;

import com.xxx.bbb.ResultSummaryInfo;
import com.xxx.bbb.i.trashclear.TrashCategory;
import com.xxx.bbb.i.trashclear.TrashInfo;

import java.util.List;

/** One junk scanner and cleaner; callbacks arrive on the Handler passed to registerCallback. */
public interface IClear {

    /** Scan events. Sizes are in bytes. */
    interface ICallbackScan {
        void onStart();

        /** progress runs from 0 to maxProgress while the storage is walked. */
        void onProgressUpdate(int progress, int maxProgress, String currentScanContent);

        /** Totals over all categories after one more item was found. */
        void onFoundJunk(long totalSize, long selectedSize, TrashInfo trashInfo);

        /** Totals of the item's category after it was found. */
        void onFoundJunk(int categoryType, long categorySize, long categorySelectedSize, TrashInfo trashInfo);

        void onSingleTaskEnd(int categoryType, long categorySize, long categorySelectedSize);

        void onAllTaskEnd(boolean canceled);
    }

    /** Clean events. */
    interface ICallbackClear {
        void onStart();

        void onProgressUpdate(int current, int total, TrashInfo cleaningInfo);

        void onFinish(boolean canceled);
    }

    int STATUS_IDLE = 0;
    int STATUS_SCANNING = 1;
    int STATUS_SCANNED = 2;
    int STATUS_CLEARING = 3;
    int STATUS_CLEARED = 4;

    void registerCallback(ICallbackScan scanCallback, ICallbackClear clearCallback, Handler handler);

    void unregisterCallback(ICallbackScan scanCallback, ICallbackClear clearCallback);

    void scan();

    void cancelScan();

    /** Deletes the selected items that are not on the white list. */
    void clear();

    void cancelClear();

    /** One of the STATUS_ values. */
    int getStatus();

    /** True once a scan has ended (also when it was cancelled) and its result can be read. */
    boolean isScanFinished();

    ResultSummaryInfo getResultInfo();

    List<TrashCategory> getCategoryList();

    /** The items a clear() would delete now. */
    List<TrashInfo> getClearList();

    /** Selects all items of the category, or deselects them all when all are selected. */
    void onCheckedChanged(TrashCategory category);

    /** Toggles one item; an item on the white list is only ever deselected. */
    void onCheckedChanged(TrashInfo info);

    boolean destroy(String usage);
}
