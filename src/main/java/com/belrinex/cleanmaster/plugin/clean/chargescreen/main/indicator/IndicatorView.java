/*
 * Draws a row or column of dots for the pages of a bound ViewPager, with a filled dot marking the
 * current page. setViewPager registers the view as the pager's page-change listener. The scroll
 * callbacks update currentPage, selectedPage and scrollOffset, invalidate, and forward each event
 * to an optional second listener. onDraw places dots at fixed spacing along the long axis and,
 * unless snap is set, slides the filled dot in proportion to the pager's scroll. Colours, radius,
 * spacing, centring and snapping come from styled attributes over resource defaults; orientation
 * starts from a resource default and changes only through setOrientation.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.main.indicator;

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

import com.belrinex.cleanmaster.plugin.clean.ResourceIds;

public class IndicatorView extends View implements PageIndicator {

  /**
   * When true, the run of dots is centred in the space between the long-axis paddings.
   */
  protected final boolean centered;
  protected int scrollState;
  // 0 = horizontal, 1 = vertical
  protected int orientation;
  protected final Paint strokePaint;
  protected final Paint fillPaint;
  protected float radius;
  /**
   * Full dot radius. onDraw temporarily changes radius for the first dot and restores it from
   * here.
   */
  protected float radiusBackup;
  /**
   * If true, the filled dot jumps to selectedPage; if false, it follows currentPage plus the
   * scroll fraction.
   */
  protected final boolean snap;
  protected final float spacing;
  /**
   * No setter exists here; while this is false, taps fall through to the View default.
   */
  protected boolean clickable = false;

  /**
   * When true, dot 0 is not drawn and the remaining dots shift back by half a spacing.
   */
  protected boolean skipFirstDot = false;

  protected int selectedPage;
  protected int currentPage;
  /**
   * Pager width or height along the orientation, used to turn scrollOffset pixels into a fraction
   * of a page.
   */
  protected int viewportSize;
  protected int scrollOffset;
  protected ViewPager viewPager;
  protected ViewPager.OnPageChangeListener pageChangeListener;

  /**
   * When true, dot 0 is drawn with radius 0, so it is invisible but keeps its slot.
   */
  protected boolean firstPositionTrace = true;

  public IndicatorView(Context context) {
    this(context, null);
  }

  public IndicatorView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    Resources res = getResources();
    //Load defaults from resources
    final int defaultPageColor = res.getColor(ResourceIds.ColorRes2.default_circle_indicator_fill_color);
    final int defaultOrientation = res.getInteger(ResourceIds.IntegerRes.default_circle_indicator_orientation);
    final int defaultStrokeColor = res.getColor(ResourceIds.ColorRes2.default_circle_indicator_stroke_color);
    final float defaultStrokeWidth = res.getDimensionPixelSize(ResourceIds.Dimen.default_circle_indicator_stroke_width);
    final float defaultRadius = res.getDimensionPixelSize(ResourceIds.Dimen.default_circle_indicator_radius);
    final boolean defaultCentered = res.getBoolean(ResourceIds.BoolRes.default_circle_indicator_centered);
    final boolean defaultSnap = res.getBoolean(ResourceIds.BoolRes.default_circle_indicator_snap);
    final float defaultSpacing = res.getDimension(ResourceIds.Dimen.default_circle_indicator_spacing);

    //Retrieve styles attributes
    TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableRes.pageIndicator );

    centered = a.getBoolean(ResourceIds.StyleableRes.pageIndicator_indicator_centered, defaultCentered);
    // Orientation is not read from the styled attributes.
    orientation = defaultOrientation;

    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Unselected dots are drawn filled in the stroke colour.
    strokePaint.setStyle(Paint.Style.FILL);
    strokePaint.setColor(a.getColor(ResourceIds.StyleableRes.pageIndicator_indicator_strokeColor, defaultStrokeColor));
    strokePaint.setStrokeWidth(a.getDimension(ResourceIds.StyleableRes.pageIndicator_indicator_strokeWidth, defaultStrokeWidth));

    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(a.getColor(ResourceIds.StyleableRes.pageIndicator_indicator_fillColor, defaultPageColor));

    radius = a.getDimension(ResourceIds.StyleableRes.pageIndicator_indicator_radius, defaultRadius);
    radiusBackup = radius;
    snap = a.getBoolean(ResourceIds.StyleableRes.pageIndicator_indicator_snap, defaultSnap);
    spacing = a.getDimension(ResourceIds.StyleableRes.pageIndicator_indicator_spacing, defaultSpacing);
    firstPositionTrace = a.getBoolean(ResourceIds.StyleableRes.pageIndicator_first_position_tracelate, true);
    a.recycle();
  }

  public void setOrientation(int orientation) {
    // Only 0 (horizontal) and 1 (vertical) are accepted; anything else throws
    // IllegalArgumentException.
    switch (orientation) {
      case 0:
      case 1:
        this.orientation = orientation;
        updateViewportSize();
        requestLayout();
        break;

      default:
        throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
    }
  }

  public int getOrientation() {
    return orientation;
  }

  public void setRadius(float radius) {
    this.radius = radius;
    this.radiusBackup = radius;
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
    if (orientation == 0) {
      longSize = getWidth();
      longPaddingBefore = getPaddingLeft();
      longPaddingAfter = getPaddingRight();
    } else {
      longSize = getHeight();
      longPaddingBefore = getPaddingTop();
      longPaddingAfter = getPaddingBottom();
    }

    final int count = getAdapterCount();

    // Integer division: a height of 11 puts dot centres at 5 on the short axis.
    final float shortOffset = (orientation == 0 ? getHeight() : getWidth()) / 2;
    float dX;
    float dY;

    float longOffset = longPaddingBefore + radius;
    if (centered) {
      // Shifts the run so that its span, from the first dot's edge to the last, sits in the middle
      // of the padded space. Width 200, no padding, radius 5, 3 dots and spacing 20 give 5 + 100 -
      // 25 = 80, with dots at 80, 100 and 120.
      longOffset += ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f) - ((2 * radius + (count - 1) * spacing) / 2.0f);
    }

    for (int i = 0; i < count; i++) {
      // Empty branch: index 0 is skipped entirely when skipFirstDot is set.
      if(skipFirstDot && i == 0){
      }else{
        if(firstPositionTrace && i == 0){
          // radius is changed per dot and restored after the loop, so the filled dot below always
          // uses the full radius.
          radiusBackup = radius;
          radius = 0.0f;
        }else{
          radius = radiusBackup;
        }
        float dx = longOffset + (i * spacing);
        if (orientation == 0) {
          dX = dx;
          dY = shortOffset;
        } else {
          dY = dx;
          dX = shortOffset;
        }
        if(skipFirstDot){
          canvas.drawCircle(dX - spacing / 2.0f, dY, radius, strokePaint);
        }else{
          canvas.drawCircle(dX, dY, radius, strokePaint);
        }
      }
    }

    radius = radiusBackup;
    //Draw the filled circle according to the current scroll
    float cx = (snap ? selectedPage : currentPage) * spacing;
    if (!snap && viewportSize != 0) {
      cx += ((float) scrollOffset / viewportSize) * spacing;
    }
    if (orientation == 0) {
      dX = longOffset + cx;
      dY = shortOffset;
    } else {
      dY = longOffset + cx;
      dX = shortOffset;
    }
    if(skipFirstDot){
      canvas.drawCircle(dX - spacing / 2.0f, dY, radius, fillPaint);
    }else{
      canvas.drawCircle(dX, dY, radius, fillPaint);
    }
  }

  @Override
  public boolean onTouchEvent(@NonNull MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      if (clickable) {
        final int count = getAdapterCount();
        final int width = orientation == 0 ? getWidth() : getHeight();
        final float halfWidth = width / 2;
        // Taps outside a band of half-width 3 * radius * count / 2 around the centre move one
        // page; radius 5 and 4 dots give 30 pixels either side. Taps inside the band, or past the
        // first or last page, fall through.
        final float sixthWidth = 3 * radius * count / 2;

        final float point;
        if (orientation == 0) {
          point = ev.getX();
        } else {
          point = ev.getY();
        }
        if (currentPage > 0 && point < halfWidth - sixthWidth) {
          setCurrentItem(currentPage - 1);
          return true;
        } else if (currentPage < count - 1 && point > halfWidth + sixthWidth) {
          setCurrentItem(currentPage + 1);
          return true;
        }
      }
    }
    return super.onTouchEvent(ev);
  }

  protected int getAdapterCount(){
    // An unbound pager, or one without an adapter, counts as zero pages; onDraw then draws only
    // the filled dot at the start.
    if(this.viewPager != null && this.viewPager.getAdapter() != null){
      return this.viewPager.getAdapter().getCount();
    }
    return 0;
  }

  public void setViewPager(ViewPager view) {
    // The pager must already have an adapter, otherwise IllegalStateException is thrown.
    if (view.getAdapter() == null) {
      throw new IllegalStateException("ViewPager does not have adapter instance.");
    }

    viewPager = view;
    // This replaces any listener already set on the pager; other code should register through this
    // view's setOnPageChangeListener to still receive events.
    viewPager.setOnPageChangeListener(this);
    updateViewportSize();
    invalidate();
  }

  protected void updateViewportSize(){
    if(viewPager != null) {
      // The pager size may still be 0 before layout; onPageScrolled refreshes it on every scroll.
      viewportSize = orientation == 0 ? viewPager.getWidth() : viewPager.getHeight();
    }
  }

  public void setCurrentItem(int item) {
    if (viewPager == null) {
      throw new IllegalStateException("ViewPager has not been bound.");
    }
    viewPager.setCurrentItem(item);
    // currentPage is set directly, so the dot moves before the pager's callbacks arrive.
    currentPage = item;
    invalidate();
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    scrollState = state;
    if (pageChangeListener != null) {
      pageChangeListener.onPageScrollStateChanged(state);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    currentPage = position;
    scrollOffset = positionOffsetPixels;
    updateViewportSize();
    invalidate();
    if (pageChangeListener != null) {
      pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }

  @Override
  public void onPageSelected(int position) {
    // During a drag without snap, the position is left to onPageScrolled; selectedPage is updated
    // only here.
    if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
      currentPage = position;
      selectedPage = position;
      invalidate();
    }

    if (pageChangeListener != null) {
      pageChangeListener.onPageSelected(position);
    }
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    pageChangeListener = listener;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    //always assume orientation
    if (orientation == 0) {
      // In vertical mode, the width spec gets the cross-axis size and the height spec the length.
      setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    } else {
      setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
    }
  }

  protected int measureWidth(int measureSpec) {
    int mode = MeasureSpec.getMode(measureSpec);
    int result = MeasureSpec.getSize(measureSpec);

    if (mode == MeasureSpec.EXACTLY) {
      //We were told how big to be
      result = MeasureSpec.getSize(measureSpec);
    } else {
      //Calculate the width according the views count
      final int count = viewPager.getAdapter().getCount();
      // A non-exact width needs a bound pager with an adapter. The length is count dots of
      // diameter 2 * radius, with gaps of one radius, plus 1 pixel: 3 dots of radius 5 give 30 +
      // 10 + 1 = 41, plus padding.
      result = (int) (getPaddingLeft() + getPaddingRight() + (count * 2 * radius) + (count - 1) * radius + 1);
      //Respect AT_MOST value if that was what is called for by measureSpec
      if (mode == MeasureSpec.AT_MOST) {
        result = Math.min(result, MeasureSpec.getSize(measureSpec));
      }
    }
    return result;
  }

  /**
   * The cross-axis size is one dot diameter plus vertical padding and 1 pixel, capped by the spec
   * size under AT_MOST.
   */
  protected int measureHeight(int measureSpec) {
    int mode = MeasureSpec.getMode(measureSpec);
    int result = MeasureSpec.getSize(measureSpec);

    if (mode == MeasureSpec.EXACTLY) {
      //We were told how big to be
      result = MeasureSpec.getSize(measureSpec);
    } else {
      //Measure the height
      result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
      //Respect AT_MOST value if that was what is called for by measureSpec
      if (mode == MeasureSpec.AT_MOST) {
        result = Math.min(result, MeasureSpec.getSize(measureSpec));
      }
    }
    return result;
  }


}
