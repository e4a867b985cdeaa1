/*
 * Lets a tap anywhere over this layout's children fire one custom click listener, while a config
 * value read at each touch-down decides whether finger moves are taken from the children.
 * onInterceptTouchEvent keeps the down position, compares later positions against it with a fixed
 * 20-pixel threshold, and clears it on up or cancel. When ChargeContentFragment.state is 1 or 4,
 * moves go to the default handling and lifts use only the distance check.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrinex.cleanmaster.plugin.clean.chargescreen.content.ChargeContentFragment;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.AdConfigUtils;

public class InterceptRelative extends RelativeLayout {
  private float startX;
  private float startY;
  private int mClickArea;
  private OnClickListener mOnClickListener;

  public InterceptRelative(Context context) {
    super(context);
  }

  public InterceptRelative(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCustomClickListener(OnClickListener listener){
      this.mOnClickListener = listener;

  }
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Read again at every touch-down, so a changed config value takes effect from the next
        // gesture.
        mClickArea = AdConfigUtils.getAdConfigValue("click_area");
        startX = ev.getX();
        startY = ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        if (ChargeContentFragment.state == 1 || ChargeContentFragment.state == 4) {
          return super.onInterceptTouchEvent(ev);
        }
        if (mClickArea == 1) {
          return false;
        } else if (mClickArea == 2) {
          // intercept only once the finger has moved beyond the touch slop
          return Math.abs(ev.getX() - startX) >= 20.0F
              || Math.abs(ev.getY() - startY) >= 20.0F;
        }
        break;
      case MotionEvent.ACTION_UP:
        // With click_area 1 any lift counts as a click however far the finger went; otherwise, or
        // while state is 1 or 4, a lift counts only within 20 pixels of the down point on both
        // axes.
        if (mClickArea == 1
            && ChargeContentFragment.state != 1 && ChargeContentFragment.state != 4) {
              if (mOnClickListener != null){
                  mOnClickListener.onClick(this);
              }
        } else if (Math.abs(ev.getX() - startX) < 20.0F
              && Math.abs(ev.getY() - startY) < 20.0F) {
              if (mOnClickListener != null){
                  mOnClickListener.onClick(this);
              }
        }
        startX = 0;
        startY = 0;
        break;
      case MotionEvent.ACTION_CANCEL:
        startX = 0;
        startY = 0;
    }
    return super.onInterceptTouchEvent(ev);
  }
}
