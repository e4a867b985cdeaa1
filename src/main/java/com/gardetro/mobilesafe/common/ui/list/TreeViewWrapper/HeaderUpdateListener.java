package com.gardetro.mobilesafe.common.ui.list.TreeViewWrapper;

import android.view.View;

/**
 * Supplies and fills the floating header of a TreeView.
 */
public interface HeaderUpdateListener {

    View createHeaderView();

    /**
     * @param visibleIndex index in the visible nodes of the group the header stands for, -1 for none
     */
    void updateHeaderView(View headerView, int visibleIndex);
}
