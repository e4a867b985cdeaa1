/*
 * Stand-in for the clear engine's junk category (com.xxx.bbb, not served by any registry).
 */
package com.xxx.bbb.i.trashclear;

import java.util.ArrayList;

/**
 * One category of a scan: 31 memory, 32 app caches, 323 ad files, 33 leftovers of uninstalled apps,
 * 34 APK files, 35 big files, 36 temp and log files.
 */
public class TrashCategory {
    public int type;
    public String desc;
    public int count;
    public long size;
    public long selectedSize;
    public final ArrayList<TrashInfo> trashInfoList = new ArrayList<>();

    public TrashCategory(int type) {
        this.type = type;
    }

    /** Recounts count and sizes from the items. */
    public void update() {
        count = trashInfoList.size();
        size = 0;
        selectedSize = 0;
        for (TrashInfo info : trashInfoList) {
            size += info.size;
            if (info.isSelected) {
                selectedSize += info.size;
            }
        }
    }
}
