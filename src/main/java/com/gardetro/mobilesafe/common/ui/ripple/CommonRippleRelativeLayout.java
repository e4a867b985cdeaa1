/*
 * Adds a ripple touch effect to a RelativeLayout by delegating to a RippleHelper: every touch
 * event reaches the helper before normal dispatch, the helper draws beneath the layout's own
 * content in onDraw, and it may hold back a click until the ripple has played.
 */
package com.gardetro.mobilesafe.common.ui.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**   
 * @Description: 带水波纹效果的布局  <br>
 */
public class CommonRippleRelativeLayout extends RelativeLayout {
	
	private final RippleHelper rippleHelper;

	public CommonRippleRelativeLayout(Context context) {
		this(context, null);
	}

	public CommonRippleRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ViewGroups skip onDraw by default, so without this call the ripple would never be drawn.
		setWillNotDraw(false);
		rippleHelper = new RippleHelper(this);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		rippleHelper.handleTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onDraw(Canvas canvas) {
		rippleHelper.draw(canvas);
		super.onDraw(canvas);
	}

	@Override
	public boolean performClick() {
		// When the helper wants the click delayed, it fires the click later itself, and true is
		// returned now.
		if (rippleHelper.shouldDelayClick()) {
			rippleHelper.performDelayedClick();
			return true;
		}
		return super.performClick();
	}


}
