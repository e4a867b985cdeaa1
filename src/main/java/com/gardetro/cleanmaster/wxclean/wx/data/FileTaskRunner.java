/*
 * Runs folder size scans and deletions as AsyncTasks on one static single-thread executor, so
 * submitted jobs run one after another in order. Both tasks report each handled path and byte
 * count through ScanListener.onProgress, then call onComplete once. cancel shuts the executor down
 * with interruption, and the next scan or clean creates a new one. computeSize is the shared
 * recursive helper.
 */
package com.gardetro.cleanmaster.wxclean.wx.data;

import android.content.Intent;
import android.os.AsyncTask;

import com.qihoo.common.log.Logger;
import com.qihoo.utils.AppContext;
import com.qihoo.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileTaskRunner {

    private static ExecutorService executor;

    public interface ProgressCallback {
        void onFileSized(String fileName, long size);
    }

    /**
     * Adds up the lengths of all files below the directory. A plain file or an unlistable
     * directory lists as null and counts as 0. Zero-length files are not reported to the callback,
     * but every file's length is summed.
     */
    public static long computeSize(File file, ProgressCallback callback) {
        File[] files = file.listFiles();
        long length = 0;
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    length += computeSize(f, callback);
                } else {
                    long ll = f.length();
                    if (callback != null && ll != 0) {
                        callback.onFileSized(f.getAbsolutePath(), ll);
                    }
                    length += ll;
                }
            }
        }
        return length;
    }

    public void scan(File[] files, ScanListener listener) {
        ensureExecutor();
        new ScanSizeTask(listener).executeOnExecutor(executor, files);
    }

    public void clean(File[] files, ScanListener listener) {
        ensureExecutor();
        new DeleteFilesTask(listener).executeOnExecutor(executor, files);
    }

    public FileTaskRunner() {
        synchronized (this) {
            ensureExecutor();
        }
    }

    public void cancel() {
        synchronized (this) {
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        }
    }

    private void ensureExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    private static class ScanSizeTask extends AsyncTask<File, Object, Void> {

        ScanListener listener;

        public ScanSizeTask(ScanListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            // Before the scan starts, a service inside this app is sent the current time under
            // last_wx_clear. A failure to start it is ignored, with a stack trace only when
            // Logger.isDebug() is true.
            Intent in = new Intent("com.gardetro.cleanmaster.ACTION_UPDATE_LAST_WX_CLEAR");
            in.putExtra("last_wx_clear", System.currentTimeMillis());
            in.setPackage(AppContext.getContext().getPackageName());
            try {
                AppContext.getContext().startService(in);
            } catch (Exception e) {
                if (Logger.isDebug()) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected Void doInBackground(File... params) {
            for (File f : params) {
                FileTaskRunner.computeSize(f, new ProgressCallback() {

                    @Override
                    public void onFileSized(String fileName, long size) {
                        // The long is boxed into the Object varargs, which onProgressUpdate casts
                        // back to String and Long.
                        publishProgress(fileName, size);
                    }
                });
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            if (listener != null) {
                listener.onProgress((String) values[0], (Long) values[1]);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            onFinished(result);
        }

        protected void onFinished(Void v) {
            if (listener != null) {
                listener.onComplete();
                // Clearing the listener makes onComplete fire at most once for this task.
                listener = null;
            }
        }

    }

    private static class DeleteFilesTask extends AsyncTask<File, Object, Void> {

        private ScanListener listener;

        public DeleteFilesTask(ScanListener listener) {
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(File... params) {
            // Each argument is expanded to its direct children, while a plain file or an
            // unlistable directory is kept as is. For a folder holding file a of 10 bytes and
            // subfolder b, the entries are a (10) and b with its recursive size.
            if (params != null) {
                ArrayList<File> files = new ArrayList<>();
                for (File file : params) {
                    File[] fs = file.listFiles();
                    if (fs == null) {
                        files.add(file);
                    } else {
                        Collections.addAll(files, fs);
                    }
                }
                for (File file : files) {
                    // Size is read before deletion, since afterwards it would be 0. A missing
                    // entry reports length 0 and is still published.
                    long length = file.isDirectory() ? computeSize(file, null) : file.length();
                    if (file.exists()) {
                        FileUtils.delete(file.getAbsolutePath());
                    }
                    publishProgress(file.getAbsolutePath(), length);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            if (listener != null) {
                listener.onProgress((String) values[0], (Long) values[1]);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            onFinished(result);
        }

        protected void onFinished(Void v) {
            if (listener != null) {
                listener.onComplete();
                listener = null;
            }
        }

    }


}
