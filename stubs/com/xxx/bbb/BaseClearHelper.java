/*
 * Stand-in for the clear engine's scanner/cleaner base (com.xxx.bbb, not served by any registry):
 * a working scan of the storage and running apps (TrashScanner) on a worker thread, results by
 * category, selection, and deletion of exactly the selected items.
 */
package com.xxx.bbb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xxx.bbb.i.IClear;
import com.xxx.bbb.i.trashclear.TrashCategory;
import com.xxx.bbb.i.trashclear.TrashClearUtils;
import com.xxx.bbb.i.trashclear.TrashInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses choose the categories in init() through setScanParams and list them in
 * getCategoryList(). Group 12 holds the memory category 31, group 11 the storage categories.
 */
public abstract class BaseClearHelper implements IClear {

    public static final int MAX_PROGRESS = 1000;

    protected final String TAG;
    protected final Context mContext;

    private final Map<Integer, TrashCategory> results = new LinkedHashMap<>();
    private final List<Object[]> callbacks = new ArrayList<>();
    private int[] scanCategories = new int[0];
    private volatile int status = STATUS_IDLE;
    /** Raised by every new scan or cancel, so a worker of an older run stops reporting. */
    private volatile int scanRun;
    private volatile boolean clearCanceled;

    public BaseClearHelper(Context context, String tag) {
        this.mContext = context.getApplicationContext();
        this.TAG = tag;
    }

    public abstract void init();

    public abstract List<TrashCategory> getCategoryList();

    public abstract boolean isContainProcess();

    /** Sets the categories the next scan looks for. */
    public void setScanParams(int group, int[] categories) {
        scanCategories = categories == null ? new int[0] : categories.clone();
    }

    /** The category of the last scan, or null when it was not scanned or is not in that group. */
    public synchronized TrashCategory getTrashCategory(int group, int categoryId) {
        if ((categoryId == 31) != (group == 12)) {
            return null;
        }
        return results.get(categoryId);
    }

    @Override
    public synchronized void registerCallback(ICallbackScan scanCallback, ICallbackClear clearCallback, Handler handler) {
        callbacks.add(new Object[]{scanCallback, clearCallback,
                handler != null ? handler : new Handler(Looper.getMainLooper())});
    }

    @Override
    public synchronized void unregisterCallback(ICallbackScan scanCallback, ICallbackClear clearCallback) {
        for (Iterator<Object[]> it = callbacks.iterator(); it.hasNext(); ) {
            Object[] c = it.next();
            if (c[0] == scanCallback && c[1] == clearCallback) {
                it.remove();
            }
        }
    }

    private interface Event {
        void send(ICallbackScan scan, ICallbackClear clear);
    }

    private synchronized void post(final Event event) {
        for (final Object[] c : callbacks) {
            ((Handler) c[2]).post(new Runnable() {
                @Override
                public void run() {
                    event.send((ICallbackScan) c[0], (ICallbackClear) c[1]);
                }
            });
        }
    }

    @Override
    public void scan() {
        final int run;
        final int[] categories;
        synchronized (this) {
            init();
            categories = scanCategories.clone();
            results.clear();
            for (int id : categories) {
                results.put(id, new TrashCategory(id));
            }
            run = ++scanRun;
            status = STATUS_SCANNING;
        }
        post(new Event() {
            @Override
            public void send(ICallbackScan scan, ICallbackClear clear) {
                if (scan != null) scan.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                runScan(run, categories);
            }
        }, TAG + "-scan").start();
    }

    private void runScan(final int run, int[] categories) {
        final TrashScanner scanner = new TrashScanner(mContext);
        boolean memory = false;
        for (int id : categories) {
            memory |= id == 31;
        }
        final int[] progress = {0};
        if (memory) {
            for (TrashInfo info : scanner.scanProcesses()) {
                found(run, info);
            }
            progress(run, progress[0] = MAX_PROGRESS / 10, "memory");
        }
        scanner.scanStorage(new TrashScanner.Sink() {
            @Override
            public boolean isCanceled() {
                return run != scanRun;
            }

            @Override
            public void onProgress(String content) {
                // each top-level entry moves the bar a tenth of what is left
                progress[0] += (MAX_PROGRESS - progress[0]) / 10;
                progress(run, progress[0], content);
            }

            @Override
            public void onFound(TrashInfo info) {
                found(run, info);
            }
        });
        synchronized (this) {
            if (run != scanRun) {
                return;
            }
            status = STATUS_SCANNED;
        }
        progress(run, MAX_PROGRESS, "");
        for (final int id : categories) {
            final TrashCategory c = results.get(id);
            post(new Event() {
                @Override
                public void send(ICallbackScan scan, ICallbackClear clear) {
                    if (scan != null) scan.onSingleTaskEnd(id, c.size, c.selectedSize);
                }
            });
        }
        post(new Event() {
            @Override
            public void send(ICallbackScan scan, ICallbackClear clear) {
                if (scan != null) scan.onAllTaskEnd(false);
            }
        });
    }

