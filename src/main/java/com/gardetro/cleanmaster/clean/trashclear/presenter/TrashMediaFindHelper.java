/*
 * Given a trash entry, looks through up to four candidate directories on writable storage for
 * sample content to show for it, and hands one preview set to a listener. startSearch clears the
 * shared per-scan state. getSearchPaths and buildCandidateFiles turn the entry's paths into
 * candidate directories, and dealResult scans them one at a time with scanDirectory until one
 * yields a thumbnail. scanDirectory fills fixed-size caches of thumbnails, media, audio, other and
 * hidden files and empty directories, and reset clears these before each later candidate. The
 * notify methods then report at most one category, thumbnails first, so each search makes a single
 * listener callback or none.
 */
package com.gardetro.cleanmaster.clean.trashclear.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.clean.filemanager.FileTypeHelper;
import com.xxx.bbb.i.trashclear.TrashInfo;
import com.xxx.bbb.utils.StorageDeviceUtils;

import java.io.File;
import java.util.List;

/**
 * Scan state lives in instance fields and is replaced at the start of each search, so overlapping
 * searches on one instance would share and clear each other's caches.
 */
public class TrashMediaFindHelper {

    private static final String TAG = "TrashMediaFindHelper";

    /**
     * The thumbnail array always has MAX_THUMBNAIL slots filled from the front, so trailing slots
     * are null when fewer were found; file arrays have two slots and the second can be null.
     */
    public interface MediaFindListener {
        /**
         * 找到缩略图
         * @param thumbnails 长度为4的数组
         */
        void onThumbnailsFound(Bitmap[] thumbnails);

        /**
         * 找不到缩略图，并且找到类型有限的文件们
         * @param files 长度为2的数组
         */
        void onFilesFound(File[] files);
    }

    /**
     * 检索关键字
     */
    private String[] mKeys;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 检索结果监听器
     */
    private MediaFindListener mListener;

    /**
     * 最大缩略图数量
     */
    private static final int MAX_THUMBNAIL = 4;

    /**
     * 已找到的缩略图数量
     */
    private int mThumbnailCount = 0;

    /**
     * 缩略图尺寸
     */
    private static final int THUMBNAIL_WIDTH = 56;

    /**
     * 最大目录检索深度
     */
    private static final int MAX_DEPTH = 4;

    /**
     * 缩略图保存数组
     */
    private Bitmap[] mThumbnails;

    /**
     * 最大普通文件找文件数量
     */
    private static final int MAX_OTHER_FILE = 2;

    /**
     * 已找到的其它类型文件数量
     */
    private int mOtherFilesCount = 0;

    /**
     * 找到的其它类型文件缓存
     */
    private File[] mOtherFiles;

    /**
     * 最大音频文件找文件数量
     */
    private static final int MAX_MUSIC_FILE = 2;

    /**
     * 已找到的音频文件文件数量
     */
    private int mMusicFilesCount = 0;

    /**
     * 找到的音频文件缓存
     */
    private File[] mMusicFiles;

    /**
     * 最大媒体文件找文件数量
     */
    private static final int MAX_MEDIA_FILE = 2;

    /**
     * 已找到的媒体文件文件数量
     */
    private int mMediaFilesCount = 0;

    /**
     * 找到的媒体文件缓存
     */
    private File[] mMediaFiles;

    /**
     * 最大隐藏文件找文件数量
     */
    private static final int MAX_HIDDEN_FILE = 2;

    /**
     * 已找到的隐藏文件文件数量
     */
    private int mHiddenFilesCount = 0;

    /**
     * 找到的隐藏文件缓存
     */
    private File[] mHiddenFiles;

    /**
     * 最大空目录找目录数量
     */
    private static final int MAX_EMPTY_DIR = 2;

    /**
     * 已找到的空目录数量
     */
    private int mEmtpyDirCount = 0;

    /**
     * 找到的空目录缓存
     */
    private File[] mEmptyDirFiles;

