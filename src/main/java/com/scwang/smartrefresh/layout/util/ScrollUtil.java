/*
 * Static helpers for a pull-to-refresh layout: they measure a view's natural height, test whether
 * a view or the child under a touch point can still scroll vertically, scroll or fling the common
 * Android scrolling widgets, and convert between dp and px using the system display density.
 * canScrollUpInside and canScrollDownInside walk down the view tree along the touch point. They
 * use pointInView to pick the child and shift the point into its coordinates, and canScroll for
 * the actual test, which falls back to child positions or scrollY before API 14. An instance also
 * serves as an Interpolator whose curve is picked by the mode passed to the constructor. The only
 * shared state is the density read once at class load and the two curve constants computed from
 * viscousFluid.
 */
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ScrollingView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 滚动中的帮助类
 */

public class ScrollUtil implements Interpolator {
    /**
     * 适配惯性的 {@link Interpolator}
     */
    public static int defaultMode;
    /**
     * Mode value that selects the quadratic ease-out curve in getInterpolation; defaultMode keeps
     * Java's default of 0, and any mode other than 1 gets the viscous curve.
     */
    public static int springMode = 1;
    /**
     * Read once from the system display metrics when the class loads, so later density changes are
     * not picked up by dpToPx or pxToDp.
     */
    private static float density = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Fixed at construction and compared against springMode on every getInterpolation call.
     */
    private int mode;

    public ScrollUtil(int mode) {
        this.mode = mode;
    }

    /**
     * 测量View的高度
     *
     * @param child View
     * @return 测量结果
     */
    public static int measureHeight(View child) {
        // A view with no layout params is measured as if it were MATCH_PARENT wide and
        // WRAP_CONTENT tall.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        }
        // The parent spec 0 is an UNSPECIFIED spec of size 0, combined with the child's layout
        // width the same way a ViewGroup combines them for its children.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int childHeightSpec;
        // Only a positive fixed height is forced exactly; MATCH_PARENT, WRAP_CONTENT and 0 all
        // measure unbounded, so the result is the height the content wants. E.g. height 120 yields
        // exactly 120, while WRAP_CONTENT yields the content's own height.
        if (p.height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(
                    p.height, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(
                    0, MeasureSpec.UNSPECIFIED);
        }
        // measure() stores the result in the child itself, so this overwrites whatever measured
        // size the child had from its last layout pass.
        child.measure(childWidthSpec, childHeightSpec);
        //noinspection UnnecessaryLocalVariable
        int length = child.getMeasuredHeight();
        return length;
    }

    /**
     * 滚动列表
     *
     * @param listView ListView
     * @param dy       滚动距离
     */
    public static void scrollListBy(@NonNull AbsListView listView, int dy) {
        // From KitKat on the platform method does the scroll; older devices need the fallbacks
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            listView.scrollListBy(dy);
        } else if (listView instanceof ListView) {
            int index = listView.getFirstVisiblePosition();
            // An empty list has no item to anchor on, so nothing scrolls.
            if (index == ListView.INVALID_POSITION) {
                return;
            }
            View firstView = listView.getChildAt(0);
            if (firstView == null) {
                return;
            }
            // Re-pins the first visible item dy pixels higher; e.g. top -20 and dy 30 gives -50,
            // moving the content up by 30.
            int top = firstView.getTop() - dy;
            ((ListView) listView).setSelectionFromTop(index, top);
        } else {
            // Other list types, such as grids, fall back to smoothScrollBy with a duration of 0
            // ms.
            listView.smoothScrollBy(dy, 0);
        }
    }

    /**
     * View是否可以滚动
     *
     * @param view View
     * @return 是否
     */
    public static boolean isScrollable(View view) {
        // Matches by type only, not by whether there is content left to scroll.
        return view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof ScrollingView
                || view instanceof WebView
                || view instanceof NestedScrollingChild
                ;
    }

    /**
     * View是否可以滚动
     *
     * @param view View
     * @return 是否
     */
    public static boolean isScrollableOrPager(View view) {
        // Adds pagers and nested-scrolling parents, which hold scrollable content without passing
        // isScrollable themselves.
        return isScrollable(view) ||
                view instanceof ViewPager ||
                view instanceof NestedScrollingParent
                ;
    }

