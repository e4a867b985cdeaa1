package com.gardetro.mobilesafe.common.ui.list.TreeViewWrapper;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the row views of a TreeView's nodes. TreeView.setAdapter sets innerAdapter, the list
 * adapter that shows the visible nodes.
 */
public abstract class TreeViewAdapter {

    public BaseTreeAdapter innerAdapter = null;

    public abstract View getNodeView(int position, View convertView, ViewGroup parent, TreeNode node);

    /**
     * -1 lets the TreeView use the node's depth as its view type.
     */
    public int getNodeViewType(TreeNode node) {
        return -1;
    }

    /**
     * -1 lets the TreeView use its maximum depth as the view type count.
     */
    public int getNodeViewTypeCount() {
        return -1;
    }

    /**
     * Redraws the rows; does nothing before the adapter is set on a TreeView.
     */
    public void notifyDataChanged() {
        if (innerAdapter != null) {
            innerAdapter.notifyDataSetChanged();
        }
    }
}
