/*
 * Maps a path to a kind number by comparing its lowercased extension with fixed lists. The File
 * helpers pass just the file name and each tests for one kind.
 */
package com.gardetro.cleanmaster.clean.filemanager;

import java.io.File;
import java.util.Locale;

/**
 * File kinds by extension: 1 music, 2 video, 3 apk, 4 document, 5 image, 6 archive, -1 other
 * (the junk dialogs play 1 and 2 and open 4, 6 and 0).
 */
public class FileTypeHelper {

    private FileTypeHelper() {
    }

    public static int getFileType(String path) {
        if (path == null) {
            return -1;
        }
        // Lowercasing with Locale.US keeps matching independent of the device language, so
        // "SONG.MP3" gives 1.
        String name = path.toLowerCase(Locale.US);
        // With no dot, lastIndexOf gives -1 and the whole name is compared, so "readme" gives -1.
        // A dot only in a folder name leaves a slash in ext, which matches no case.
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "mp3": case "wav": case "flac": case "aac": case "m4a": case "ogg": case "amr":
                return 1;
            case "mp4": case "mkv": case "avi": case "3gp": case "mov": case "flv": case "wmv": case "rmvb":
                return 2;
            case "apk":
                return 3;
            case "doc": case "docx": case "pdf": case "txt": case "xls": case "xlsx": case "ppt": case "pptx":
                return 4;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return 5;
            case "zip": case "rar": case "7z": case "tar": case "gz":
                return 6;
            default:
                return -1;
        }
    }

    public static boolean isAudioFile(File file) {
        return getFileType(file.getName()) == 1;
    }

    public static boolean isVideoFile(File file) {
        return getFileType(file.getName()) == 2;
    }

    public static boolean isImageFile(File file) {
        return getFileType(file.getName()) == 5;
    }
}
