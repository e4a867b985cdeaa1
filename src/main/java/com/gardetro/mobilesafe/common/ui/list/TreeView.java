/*
 * Shows a tree of nodes as a flat, scrollable list with one floating group header. Nodes hang
 * under rootNode, and the rows currently shown are kept in visibleNodes. TreeAdapterWrapper serves
 * visibleNodes to the ListView and asks the caller's TreeViewAdapter to build each row. Row clicks
 * go through ItemClickHandler, which expands or collapses the node in place and then forwards the
 * click to the caller's listeners. On every scroll, updateHeader lays out the view from
 * HeaderUpdateListener over the top of the list, pushing it up as the next group's row arrives.
 * Build nodes with getRootNode and addNode, then call rebuildVisibleNodes, then setAdapter.
 */
package com.gardetro.mobilesafe.common.ui.list;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.gardetro.mobilesafe.common.ui.list.TreeViewWrapper.BaseTreeAdapter;
import com.gardetro.mobilesafe.common.ui.list.TreeViewWrapper.HeaderUpdateListener;
import com.gardetro.mobilesafe.common.ui.list.TreeViewWrapper.TreeItemClickListener;
import com.gardetro.mobilesafe.common.ui.list.TreeViewWrapper.TreeNode;
import com.gardetro.mobilesafe.common.ui.list.TreeViewWrapper.TreeViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 树结构列表
 */
public class TreeView extends ListView implements AbsListView.OnScrollListener {

    // 内置adapter
    private class TreeAdapterWrapper extends BaseTreeAdapter {

        /**
         * Instantiates a new tree adapter wrapper.
         */
        public TreeAdapterWrapper() {
            // nothing
        }

        /**
         * The caller's tree adapter, set by setAdapter. getView uses it without a null check, so
         * rows can only be built after setAdapter; the view-type methods fall back to defaults
         * when it is null.
         */
        public TreeViewAdapter adapter = null;

        /*
         * (non-Javadoc)
         * @see com.gardetro.mobilesafe.common.ui.list.TreeViewWrapper.BaseTreeAdapter#getCount()
         */
        @Override
        public int getCount() {
            // Counts only the visible nodes; ListView header views are added around these by
            // ListView itself, so positions here are indexes into visibleNodes.
            return visibleNodes.size();
        }

        /*
         * (non-Javadoc)
         * @see com.gardetro.mobilesafe.common.ui.list.TreeViewWrapper.BaseTreeAdapter#getItem(int)
         */
        @Override
        public Object getItem(int position) {
            return visibleNodes.get(position);
        }

        /*
         * (non-Javadoc)
         * @see com.gardetro.mobilesafe.common.ui.list.TreeViewWrapper.BaseTreeAdapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            // The id is just the index, so a node's id changes whenever rows above it are inserted
            // or removed by expanding or collapsing.
            return position;
        }

        /*
         * (non-Javadoc)
         * @see com.gardetro.mobilesafe.common.ui.list.TreeViewWrapper.BaseTreeAdapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TreeNode node = (TreeNode) getItem(position);
            return adapter.getNodeView(position, convertView, parent, node);
        }

        /*
         * (non-Javadoc)
         * @see com.gardetro.mobilesafe.common.ui.list.TreeViewWrapper.BaseTreeAdapter#getItemViewType(int)
         */
        @Override
        public int getItemViewType(int position) {
            int type = -1;
            TreeNode node = visibleNodes.get(position);
            if (adapter != null)
                type = adapter.getNodeViewType(node);

            // When the tree adapter answers -1, the node's depth is the view type, so a depth-2
            // node gets type 2; ListView needs this below getViewTypeCount, which the default
            // maxDepth + 1 gives for depths up to maxDepth.
            return type == -1 ? node.getDepth() : type;
        }

        /*
         * (non-Javadoc)
         * @see com.gardetro.mobilesafe.common.ui.list.TreeViewWrapper.BaseTreeAdapter#getViewTypeCount()
         */
        @Override
        public int getViewTypeCount() {
            int type = -1;
            if (adapter != null)
                type = adapter.getNodeViewTypeCount();

            // A count of -1 from the tree adapter means maxDepth + 1 is used, so depths up to maxDepth fit.
            return type == -1 ? maxDepth + 1 : type;
        }

