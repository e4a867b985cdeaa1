/*
 * Lays the row's content and its menu buttons out side by side, with the content as wide as the
 * row, so the buttons sit past the right edge. Opening the menu means scrolling the layout
 * sideways by up to menuWidth. Touch handling works in two steps: onInterceptTouchEvent records
 * the down point and takes the gesture once a move passes the touch slop, then onTouchEvent
 * follows the finger and, on release, snaps the menu fully open or shut. Content must be added
 * before the menu items, because child 0 is treated as the content.
 */
package com.belrinex.plugin.weather.widget.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a SwipeRecyclerView: the row's own view, followed off-screen by its right swipe menu.
 * Dragging the row to the left slides the menu in; past half its width it stays open.
 */
class SwipeMenuLayout extends LinearLayout {
    private final int touchSlop;
    /**
     * Sum of the added buttons' widths and the largest scroll allowed; it stays 0 when there are
     * no buttons, which turns swiping off.
     */
    private int menuWidth;
    private float downX;
    /**
     * Scroll offset at touch-down, so a drag that starts on an open menu goes on from where the
     * menu already is.
     */
    private int downScrollX;
    private boolean dragging;

    SwipeMenuLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setContent(View content) {
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void addMenuItem(SwipeMenuItem item, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setText(item.text);
        button.setTextColor(item.textColor);
        if (item.background != 0) {
            button.setBackgroundResource(item.background);
        }
        button.setOnClickListener(listener);
        addView(button, new LayoutParams(item.width, item.height));
        // Each button makes the possible swipe wider; with two 100 px buttons the menu opens to
        // 200.
        menuWidth += item.width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs LinearLayout's measure first so the content has a measured height, which the
        // buttons then copy.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the row itself takes the full width; the menu lies beyond it
        int width = MeasureSpec.getSize(widthMeasureSpec);
        View content = getChildAt(0);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each button gets its own layout width exactly, and the content's height so it fills
            // the row top to bottom.
            child.measure(MeasureSpec.makeMeasureSpec(child.getLayoutParams().width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        // Reports only the row width, so the buttons stay outside the visible area until scrolled
        // in.
        setMeasuredDimension(width, content.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed from x = 0 rightwards, so the first button starts right at the
            // row's width.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    boolean isMenuOpen() {
        // Counts a partly open menu as open too, so a tap on the content first closes it.
        return getScrollX() > 0;
    }

    void openMenu() {
        scrollTo(menuWidth, 0);
    }

    void closeMenu() {
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downScrollX = getScrollX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a sideways move larger than the touch slop starts a drag, and only when a
                // menu exists; a drag of exactly the slop does not count.
                dragging = menuWidth > 0 && Math.abs(ev.getX() - downX) > touchSlop;
                if (dragging) {
                    // Stops the RecyclerView from taking the gesture for vertical scrolling once
                    // the drag has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event keeps the later events of the gesture coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving left scrolls further open. With menuWidth 200, a closed row and a finger
                // going from x 300 to 180 gives 0 + 120 = 120.
                int x = downScrollX + (int) (downX - ev.getX());
                // Clamped to 0 through menuWidth, so the row can't be dragged right of its rest
                // place or past the last button.
                scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at half the menu: with menuWidth 200, a release at 120 opens it to 200,
                // while a release at 100 closes it.
                if (getScrollX() > menuWidth / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
