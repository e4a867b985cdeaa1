/*
 * Draws one circle per ViewPager page in the stroke color, then a fill-color circle on top that
 * marks the current page. setViewPager makes this view the pager's page-change listener. The
 * scroll and selection callbacks update currentItem, selectedPosition and the pixel offset, then
 * invalidate, and they forward each event to the listener set through setOnPageChangeListener.
 * onDraw lays circles along the long axis at multiples of spacing. onMeasure sizes the view from
 * the page count and radius, so a pager with an adapter must be bound before a measure pass that
 * is not EXACTLY.
 */
package com.gardetro.cleanmaster.chargescreen.main.indicator;

import static android.widget.LinearLayout.HORIZONTAL;
import static android.widget.LinearLayout.VERTICAL;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gardetro.cleanmaster.AppResources;

/**
 * Draws circles (one for each view). The current view position is drawn with the
 * fill paint on top of the others.
 */
public class IndicatorView extends View implements PageIndicator {

    /**
     * Uses Paint.Style.FILL like fillPaint, so the page circles are solid disks in the stroke
     * color.
     */
    protected final Paint strokePaint;
    protected final Paint fillPaint;

    /**
     * The drawing radius; onDraw sets it to 0 for a hidden first circle and restores it from
     * lastRadius.
     */
    protected float radius;
    protected final float spacing;
    protected final boolean centered;
    /**
     * When true, circle 0 is not drawn and every x position moves left by half a spacing.
     */
    protected boolean skipFirst = false;

    /**
     * True by default, so circle 0 is drawn with radius 0 and only the fill circle can show at
     * that slot.
     */
    protected boolean firstHidden = true;
    /**
     * Holds the real radius while onDraw zeroes radius; setRadius updates both together.
     */
    protected float lastRadius;

    /**
     * When true, the fill circle jumps between selected pages; when false it follows the scroll
     * offset.
     */
    protected final boolean snap;
    protected ViewPager viewPager;
    protected ViewPager.OnPageChangeListener pageChangeListener;
    protected int currentItem;
    protected int selectedPosition;
    protected int positionOffsetPixels;
    /**
     * The pager's width or height along the current orientation; it is the divisor that turns the
     * pixel offset into a fraction of a page.
     */
    protected int viewportSize;
    protected int orientation;
    protected int scrollState;

    /**
     * Off by default; when on, an ACTION_DOWN outside the middle band of the view moves one page.
     */
    protected boolean clickToSwitch = false;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources res = getResources();
        int defaultFillColor = res.getColor(AppResources.DrawableId.default_circle_indicator_fill_color);
        int defaultStrokeColor = res.getColor(AppResources.DrawableId.default_circle_indicator_stroke_color);
        int defaultOrientation = res.getInteger(AppResources.IntegerId.default_circle_indicator_orientation);

        float defaultStrokeWidth = res.getDimensionPixelSize
                (AppResources.DimenId.default_circle_indicator_stroke_width);
        float defaultRadius = res.getDimensionPixelSize
                (AppResources.DimenId.default_circle_indicator_radius);
        boolean defaultCentered = res.getBoolean
                (AppResources.BoolId.default_circle_indicator_centered);
        boolean defaultSnap = res.getBoolean(AppResources.BoolId.default_circle_indicator_snap);
        float defaultSpacing = res.getDimension(AppResources.DimenId.default_circle_indicator_spacing);

        // Read the pageIndicator style attributes, falling back to the defaults above.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableId.pageIndicator);
        centered = a.getBoolean
                (AppResources.StyleableId.pageIndicator_indicator_centered, defaultCentered);
        // Orientation comes only from the resource default and is not read from the style
        // attributes.
        orientation = defaultOrientation;

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(a.getColor(AppResources.StyleableId.pageIndicator_indicator_strokeColor, defaultStrokeColor));
        strokePaint.setStrokeWidth(a.getDimension(AppResources.StyleableId.pageIndicator_indicator_strokeWidth, defaultStrokeWidth));

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(a.getColor
                (AppResources.StyleableId.pageIndicator_indicator_fillColor, defaultFillColor));

        radius = a.getDimension(AppResources.StyleableId.pageIndicator_indicator_radius, defaultRadius);
        lastRadius = radius;

        snap = a.getBoolean
                (AppResources.StyleableId.pageIndicator_indicator_snap, defaultSnap);

        spacing = a.getDimension
                (AppResources.StyleableId.pageIndicator_indicator_spacing, defaultSpacing);

