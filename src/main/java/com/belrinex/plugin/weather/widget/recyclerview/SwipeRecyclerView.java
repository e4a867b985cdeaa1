package com.belrinex.plugin.weather.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belrinex.plugin.weather.widget.recyclerview.touch.FlagProvider;
import com.belrinex.plugin.weather.widget.recyclerview.touch.ItemTouchCallback;
import com.belrinex.plugin.weather.widget.recyclerview.touch.TouchActionListener;

/**
 * RecyclerView whose rows can be tapped, dragged to reorder (after a long press) and swiped left
 * to show a menu. Its adapter builds each row through {@link #createItemView}.
 */
public class SwipeRecyclerView extends RecyclerView {
    private final ItemTouchCallback touchCallback = new ItemTouchCallback();
    private OnItemClickListener itemClickListener;
    private OnItemMenuClickListener menuClickListener;
    private SwipeMenuCreator menuCreator;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new ItemTouchHelper(touchCallback).attachToRecyclerView(this);
    }

    /** No header rows are added, so adapter positions are list positions. */
    public int getHeaderCount() {
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
    }

    public void setOnItemMoveListener(TouchActionListener listener) {
        touchCallback.setActionListener(listener);
    }

    public void setOnItemMovementListener(FlagProvider provider) {
        touchCallback.setFlagProvider(provider);
    }

    public void setLongPressDragEnabled(boolean enabled) {
        touchCallback.setLongPressDragEnabled(enabled);
    }

    /**
     * Wraps a row's view with the swipe menu the creator gives for its view type, and routes taps
     * on the row and its menu items to the listeners. The result is the ViewHolder's item view.
     */
    public View createItemView(ViewGroup parent, View content, int viewType) {
        SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext());
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.setContent(content);
        content.setOnClickListener(v -> {
            int position = getChildAdapterPosition(layout);
            if (layout.isMenuOpen()) {
                layout.closeMenu();
            } else if (itemClickListener != null && position != NO_POSITION) {
                itemClickListener.onItemClick(v, position);
            }
        });
        if (menuCreator != null) {
            SwipeMenu leftMenu = new SwipeMenu();
            SwipeMenu rightMenu = new SwipeMenu();
            menuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
            for (SwipeMenuItem item : rightMenu.getMenuItems()) {
                layout.addMenuItem(item, v -> {
                    int position = getChildAdapterPosition(layout);
                    if (menuClickListener != null && position != NO_POSITION) {
                        menuClickListener.onItemClick(new SwipeMenuBridge(layout, -1), position);
                    }
                });
            }
        }
        return layout;
    }
}
