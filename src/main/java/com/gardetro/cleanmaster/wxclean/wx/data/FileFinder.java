/*
 * Walks WeChat's folders in the shared storage using the paths in ScanConfig. wxRoots keeps the
 * configured roots that exist, and match expands a slash-separated pattern under a root, with "*"
 * standing for any subfolder. find returns the matched folders, while findFiles collects files of
 * the given extensions recursively from them. findImages reads each image's pixel size from its
 * header alone, and findVideos pairs each video with a same-named .jpg beside it.
 */
package com.gardetro.cleanmaster.wxclean.wx.data;

import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Finds WeChat's junk folders, images and videos in the shared storage (see ScanConfig). */
public class FileFinder {

    private FileFinder() {
    }

    /**
     * The existing folders matching the patterns under each WeChat root, leaving out those with a
     * filtered name on their path and, with skipEmpty, those holding no bytes.
     */
    public static ArrayList<File> find(String[] patterns, String[] filters, boolean skipEmpty) {
        ArrayList<File> found = new ArrayList<>();
        List<String> skipped = Arrays.asList(filters);
        for (File root : wxRoots()) {
            for (String pattern : patterns) {
                for (File dir : match(root, pattern)) {
                    // A folder reached through two roots or patterns is added once. Matches that
                    // are plain files are dropped, because match can also return files.
                    if (!dir.isDirectory() || found.contains(dir) || hasFilteredName(root, dir, skipped)) {
                        continue;
                    }
                    // A folder is kept when skipEmpty is off, or when FileTaskRunner.computeSize
                    // reports more than zero bytes for it.
                    if (!skipEmpty || FileTaskRunner.computeSize(dir, null) > 0) {
                        found.add(dir);
                    }
                }
            }
        }
        return found;
    }

    public static ArrayList<ImgFileData> findImages() {
        ArrayList<ImgFileData> images = new ArrayList<>();
        for (File file : findFiles(ScanConfig.imageDirs, ScanConfig.imageTypes)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeFile read only the header into outWidth and outHeight
            // without building a bitmap. An unreadable file leaves them at -1, which is stored as
            // 0.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            images.add(new ImgFileData(file, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)));
        }
        return images;
    }

    /** Videos, each with the same-named image WeChat keeps beside it as its thumbnail. */
    public static ArrayList<VideoFileData> findVideos() {
        ArrayList<VideoFileData> videos = new ArrayList<>();
        for (File file : findFiles(ScanConfig.videoDirs, ScanConfig.videoTypes)) {
            VideoFileData video = new VideoFileData(file);
            // hasType matched an extension, and every type in ScanConfig starts with a dot, so
            // lastIndexOf finds one here. For example, "abc.mp4" looks for "abc.jpg".
            String base = file.getName().substring(0, file.getName().lastIndexOf('.'));
            File thumb = new File(file.getParentFile(), base + ".jpg");
            if (thumb.isFile()) {
                video.thumbImgData = new ImgFileData(thumb, 0, 0);
            }
            videos.add(video);
        }
        return videos;
    }

    private static List<File> wxRoots() {
        List<File> roots = new ArrayList<>();
        File storage = Environment.getExternalStorageDirectory();
        for (String path : ScanConfig.wxRoots) {
            File root = new File(storage, path);
            if (root.isDirectory()) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** The files of the given types anywhere inside the matching folders, each file once. */
    private static List<File> findFiles(String[] patterns, String[] types) {
        List<File> files = new ArrayList<>();
        for (File root : wxRoots()) {
            for (String pattern : patterns) {
                for (File dir : match(root, pattern)) {
                    collect(dir, types, files);
                }
            }
        }
        return files;
    }

    private static void collect(File dir, String[] types, List<File> into) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, types, into);
            } else if (hasType(child, types) && child.length() > 0 && !into.contains(child)) {
                into.add(child);
            }
        }
    }

    private static boolean hasType(File file, String[] types) {
        // Names are lower-cased with a fixed locale, so ".JPG" matches ".jpg" whatever the device
        // language.
        String name = file.getName().toLowerCase(Locale.US);
        for (String type : types) {
            if (name.endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    /** The paths under root matching a pattern whose "*" parts stand for any one folder. */
    private static List<File> match(File root, String pattern) {
        List<File> current = new ArrayList<>();
        current.add(root);
        for (String part : pattern.split("/")) {
            List<File> next = new ArrayList<>();
            for (File dir : current) {
                if (part.equals("*")) {
                    File[] children = dir.listFiles();
                    if (children != null) {
                        for (File child : children) {
                            if (child.isDirectory()) {
                                next.add(child);
                            }
                        }
                    }
                } else {
                    File child = new File(dir, part);
                    // Named parts keep anything that exists, file or folder; callers filter out
                    // what is not a folder.
                    if (child.exists()) {
                        next.add(child);
                    }
                }
            }
            current = next;
        }
        return current;
    }

    private static boolean hasFilteredName(File root, File dir, List<String> filters) {
        // Walks up from dir, checking each name until root is reached, so names in the root's own
        // path are never checked.
        for (File f = dir; f != null && !f.equals(root); f = f.getParentFile()) {
            if (filters.contains(f.getName())) {
                return true;
            }
        }
        return false;
    }
}
