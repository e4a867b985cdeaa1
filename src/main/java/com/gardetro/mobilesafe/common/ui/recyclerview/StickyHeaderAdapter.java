package com.gardetro.mobilesafe.common.ui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Implemented by a RecyclerView adapter whose top-level nodes get a sticky header drawn by
 * StickyHeaderDecoration.
 */
public interface StickyHeaderAdapter {

    /**
     * The node shown at this adapter position.
     */
    TreeNode getTreeNode(int position);

    /**
     * The header type of a top-level node; headers of one type share one view.
     */
    int getHeaderType(TreeNode headerNode);

    View createHeaderView(RecyclerView parent, int headerType);

    void bindHeaderView(View headerView, TreeNode headerNode, int headerType);
}
