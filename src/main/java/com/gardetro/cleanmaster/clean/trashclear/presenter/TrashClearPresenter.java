package com.gardetro.cleanmaster.clean.trashclear.presenter;

import com.xxx.bbb.i.trashclear.TrashCategory;
import com.xxx.bbb.i.trashclear.TrashInfo;

import java.util.List;

/** Runs the junk scan behind the detail screen and applies the user's choices to it. */
public interface TrashClearPresenter {

    /** Starts a scan; without rescan a running or finished scan is shown instead. */
    void start(boolean rescan);

    void stop();

    boolean isRunning();

    List<TrashCategory> getCategoryList();

    /** Selects or deselects one item, asking first where the item needs care. */
    void onItemClick(TrashInfo info, TrashCategory category);

    /** Shows the item's details, where it can be put on or taken off the white list. */
    void onItemLongClick(TrashInfo info);

    /** Selects or deselects a whole category. */
    void onCategoryClick(TrashCategory category);

    /** Puts the item on the white list, or takes it off. */
    void switchWhiteList(TrashInfo info);

    void destroy();
}
