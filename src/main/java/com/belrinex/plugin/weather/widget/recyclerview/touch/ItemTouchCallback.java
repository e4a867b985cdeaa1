/*
 * Sets up drag-and-drop and swipe-to-dismiss for a RecyclerView through ItemTouchHelper. The
 * allowed directions come from an optional FlagProvider, or else from the layout manager's type
 * and orientation. Moves and swipes go to a TouchActionListener, and selection changes go to a
 * TouchStateListener. A swiped item fades as it travels. Long-press drag and swipe stay off until
 * their setters enable them, since both flags start false.
 */
package com.belrinex.plugin.weather.widget.recyclerview.touch;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private TouchActionListener actionListener;
    private TouchStateListener stateListener;
    private FlagProvider flagProvider;

    private boolean longPressDragEnabled;
    private boolean swipeEnabled;

    public void setLongPressDragEnabled(boolean enabled) {
        this.longPressDragEnabled = enabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    public void setItemViewSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    public void setActionListener(TouchActionListener listener) {
        this.actionListener = listener;
    }

    public void setFlagProvider(FlagProvider provider) {
        this.flagProvider = provider;
    }

    public void setStateListener(TouchStateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // When a provider is set, it replaces the layout-based defaults below entirely.
        if (flagProvider != null) {
            return makeMovementFlags(flagProvider.getDragFlags(recyclerView, viewHolder),
                    flagProvider.getSwipeFlags(recyclerView, viewHolder));
        }

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // GridLayoutManager must be tested first because it extends LinearLayoutManager, so the
        // later branch would otherwise catch grids too. Grids drag in all four directions and
        // swipe across the scroll axis.
        if (manager instanceof GridLayoutManager) {
            if (((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN);
            } else {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            }
        } else if (manager instanceof LinearLayoutManager) {
            // Linear lists drag along their scroll axis and swipe across it: a vertical list drags
            // up and down and swipes left and right.
            if (((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN);
            } else {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            }
        }

        // Any other layout manager, or none, gets no drag or swipe.
        return makeMovementFlags(0, 0);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Only swipes fade, and the fade follows the swipe axis, which runs across the scroll
        // axis. Example: in a vertical list, an item 400 px wide dragged 100 px sideways gets
        // alpha 1 - 100/400 = 0.75.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            float alpha = 1;
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                int orientation = ((LinearLayoutManager) manager).getOrientation();
                if (orientation == LinearLayoutManager.VERTICAL) {
                    alpha = 1f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                    alpha = 1f - Math.abs(dY) / (float) viewHolder.itemView.getHeight();
                }
            }
            viewHolder.itemView.setAlpha(alpha);
        }
        // The super call still applies the translation that moves the item.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The listener's result tells ItemTouchHelper whether the move happened; with no listener
        // this returns false and the item stays put.
        if (actionListener != null) {
            return actionListener.onItemMove(viewHolder, target);
        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe is only reported here; taking the item out of the adapter is left to the
        // listener.
        if (actionListener != null) {
            actionListener.onItemDismiss(viewHolder);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // The idle state is not forwarded here; clearView reports it instead, once the item's view
        // has been reset.
        if (stateListener != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            stateListener.onStateChanged(viewHolder, actionState);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (stateListener != null) {
            stateListener.onStateChanged(viewHolder, ItemTouchHelper.ACTION_STATE_IDLE);
        }
    }
}
