package com.gardetro.mobilesafe.common.ui.list.TreeViewWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a TreeView. A node adds itself to its parent's children when it is created, and its
 * depth is one more than the parent's: the root has depth 0, top-level nodes depth 1. A header node
 * is a data-less sibling bound to the node it stands above. Nodes start collapsed.
 */
public class TreeNode {

    public final Object data;
    public final List<TreeNode> children = new ArrayList<TreeNode>();

    private final int depth;
    private boolean expanded = false;
    private TreeNode boundNode = null;

    public TreeNode(Object data, TreeNode parent) {
        this.data = data;
        if (parent == null) {
            this.depth = 0;
        } else {
            this.depth = parent.depth + 1;
            parent.children.add(this);
        }
    }

    public int getDepth() {
        return depth;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggleExpanded() {
        expanded = !expanded;
    }

    /**
     * Makes this node the header of the given node.
     */
    public void bindNode(TreeNode node) {
        this.boundNode = node;
    }

    public boolean isHeader() {
        return boundNode != null;
    }

    /**
     * Adds the children to buf in order, each followed by its own visible children when it is
     * expanded. This node's expanded state is not looked at.
     */
    public void collectVisibleChildren(List<TreeNode> buf) {
        for (TreeNode child : children) {
            buf.add(child);
            if (child.isExpanded()) {
                child.collectVisibleChildren(buf);
            }
        }
    }
}
