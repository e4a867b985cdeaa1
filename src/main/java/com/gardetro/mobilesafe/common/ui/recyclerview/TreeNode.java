package com.gardetro.mobilesafe.common.ui.recyclerview;

/**
 * A node of the items shown in a RecyclerView with a StickyHeaderDecoration. A node without parent
 * is a top-level node, at level 1; a child is one level below its parent.
 */
public class TreeNode {

    public final Object data;
    private final TreeNode parent;
    private final int level;

    public TreeNode(Object data, TreeNode parent) {
        this.data = data;
        this.parent = parent;
        this.level = parent == null ? 1 : parent.level + 1;
    }

    public TreeNode getParent() {
        return parent;
    }

    public int getLevel() {
        return level;
    }
}
