/*
 * Shares one process-cleaning helper among callers and counts its holders, so destroy releases it
 * only when the last holder lets go. init sets up a scan of group 12 over the codes in categories,
 * and getCategoryList turns each code into the shared instance's TrashCategory with a localized
 * description.
 */
package com.gardetro.cleanmaster.clean.process;

import android.content.Context;

import com.gardetro.cleanmaster.AppResources;
import com.qihoo.common.log.Logger2;
import com.xxx.bbb.BaseClearHelper;
import com.xxx.bbb.i.trashclear.TrashCategory;

import java.util.ArrayList;
import java.util.List;

public class ProcessClearHelper extends BaseClearHelper {

    private static ProcessClearHelper instance;

    private static int callCount;
    /**
     * Only code 31 is listed, so of the switch cases in getCategoryList just the memory one is
     * reached.
     */
    private int categories[] = new int[]{31};

    public ProcessClearHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * The name is only logged; the instance always gets a fixed name and the first caller's
     * context. Each call adds one to callCount and must be matched by one destroy.
     */
    public static ProcessClearHelper getInstance(Context context, String name) {

        synchronized (ProcessClearHelper.class) {

            if (instance == null) {

                instance = new ProcessClearHelper(context, "MyProcessClearHelper");
            }

            callCount++;

            if (Logger2.isDebug())
                Logger2.log("MyProcessClearHelper", "call mCallNum:" + callCount + " " + name);

            return instance;
        }
    }



    @Override
    public boolean destroy(String usage) {

        synchronized (ProcessClearHelper.class) {

            // Example: after two getInstance calls the count is 2; the first destroy leaves 1 and
            // returns false, and the second reaches 0 and calls super.destroy.
            callCount--;

            if (Logger2.isDebug())
                Logger2.log(TAG, "destroy mCallNum:" + callCount + " " + usage);

            if (callCount != 0) {

                return false;
            }

            boolean success = super.destroy(usage);

            if (success) {
                // Cleared only on success, so the next getInstance builds a new helper; after a
                // failure the old one is reused.
                instance = null;
            }

            return success;
        }
    }



    @Override
    public void init() {

        this.setScanParams(12, categories);
    }

    @Override
    public List<TrashCategory> getCategoryList() {
        ArrayList<TrashCategory> list = new ArrayList<>(8);
        String desc;
        for(int cate:categories){

            // Reset on each pass so that a code without a case gets an empty description, not the
            // previous code's.
            desc = "";

            switch (cate){

                case 32:
                    desc = mContext.getString(AppResources.StringRes2.clear_sdk_trash_data);
                    break;
                case 33:
                    desc = mContext.getString(AppResources.StringRes2.clear_sdk_trash_uninstalled);
                    break;
                case 34:
                    desc = mContext.getString(AppResources.StringRes2.clear_sdk_trash_apk);
                    break;
                case 35:
                    desc = mContext.getString(AppResources.StringRes2.clear_sdk_trash_bigfile);
                    break;
                case 36:
                    desc = mContext.getString(AppResources.StringRes2.clear_sdk_trash_system);
                    break;
                case 31:
                    desc = mContext.getString(AppResources.StringRes2.clear_sdk_trash_memory);
                    break;
                case 323:
                    desc = mContext.getString(AppResources.StringRes2.clear_sdk_trash_adplugin);
                    break;
            }

            addCategory(list, cate, desc);
        }

        return list;
    }

    private final void addCategory(ArrayList<TrashCategory> list, int cate, String desc){
        // the memory category is looked up in group 12, all others in group 11
        TrashCategory category;
        if(31 == cate){
            category = this.instance.getTrashCategory(12, cate);
        } else {
            category = this.instance.getTrashCategory(11, cate);
        }

        // Unknown codes come back null and are skipped; known ones are added only with a positive
        // count, so an empty scan gives an empty list.
        if(category == null){

            if(Logger2.isDebug())
                Logger2.log(TAG, "unsupport cate:" + cate);

            return;
        }

        if(category.count > 0){

            category.desc = desc;
            list.add(category);
        }
    }

    @Override
    public boolean isContainProcess() {
        return true;
    }
}