        /*
         * (non-Javadoc)
         * @see com.gardetro.mobilesafe.common.ui.list.TreeViewWrapper.BaseTreeAdapter#isGroupEnd(int)
         */
        @Override
        public boolean isGroupEnd(int position) {
            // A row ends its group when the next visible node is a header node or when it is the
            // last row; for visible nodes [A, a1, H, B], isGroupEnd(1) is true because index 2 is
            // a header.
            int next = position + 1;
            if (next < visibleNodes.size())
                return visibleNodes.get(next).isHeader();
            else
                return true;
        }

    };

    // 内置item点击处理
    private class ItemClickHandler implements AdapterView.OnItemClickListener {

        /**
         * The listener given to setOnItemClickListener from outside; it gets every click,
         * including clicks on ListView header or footer rows.
         */
        private AdapterView.OnItemClickListener userItemClickListener;

        /*
         * (non-Javadoc)
         * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView , android.view.View, int, long)
         */
        @Override
        public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
            // 处理基本的点击，如组展开收起
            TreeNode node = null;
            // The position counts ListView header views; positionToIndex removes them and gives -1
            // for header or footer rows, in which case node stays null and only the outside
            // listener is called.
            int index = positionToIndex(position);
            if (index != -1) {
                node = visibleNodes.get(index);
                // Only non-leaf nodes shallower than maxDepth toggle. Passing the known index
                // spares expandNode and collapseNode their linear search.
                if (node.getDepth() < maxDepth && !node.isLeaf() && clickExpandEnabled) {
                    if (node.isExpanded())
                        collapseNode(node, index, true);
                    else
                        expandNode(node, index, true);
                }
            }

            // 非树的item的点击
            if (userItemClickListener != null) {
                // Called after the toggle, so visibleNodes already shows the new state while
                // position still names the row that was clicked.
                userItemClickListener.onItemClick(adapter, v, position, id);
            }

