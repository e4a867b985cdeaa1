/*
 * A button that draws its own background from drawables built out of one button color, and swaps
 * between a normal and a pressed drawable as touches arrive. refreshBackground derives a darker
 * shadow color unless one was set explicitly. It then picks the layered, stroked or bordered style
 * from the shadow, flat and gradient flags and the enabled state, and applies padding widened by
 * shadowHeight. Most setters store a value and refresh at once, and onTouch reuses the drawables
 * and base padding that the constructor and refresh leave behind.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.gardetro.cleanmaster.AppResources;

@SuppressLint("ClickableViewAccessibility")
public class FButton extends Button implements View.OnTouchListener {

	/**
	 * Base fill color; initDefaults copies it into the three state colors and the border color.
	 */
	private int buttonColor;
	private int shadowColor;
	/**
	 * Pixel height used both as a layer inset and as extra padding; refreshBackground forces it to
	 * 0 whenever shadowEnabled is false.
	 */
	private int shadowHeight;
	private int colorState1;
	private int colorState2;
	private int colorState3;
	private int cornerRadius;
	private int strokeWidth;
	private int borderColor;
	private boolean flat;
	private boolean shadowEnabled;
	/**
	 * Base padding captured once in the constructor; every layout change adds shadowHeight on top
	 * of these values instead of on top of the current padding.
	 */
	private int paddingLeft, paddingTop, paddingRight, paddingBottom;
	private Drawable normalDrawable, pressedDrawable;
	private int style;
	
	/**
	 * When true, refreshBackground keeps shadowColor as set instead of deriving it from
	 * buttonColor.
	 */
	boolean shadowDefined;	//自定义阴影
	boolean gradientEnabled;
	
	/**
	 * Flags are set before initDefaults and refreshBackground read them, and padding is captured
	 * before the first refresh adds shadowHeight to it.
	 */
	public FButton(Context context) {
		super(context);
		style=1;
		shadowDefined=false;
		gradientEnabled=false;
		shadowEnabled=false;
		flat=false;
		initDefaults();		
		setOnTouchListener(this);
		paddingLeft = getPaddingLeft();
		paddingTop = getPaddingTop();
		paddingRight = getPaddingRight();
		paddingBottom = getPaddingBottom();
		refreshBackground();
	}
	
	/**
	 * Rebuilds the drawables once inflation completes, so the background matches the final state.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		refreshBackground();		
	}		
	
	/**
	 * Returning false leaves the event to the button's own handling, so clicks still fire; only
	 * the background and padding change here.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setBackgroundCompat(pressedDrawable);
			// Pressed layout drops the bottom shadowHeight share of the padding, giving the
			// content extra room at the bottom so it shifts as if pushed down.
			setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight, paddingBottom);
			break;
		case MotionEvent.ACTION_MOVE:
			Rect hitRect = new Rect();
			view.getLocalVisibleRect(hitRect);
			// The normal look comes back only when the point shifted 3 shadow heights down and the
			// point shifted 3 up both fall outside the visible rect; with shadowHeight 4 that is a
			// 12 px tolerance, and with 0 both tests check the raw point.
			if (!hitRect.contains((int) event.getX(), (int) event.getY() + shadowHeight * 3)
					&& !hitRect.contains((int) event.getX(), (int) event.getY() - shadowHeight * 3)) {
				setBackgroundCompat(normalDrawable);
				setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight, paddingBottom
						+ shadowHeight);
			}
			break;
		// Cancel, outside and up all restore the normal drawable and the full shadow padding.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_UP:
			setBackgroundCompat(normalDrawable);
			setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight, paddingBottom
					+ shadowHeight);
			break;
		}
		return false;
	}

	/***
	 * Init default value
	 */
	private void initDefaults() {
		shadowEnabled=false;
		Resources res = getResources();
		if (res == null) {
			return;
		}
		buttonColor = res.getColor(AppResources.DrawableId.fbutton_default_color);
		colorState1 = buttonColor;
		colorState2 = buttonColor;
		colorState3 = buttonColor;
		borderColor = buttonColor;
		shadowColor = res.getColor(AppResources.DrawableId.fbutton_default_shadow_color);

		shadowHeight = res.getDimensionPixelSize(AppResources.DimenId.fbutton_default_shadow_height);
		cornerRadius = res.getDimensionPixelSize(AppResources.DimenId.fbutton_default_conner_radius);
		// One pixel; only the bordered style uses it.
		strokeWidth = 1;

	}
	
	
	/**
	 * Refresh the drawable, set the color.
	 */
	public void refreshBackground() {		
		int alpha = Color.alpha(buttonColor);

		float[] hsv = new float[3];
		Color.colorToHSV(buttonColor, hsv);
		
		// Shadow is the button color at 80% brightness with the same alpha, for example an HSV
		// value of 1.0 becomes 0.8.
		hsv[2] = hsv[2] * 0.8f;		
		if(shadowDefined==false)
			shadowColor = Color.HSVToColor(alpha, hsv);
		
		if (isEnabled() ) {
			if(shadowEnabled){		
				// With a shadow, the pressed state paints buttonColor in the shadow layer under a
				// transparent content layer.
				pressedDrawable =   createLayerDrawable(cornerRadius,Color.TRANSPARENT, buttonColor);
				normalDrawable =createLayerDrawable(cornerRadius, buttonColor, shadowColor);
			}else{
				// Writing the field, not a local, means a height set earlier is lost as soon as a
				// refresh runs with the shadow off.
				shadowHeight=0;
				if(flat==true){
					pressedDrawable =  createStrokeDrawable(cornerRadius, shadowColor);
					normalDrawable =createStrokeDrawable(cornerRadius, buttonColor);
				}else if(gradientEnabled==true){
					pressedDrawable =  createBorderedDrawable(cornerRadius, buttonColor,borderColor);	
					normalDrawable =createBorderedDrawable(cornerRadius, buttonColor,borderColor);
				}else{
					// Default style: pressed fills with the darker shadowColor, normal with
					// buttonColor, and the shadow layer stays transparent.
					pressedDrawable =   createLayerDrawable(cornerRadius,shadowColor, Color.TRANSPARENT);
					normalDrawable =createLayerDrawable(cornerRadius, buttonColor, Color.TRANSPARENT);
				}
			}
		} else {
			// Recomputing from buttonColor discards the 0.8 brightness step, so only saturation
			// changes, for example 0.8 becomes 0.2.
			Color.colorToHSV(buttonColor, hsv);
			// Disabled keeps saturation at 25% and also overwrites shadowColor, unless it is
			// user-defined.
			hsv[1] = hsv[1] * 0.25f;
			int disableColor = Color.HSVToColor(alpha, hsv);
			if(shadowDefined==false)
				shadowColor = disableColor;
			if(flat==true){
				pressedDrawable =  createStrokeDrawable(cornerRadius, disableColor);
				normalDrawable =createStrokeDrawable(cornerRadius, disableColor);
			}else if(gradientEnabled==true){
				pressedDrawable =  createBorderedDrawable(cornerRadius, disableColor,borderColor);
				normalDrawable =createBorderedDrawable(cornerRadius, disableColor,borderColor);	
			}else{
				pressedDrawable =   createLayerDrawable(cornerRadius,disableColor, Color.TRANSPARENT);
				normalDrawable =createLayerDrawable(cornerRadius, disableColor, Color.TRANSPARENT);
			}
		}

		// The normal drawable is always applied here, even if a touch is in progress.
		setBackgroundCompat(normalDrawable);
		setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight, paddingBottom
				+ shadowHeight);
	}

	

	/**
	 * Support older version.
	 * 
	 * @param d
	 *            Drawable
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void setBackgroundCompat(Drawable d) {

		// A null drawable leaves the previous background in place.
		if (d == null) {
			return;
		}

		// setBackground exists from API 16; older releases use the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setBackground(d);
		} else {
			setBackgroundDrawable(d);
		}
	}

	private LayerDrawable createLayerDrawable(int radius, int buttonColor,
			int shadowColor) {
		// Eight radii give the x and y radius for each of the four corners.
		float[] r = new float[] { radius, radius, radius, radius, radius,
				radius, radius, radius };

		RoundRectShape roundRect = new RoundRectShape(r, null, null);
		ShapeDrawable contentDrawable = new ShapeDrawable(roundRect);
		contentDrawable.getPaint().setColor(buttonColor);

		roundRect = new RoundRectShape(r, null, null);
		ShapeDrawable shadowDrawable = new ShapeDrawable(roundRect);
		shadowDrawable.getPaint().setColor(shadowColor);

		Drawable[] layers = new Drawable[2];
		// Shadow sits at index 0 so it draws beneath the content at index 1.
		layers[0] = shadowDrawable;
		layers[1] = contentDrawable;
		LayerDrawable layerDrawable = new LayerDrawable(layers);

		// A shadowed button with a non-zero content color lets the shadow fill the whole bounds;
		// otherwise it starts shadowHeight down. For example, with height 48 and shadowHeight 6,
		// the shadow spans 6 to 48.
		if (shadowEnabled && buttonColor != 0) {
			layerDrawable.setLayerInset(0, 0, 0, 0, 0);
		} else {
			layerDrawable.setLayerInset(0, 0, shadowHeight, 0, 0);
		}
		// Content stops shadowHeight above the bottom, so in that example 0 to 42 is content and
		// 42 to 48 shows the shadow.
		layerDrawable.setLayerInset(1, 0, 0, 0, shadowHeight);

		return layerDrawable;
	}
	
	
	private GradientDrawable createBorderedDrawable(int cornerRadius,
			int buttonColor, int borderColor) {
		// mutate gives this instance its own state, so setting its color and stroke does not
		// change other drawables loaded from the same resource.
		GradientDrawable drawable = (GradientDrawable) getResources()
				.getDrawable(AppResources.DrawableRes2.cpb_background).mutate();
		drawable.setColor(buttonColor);
		drawable.setCornerRadius(cornerRadius);
		drawable.setStroke(strokeWidth, borderColor);
		return drawable;
	}

	private GradientDrawable createStrokeDrawable(int cornerRadius,
			int borderColor) {
		GradientDrawable drawable = (GradientDrawable) getResources()
				.getDrawable(AppResources.DrawableRes2.cpb_background).mutate();
		drawable.setColor(Color.TRANSPARENT);
		drawable.setCornerRadius(cornerRadius);
		// Stroke width comes from a dimension resource truncated to whole pixels, not from
		// strokeWidth.
		drawable.setStroke(
				(int) getContext().getResources().getDimension(
						AppResources.DimenId.cpb_btn_stroke_width), borderColor);
		return drawable;
	}	
	
	
   public void setShadowEnabled(boolean shadow){
		shadowEnabled=shadow;
		// Enabling the shadow also zeroes its height, and because setShadowHeight refreshes too,
		// the background is rebuilt twice.
		setShadowHeight(0);
		refreshBackground();	
   }  
	
   public void setButtonColor(int color) {
		// Skips the rebuild when the color is unchanged.
		if (buttonColor != color) {
			buttonColor = color;
			refreshBackground();
		}
   }
   
   public void setBorderColor(int color) {
		if (borderColor != color) {
			borderColor = color;
			refreshBackground();
		}
   }   
   

	
	/**
	 * @param state
	 *            0,1,2,3
	 */
	public void setButtonState(int state) {
		int currentColor = buttonColor;
		// States 1 to 3 select their stored colors; 0 or any other value passes the current color,
		// which setButtonColor then ignores.
		if (state == 1) {
			currentColor = colorState1;
		} else if (state == 2) {
			currentColor = colorState2;
		} else if (state == 3) {
			currentColor = colorState3;
		}
		setButtonColor(currentColor);
	}	
	
	/**
	 * Set shadow color
	 * 
	 * @param color
	 */
	public void setShadowColor(int color) {
		shadowColor = color;
		// Marking the color as defined stops later refreshes from overwriting it with a derived
		// shade.
		shadowDefined=true;
		refreshBackground();
	}

	public void setShadowDefined(boolean shadowDefined) {
		// Does not refresh; setting false lets the next refresh derive the shadow color again.
		this.shadowDefined = shadowDefined;
	}	

	/**
	 * Set shadow height
	 * 
	 * @param height
	 */
	public void setShadowHeight(int height) {
		// Has no visible effect unless shadowEnabled is true, since refreshBackground otherwise
		// resets the height to 0.
		shadowHeight = height;
		refreshBackground();
	}

	public void setCornerRadius(int radius) {
		cornerRadius = radius;
		refreshBackground();
	}	
	
	/**
	 * Set enable or disable
	 * 
	 * @param enabled
	 *            if disabled, a desaturated button color is used
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// Refreshing after super means isEnabled already reports the new state when the drawables
		// are chosen.
		super.setEnabled(enabled);
		refreshBackground();
	}
	

	
	
	public int getButtonColor() {
		return buttonColor;
	}

	@Override
	public int getShadowColor() {
		return shadowColor;
	}

	public int getShadowHeight() {
		return shadowHeight;
	}

	public int getCornerRadius() {
		return cornerRadius;
	}
}
