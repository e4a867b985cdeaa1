/*
 * Holds one background scan: its worker, its status code and its cached results. execute starts
 * the worker on the thread pool unless the status is already 1. When the worker ends, its results
 * replace the items, the status becomes 2 and the callback gets the list.
 */
package com.gardetro.cleanmaster.wxclean.wx.data;

import android.os.AsyncTask;

import com.qihoo.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ScanTask {

    /**
     * One lock shared by all ScanTask instances guards the replacement and removal of items.
     */
    private static final byte[] LOCK = new byte[0];

    private int taskType;
    private ArrayList<BaseFileData> items;
    // status codes: 0 = idle, 1 = running, 2 = finished
    private TaskStatus status;
    private ScanCallback callback;
    private ScanWorker worker;
    private FileScanner scanner;

    ScanTask(int taskType, ScanCallback callback, FileScanner scanner) {
        this.taskType = taskType;
        this.callback = callback;
        this.scanner = scanner;
        worker = new ScanWorker();
        status = new TaskStatus();
        items = new ArrayList<>();
    }

    TaskStatus getStatus() {
        return status;
    }

    ArrayList<BaseFileData> getItems() {
        // A copy, so callers can change it without touching the cache.
        return new ArrayList<>(items);
    }

    void removeItem(BaseFileData file) {
        synchronized (LOCK) {
            // Removes the first element equal to file; a missing one leaves the list unchanged.
            items.remove(file);
        }
    }

    void removeItems(List<BaseFileData> files) {
        synchronized (LOCK) {
            items.removeAll(files);
        }
    }

    public void execute() {
        Logger.log("WxClear", "CoreTask execute taskType = " + taskType + ", statusCode = " + status.getCode());
        if (status.getCode() != 1) {
            Logger.log("WxClear", "CoreTask executeOnExecutor taskType = " + taskType);
            worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            status.setCode(1);
        }
    }

    /**
     * Cancels the current worker and starts a new one; the status reads 1 until that worker
     * finishes and sets it to 2.
     */
    public void restart() {
        Logger.log("WxClear", "CoreTask reExecute taskType = " + taskType);
        worker.cancel(true);
        status.setCode(1);
        worker = new ScanWorker();
        worker.execute();
    }

    public void cancel() {
        worker.cancel(true);
    }

    private class ScanWorker extends com.belrinex.cleanmaster.plugin.clean.wxclean.wx.utils.AsyncTask<Void, Void, ArrayList<BaseFileData>> {

        @Override
        protected ArrayList<BaseFileData> doInBackground(Void... params) {
            return scanner.doWork();
        }

        @Override
        protected void onPostExecute(ArrayList<BaseFileData> files) {
            synchronized (LOCK) {
                items = files;
            }
            // Status is set to 2 before the callback, so a listener calling fetchResults from
            // onTaskFinished already gets the items.
            status.setCode(2);
            callback.onFinish(files);
        }

    }

}