        a.recycle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored so onPageSelected can tell whether a swipe is still under way.
        scrollState = state;

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentItem = position;
        // position is the page at the start edge, and the offset is how far the next page has
        // moved in, so onDraw can place the fill circle between them.
        this.positionOffsetPixels = positionOffsetPixels;
        // Refreshed on every scroll because the pager may have been resized since binding.
        updateViewportSize();
        invalidate();

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // During a non-snap drag the scroll callbacks already move currentItem, so selection is
        // applied here only in snap mode or when the pager is idle.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentItem = position;
            selectedPosition = position;
            invalidate();
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public void setOrientation(int orientation) {
        switch (orientation) {
            case HORIZONTAL:
            case VERTICAL:
                this.orientation = orientation;
                updateViewportSize();
                // onMeasure swaps which axis gets measureWidth, so a new layout pass is needed.
                requestLayout();
                break;

            default:
                // Only LinearLayout.HORIZONTAL and VERTICAL are accepted; any other value throws
                // and leaves the orientation unchanged.
                throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        this.lastRadius = radius;
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int longSize;
        int longPaddingBefore;
        int longPaddingAfter;
        if (orientation == HORIZONTAL) {
            longSize = getWidth();
            longPaddingBefore = getPaddingLeft();
            longPaddingAfter = getPaddingRight();
        } else {
            longSize = getHeight();
            longPaddingBefore = getPaddingTop();
            longPaddingAfter = getPaddingBottom();
        }

        final float threeRadius = this.radius;
        // The cross-axis position is half of the view size across the row of circles.
        final float shortOffset = (orientation == HORIZONTAL ? getHeight() : getWidth()) / 2;
        // Center of the first circle: the leading padding plus one radius.
        float longOffset = longPaddingBefore + threeRadius;
        if (centered) {
            // Example: width 300, no padding, radius 10, spacing 30, 3 pages gives 150 - (20 + 60)
            // / 2 = 110. longOffset is then 120 and the centers fall at 120, 150 and 180.
            longOffset += ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f) - ((2 * threeRadius +
                    (getAdapterCount() - 1) * spacing) / 2.0f);
        }

        float dX;
        float dY;

        // With no pager or no adapter the count is 0, so no page circles are drawn, but the fill
        // circle below still is.
        for (int i = 0; i < getAdapterCount(); i++) {
            if (skipFirst && i == 0) {
                continue;
            }
            // The first circle is hidden by drawing it with a zero radius.
            if (firstHidden && i == 0) {
                lastRadius = radius;
                radius = 0;
            }else {
                radius = lastRadius;
            }
            float dl = i * spacing;
            if (orientation == HORIZONTAL) {
                dX = longOffset + dl;
                dY = shortOffset;
            } else {
                dX = shortOffset;
                dY = longOffset + dl;
            }
            if(skipFirst){
                // Shift by half a spacing when the first circle is skipped.
                dX -= spacing/2;
            }
            canvas.drawCircle(dX, dY, radius, strokePaint);
        }
        // Restores the real radius so the fill circle and later measures use it even when circle 0
        // was zeroed.
        radius = lastRadius;

        // Draw the filled circle according to the current scroll position.
        float cx = snap ? selectedPosition : currentItem;
        cx *= spacing;
        // The zero check skips the fraction before the pager size is known, which avoids dividing
        // by zero.
        if (!snap && viewportSize != 0) {
            cx += (positionOffsetPixels * 1.0f / viewportSize) * spacing;
        }
        if (orientation == HORIZONTAL) {
            dX = longOffset + cx;
            dY = shortOffset;
        } else {
            dX = shortOffset;
            dY = longOffset + cx;
        }

        if(skipFirst){
            // Matches the half-spacing shift used on the page circles so the fill circle stays
            // aligned when the first circle is skipped.
            dX -= spacing/2;
        }
        canvas.drawCircle(dX, dY, radius, fillPaint);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!clickToSwitch) {
                return super.onTouchEvent(ev);
            }

            int adapterCount = getAdapterCount();
            // Both the center and the threshold are measured along the long axis; the center is
            // halved in integer arithmetic.
            float center = (orientation == HORIZONTAL ? getWidth() : getHeight()) / 2;
            // Example: 3 pages, radius 10 and width 300 give a threshold of 45, so a touch left of
            // 105 goes back and one right of 195 goes forward.
            float threadhold = adapterCount * 3 * radius / 2;
            float touch = (orientation == HORIZONTAL ? ev.getX() : ev.getY());

            // The bounds checks stop the page from moving below 0 or past the last page; touches
            // in the middle band fall through to the default handling.
            if (currentItem > 0 && touch < center - threadhold) {
                setCurrentItem(currentItem - 1);
                return true;
            }

            if (currentItem < adapterCount - 1 && touch > center + threadhold) {
                setCurrentItem(currentItem + 1);
                return true;
            }
        }

        return super.onTouchEvent(ev);
    }

    protected int getAdapterCount() {
        return viewPager != null && viewPager.getAdapter() != null ?
                viewPager.getAdapter().getCount() : 0;
    }

    public void setViewPager(ViewPager view) {
        // The adapter check comes first, so a pager without an adapter is never stored.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        // setOnPageChangeListener replaces any listener already on the pager, so other code should
        // register through this view's setOnPageChangeListener to keep getting the events.
        viewPager.setOnPageChangeListener(this);
        updateViewportSize();
        invalidate();
    }

    protected void updateViewportSize() {
        if (viewPager != null) {
            viewportSize = orientation == HORIZONTAL ? viewPager.getWidth() : viewPager.getHeight();
        }
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // currentItem is also set here directly, so the indicator redraws at once rather than
        // waiting for the pager callbacks.
        viewPager.setCurrentItem(item);
        currentItem = item;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (orientation == HORIZONTAL) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        } else {
            // In vertical mode the row runs along the height, so the width gets the thickness rule
            // and the height gets the length rule.
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    protected int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Calculate the width from the page count
            final int count = viewPager.getAdapter().getCount();
            // Example: 3 pages, radius 10, no padding gives 60 + 20 + 1 = 81; the gaps are counted
            // as one radius each rather than as spacing.
            result = (int) (getPaddingLeft() + getPaddingRight()
                    + (count * 2 * radius) + (count - 1) * radius + 1);

            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    protected int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Measure the height
            result = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
            // Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
}
