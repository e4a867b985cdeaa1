/*
 * Shares one trash-clear helper among callers through a reference count, chooses which trash
 * categories a scan covers, and turns scan results into labeled category lists. getInstance adds a
 * reference and destroy removes one. The base destroy runs only when the count reaches zero, and
 * the instance is dropped only if that call succeeds. init rebuilds the category id array from
 * static MainFragment flags and passes it to setScanParams. getCategoryList walks that same array,
 * so its order and contents follow the last init, or the default array before any init.
 */
package com.belrinex.cleanmaster.plugin.clean.clean.trash;

import android.content.Context;

import com.gardetro.cleanmaster.MainFragment;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.utils.SysClearUtils;
import com.xxx.bbb.BaseClearHelper;
import com.xxx.bbb.i.trashclear.TrashCategory;
import com.xxx.bbb.utils.ClearSDKUtils;

import java.util.ArrayList;
import java.util.List;

public class TrashClearHelper extends BaseClearHelper {

    /**
     * Default ids in display order; init replaces this array.
     */
    private int[] categoryIds = new int[]{31, 36, 32, 323, 33, 34, 35};

    private static TrashClearHelper instance;
    // Number of callers holding the shared instance; it is destroyed when this drops to zero.
    private static int refCount;

    private TrashClearHelper(Context context, String str) {
        super(context, str);
    }

    /**
     * Only the first call's context is used, and the instance is always named by the class's
     * simple name; every call, including the first, adds one reference that a later destroy must
     * release.
     */
    public static TrashClearHelper getInstance(Context context, String str) {
        synchronized (TrashClearHelper.class) {
            if (instance == null) {
                instance = new TrashClearHelper(context, TrashClearHelper.class.getSimpleName());
            }
            refCount++;
            return instance;
        }
    }

    @Override
    public boolean destroy(String str) {
        synchronized (TrashClearHelper.class) {
            refCount--;
            if (refCount != 0) {
                return false;
            }
            // If the base destroy fails, the instance is kept with a count of zero, and the next
            // getInstance reuses it with a count of one.
            boolean destroy = super.destroy(str);
            if (destroy) {
                instance = null;
            }
            return destroy;
        }
    }

    @Override
    public void init() {
        // Example: with both flags true the array becomes {31, 36, 32, 323, 33, 34, 35}, the same
        // as the default. With neither flag it stays at these five ids.
        int[] iArr = new int[]{36, 32, 323, 33, 34};
        if (isContainProcess()) {
            iArr = SysClearUtils.insertElement(iArr, 31, 0);
        }
        if (MainFragment.guideEnabled) {
            iArr = SysClearUtils.insertElement(iArr, 35, iArr.length);
        }
        this.categoryIds = iArr;
        // A failure to set the system-cache option is ignored, so the scan parameters are still
        // applied below.
        try {
            ClearSDKUtils.getClearModulel(this.mContext).setOption("app_system_cache_switch", MainFragment.enabled ? "1" : "0");
        } catch (Exception unused) {
        }
        setScanParams(11, this.categoryIds);
    }


    @Override
    public boolean isContainProcess() {
        return MainFragment.adsEnabled;
    }

    @Override
    public List<TrashCategory> getCategoryList() {
        // Capacity 8 covers the largest array init can build, which has seven ids.
        ArrayList<TrashCategory> arrayList = new ArrayList<>(8);
        for (int i : this.categoryIds) {
            String str;
            // 323 is handled outside the switch. Any id that matches no case gets an empty label.
            if (i == 323) {
                str = mContext.getString(ResourceIds.StringRes2.clear_sdk_trash_adplugin);
            } else {
                switch (i) {
                    case 31:
                        str = mContext.getString(ResourceIds.StringRes2.clear_sdk_trash_memory);
                        break;
                    case 32:
                        str = mContext.getString(ResourceIds.StringRes2.clear_sdk_trash_data);
                        break;
                    case 33:
                        str = mContext.getString(ResourceIds.StringRes2.clear_sdk_trash_uninstalled);
                        break;
                    case 34:
                        str = mContext.getString(ResourceIds.StringRes2.clear_sdk_trash_apk);
                        break;
                    case 35:
                        str = mContext.getString(ResourceIds.StringRes2.clear_sdk_trash_bigfile);
                        break;
                    case 36:
                        str = mContext.getString(ResourceIds.StringRes2.clear_sdk_trash_system);
                        break;
                    default:
                        str = "";
                        break;
                }
            }
            addCategory(arrayList, i, str);
        }
        return arrayList;
    }


    private final void addCategory(ArrayList<TrashCategory> arrayList, int i, String str) {
        if (arrayList == null) {
            return;
        }
        TrashCategory trashCategory;
        // Category 31 is looked up under type 12 and every other id under type 11, the same type
        // passed to setScanParams in init.
        if (31 == i) {
            trashCategory = instance.getTrashCategory(12, i);
        } else {
            trashCategory = instance.getTrashCategory(11, i);
        }
        if (trashCategory == null) {
            return;
        }
        // Categories with no result or a zero count are left out, so the list can be shorter than
        // categoryIds.
        if (trashCategory.count > 0) {
            trashCategory.desc = str;
            arrayList.add(trashCategory);
        }
    }



}