    /**
     * Set when any non-hidden image or video file is seen in the current candidate; notifyMedia
     * requires it together with a nonzero media count.
     */
    private boolean media = false;

    /**
     * Constructor
     * @param context Context
     */
    public TrashMediaFindHelper(Context context) {
        mContext = context;
        // These keys are used only by containsKeyword, which compares them against a lowercased
        // path.
        mKeys = context.getResources().getStringArray(AppResources.array.clear_sdk_media_find);
    }

    public void setListener(MediaFindListener listener) {
        // The listener may stay null; the notify methods then still report success and end the
        // search without calling anything.
        mListener = listener;
    }


    /**
     * 初始化
     */
    private void init() {
        // When storage is not mounted the caches are not reset, yet startSearch still goes on to
        // call search.
        if (!isExternalStorageMounted()) {
            // storage not ready
            return;
        }
        reset();
    }

    /**
     * 搜索路径
     */
    private void search(TrashInfo info) {

        // Any exception from path lookup, storage listing or scanning ends the search silently,
        // with no further listener callback.
        try {
            String[] searchPaths = getSearchPaths(info);
            StringBuilder sb = new StringBuilder();

            // The package name is appended directly with no separator, e.g. path "a/cache/" and
            // package "p" give "a/cache/p"; the result is passed to every notify method.
            sb.append(searchPaths[0]).append(info.packageName);
            String cachePackName = sb.toString();

            File[] paths = buildCandidateFiles(searchPaths);
            if (dealResult(paths, cachePackName)) {
                return;
            }
        } catch (Exception e) {
            // do nothing
        }

    }

    /**
     * Scans candidates in index order and stops as soon as one produces a thumbnail; reset runs
     * before each later scan, so the fallback categories at the end describe only the last
     * candidate scanned.
     */
    private boolean dealResult(File[] paths, String cachePackName) {
        File optional0 = paths[0];
        File optional1 = paths[1];
        File optional2 = paths[2];
        File optional3 = paths[3];
        // Candidate 3 is scanned only when candidate 2 exists or when candidates 1 and 2 are both
        // absent; e.g. with candidates 0, 1 and 3 present, 0 then 1 are scanned, 3 is skipped, and
        // the fallbacks report what candidate 1 held.
        if (optional0 != null) {
            scanDirectory(optional0, 0);

            // 尝试分发已找到的缩略图
            if (notifyThumbnails(cachePackName)) {
                return true;
            }

            //没找到缩略图
            if (optional1 != null) {
                reset();
                scanDirectory(optional1, 0);

                // 尝试分发已找到的缩略图
                if (notifyThumbnails(cachePackName)) {
                    return true;
                }

                if (optional2 != null) {
                    reset();
                    scanDirectory(optional2, 0);

                    // 尝试分发已找到的缩略图
                    if (notifyThumbnails(cachePackName)) {
                        return true;
                    }

                    if (optional3 != null) {
                        reset();
                        scanDirectory(optional3, 0);
                    }
                }
            } else if (optional2 != null) {
                reset();
                scanDirectory(optional2, 0);

                // 尝试分发已找到的缩略图
                if (notifyThumbnails(cachePackName)) {
                    return true;
                }

                if (optional3 != null) {
                    reset();
                    scanDirectory(optional3, 0);
                }
            } else if (optional3 != null) {
                reset();
                scanDirectory(optional3, 0);

            }
        } else {

            //没找到缩略图
            if (optional1 != null) {
                // No reset before the first candidate scanned here; the caches are still as init
                // left them.
                scanDirectory(optional1, 0);

                // 尝试分发已找到的缩略图
                if (notifyThumbnails(cachePackName)) {
                    return true;
                }

                if (optional2 != null) {
                    reset();
                    scanDirectory(optional2, 0);

                    // 尝试分发已找到的缩略图
                    if (notifyThumbnails(cachePackName)) {
                        return true;
                    }

                    if (optional3 != null) {
                        reset();
                        scanDirectory(optional3, 0);

                    }
                }
            } else if (optional2 != null) {
                scanDirectory(optional2, 0);

                // 尝试分发已找到的缩略图
                if (notifyThumbnails(cachePackName)) {
                    return true;
                }

                if (optional3 != null) {
                    reset();
                    scanDirectory(optional3, 0);

                }
            } else if (optional3 != null) {
                scanDirectory(optional3, 0);

            }
        }

        // 尝试分发已找到的缩略图
        if (notifyThumbnails(cachePackName)) {
            return true;
        }

        // 尝试分发已找到的音频文件
        if (notifyAudio(cachePackName)) {
            return true;
        }

        // 尝试分发已找到的其它类型文件
        if (notifyOther(cachePackName)) {
            // The fallbacks run in a fixed order: audio, other, media, hidden, empty directories.
            // E.g. a candidate with one image that gives no thumbnail and one file of no known
            // type reports the untyped file, since other comes before media.
            return true;
        }

        // 尝试分发已找到的媒体文件
        if (notifyMedia(cachePackName)) {
            return true;
        }

        // 尝试分发已找到的隐藏文件
        if (notifyHidden(cachePackName)) {
            return true;
        }

        // 尝试分发已找到的空目录
        if (notifyEmptyDirs(cachePackName)) {
            return true;
        }
        // Reached only when the last scanned candidate gave nothing in any category, or when no
        // candidate was scanned at all.
        return false;
    }

