package com.qihoo.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** File helpers. */
public final class FileUtils {

    /** Folder of the permission-guide test results (see writeResult). */
    public static final String RESULT_DIR = "authguideTest";

    private FileUtils() {
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void delete(String path) {
        if (path != null) {
            deleteTree(new File(path));
        }
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    public static void deleteFile(String path) {
        delete(path);
    }

    /** True when the folder exists or could be made. */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The file's last change in ms, 0 when it is missing. */
    public static long getFileModifyTime(String path) {
        return path == null ? 0 : new File(path).lastModified();
    }

    /**
     * Appends one line "action,timestamp,code,result,note" to results.txt in the test result
     * folder on external storage.
     */
    public static void writeResult(String action, long timestamp, int code, int result, String note) {
        File file = new File(new File(Environment.getExternalStorageDirectory(), RESULT_DIR), "results.txt");
        try (FileWriter w = new FileWriter(file, true)) {
            w.write(action + "," + timestamp + "," + code + "," + result + "," + note + "\n");
        } catch (IOException e) {
            com.qihoo.common.log.Logger2.error("FileUtils", "writeResult", e);
        }
    }
}