    /**
     * 触发Fling动作
     *
     * @param view     View
     * @param velocity 速度
     */
    public static void fling2(View view, int velocity) {
        // Checked in order; a view matching none of these types is left untouched. The velocity is
        // always applied vertically.
        if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocity);
        } else if (view instanceof AbsListView) {
            // AbsListView.fling exists only from Lollipop, so on older devices lists ignore the
            // fling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AbsListView absListView = (AbsListView) view;
                absListView.fling(velocity);
            }
        } else if (view instanceof WebView) {
            ((WebView) view).flingScroll(0, velocity);
        } else if (view instanceof NestedScrollView) {
            ((NestedScrollView) view).fling(velocity);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocity);
        }
    }

    /**
     * 是否可以向上滚动（判断View的范围内的所有子View）
     *
     * @param scrollView  View
     * @param touchYOnView 触摸点在View身上
     * @return 是
     */
    public static boolean canScrollUpInside(@NonNull View scrollView, PointF touchYOnView) {
        // A visible view that can still scroll in the -1 direction ends the search at once with
        // false; a hidden view is not counted even if it could scroll.
        if (canScroll(scrollView, -1) && scrollView.getVisibility() == View.VISIBLE) { //判断ScrollView自身
            return false;
        } else if (scrollView instanceof ViewGroup && touchYOnView != null) { //检查子View能否滚动
	          //noinspection UnnecessaryLocalVariable
            ViewGroup viewGroup = (ViewGroup)scrollView;

            // Otherwise the touch point decides which child to descend into; without a point only
            // the view itself is judged.
            int count = viewGroup.getChildCount();
            PointF point = new PointF();
            // Walks children from last to first, so the one drawn on top wins where children
            // overlap; only the first child containing the point is examined, and siblings beneath
            // it are not.
            for (int i = count; i > 0; --i) {
	              //noinspection UnnecessaryLocalVariable
                View child = viewGroup.getChildAt(i-1);
                if (pointInView(viewGroup, child, touchYOnView.x, touchYOnView.y, point)) {
                    // Children tagged fixed or fixed-bottom end the search with false.
                    if ("fixed".equals(child.getTag()) || "fixed-bottom".equals(child.getTag())) {
                        return false;
                    }
                    // point holds the parent-to-child shift from pointInView; adding it makes
                    // touchYOnView child-local for the recursive call, and the matching
                    // subtraction afterwards restores the caller's PointF so the same object can
                    // be reused.
                    touchYOnView.offset(point.x, point.y);
	                  //noinspection UnnecessaryLocalVariable
                    boolean result = canScrollUpInside(child, touchYOnView);
                    touchYOnView.offset(-point.x, -point.y);
                    return result;
                }
            }
        }
        // Reached when nothing on the touched path could scroll up, or when the point hit no
        // visible child.
        return true;
    }

    /**
     * 是否可以向下滚动（判断View的范围内的所有子View）
     *
     * @param scrollView   View
     * @param touchYOnView 触摸点在View身上
	 * @param doubleCheck 二次判断
     * @return 是
     */
    public static boolean canScrollDownInside(@NonNull View scrollView, PointF touchYOnView, boolean doubleCheck) {
        // A visible view that can still scroll in the +1 direction ends the search with false.
        if (canScroll(scrollView, 1) && scrollView.getVisibility() == View.VISIBLE) { //判断ScrollView自身
            return false;
        } else if (scrollView instanceof ViewGroup && touchYOnView != null && !ScrollUtil.isScrollable(scrollView)) { //检查子View能否滚动
	          //noinspection UnnecessaryLocalVariable
            ViewGroup viewGroup = (ViewGroup)scrollView;

            // Descent happens only into plain containers: a ViewGroup that passes isScrollable is
            // judged by itself alone.
            int count = viewGroup.getChildCount();
            PointF point = new PointF();
            for (int i = count; i > 0; --i) {
	              //noinspection UnnecessaryLocalVariable
                View child = viewGroup.getChildAt(i-1);
                if (pointInView(viewGroup, child, touchYOnView.x, touchYOnView.y, point)) {
                    // Here the blocking tags are fixed and fixed-top.
                    if ("fixed".equals(child.getTag()) || "fixed-top".equals(child.getTag())) {
                        return false;
                    }
                    touchYOnView.offset(point.x, point.y);
	                  //noinspection UnnecessaryLocalVariable
                    boolean result = canScrollDownInside(child, touchYOnView, doubleCheck);
                    touchYOnView.offset(-point.x, -point.y);
                    return result;
                }
            }
        }
        // With doubleCheck true any view reaching here yields true; otherwise the result is
        // whether this view can scroll in the -1 direction.
        return doubleCheck || canScroll(scrollView, -1);
    }

    /**
     * View是否可以上下滚动
     *
     * @param view      View
     * @param direction 1 向下， -1 向上
     * @return 是否
     */
    public static boolean canScroll(@NonNull View view, int direction) {
        // Below API 14 canScrollVertically is unavailable, so the answer is rebuilt from child
        // positions for lists and from scrollY for other views.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
	            //noinspection UnnecessaryLocalVariable
                ViewGroup viewGroup = (ViewGroup) view;
                AbsListView absListView = (AbsListView) view;
	            //noinspection UnnecessaryLocalVariable
                final int count = viewGroup.getChildCount();
                if (direction > 0) {
                    // Positive direction: true if the last visible position is below count - 1 or
                    // the last child's bottom exceeds the bottom padding; an empty list always
                    // gives false.
                    return count > 0 && (absListView.getLastVisiblePosition() < count - 1 || viewGroup.getChildAt(count - 1).getBottom() > view.getPaddingBottom());
                } else {
                    // Other direction: true if the first visible position is past 0 or the first
                    // child's top is above the top padding; an empty list gives false.
                    return count > 0 && (absListView.getFirstVisiblePosition() > 0 || viewGroup.getChildAt(0).getTop() < view.getPaddingTop());
                }
            } else {
                // For other views only the sign of scrollY is read: negative counts for direction
                // > 0, positive for any other direction.
                if (direction > 0) {
                    return view.getScrollY() < 0;
                } else {
                    return view.getScrollY() > 0;
                }
            }
        } else {
            // direction follows canScrollVertically: positive asks about scrolling down, negative
            // about scrolling up.
            return view.canScrollVertically(direction);
        }
    }

    /**
     * 点的坐标在View上面
     *
     * @param parent  父View
     * @param child   子View
     * @param x       坐标
     * @param y       坐标
     * @param outLocal 输出坐标
     * @return 结果
     */
    public static boolean pointInView(@NonNull View parent, @NonNull View child, float x, float y, PointF outLocal) {
        // Invisible and gone children never contain the point, which keeps hidden overlays out of
        // the hit test.
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
	      //noinspection UnnecessaryLocalVariable
        float local[] = new float[]{x, y};
        // Moves parent coordinates into the child's: add the parent's scroll, subtract the child's
        // left and top. E.g. x 50, scrollX 0 and left 30 give local x 20.
        local[0] += parent.getScrollX() - child.getLeft();
        local[1] += parent.getScrollY() - child.getTop();
        int width = child.getWidth();
        int height = child.getHeight();
        // Bounds are half-open: 0 is inside, width and height are outside.
        boolean isInView = local[0] >= 0 && local[1] >= 0 && local[0] < width && local[1] < height;
        if (isInView && outLocal != null) {
            // outLocal receives the shift rather than the local point, in the example -30 on x, so
            // callers offset their own point by it.
            outLocal.set(local[0] - x, local[1] - y);
        }
        return isInView;
    }

    /**
     * dp 转换为 px
     *
     * @param dpValue dp
     * @return px
     */
    public static int dpToPx(float dpValue) {
	      //noinspection UnnecessaryLocalVariable
        int value = (int) (dpValue * density + 0.5f);
        // Adding 0.5 before the int cast rounds positive results to nearest; e.g. 10 dp at density
        // 2.75 is 27.5 + 0.5, giving 28 px.
        return value;
    }

    /**
     * px 转换为 dp
     *
     * @param pxValue px
     * @return dp
     */
    public static float pxToDp(int pxValue) {
        // Float division with no rounding; e.g. 30 px at density 3 is 10.0 dp.
        return pxValue / density;
    }

    /**
     * 惯性动画算法
     */
    private static float viscousFluid(float x) {
        float val;
        // Stretches the 0..1 input to 0..8 before applying the curve.
        x *= 8;
        // The two formulas split at stretched x = 1; there 1 - exp(0) is 0, so the second formula
        // reduces to its first constant.
        if (x < 1) {
            val = x - (1 - (float) Math.exp(-x));
        } else {
            val = (1 - (float) Math.exp(1 - x));
            val = 0.367879441171442f + 0.632120558828558f * val;
        }
        return val;
    }

    /**
     * Scale that maps viscousFluid(1) to 1, so an input of 1 ends the animation exactly at its
     * target.
     */
    private static final float scrollScale = 1 / viscousFluid(1);
    /**
     * Whatever float rounding leaves over after scaling, at or near zero.
     */
    private static final float scrollOffset = 1 - scrollScale * viscousFluid(1);
    @Override
    public float getInterpolation(float input) {
        // Spring mode is a quadratic ease-out: input 0.5 gives 1 - 0.25 = 0.75.
        if (mode == springMode) {
	          //noinspection UnnecessaryLocalVariable
            float value = 1 - input;
            return 1 - value * value;
        } else {
            input = scrollScale * viscousFluid(input);
            // Input 0 stays 0 so the curve starts at the origin; only positive values get the
            // offset.
            if (input > 0) {
                input += scrollOffset;
            }
            return input;
        }
    }

}
