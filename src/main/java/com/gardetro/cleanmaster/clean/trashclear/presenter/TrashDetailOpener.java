/*
 * Shows a junk item's contents. A path that is not a directory, including one that does not exist,
 * is opened through FileOpenHelper. A folder is walked depth first to list up to MAX_LISTED files,
 * each shown as its path below the folder plus its size, in an AlertDialog titled with the given
 * name. open and showDetail do the same.
 */
package com.gardetro.cleanmaster.clean.trashclear.presenter;

import android.app.Activity;
import android.app.AlertDialog;

import com.gardetro.cleanmaster.clean.filemanager.FileOpenHelper;
import com.xxx.bbb.i.trashclear.TrashInfo;
import com.xxx.bbb.utils.FormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Shows what a junk item holds: a folder's files in a list, a single file in its own app. */
class TrashDetailOpener {

    private static final int MAX_LISTED = 50;

    private final Activity activity;

    TrashDetailOpener(Activity activity) {
        this.activity = activity;
    }

    void open(TrashInfo info, String displayName) {
        showDetail(info, displayName);
    }

    void showDetail(TrashInfo info, String displayName) {
        if (activity == null || info.path == null) {
            return;
        }
        File file = new File(info.path);
        if (!file.isDirectory()) {
            FileOpenHelper.openFile(activity, info.path);
            return;
        }
        List<String> lines = new ArrayList<>();
        // The cut is the folder path's length plus one for the separator, so /sdcard/x/a/b.log
        // under /sdcard/x is listed as a/b.log.
        collect(file, file.getAbsolutePath().length() + 1, lines);
        new AlertDialog.Builder(activity)
                .setTitle(displayName)
                .setItems(lines.toArray(new String[0]), null)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static void collect(File dir, int cut, List<String> lines) {
        File[] children = dir.listFiles();
        // listFiles gives null for an unreadable folder, which is then listed as empty.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // The limit is checked before each child, inside nested folders too, so the listing
            // stops at 50 lines however deep the tree goes; folders add no lines of their own.
            if (lines.size() >= MAX_LISTED) {
                return;
            }
            if (child.isDirectory()) {
                collect(child, cut, lines);
            } else {
                lines.add(child.getAbsolutePath().substring(cut) + "  " + FormatUtils.formatTrashSize(child.length()));
            }
        }
    }
}