    private void progress(int run, final int value, final String content) {
        if (run != scanRun) {
            return;
        }
        post(new Event() {
            @Override
            public void send(ICallbackScan scan, ICallbackClear clear) {
                if (scan != null) scan.onProgressUpdate(value, MAX_PROGRESS, content);
            }
        });
    }

    private void found(int run, final TrashInfo info) {
        final TrashCategory category;
        final long total;
        final long selected;
        synchronized (this) {
            category = results.get(info.categoryType());
            if (run != scanRun || category == null) {
                return;
            }
            category.trashInfoList.add(info);
            category.update();
            ResultSummaryInfo sum = getResultInfo();
            total = sum.size;
            selected = sum.selectedSize;
        }
        final long size = category.size;
        final long selectedSize = category.selectedSize;
        post(new Event() {
            @Override
            public void send(ICallbackScan scan, ICallbackClear clear) {
                if (scan != null) {
                    scan.onFoundJunk(total, selected, info);
                    scan.onFoundJunk(category.type, size, selectedSize, info);
                }
            }
        });
    }

    @Override
    public void cancelScan() {
        synchronized (this) {
            if (status != STATUS_SCANNING) {
                return;
            }
            scanRun++;
            status = STATUS_SCANNED;
        }
        post(new Event() {
            @Override
            public void send(ICallbackScan scan, ICallbackClear clear) {
                if (scan != null) scan.onAllTaskEnd(true);
            }
        });
    }

    @Override
    public void clear() {
        final List<TrashInfo> list;
        synchronized (this) {
            list = getClearList();
            status = STATUS_CLEARING;
            clearCanceled = false;
        }
        post(new Event() {
            @Override
            public void send(ICallbackScan scan, ICallbackClear clear) {
                if (clear != null) clear.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                TrashScanner scanner = new TrashScanner(mContext);
                int done = 0;
                for (final TrashInfo info : list) {
                    if (clearCanceled) {
                        break;
                    }
                    scanner.delete(info);
                    synchronized (BaseClearHelper.this) {
                        TrashCategory category = results.get(info.categoryType());
                        if (category != null) {
                            category.trashInfoList.remove(info);
                            category.update();
                        }
                    }
                    final int current = ++done;
                    post(new Event() {
                        @Override
                        public void send(ICallbackScan scan, ICallbackClear clear) {
                            if (clear != null) clear.onProgressUpdate(current, list.size(), info);
                        }
                    });
                }
                final boolean canceled = clearCanceled;
                status = STATUS_CLEARED;
                post(new Event() {
                    @Override
                    public void send(ICallbackScan scan, ICallbackClear clear) {
                        if (clear != null) clear.onFinish(canceled);
                    }
                });
            }
        }, TAG + "-clear").start();
    }

    @Override
    public void cancelClear() {
        clearCanceled = true;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public boolean isScanFinished() {
        return status >= STATUS_SCANNED;
    }

    @Override
    public synchronized ResultSummaryInfo getResultInfo() {
        return TrashClearUtils.getResultInfo(new ArrayList<>(results.values()));
    }

    @Override
    public synchronized List<TrashInfo> getClearList() {
        List<TrashInfo> list = new ArrayList<>();
        for (TrashCategory category : results.values()) {
            for (TrashInfo info : category.trashInfoList) {
                if (info.isSelected && !info.isInWhiteList) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    @Override
    public synchronized void onCheckedChanged(TrashCategory category) {
        boolean all = true;
        for (TrashInfo info : category.trashInfoList) {
            all &= info.isSelected || info.isInWhiteList;
        }
        for (TrashInfo info : category.trashInfoList) {
            info.isSelected = !all && !info.isInWhiteList;
        }
        category.update();
    }

    @Override
    public synchronized void onCheckedChanged(TrashInfo info) {
        info.isSelected = !info.isInWhiteList && !info.isSelected;
        TrashCategory category = results.get(info.categoryType());
        if (category != null) {
            category.update();
        }
    }

    /** Stops a running scan or clean and drops the callbacks. */
    public boolean destroy(String usage) {
        synchronized (this) {
            scanRun++;
            clearCanceled = true;
            callbacks.clear();
            if (status == STATUS_SCANNING) {
                status = STATUS_SCANNED;
            }
        }
        return true;
    }
}