            // Header nodes never reach the tree listener; a node passed here may already have been
            // expanded or collapsed by this click.
            if (treeItemClickListener != null && node != null && !node.isHeader()) {
                treeItemClickListener.onTreeItemClick(TreeView.this, node, position);
            }
        }
    }

    // item的点击扩展，增加了节点处理的内容
    private ItemClickHandler itemClickHandler = null;
    private TreeItemClickListener treeItemClickListener = null;

    // 根节点（逻辑上的根）
    private final TreeNode rootNode = new TreeNode(null, (TreeNode) null);
    // 当前可视化节点列表
    private final List<TreeNode> visibleNodes = new ArrayList<TreeNode>();

    // 内置adapter
    private TreeAdapterWrapper innerAdapter = null;

    // 当前最大树深度
    private int maxDepth = 1;
    // 点击是否改变树状态
    private boolean clickExpandEnabled = true;

    // 相关原始的listview监听
    private OnScrollListener scrollListener = null;
    /**
     * Creates the floating header view and refills it with the group that owns the top row; null
     * means no floating header.
     */
    private HeaderUpdateListener headerListener = null;

    // 头相关配置
    protected boolean headerCanCollapse = true; // 头是否可收起
    private boolean headerCollapsed = false; // 头是否已收起
    protected boolean headerFloating = true; // 头是否需要悬浮
    /**
     * When false, onTouchEvent turns every touch event into a cancel before ListView handles it.
     */
    private boolean scrollEnabled = true; // 滚动是否可用

    /**
     * Instantiates a new tree view.
     * 
     * @param context the context
     */
    public TreeView(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new tree view.
     * 
     * @param context the context
     * @param attrs the attrs
     */
    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super so the list's own scroll and click listeners are installed before any
        // caller can replace them.
        initView();
    }

    /**
     * 设置最大树深度
     * 
     * @param maxDepth
     */
    public void setMaxDepth(int maxDepth) {
        // Depth 1 is the top level (findHeaderPosition looks for depth-1 groups), and nodes at
        // depth maxDepth or deeper cannot be expanded. ListView reads the view type count when the
        // adapter is set, so set this before setAdapter.
        if (maxDepth < 1)
            throw new RuntimeException("invalid depth!");

        this.maxDepth = maxDepth;
    }

    /**
     * 设置树adapter
     * 
     * @param adapter
     */
    public void setAdapter(TreeViewAdapter adapter) {
        if (adapter == null)
            throw new RuntimeException("invalid adapter!");

        // 内置adapter
        if (this.innerAdapter == null)
            this.innerAdapter = new TreeAdapterWrapper();

        // adapter结合
        this.innerAdapter.adapter = adapter;
        // Links the two adapters both ways, so the tree adapter's notifyDataChanged can refresh
        // this list. The same wrapper is reused when a new tree adapter is set.
        this.innerAdapter.adapter.innerAdapter = this.innerAdapter;

        // Calls ListView's own setAdapter directly, passing over this class's
        // setAdapter(ListAdapter), which throws.
        super.setAdapter(innerAdapter);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView#setOnItemClickListener(android.widget.AdapterView.OnItemClickListener)
     */
    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // initView registers itemClickHandler through this method, so it becomes ListView's real
        // listener; any other listener is only stored in the handler and called from there.
        // itemClickHandler must therefore exist before an outside listener is set.
        if (listener == this.itemClickHandler) {
            super.setOnItemClickListener(listener);
        } else {
            this.itemClickHandler.userItemClickListener = listener;
        }
    }

    /**
     * Sets the on tree item click listener.
     * 
     * @param listener the new on tree item click listener
     */
    public void setOnTreeItemClickListener(TreeItemClickListener listener) {
        this.treeItemClickListener = listener;
    }

    /**
     * 获取根节点,清空数据
     * 
     * @param clearData 是否清除原有数据
     * @return
     */
    public TreeNode getRootNode(boolean clearData) {
        // Only the tree is cleared; visibleNodes keeps its rows until rebuildVisibleNodes is
        // called and the adapter is notified.
        if (clearData)
            this.rootNode.children.clear();

        return this.rootNode;
    }

    /**
     * 从根节点重建可视节点列表
     */
    public void rebuildVisibleNodes() {

        // Rebuilds from scratch and does not notify the adapter, so the caller must refresh the
        // list afterwards.
        this.visibleNodes.clear();
        List<TreeNode> buf = new ArrayList<TreeNode>(30);

        for (TreeNode node : this.rootNode.children) {
            this.visibleNodes.add(node);

            // Each top-level node is always visible; an expanded one is followed straight away by
            // whatever collectVisibleChildren puts into buf, which is cleared each time so rows
            // are not added twice.
            if (node.isExpanded()) {
                buf.clear();
                node.collectVisibleChildren(buf);
                this.visibleNodes.addAll(buf);
            }
        }
    }

    /**
     * 插入节点
     * 
     * @param data 节点data
     * @param parent 父节点
     * @param hasHeader 是否有头节点
     * @param expanded 是否展开
     * @return
     */
    public TreeNode addNode(Object data, TreeNode parent, boolean hasHeader, boolean expanded) {

        // A null parent creates nothing and returns null; top-level nodes take the node from
        // getRootNode as parent.
        if (parent == null)
            return null;

        // 头节点
        TreeNode headerNode = null;
        if (hasHeader) {
            // The header node gets the same parent and is tied to the new node by bindNode; where
            // it shows up is left to TreeNode.
            headerNode = new TreeNode(null, parent);
        }

        // 创建节点
        TreeNode node = new TreeNode(data, parent);

        // 绑定头节点和节点逻辑
        if (headerNode != null)
            headerNode.bindNode(node);

        // 修改展开状态，只操作节点数据
        if (node.isExpanded() != expanded)
            node.toggleExpanded();

        // The tree is changed but visibleNodes is not; call rebuildVisibleNodes or expand the
        // parent to show the node.
        return node;
    }

    /**
     * 设置有孩子的节点点击是否改变列表状态
     * 
     * @param enabled
     */
    public void setClickItemEnableExpand(boolean enabled) {
        this.clickExpandEnabled = enabled;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView#setAdapter(android.widget.Adapter)
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Plain list adapters are refused; only setAdapter(TreeViewAdapter) installs an adapter.
        throw new RuntimeException("invalid adapter!");
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView#getAdapter()
     */
    @Override
    public ListAdapter getAdapter() {
        // Returns the inner wrapper once setAdapter(TreeViewAdapter) has run.
        return super.getAdapter();
    }

    /**
     * 展开节点
     * 
     * @param node 待展开节点
     * @param visibleIndex 在可视节点列表中的索引（如果有头的话，需要去除头长度），-1代表无索引
     * @return true代表已展开
     */
    private boolean expandNode(TreeNode node, int visibleIndex, boolean notifyChanged) {

        // 深度、引用和孩子有效性测试
        if (node == null || node.getDepth() >= this.maxDepth || node.isLeaf())
            return false;

        // 本身已展开
        if (node.isExpanded())
            return true;

        // index校正
        if (visibleIndex == -1) {
            // Without a known index, the node is found by identity in a linear scan.
            for (int i = 0; i < this.visibleNodes.size(); i++) {
                if (node == this.visibleNodes.get(i)) {
                    visibleIndex = i;
                    break;
                }
            }
        }

        // The node's visible children are inserted right after it and only then is it marked
        // expanded. A node that is not visible is left unchanged, and false is returned.
        if (visibleIndex != -1) {
            List<TreeNode> buf = new ArrayList<TreeNode>(30);
            node.collectVisibleChildren(buf);
            this.visibleNodes.addAll(visibleIndex + 1, buf);
            node.toggleExpanded();
        } else {
            return false;
        }
        // Goes through the tree adapter, so setAdapter must have run before a notifying call.
        if (notifyChanged)
            this.innerAdapter.adapter.notifyDataChanged();

        return true;
    }

    /**
     * 收起节点下所有分支
     * 
     * @param node 待收起节点
     * @param visibleIndex 在可视节点列表中的索引（如果有头的话，需要去除头长度），-1代表无索引
     * @return true代表已收起
     */
    private boolean collapseNode(TreeNode node, int visibleIndex, boolean notifyChanged) {

        // 深度、引用和孩子有效性测试
        if (node == null || node.getDepth() >= this.maxDepth || node.isLeaf())
            return false;

        // 本身已收起
        if (!node.isExpanded())
            return true;

        // 深度
        int depth = node.getDepth();
        // index校正
        if (visibleIndex == -1) {
            // Without a known index, the node is found by identity in a linear scan.
            for (int i = 0; i < this.visibleNodes.size(); i++) {
                if (node == this.visibleNodes.get(i)) {
                    visibleIndex = i;
                    break;
                }
            }
        }

        if (visibleIndex != -1) {
            List<Integer> buf = new ArrayList<Integer>(30);
            // Collects the run of deeper rows right after the node, ending at the first row at the
            // node's depth or shallower. For a depth-1 node at index 2 and depths [1,1,1,2,3,2,1],
            // indexes 3, 4 and 5 are taken and the scan stops at 6.
            for (int i = visibleIndex + 1; i < this.visibleNodes.size(); i++) {
                if (this.visibleNodes.get(i).getDepth() > depth)
                    buf.add(i);
                else
                    break;
            }

            if (buf.size() > 0) {
                // 从后往前按索引移除
                for (int i = buf.size() - 1; i >= 0; i--) {
                    // Removing from the last index back keeps the earlier indexes valid; the int
                    // cast picks remove(int) and not remove(Object).
                    this.visibleNodes.remove((int) buf.get(i));
                }
            }

            // The expanded flag is switched only after the rows are removed; if the node was not
            // visible, nothing changes and false is returned.
            node.toggleExpanded();
        } else {
            return false;
        }
        // Goes through the tree adapter, so setAdapter must have run before a notifying call.
        if (notifyChanged)
            this.innerAdapter.adapter.notifyDataChanged();

        return true;
    }

    /**
     * 总索引转可视列表索引
     * 
     * @param globalIndex
     * @return -1 为出错
     */
    public int positionToIndex(int globalIndex) {

        int result = -1;

        if (globalIndex >= this.getHeaderViewsCount()) {
            // With one ListView header view, position 0 gives -1 and position 3 gives index 2;
            // positions past the visible nodes, such as footers, also give -1.
            result = globalIndex - this.getHeaderViewsCount();

            if (result >= this.visibleNodes.size())
                result = -1;
        }

        return result;
    }

    /**
     * 从可视索引列表后往前查找第一个深度为1、不是头节点且不是叶子的节点
     * 
     * @param firstPos 开始查找的位置
     * @return -1代表不存在，否则为在list中的实际位置（包含头）
     */
    private int findHeaderPosition(int firstPos) {
        final int lastPos = getLastVisiblePosition();
        // The first position that maps to a node decides the result: from its index, the scan
        // walks back to the nearest depth-1 node that is neither a header node nor a leaf, which
        // is the group owning that row.
        for (int pos = firstPos; pos <= lastPos; pos++) {

            // index计算
            final int index = positionToIndex(pos);
            if (index == -1)
                continue;

            // 头查找
            for (int j = index; j >= 0; j--) {
                TreeNode node = visibleNodes.get(j);
                if (node.getDepth() == 1 && !node.isHeader() && !node.isLeaf()) {
                    // Turned back into a list position. With one header view and visible [A, a1,
                    // a2, B], firstPos 3 gives index 2, the walk back reaches A at 0, and 1 is
                    // returned.
                    return j + getHeaderViewsCount();
                }
            }
        }

        return -1;
    }

    /**
     * 设置头收起效果
     * 
     * @param collapse
     */
    public void setHeaderCanCollapse(boolean collapse) {
        this.headerCanCollapse = collapse;
    }

    /**
     * The floating header is not added as a child; this class measures, lays out and draws it.
     */
    private View headerView;
    private int headerWidth;
    private int headerHeight;

    /**
     * 设置头view监听
     * 
     * @param listener
     */
    public void setOnHeaderUpdateListener(HeaderUpdateListener listener) {
        this.headerListener = listener;
        if (this.headerListener == null) {
            // 重置相关值
            this.headerView = null;
            this.headerHeight = 0;
            this.headerWidth = 0;
        } else {
            // A new header view is made on each call, and its clicks toggle the group under the
            // top row. It is handed to the parent too when the parent is a HeaderHost.
            this.headerView = listener.createHeaderView();
            this.headerView.setOnClickListener(this.headerClickListener);

            if (this.getParent() instanceof HeaderHost)
                ((HeaderHost) this.getParent()).setHeaderView(this.headerView);

            // 更新被展开的头点击位置
            int expandHeader = findHeaderPosition(this.getFirstVisiblePosition());
            // When no group is found, positionToIndex(-1) passes -1 to the listener.
            this.headerListener.updateHeaderView(this.headerView, positionToIndex(expandHeader));
            this.requestLayout();
            this.postInvalidate();
        }
    }

    /**
     * 设置头view点击监听
     */
    private View.OnClickListener headerClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Finds the group owning the top row; the list position is turned back into an index
            // to reach the node.
            int expandHeader = findHeaderPosition(TreeView.this.getFirstVisiblePosition());
            if (expandHeader != -1) {

                TreeNode node = visibleNodes.get(positionToIndex(expandHeader));
                if (node.isExpanded()) {
                    // A collapse happens only when headerCanCollapse allows it; expanding is
                    // always allowed. Passing -1 makes collapseNode search for the node.
                    if (TreeView.this.headerCanCollapse) {
                        // 重置挂靠头
                        collapseNode(node, -1, true);
                        // After the change, the list jumps to the group row so the header matches
                        // the top row again.
                        TreeView.this.setSelection(expandHeader);
                    }
                } else {
                    // 重置挂靠头
                    expandNode(node, -1, true);
                    TreeView.this.setSelection(expandHeader);
                }

            }
        }

    };

    /**
     * 滚动是否可用
     * 
     * @param enabled
     */
    public void setScroll(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.ListView#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.headerView != null) {
            // The header is measured with the list's own specs after the list, and its size feeds
            // the layout calls in onLayout and updateHeader.
            measureChild(this.headerView, widthMeasureSpec, heightMeasureSpec);
            this.headerWidth = this.headerView.getMeasuredWidth();
            this.headerHeight = this.headerView.getMeasuredHeight();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean flag, int l, int t, int r, int b) {
        try {
            // Errors from ListView layout are swallowed so the header is still placed.
            super.onLayout(flag, l, t, r, b);
        } catch (Throwable e) {
            // ignore
        }

        if (this.headerView != null) {
            int top = headerView.getTop();
            // A top of -headerHeight - 1 is the mark left by hideHeader, so a hidden header stays
            // hidden instead of being shown at that offset.
            if (top == (-headerHeight - 1))
                hideHeader();
            else
                headerView.layout(0, top, headerWidth, top + headerHeight);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.ViewGroup#dispatchDraw(android.graphics.Canvas)
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);

            if (this.headerView != null) {
                // Drawn after the list's children so the header covers the top rows.
                drawChild(canvas, headerView, getDrawingTime());
            }
        } catch (StackOverflowError e) {
            // nothing
        } catch (Exception e) {
            // 无影响
        }
    }

    /**
     * 更新头
     */
    protected void updateHeader() {
        // 头变化处理
        if (this.headerView != null) {

            final int headerCount = getHeaderViewsCount();

            // The row just below the top row is the first that can push the header; if it is a
            // header node, the row after it is used.
            int first = getFirstVisiblePosition();
            if (first < 0)
                first = 0;
            // 当前占据头view的第一个可见孩子节点的位置
            int firstChildPos = first + 1;

            // 第一个孩子必须不是头节点
            int child = positionToIndex(firstChildPos);
            if (child != -1 && visibleNodes.get(child).isHeader()) {
                firstChildPos = firstChildPos + 1;
            }

            // expandHeader is the group of the top row; expandChild is the group found from the
            // row below, which is the same group unless a new group row is next.
            int expandHeader = findHeaderPosition(first);
            int expandChild = findHeaderPosition(firstChildPos);

            // 内容更新
            if (this.headerListener != null) {
                // Refreshed on every scroll with the current group's index, or -1, and then
                // measured at the list's full size.
                this.headerListener.updateHeaderView(headerView, positionToIndex(expandHeader));

                // 更新头大小
                int w = View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);
                int h = View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY);
                measureChild(this.headerView, w, h);
            }

            // Shown only when the owning group's row is at or above the top row and the top row is
            // not a ListView header view.
            if (expandHeader != -1 && expandHeader <= first) {
                // 处于放置内容区域
                if (first >= headerCount) {
                    headerView.setVisibility(View.VISIBLE);

                    if (expandChild != -1) {

                        // 上面挤压处理
                        int temp = expandChild - first;
                        View next = getChildAt(temp);
                        if (next == null) {
                            // 底部滑动
                            if (expandChild < first && headerView.getTop() != 0)
                                headerView.layout(0, 0, headerWidth, headerHeight);
                        } else {
                            // Once the next group's row comes within headerHeight of the top, the
                            // header moves up by the overlap. With headerHeight 60 and that row's
                            // top at 40, squish is 20 and the header spans -20 to 40, its bottom
                            // meeting the row.
                            if (next.getTop() <= headerHeight && temp > 0) {
                                // 被压缩
                                final int squish = headerHeight - next.getTop();
                                headerView.layout(0, -squish, headerWidth, headerHeight - squish);
                            } else {
                                headerView.layout(0, 0, headerWidth, headerHeight);
                            }
                        }
                    } else {
                        headerView.layout(0, 0, headerWidth, headerHeight);
                    }
                } else {
                    // 隐藏
                    hideHeader();
                }
            } else {
                // 隐藏
                hideHeader();
            }
        }
    }

    /**
     * 隐藏头
     */
    protected void hideHeader() {
        if (this.headerView != null) {
            // The header is moved fully above and left of the list; this exact top is what
            // onLayout checks to keep it hidden.
            headerView.layout(-headerWidth - 1, -headerHeight - 1, -1, -1);
            this.headerView.setVisibility(View.GONE);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AbsListView#setOnScrollListener(android.widget.AbsListView.OnScrollListener)
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The list always keeps itself as ListView's scroll listener so the header follows every
        // scroll; a different listener is stored and called afterwards, and passing this clears
        // it.
        if (listener == this)
            this.scrollListener = null;
        else
            this.scrollListener = listener;

        super.setOnScrollListener(this);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // 更新头
        if (totalItemCount > 0) {
            // No header update is made while the adapter has no items.
            this.updateHeader();
        }

        if (this.scrollListener != null) {
            this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        try {
            // 处理滚动不可用
            if (!this.scrollEnabled) {
                // Each event, taps included, becomes a cancel, so the list neither scrolls nor
                // reacts to touches.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        } catch (Exception e) {
        }

        try {
            // Errors from ListView touch handling are swallowed, and the event is then reported as
            // handled.
            return super.onTouchEvent(event);
        } catch (Exception e) {
            // nothing
        }

        return true;
    }

    /**
     * 初始化
     */
    private void initView() {

        // 本身配置
        this.setScrollingCacheEnabled(false);
        this.setFadingEdgeLength(0);
        this.setDividerHeight(0);
        // Dividers, fading edges and overscroll are turned off so the layout rules in updateHeader
        // need not allow for them.
        this.setOverScrollMode(OVER_SCROLL_NEVER);

        // 监听自己
        this.setOnScrollListener(this);
        // The handler must be assigned before it is registered, because setOnItemClickListener
        // compares against it and otherwise stores into it.
        this.itemClickHandler = new ItemClickHandler();
        this.setOnItemClickListener(this.itemClickHandler);
    }

}
