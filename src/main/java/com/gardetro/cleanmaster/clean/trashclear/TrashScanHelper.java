/*
 * Keeps a shared, reference-counted scan helper that decides which trash category ids are scanned
 * and turns the scan results into the list shown to the user. Each getInstance call increments a
 * counter, and each destroy call decrements it; the base helper is torn down only when the counter
 * reaches zero. init chooses the ids from MainFragment flags and passes them to setScanParams.
 * getCategoryList later walks the same ids in order, labels each category and keeps only those
 * whose count is above zero.
 */
package com.gardetro.cleanmaster.clean.trashclear;

import android.content.Context;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.MainFragment;
import com.gardetro.cleanmaster.utils.ArrayUtils;
import com.xxx.bbb.BaseClearHelper;
import com.xxx.bbb.i.trashclear.TrashCategory;
import com.xxx.bbb.utils.ClearSDKUtils;

import java.util.ArrayList;
import java.util.List;

public class TrashScanHelper extends BaseClearHelper {

    private static TrashScanHelper instance = null;
    /**
     * Counts the holders that have not yet called destroy; it is only read or changed inside the
     * class lock.
     */
    private static int instanceCount = 0;
    /**
     * Default ids used until init replaces them with the flag-dependent set.
     */
    private int[] mCategoryIds = {31, 36,
            32,
            323, 33, 34,
            35};

    private TrashScanHelper(Context context, String tag) {
        super(context, tag);
    }

    public static TrashScanHelper getInstance(Context context, String tag) {
        synchronized (TrashScanHelper.class) {
            if (instance == null) {
                // Only the first caller's context is kept. Every instance gets the class name as
                // its tag, whatever tag is passed in.
                instance = new TrashScanHelper(
                        context,TrashScanHelper.class.getSimpleName());
            }
            instanceCount++;
            return instance;
        }
    }

    @Override
    public boolean destroy(String tag) {
        synchronized (TrashScanHelper.class) {
            instanceCount--;
            // Callers that still hold the helper keep it alive, and this call returns false. When
            // the last holder leaves, the base destroy runs, and the singleton is cleared only if
            // that destroy succeeds.
            if (instanceCount != 0) {
                return false;
            } else {
                boolean result = super.destroy(tag);
                if (result)
                    instance = null;
                return result;
            }
        }
    }

    @Override
    public void init() {
        int[] categories = new int[]{36, 32,
                323,
                33, 34};

        // Category 31 is passed to ArrayUtils.insert at index 0 and 35 at the array's length. With
        // both flags set, the ids become 31, 36, 32, 323, 33, 34, 35; with neither set, the five
        // base ids stay.
        if (isContainProcess()) {
            categories = ArrayUtils.insert(categories, 31, 0);
        }
        if (MainFragment.guideEnabled) {
            categories = ArrayUtils.insert(categories, 35, categories.length);
        }

        mCategoryIds = categories;
        // Any exception from setting this option is swallowed, so init still reaches
        // setScanParams.
        try {
            ClearSDKUtils.getClearModulel(mContext)
                    .setOption("app_system_cache_switch", MainFragment.enabled ? "1" : "0");
        } catch (Exception e) {
        }
        setScanParams(11,categories);
    }

    @Override
    public boolean isContainProcess() {
        return MainFragment.adsEnabled;
    }

    @Override
    public List<TrashCategory> getCategoryList() {

        // The order of mCategoryIds decides the order of the returned list.
        ArrayList<TrashCategory> list = new ArrayList<TrashCategory>(8);
        for (int id : mCategoryIds) {
            // An id without a case here keeps the empty description but can still be added.
            String desc = "";
            switch (id) {
                case 31:
                    desc = mContext.getString(AppResources.clear_sdk_string.clear_sdk_trash_memory);
                    break;
                case 36:
                    desc = mContext.getString(AppResources.clear_sdk_string.clear_sdk_trash_system);
                    break;
                case 32:
                    desc = mContext.getString(AppResources.clear_sdk_string.clear_sdk_trash_data);
                    break;
                case 323:
                    desc = mContext.getString(AppResources.clear_sdk_string.clear_sdk_trash_adplugin);
                    break;
                case 35:
                    desc = mContext.getString(AppResources.clear_sdk_string.clear_sdk_trash_bigfile);
                    break;
                case 33:
                    desc = mContext.getString(AppResources.clear_sdk_string.clear_sdk_trash_uninstalled);
                    break;
                case 34:
                    desc = mContext.getString(AppResources.clear_sdk_string.clear_sdk_trash_apk);
                    break;
            }

            addCategory(list, id, desc);
        }
        return list;
    }

    private final void addCategory(ArrayList<TrashCategory> list, int id, String desc) {
        if (list == null)
            return;

        TrashCategory category;
        // 内存类别来自扫描器12，其余来自扫描器11
        if (31 == id) {
            // The lookup goes through the static instance rather than this. Category 31 is read
            // from scanner 12 and every other id from scanner 11.
            category = instance.getTrashCategory(
                    12, id);
        } else {
            category = instance.getTrashCategory(11,
                    id);
        }
        if (category == null)
            return;

        // Categories that are missing or have a count of zero are dropped, so empty categories
        // never appear in the list.
        if (category.count > 0) {
            category.desc = desc;
            list.add(category);
        }
    }
}
