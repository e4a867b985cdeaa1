package com.gardetro.mobilesafe.common.ui.recyclerview;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * An ItemDecoration that draws a sticky header at the top of a RecyclerView, with a customizable
 * View for each item's header. The header will push previous sticky header off the screen when
 * the next header is reached.
 * Most of the interesting work is being done in the {@link #onDrawOver(Canvas, RecyclerView, RecyclerView.State)}
 * method of this class.
 * The header view can be customized by binding it in the
 * {@link StickyHeaderAdapter#bindHeaderView(View, TreeNode, int)} method
 * of the provided {@link StickyHeaderAdapter} instance. The header view is not attached to the
 * RecyclerView, so this class caches the header views itself and forwards clicks on them.
 */
class StickyHeaderDecoration extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    /**
     * One header view per header type, keyed by that type. Views are created on first use, then
     * reused and rebound on every draw pass.
     */
    private SparseArray<View> headerViews;
    /**
     * Positions are never NO_POSITION here because such holders are filtered out before sorting,
     * so the subtraction cannot overflow.
     */
    private Comparator<RecyclerView.ViewHolder> positionComparator = new Comparator<RecyclerView.ViewHolder>() {
        @Override
        public int compare(RecyclerView.ViewHolder a, RecyclerView.ViewHolder b) {
            return a.getAdapterPosition() - b.getAdapterPosition();
        }
    };
    private int pinnedPosition;
    private int pinnedOffset;
    private boolean touchingHeader;
    private View pressedView;

    /**
     * Creates a new StickyHeaderDecoration instance.
     * @param recyclerX The RecyclerView which will host this instance.
     */
    StickyHeaderDecoration(RecyclerView recyclerX) {
        // Registers itself for touches so clicks on the drawn header, which is not attached to the
        // RecyclerView, can be forwarded.
        recyclerX.addOnItemTouchListener(this);
        headerViews = new SparseArray<>();
    }

    /**
     * Walks up the parents of the given node until a top level node is reached.
     * @param headerInfo The node to start from.
     * @return The top level node. Could be the same object.
     */
    private TreeNode resolveHeader(TreeNode headerInfo) {
        // Recurses until a level-1 node is reached. A node that is already level 1 is returned as
        // is.
        return headerInfo.getLevel() == 1 ? headerInfo : resolveHeader(headerInfo.getParent());
    }

    /**
     * This method draws the "sticky" header view onto the RecyclerView's canvas.
     * During each layout pass, it uses the adapter's {@link StickyHeaderAdapter#getTreeNode(int)}
     * method to get the node of the first visible item and
     * {@link StickyHeaderAdapter#createHeaderView(RecyclerView, int)} to get a View representing its header.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView recyclerX, RecyclerView.State state) {
        // Reset on every pass, so touch handling finds no cached header unless one was drawn in
        // this pass (as long as no header type equals NO_POSITION).
        pinnedPosition = RecyclerView.NO_POSITION;
        final RecyclerView.Adapter adapter = recyclerX.getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0 || recyclerX.getChildCount() <= 0) {
            return;
        }

        if (!(adapter instanceof StickyHeaderAdapter)) {
            return;
        }

        StickyHeaderAdapter sticky = (StickyHeaderAdapter) adapter;

        // Collect ViewHolders
        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < recyclerX.getChildCount(); i++) {
            final RecyclerView.ViewHolder holder = recyclerX.getChildViewHolder(recyclerX.getChildAt(i));
            // Holders being added or removed report NO_POSITION and cannot be mapped to a node, so
            // they are skipped.
            if (holder != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                holders.add(holder);
            }
        }

        // Every child may be filtered out above, so this second emptiness check is still needed.
        if (holders.isEmpty()) {
            return;
        }

        // Sort ViewHolders by position
        Collections.sort(holders, positionComparator);
        // Pin the header
        TreeNode headerInfo = resolveHeader(sticky.getTreeNode(holders.get(0).getAdapterPosition()));

        if (headerInfo == null) {
            return;
        }

        // From here on this field holds the header type, which is the key into headerViews.
        pinnedPosition = sticky.getHeaderType(headerInfo);

        View header = headerViews.get(pinnedPosition);
        if (header == null) {
            header = sticky.createHeaderView(recyclerX, pinnedPosition);
            headerViews.put(pinnedPosition, header);
        }

        // Rebinding every frame is required because one cached view serves every section of the
        // same type.
        sticky.bindHeaderView(header, headerInfo, pinnedPosition);

        // Reset before the loop below, which only sets it when a top-level item overlaps the
        // header.
        pinnedOffset = 0;
        //make sure the sticky header view have the right layout
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerX.getWidth(), View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerX.getHeight(), View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams lp = header.getLayoutParams();

        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                recyclerX.getPaddingLeft() + recyclerX.getPaddingRight(),
                lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                recyclerX.getPaddingTop() + recyclerX.getPaddingBottom(),
                lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        header.measure(childWidthSpec, childHeightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        // If another item's header is also at the top, shift this one up
        View viewX = null;
        // Index 0 is the item whose header is pinned, so the scan starts at the next visible item.
        if (holders.size() > 1) {
            for (int i = 1; i < holders.size(); i++) {
                final RecyclerView.ViewHolder holder = holders.get(i);
                TreeNode nextInfo = sticky.getTreeNode(holder.getAdapterPosition());
                viewX = holder.itemView;

                // Negative when the item's top is above the header's bottom. For example, a 48 px
                // header and an item at top 30 give -18, and the header is drawn 18 px higher.
                final int viewTop = viewX.getTop() - header.getMeasuredHeight();
                // Holders are sorted by position, so every later item lies lower and cannot
                // overlap either.
                if (viewTop >= 0) {
                    // Too early
                    break;
                }

                // This is the next header type or just first header currently visible
                if (nextInfo.getLevel() == 1) {
                    // If this header still not fully consumed then set shift it up just enough
                    pinnedOffset = viewTop;
                    break;
                }
            }
        }

        // Draw the header at the top of the RecyclerView
        drawHeader(c, header, pinnedOffset);
    }

    /**
     * Helper method to translate the Canvas coordinates so that the header is drawn in the
     * correct location.
     * @param c The Canvas the RecyclerView is drawn on.
     * @param header The header to draw.
     * @param offset The Y coordinate of the topmost point of the Canvas.
     */
    private void drawHeader(Canvas c, View header, int offset) {
        // save/restore keeps the translation from leaking into later drawing on the same canvas.
        c.save();
        c.translate(0, offset);
        header.draw(c);
        c.restore();
    }

    // The code below provides hooks for the item touch events.
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerX, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Looks up the header drawn in the last pass; when none was drawn, no touch is
                // claimed.
                View header = headerViews.get(pinnedPosition);
                if (header != null) {
                    pressedView = findTouchedView(header, (int) event.getX(), (int) event.getY());
                    if (pressedView != null) {
                        touchingHeader = true;
                        // Returning true claims the gesture for this listener instead of the list
                        // items.
                        return true;
                    }
                }
                // falls through
            case MotionEvent.ACTION_UP:
                header = headerViews.get(pinnedPosition);
                if (header != null) {
                    if (touchingHeader && pressedView != null && findTouchedView(header, (int) event.getX(), (int) event.getY()) == pressedView) {
                        touchingHeader = false;
                        pressedView.performClick();
                        return true;
                    }
                }
                touchingHeader = false;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerX, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean isTouchInside(View view, int x, int y) {
        // Bounds are inclusive and shifted by pinnedOffset because the header is drawn translated
        // by that amount.
        return x >= view.getLeft() && x <= view.getRight() && y >= view.getTop() + pinnedOffset && y <= view.getBottom() + pinnedOffset;
    }

    private View findTouchedView(View viewX, int x, int y) {
        if (!isTouchInside(viewX, x, y)) {
            return null;
        }

        if (viewX instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) viewX;
            // Children are checked last to first so the one drawn on top wins.
            for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                View v = findTouchedView(viewGroup.getChildAt(i), x - viewGroup.getLeft(), y - viewGroup.getTop());
                if (v != null) {
                    return v;
                }
            }
        }

        // A clickable group is returned only when no clickable descendant under the point was
        // found.
        return viewX.isClickable() ? viewX : null;
    }
}
