package com.gardetro.mobilesafe.common.ui.list.TreeViewWrapper;

import android.widget.BaseAdapter;

/**
 * The list adapter a TreeView sets on itself: rows are its visible nodes.
 */
public abstract class BaseTreeAdapter extends BaseAdapter {

    /**
     * Whether the row at this position is the last one of its group.
     */
    public abstract boolean isGroupEnd(int position);
}