    private boolean notifyThumbnails(String cachePackName) {
        // Only slot 0 is tested, since slots fill from the front; one thumbnail is enough to
        // report the whole four-slot array.
        if (mThumbnails[0] != null) {

            // notify listener about the result
            if (null != mListener) {
                mListener.onThumbnailsFound(mThumbnails);
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean notifyAudio(String cachePackName) {
        if (mMusicFilesCount > 0) {

            // notify listener about the result
            if (null != mListener) {
                mListener.onFilesFound(mMusicFiles);
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean notifyOther(String cachePackName) {
        if (mOtherFilesCount > 0) {

            // notify listener about the result
            if (null != mListener) {
                mListener.onFilesFound(mOtherFiles);
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean notifyMedia(String cachePackName) {
        // media and a nonzero mMediaFilesCount become true together during a scan and are cleared
        // together by reset.
        if (media && mMediaFilesCount > 0) {

            // notify listener about the result
            if (null != mListener) {
                mListener.onFilesFound(mMediaFiles);
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean notifyHidden(String cachePackName) {
        if (mHiddenFilesCount > 0) {

            // notify listener about the result
            if (null != mListener) {
                mListener.onFilesFound(mHiddenFiles);
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean notifyEmptyDirs(String cachePackName) {
        if (mEmtpyDirCount > 0) {

            // notify listener about the result
            if (null != mListener) {
                mListener.onFilesFound(mEmptyDirFiles);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Fresh arrays are allocated rather than cleared, so arrays already handed to the listener are
     * not overwritten by later scans.
     */
    private void reset() {
        mThumbnailCount = 0;
        mMusicFilesCount = 0;
        mOtherFilesCount = 0;
        mMediaFilesCount = 0;
        mHiddenFilesCount = 0;
        mEmtpyDirCount = 0;
        media = false;

        mThumbnails = new Bitmap[MAX_THUMBNAIL];

        mOtherFiles = new File[MAX_OTHER_FILE];

        mMusicFiles = new File[MAX_MUSIC_FILE];

        mMediaFiles = new File[MAX_MEDIA_FILE];

        mHiddenFiles = new File[MAX_HIDDEN_FILE];

        mEmptyDirFiles = new File[MAX_EMPTY_DIR];
    }

    /**
     * Runs synchronously on the calling thread, including directory listing, thumbnail decoding
     * and the listener callback.
     */
    public void startSearch(TrashInfo info) {
        // 初始化
        init();
        // 检索path
        search(info);

    }

    private void scanDirectory(File file, int depth) {

        // Depth 0 is the candidate itself; with MAX_DEPTH 4 the check passes for depths 0, 1 and
        // 2, so a directory at depth 3 is neither listed nor recorded as empty.
        if (depth + 1 >= MAX_DEPTH) {
            return;
        }

        // Once four thumbnails exist, every further call returns here, which is how the early
        // return below also stops deeper and sibling subdirectories.
        if (mThumbnailCount >= MAX_THUMBNAIL) {
            return;
        }

        // 遍历当前path下的文件们
        File[] files = file.listFiles();
        // listFiles gives null for a path that is not a readable directory, so such a path,
        // including a candidate that does not exist, is cached as an empty directory like one with
        // no entries.
        if (null == files || files.length <= 0) {

            // 空目录
            if (mEmtpyDirCount < MAX_EMPTY_DIR) {
                mEmptyDirFiles[mEmtpyDirCount] = file;
                mEmtpyDirCount++;
            }
            return;
        }

        // Entries come in whatever order listFiles returns, which File does not guarantee, and
        // each cache keeps the first ones met until it is full.
        for (File f : files) {

            // 如果是文件夹
            if (f.isDirectory()) {

                // 进入递归
                scanDirectory(f, depth + 1);

            } else {

                // 如果是隐藏文件
                if (f.isHidden()) {
                    // Hidden files go only to the hidden cache, even when they are images or
                    // audio.
                    if (mHiddenFilesCount < MAX_HIDDEN_FILE) {
                        mHiddenFiles[mHiddenFilesCount] = f;
                        mHiddenFilesCount++;
                    }
                } else {

                    // 判断是否是媒体文件
                    if (isMediaFile(f)) {
                        // A thumbnail is still tried after the media cache is full, so more than
                        // two media files can feed the four thumbnail slots.
                        media = true;
                        if (mMediaFilesCount < MAX_MEDIA_FILE) {
                            mMediaFiles[mMediaFilesCount] = f;
                            mMediaFilesCount++;
                        }
                        // 尝试加载缩略图
                        Bitmap bitmap = loadThumbnail(f);
                        if (bitmap != null) {

                            if (mThumbnailCount < MAX_THUMBNAIL) {
                                mThumbnails[mThumbnailCount] = bitmap;
                                mThumbnailCount++;

                                // This return ends only the current directory's loop; a caller's
                                // loop still classifies its remaining plain files and decodes
                                // their media, while its subdirectory calls stop at the count
                                // check.
                                if (mThumbnailCount == MAX_THUMBNAIL) {

                                    // find thumbnails finish
                                    return;
                                }
                            }
                        }
                    } else if (isAudioFile(f)) {

                        if (mMusicFilesCount < MAX_MUSIC_FILE) {
                            mMusicFiles[mMusicFilesCount] = f;
                            mMusicFilesCount++;
                        }
                    } else {

                        // Anything that is neither hidden, media nor audio lands here, including
                        // files FileTypeHelper does not recognise.
                        if (mOtherFilesCount < MAX_OTHER_FILE) {
                            mOtherFiles[mOtherFilesCount] = f;
                            mOtherFilesCount++;
                        }
                    }
                }

            }
        }
    }

    /**
     * 建立候选文件
     * @param searchPaths 搜索路径
     */
    private File[] buildCandidateFiles(String[] searchPaths) {
        // Slots 0 and 1 pair the first storage root with search paths 0 and 1, and slots 2 and 3
        // pair the second root with them; with a single root only slots 0 and 1 can be set.
        File[] files = new File[4];
        List<String> externalPathList = StorageDeviceUtils.getCanWriteStorageWithoutRoot(mContext);
        // With exactly one root, candidates are built without the existence and non-empty checks
        // used below, so scanDirectory may receive a missing directory.
        if (externalPathList.size() == 1) {
            if (searchPaths[0] != null) {
                files[0] = new File(externalPathList.get(0), searchPaths[0]);
            }
            if (searchPaths[1] != null) {
                files[1] = new File(externalPathList.get(0), searchPaths[1]);
            }
        } else {
            // When there are more than two roots only the first two are used, and each candidate
            // is kept only if it exists and has at least one entry.
            String path = externalPathList.get(0) + File.separator + searchPaths[0];
            File file = new File(path);
            if (file.exists() && hasEntries(file)) {
                files[0] = file;
            }
            path = externalPathList.get(0) + File.separator + searchPaths[1];
            file = new File(path);
            if (file.exists() && hasEntries(file)) {
                files[1] = file;
            }
            path = externalPathList.get(1) + File.separator + searchPaths[0];
            file = new File(path);
            if (file.exists() && hasEntries(file)) {
                files[2] = file;
            }
            path = externalPathList.get(1) + File.separator + searchPaths[1];
            file = new File(path);
            if (file.exists() && hasEntries(file)) {
                files[3] = file;
            }
        }
        return files;
    }

    private boolean hasEntries(File file) {
        // list returns null for a non-directory or on an I/O error, which counts here as no
        // entries.
        String[] names = file.list();
        return names != null && names.length > 0;
    }

    private String[] getSearchPaths(TrashInfo info) {
        // The bundle's multiPathList overrides info.path when it has at least one entry: a list
        // [x] gives {x, null}, [x, y, z] gives {x, y}, and an absent or empty list gives
        // {info.path, null}.
        String path = info.path;
        List<String> clearMultiList = info.bundle.getStringArrayList("multiPathList");
        String[] searchPaths = new String[2];
        if (null == clearMultiList || clearMultiList.size() == 0) {
            searchPaths[0] = path;
        } else {
            // A null first entry leaves slot 0 null; info.path is not used as a fallback in this
            // branch.
            if (clearMultiList.get(0) != null) {
                searchPaths[0] = clearMultiList.get(0);
            }
            if (clearMultiList.size() >= 2) {
                if (clearMultiList.get(1) != null) {
                    searchPaths[1] = clearMultiList.get(1);
                }
            }
        }
        return searchPaths;
    }

    /**
     * 加载缩略图
     * @param file 文件
     * @return Bitmap
     */
    private Bitmap loadThumbnail(File file) {

        // 获取路径，通过该路径加载Bitmap文件
        String realPath = file.getAbsolutePath();

        // 得到缩略图
        Bitmap bitmap = ThumbnailDecoder.decode(realPath,
                THUMBNAIL_WIDTH,
                THUMBNAIL_WIDTH);

        // A null bitmap means no thumbnail; scanDirectory then records the file only in the media
        // cache.
        return bitmap;
    }

    /**
     * 判断是否是媒体文件
     * @param file 文件
     * @return 返回是否是媒体文件的结果
     */
    private boolean isMediaFile(File file) {
        // Images and videos both count as media; audio is tested separately, and only for files
        // that are not media.
        return FileTypeHelper.isImageFile(file) || FileTypeHelper.isVideoFile(file);
    }

    /**
     * 判断是否是音频文件
     * @param file 文件
     * @return 返回是否是音频文件文件的结果
     */
    private boolean isAudioFile(File file) {
        return FileTypeHelper.isAudioFile(file);
    }

    /**
     * 判断是否含关键字
     * @param path 路径
     * @return containsKeyword
     */
    public boolean containsKeyword(String path) {
        // A null key array or a null path gives false rather than throwing.
        if (null == mKeys || null == path) {
            return false;
        }
        // Only the path is lowercased, so a key containing uppercase letters can never match.
        path = path.toLowerCase();
        for (String s : mKeys) {
            if (path.contains(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * check external storage whether have been mounted
     * @return True if external storage have been mounted.
     */
    public boolean isExternalStorageMounted() {
        final String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount returns false, and init then skips reset.
        return state.equals(Environment.MEDIA_MOUNTED);
    }
}
