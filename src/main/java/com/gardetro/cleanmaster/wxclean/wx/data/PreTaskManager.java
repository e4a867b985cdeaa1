/*
 * Process-wide holder for two background scans, images (type 1) and videos (type 2), and for the
 * listeners of each type. A scan task is created and started lazily by fetchResults, which returns
 * its sorted results only once it has finished. When a scan finishes, or callers remove files from
 * its results, every listener of that type is notified by iterating a copy of the list.
 * cancelTasks drops both tasks, so the next fetch starts fresh.
 */
package com.gardetro.cleanmaster.wxclean.wx.data;

import com.qihoo.common.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreTaskManager {

    public interface FileChangeListener {
        void onTaskFinished(ArrayList<BaseFileData> files, int taskType);

        void onFileRemoved(BaseFileData file, int taskType);

        void onFilesRemoved(List<BaseFileData> removedFiles, int taskType);
    }

    // task type 1: images, 2: videos
    private final ArrayList<FileChangeListener> imageListeners = new ArrayList<>();
    /**
     * Each listener list is guarded by its own monitor; adding the same listener twice keeps one
     * entry.
     */
    private final ArrayList<FileChangeListener> videoListeners = new ArrayList<>();

    private final static PreTaskManager INSTANCE = new PreTaskManager();
    private ScanTask imageTask;
    private ScanTask videoTask;

    private PreTaskManager() {

    }

    public static PreTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * Task types other than 1 and 2 are ignored, here and in removeListener.
     */
    public void addListener(FileChangeListener l, int taskType) {
        switch (taskType) {
            case 1:
                synchronized (imageListeners) {
                    if (!imageListeners.contains(l)) {
                        imageListeners.add(l);
                    }
                }
                break;
            case 2:
                synchronized (videoListeners) {
                    if (!videoListeners.contains(l)) {
                        videoListeners.add(l);
                    }
                }
                break;
        }
    }

    public void removeListener(FileChangeListener l, int taskType) {
        switch (taskType) {
            case 1:
                synchronized (imageListeners) {
                    if (imageListeners.contains(l)) {
                        imageListeners.remove(l);
                    }
                }
                break;
            case 2:
                synchronized (videoListeners) {
                    if (videoListeners.contains(l)) {
                        videoListeners.remove(l);
                    }
                }
                break;
        }
    }

    /**
     * Cancels the workers and forgets both tasks, so the next fetchResults call creates and starts
     * new ones.
     */
    public void cancelTasks() {
        if (imageTask != null) {
            imageTask.cancel();
            imageTask = null;
        }
        if (videoTask != null) {
            videoTask.cancel();
            videoTask = null;
        }
    }

    private ScanTask createImageTask() {
        // Creating assigns the field as well as returning the task, so getTask sees it right away.
        imageTask = new ScanTask(1, new ScanCallback() {
            @Override
            public void onFinish(ArrayList<BaseFileData> results) {
                Logger.log("WxClear", "PreTaskManager createImgTask onFinish taskType = 1");
                for (FileChangeListener l : snapshot(imageListeners)) {
                    l.onTaskFinished(results, 1);
                }
            }
        }, new FileScanner() {
            @Override
            public ArrayList<BaseFileData> doWork() {
                Logger.log("WxClear", "PreTaskManager createImgTask doWork taskType = 1");
                // The typed results are copied into a BaseFileData list so FileComparator can sort
                // them. A null from FileFinder becomes an empty list, so listeners always get a
                // list.
                ArrayList<ImgFileData> results = FileFinder.findImages();
                if (results != null) {
                    ArrayList<BaseFileData> sortResults = new ArrayList<>();
                    for (BaseFileData f : results) {
                        sortResults.add(f);
                    }
                    Collections.sort(sortResults, new FileComparator());
                    return sortResults;
                }
                return new ArrayList<>();
            }
        });
        return imageTask;
    }

    private ScanTask createVideoTask() {
        videoTask = new ScanTask(2, new ScanCallback() {
            @Override
            public void onFinish(ArrayList<BaseFileData> results) {
                Logger.log("WxClear", "PreTaskManager createVideoTask onFinish taskType = 2");
                for (FileChangeListener l : snapshot(videoListeners)) {
                    l.onTaskFinished(results, 2);
                }
            }
        }, new FileScanner() {
            @Override
            public ArrayList<BaseFileData> doWork() {
                Logger.log("WxClear", "PreTaskManager createVideoTask doWork taskType = 2");
                ArrayList<VideoFileData> results = FileFinder.findVideos();
                if (results != null) {
                    ArrayList<BaseFileData> sortResults = new ArrayList<>();
                    for (BaseFileData f : results) {
                        sortResults.add(f);
                    }
                    Collections.sort(sortResults, new FileComparator());
                    return sortResults;

                }
                return new ArrayList<>();
            }
        });
        return videoTask;
    }

    /** A copy to notify from, so listeners can be added or removed meanwhile. */
    private static ArrayList<FileChangeListener> snapshot(ArrayList<FileChangeListener> listeners) {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    /**
     * Returns null in every case but one: a finished task (status 2) gives a copy of its items.
     * With no task yet, one is created and started; an idle task (0) is started; a running task
     * (1) is left alone. Unknown types return null and start nothing.
     */
    public synchronized ArrayList<BaseFileData> fetchResults(int taskType) {
        ScanTask task = getTask(taskType);
        if (task == null) {
            switch (taskType) {
                case 1:
                    task = imageTask == null ? createImageTask() : imageTask;
                    break;
                case 2:
                    task = videoTask == null ? createVideoTask() : videoTask;
                    break;
            }
            if (task != null) {
                task.execute();
            }
        } else {
            TaskStatus status = task.getStatus();
            switch (status.getCode()) {
                case 0:
                    task.execute();
                    break;
                case 2:
                    return task.getItems();
            }
        }
        return null;
    }

    /**
     * Does nothing for a type whose task has not been created yet.
     */
    public synchronized void restartTask(int taskType) {
        ScanTask task = getTask(taskType);
        if (task != null) {
            task.restart();
        }
    }

    /**
     * The item leaves the task's cached results before listeners of that type are told, so a
     * listener that fetches again no longer sees it. Without a task, neither step happens.
     * Notification runs on the caller's thread.
     */
    public void removeFile(int taskType, BaseFileData file) {
        ScanTask task = getTask(taskType);
        if (task != null) {
            switch (taskType) {
                case 1:
                    task.removeItem(file);
                    for (FileChangeListener l : snapshot(imageListeners)) {
                        l.onFileRemoved(file, 1);
                    }
                    break;
                case 2:
                    task.removeItem(file);
                    for (FileChangeListener l : snapshot(videoListeners)) {
                        l.onFileRemoved(file, 2);
                    }
                    break;
            }
        }
    }

    /**
     * Same as removeFile for a batch: every item equal to one in removedFiles is dropped, then
     * listeners get the whole list in one call.
     */
    public void removeFiles(int taskType, List<BaseFileData> removedFiles) {
        ScanTask task = getTask(taskType);
        if (task != null) {
            switch (taskType) {
                case 1:
                    task.removeItems(removedFiles);
                    for (FileChangeListener l : snapshot(imageListeners)) {
                        l.onFilesRemoved(removedFiles, 1);
                    }
                    break;
                case 2:
                    task.removeItems(removedFiles);
                    for (FileChangeListener l : snapshot(videoListeners)) {
                        l.onFilesRemoved(removedFiles, 2);
                    }
                    break;
            }
        }
    }

    /**
     * Maps 1 to the image task and 2 to the video task; other values, or a task not yet created,
     * give null.
     */
    private ScanTask getTask(int taskType) {
        switch (taskType) {
            case 1:
                return imageTask;
            case 2:
                return videoTask;
        }
        return null;
    }
}
