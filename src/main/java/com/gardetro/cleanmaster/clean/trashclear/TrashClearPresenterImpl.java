/*
 * Presenter of the junk detail screen, built on the shared scanner that TrashScanHelper hands out
 * under the USAGE key. Its constructor registers a callback on a main-thread Handler that forwards
 * each scan event to the view. When all tasks end, the callback passes the category list and then
 * signals the finish. start reuses a running or finished scan unless told to rescan.
 * getCategoryList syncs each item's white-list mark from TrashClearUtils before returning the
 * list, and destroy unregisters the callback and releases the scanner under the same key.
 */
package com.gardetro.cleanmaster.clean.trashclear;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.gardetro.cleanmaster.clean.trashclear.presenter.TrashClearDialogPresenter;
import com.gardetro.cleanmaster.clean.trashclear.presenter.TrashClearPresenter;
import com.gardetro.cleanmaster.clean.trashclear.presenter.TrashClearPresenter2;
import com.gardetro.cleanmaster.clean.trashclear.view.TrashClearView;
import com.xxx.bbb.i.IClear;
import com.xxx.bbb.i.trashclear.TrashCategory;
import com.xxx.bbb.i.trashclear.TrashClearUtils;
import com.xxx.bbb.i.trashclear.TrashInfo;

import java.util.List;

/**
 * The detail screen's presenter: TrashClearPresenter2's selection dialogs over the shared
 * TrashScanHelper scan, whose events it hands to the view, plus the white list.
 */
public class TrashClearPresenterImpl extends TrashClearPresenter2 implements TrashClearPresenter {

    /**
     * The key under which this screen takes and releases the shared scanner; getInstance and
     * destroy must both get this value.
     */
    private static final String USAGE = "TrashClearActivity";

    private final IClear clearer;
    private final TrashClearView view;
    private final TrashClearDialogPresenter dialogPresenter;

    /**
     * Registered with a main-looper Handler, so each of these calls reaches the view on the UI
     * thread.
     */
    private final IClear.ICallbackScan scanCallback = new IClear.ICallbackScan() {
        @Override
        public void onStart() {
            view.onScanStarted();
        }

        @Override
        public void onProgressUpdate(int progress, int maxProgress, String currentScanContent) {
            view.onProgressUpdated(progress, maxProgress, currentScanContent);
        }

        @Override
        public void onFoundJunk(long totalSize, long selectedSize, TrashInfo trashInfo) {
            view.onSizeUpdated(totalSize, selectedSize);
        }

        @Override
        public void onFoundJunk(int categoryType, long categorySize, long categorySelectedSize, TrashInfo trashInfo) {
            view.updateCategoryRightText(categoryType, categorySize, categorySelectedSize, trashInfo);
        }

        @Override
        public void onSingleTaskEnd(int categoryType, long categorySize, long categorySelectedSize) {
            view.onCategoryScanDone(categoryType, categorySize, categorySelectedSize);
        }

        @Override
        public void onAllTaskEnd(boolean canceled) {
            // The canceled flag is not checked, so a cancelled scan also ends with onResultReady
            // and onScanFinished.
            view.onResultReady(getCategoryList());
            view.onScanFinished();
        }
    };

    public TrashClearPresenterImpl(Activity activity, TrashClearView view) {
        this(activity, TrashScanHelper.getInstance(activity, USAGE), view);
    }

    private TrashClearPresenterImpl(Activity activity, IClear clearer, TrashClearView view) {
        super(activity, clearer, view);
        this.clearer = clearer;
        this.view = view;
        this.dialogPresenter = new TrashClearDialogPresenter(activity, this);
        // Registered here and removed in destroy; a presenter that is never destroyed leaves its
        // callback on the shared scanner.
        clearer.registerCallback(scanCallback, null, new Handler(Looper.getMainLooper()));
    }

    @Override
    public void start(boolean rescan) {
        // Three cases. Without rescan, a running scan only gets onScanStarted and later events
        // arrive through the callback. Without rescan, a finished scan shows its results at once.
        // Otherwise a new scan starts.
        if (!rescan && isRunning()) {
            view.onScanStarted();
        } else if (!rescan && clearer.isScanFinished()) {
            view.onResultReady(getCategoryList());
            view.onScanFinished();
        } else {
            // Cancelling first means a rescan requested while a scan is running restarts it.
            clearer.cancelScan();
            clearer.scan();
        }
    }

    @Override
    public void stop() {
        clearer.cancelScan();
    }

    @Override
    public boolean isRunning() {
        return clearer.getStatus() == IClear.STATUS_SCANNING;
    }

    /** The categories with their items' white-list marks brought up to date. */
    @Override
    public List<TrashCategory> getCategoryList() {
        List<TrashCategory> list = clearer.getCategoryList();
        for (TrashCategory category : list) {
            for (TrashInfo info : category.trashInfoList) {
                boolean listed = TrashClearUtils.isInWhiteList(appContext, info);
                // Only items whose stored mark differs are touched. An item newly found on the
                // white list is also passed to onCheckedChanged; an item that has left the list
                // only has its mark cleared.
                if (listed != info.isInWhiteList) {
                    info.isInWhiteList = listed;
                    if (listed) {
                        clearer.onCheckedChanged(info);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void onItemClick(TrashInfo info, TrashCategory category) {
        clearTrash(info, category, null);
    }

    @Override
    public void onItemLongClick(TrashInfo info) {
        dialogPresenter.showTrashDialog(info);
    }

    @Override
    public void onCategoryClick(TrashCategory category) {
        notifyCategoryChanged(category);
    }

    /** An item put on the white list is deselected, so a clean keeps it. */
    @Override
    public void switchWhiteList(TrashInfo info) {
        TrashClearUtils.setInWhiteList(appContext, info, !info.isInWhiteList);
        if (info.isInWhiteList) {
            clearer.onCheckedChanged(info);
        }
        // The view's refresh calls back into getCategoryList, which syncs the marks again from
        // TrashClearUtils.
        view.refresh();
    }

    @Override
    public void destroy() {
        // The callback is removed before the scanner is released, so no further event reaches a
        // view that is going away.
        clearer.unregisterCallback(scanCallback, null);
        clearer.destroy(USAGE);
    }
}
