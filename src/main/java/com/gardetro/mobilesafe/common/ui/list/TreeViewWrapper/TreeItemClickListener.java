package com.gardetro.mobilesafe.common.ui.list.TreeViewWrapper;

import com.gardetro.mobilesafe.common.ui.list.TreeView;

/**
 * Hears clicks on a TreeView's node rows (header nodes excluded).
 */
public interface TreeItemClickListener {

    void onTreeItemClick(TreeView treeView, TreeNode node, int position);
}
