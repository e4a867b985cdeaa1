/*
 * Part of the stand-in for the clear engine (com.xxx.bbb, not served by any registry): the
 * install/uninstall cleaner, working on the storage through TrashScanner.
 */
package com.xxx.bbb;

import android.content.Context;

import com.xxx.bbb.i.appclear.IClearApp;
import com.xxx.bbb.i.trashclear.TrashInfo;

import java.util.ArrayList;
import java.util.List;

public class ClearAppImpl implements IClearApp {

    private final Context context;

    public ClearAppImpl(Context context) {
        this.context = context;
    }

    @Override
    public List<TrashInfo> scanApkTrash(List<String> packageNames) {
        return new TrashScanner(context).findApks(packageNames);
    }

    @Override
    public List<TrashInfo> scanUninstalledAppTrash(ArrayList<String> packageNames) {
        return new TrashScanner(context).findLeftovers(packageNames);
    }

    @Override
    public void clearApkTrash(List<TrashInfo> list) {
        clear(list);
    }

    @Override
    public void clearUninstalledAppTrash(List<TrashInfo> list) {
        clear(list);
    }

    private void clear(List<TrashInfo> list) {
        TrashScanner scanner = new TrashScanner(context);
        for (TrashInfo info : list) {
            if (!info.isInWhiteList) {
                scanner.delete(info);
            }
        }
    }
}
