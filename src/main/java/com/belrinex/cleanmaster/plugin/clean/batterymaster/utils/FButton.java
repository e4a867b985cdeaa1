/*
 * A Button that draws its own rounded background and swaps it on touch so the button looks
 * pressed. Colors, shadow, border and hollow settings come from XML attributes or from setters.
 * updateAppearance turns those fields into a normal and a pressed drawable, then sets padding of
 * base plus shadowHeight on top and bottom. onTouch is registered as the view's own touch listener
 * and switches between the two drawables without consuming events. Most setters end in
 * updateAppearance. For an inflated view the first full build happens in onFinishInflate, after
 * every attribute has been read.
 */
package com.belrinex.cleanmaster.plugin.clean.batterymaster.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.belrinex.cleanmaster.plugin.clean.ResourceIds;

@SuppressLint("ClickableViewAccessibility")
public class FButton extends Button implements View.OnTouchListener {

    /**
     * the current color of the button
     */
    private int buttonColor;
    /**
     * the color of the button in state 1
     */
    private int normalColor;
    /**
     * the color of the button in state 2
     */
    private int state2Color;
    /**
     * the color of the button in state 3
     */
    private int state3Color;
    /**
     * the color of the button's shadow
     */
    private int shadowColor;
    /**
     * the button's border color
     */
    private int borderColor;

    /**
     * the height of the button's shadow
     */
    private int shadowHeight;

    /**
     * the radius of each corner of the button
     */
    private int cornerRadius;
    /**
     * border width of the button
     */
    private int borderWidth;
    /**
     * the padding value at the left of the button
     */
    private int padding_left;
    /**
     * the padding value at the right of the button
     */
    private int padding_right;
    /**
     * the padding value at the top of the button
     */
    private int padding_top;
    /**
     * the padding value at the bottom of the button
     */
    private int padding_bottom;
    /**
     * a flag that defines whether or not the button's shadow is enabled
     */
    private boolean shadowEnabled = false;
    /**
     * a flag that defines whether or not the button is shown in hollow (outline only) mode
     */
    private boolean buttonHollow = false;

    /**
     * Selects which of normalColor, state2Color or state3Color becomes buttonColor; in
     * setButtonState only 1, 2 and 3 change anything.
     */
    private int buttonState = 1;

    /**
     * a Android Drawable showing when the button is pressed
     */
    private Drawable pressedDrawable;

    /**
     * the Android drawable used when the button is in its normal state
     */
    private Drawable normalDrawable;
    /**
     * Once true, updateAppearance keeps shadowColor as it is instead of deriving it from
     * buttonColor. The shadowColor attribute and setShadowColor both set it.
     */
    boolean shadowDefined = false;
    /**
     * Set by the BorderColor attribute. When shadow and hollow are both off, it makes both
     * drawables filled shapes with a borderWidth stroke in borderColor.
     */
    boolean borderDefined = false;

    /**
     * Takes the view's padding as the base and builds the background at once, since
     * onFinishInflate does not run for a button made in code.
     */
    public FButton(Context context) {
        super(context);
        this.initDefaults(); // Initialize default values
        setOnTouchListener(this);
        padding_left = getPaddingLeft();
        padding_top = getPaddingTop();
        padding_right = getPaddingRight();
        padding_bottom = getPaddingBottom();
        updateAppearance();
    }

    /**
     * The base padding is captured before the attributes are read. The background itself is built
     * later, in onFinishInflate.
     */
    public FButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding_left = getPaddingLeft();
        padding_top = getPaddingTop();
        padding_right = getPaddingRight();
        padding_bottom = getPaddingBottom();
        // Must run before readAttributes so that attribute values override these defaults. Colors
        // with no attribute then fall back to the default button color.
        this.initDefaults(); // Initialize default values
        this.readAttributes(context, attrs); // Read in custom attributes
        setOnTouchListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.updateAppearance();
    }

    /**
     * Gives every color field the default button color, so state2, state3 and border colors fall
     * back to it when unset. If there are no resources, returns with every field but shadowEnabled
     * left at its zero value.
     */
    private void initDefaults() {
        shadowEnabled = false;
        Resources res = getResources();
        if (res == null) {
            return;
        }
        // Initialize default values
        buttonColor = res.getColor(ResourceIds.ColorRes2.fbutton_default_color);
        normalColor = buttonColor;
        state2Color = buttonColor;
        state3Color = buttonColor;
        borderColor = buttonColor;

        shadowColor = res.getColor(ResourceIds.ColorRes2.fbutton_default_shadow_color);
        shadowHeight = res.getDimensionPixelSize(ResourceIds.Dimen.fbutton_default_shadow_height);
        cornerRadius = res.getDimensionPixelSize(ResourceIds.Dimen.fbutton_default_conner_radius);
        // One pixel, used only by createBorderDrawable; hollow buttons take their stroke width
        // from a dimension resource instead.
        borderWidth = 1;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.StyleableRes.FButton);
        if (array == null) {
            return;
        }
        // getIndexCount covers only attributes actually given in the XML, so fields for absent
        // ones keep the values from initDefaults.
        for (int i = 0; i < array.getIndexCount(); ++i) {
            int attr = array.getIndex(i);
            if (attr == ResourceIds.StyleableRes.FButton_shadowEnabled) {
                shadowEnabled = array.getBoolean(attr, false);
            }

            if (attr == ResourceIds.StyleableRes.FButton_buttonState) {
                buttonState = array.getInt(attr, 1);
            } else if (attr == ResourceIds.StyleableRes.FButton_buttonColor) {
                buttonColor = array.getColor(attr, getResources().getColor(ResourceIds.ColorRes2.fbutton_default_color));
                // normalColor follows buttonColor so that state 1 can later restore this color.
                normalColor = buttonColor;
            } else if (attr == ResourceIds.StyleableRes.FButton_buttonState2Color) {
                state2Color = array.getColor(attr, getResources().getColor(ResourceIds.ColorRes2.fbutton_default_color));
            } else if (attr == ResourceIds.StyleableRes.FButton_buttonState3Color) {
                state3Color = array.getColor(attr, getResources().getColor(ResourceIds.ColorRes2.fbutton_default_color));
            } else if (attr == ResourceIds.StyleableRes.FButton_shadowColor) {
                shadowColor = array.getColor(attr, getResources().getColor(ResourceIds.ColorRes2.fbutton_default_shadow_color));
                shadowDefined = true;
            } else if (attr == ResourceIds.StyleableRes.FButton_shadowHeight) {
                shadowHeight = array.getDimensionPixelSize(attr, ResourceIds.Dimen.fbutton_default_shadow_height);
            } else if (attr == ResourceIds.StyleableRes.FButton_cornerRadius) {
                cornerRadius = array.getDimensionPixelSize(attr, ResourceIds.Dimen.fbutton_default_conner_radius);
            } else if (attr == ResourceIds.StyleableRes.FButton_buttonHollow) {
                buttonHollow = array.getBoolean(attr, false);
            } else if (attr == ResourceIds.StyleableRes.FButton_BorderColor) {
                borderColor = array.getColor(attr, buttonColor);
                borderDefined = true;
            } else if (attr == ResourceIds.StyleableRes.FButton_BorderWidth) {
                borderWidth = array.getDimensionPixelSize(attr, ResourceIds.Dimen.cpb_btn_stroke_width);
            }
        }
        array.recycle();
        // Any updateAppearance it triggers applies the view's padding taken in the constructor;
        // onFinishInflate reapplies with the values read below.
        setButtonState(buttonState);

        // The XML padding is kept as a base because updateAppearance and onTouch overwrite view
        // padding with base plus shadowHeight. A side without its own attribute keeps the padding
        // the view resolved from the general, horizontal or start and end attributes.
        TypedArray pp = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.paddingLeft, android.R.attr.paddingRight});
        if (pp == null) {
            return;
        }
        padding_left = pp.getDimensionPixelSize(0, padding_left);
        padding_right = pp.getDimensionPixelSize(1, padding_right);
        pp.recycle();

        TypedArray ppp = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.paddingTop, android.R.attr.paddingBottom});
        if (ppp == null) {
            return;
        }
        padding_top = ppp.getDimensionPixelSize(0, padding_top);
        padding_bottom = ppp.getDimensionPixelSize(1, padding_bottom);
        ppp.recycle();
    }

    /**
     * Rebuilds both drawables from the current fields and shows the normal one. Branches are
     * checked in this order: disabled, shadow, hollow, border, then plain fill. The shadow color
     * is derived first so every branch can use it.
     */
    public void updateAppearance() {
        // create the drawables that define the appearance of the button
        int alpha = Color.alpha(buttonColor);
        float[] hsv = new float[3];
        Color.colorToHSV(buttonColor, hsv);
        // Scaling value by 0.8 gives the darker shadow and pressed color, e.g. HSV value 1.0
        // becomes 0.8 and 0.5 becomes 0.4; alpha carries over unchanged.
        hsv[2] *= 0.8f; // value component
        if (!shadowDefined) {
            shadowColor = Color.HSVToColor(alpha, hsv);
        }

        if (this.isEnabled()) {
            if (shadowEnabled) {
                // Pressed: a transparent top over the button color pushed down by shadowHeight, so
                // the face sinks onto where the shadow was. Normal: the face over a full shadow
                // layer, leaving a shadowHeight strip at the bottom.
                pressedDrawable = createLayeredDrawable(cornerRadius, 0, buttonColor);
                normalDrawable = createLayeredDrawable(cornerRadius, buttonColor, shadowColor);
            } else {
                // Writes the field itself, so a height read from XML or set through
                // setShadowHeight is lost while shadow is off. Layer insets and padding then carry
                // no offset.
                shadowHeight = 0;
                if (buttonHollow) {
                    // A hollow button shows its pressed state as an outline in the darker derived
                    // color.
                    pressedDrawable = createHollowDrawable(cornerRadius, shadowColor);
                    normalDrawable = createHollowDrawable(cornerRadius, buttonColor);
                } else if (borderDefined) {
                    pressedDrawable = createBorderDrawable(cornerRadius, buttonColor, borderColor);
                    normalDrawable = createBorderDrawable(cornerRadius, buttonColor, borderColor);
                } else {
                    // Plain fill: pressed is the darker derived color, normal is buttonColor.
                    // Bottom color 0 is transparent, and the insets are zero here.
                    pressedDrawable = createLayeredDrawable(cornerRadius, shadowColor, 0);
                    normalDrawable = createLayeredDrawable(cornerRadius, buttonColor, 0);
                }
            }
        } else {
            // Disabled look: saturation cut to a quarter (0.8 becomes 0.2). A shadowColor set
            // explicitly is kept.
            Color.colorToHSV(buttonColor, hsv);
            hsv[1] *= 0.25f; // saturation component
            alpha = Color.alpha(buttonColor);
            int disabledColor = Color.HSVToColor(alpha, hsv);
            if (!shadowDefined) {
                shadowColor = disabledColor;
            }
            if (buttonHollow) {
                pressedDrawable = createHollowDrawable(cornerRadius, disabledColor);
                normalDrawable = createHollowDrawable(cornerRadius, disabledColor);
            } else if (borderDefined) {
                pressedDrawable = createBorderDrawable(cornerRadius, disabledColor, borderColor);
                normalDrawable = createBorderDrawable(cornerRadius, disabledColor, borderColor);
            } else {
                pressedDrawable = createLayeredDrawable(cornerRadius, disabledColor, 0);
                normalDrawable = createLayeredDrawable(cornerRadius, disabledColor, 0);
            }
        }

        // Only the normal drawable is shown here; onTouch swaps pressedDrawable in and out.
        applyBackground(normalDrawable);
        setPadding(padding_left, padding_top + shadowHeight, padding_right, padding_bottom + shadowHeight);
    }

    /**
     * Ignores a null drawable. Uses setBackground on API 16 and above, and the older
     * setBackgroundDrawable below that.
     */
    @SuppressLint("NewApi")
    private void applyBackground(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }

    /**
     * Stacks two rounded rects of equal radius: layer 0 in bottomColor behind, layer 1 in topColor
     * in front. The front layer is always inset from the bottom by shadowHeight. The back layer is
     * inset from the top by shadowHeight unless shadow is on and topColor is not 0. With
     * shadowHeight 6 and shadow on, normal shows the face over a 6 px shadow strip, and pressed
     * (topColor 0) shows buttonColor shifted 6 px down.
     */
    private LayerDrawable createLayeredDrawable(int cornerRadius, int topColor, int bottomColor) {

        // RoundRectShape takes an x and y radius for each of the four corners, hence eight equal
        // values.
        final float[] outerR = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        RoundRectShape r1 = new RoundRectShape(outerR, null, null);
        ShapeDrawable topDrawable = new ShapeDrawable(r1);
        topDrawable.getPaint().setColor(topColor);

        RoundRectShape r2 = new RoundRectShape(outerR, null, null);
        ShapeDrawable bottomDrawable = new ShapeDrawable(r2);
        bottomDrawable.getPaint().setColor(bottomColor);

        Drawable[] layers = new Drawable[2];
        layers[1] = topDrawable;
        layers[0] = bottomDrawable;

        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // bottom
        if (shadowEnabled && topColor != 0) {
            layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        } else {
            layerDrawable.setLayerInset(0, 0, shadowHeight, 0, 0);
        }
        // top
        layerDrawable.setLayerInset(1, 0, 0, 0, shadowHeight);
        return layerDrawable;
    }

    private GradientDrawable createBorderDrawable(int cornerRadius, int fillColor, int borderColor) {
        // mutate gives this drawable its own state, so setting color, radius and stroke does not
        // change other drawables loaded from the same resource.
        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(ResourceIds.Drawable2.cpb_background).mutate();

        drawable.setColor(fillColor);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(borderWidth, borderColor);

        return drawable;
    }

    /**
     * The buttonColor parameter hides the field; the outline uses whichever color the caller
     * passes.
     */
    private GradientDrawable createHollowDrawable(int cornerRadius, int buttonColor) {
        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(ResourceIds.Drawable2.cpb_background).mutate();

        drawable.setColor(Color.TRANSPARENT);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke((int) getContext().getResources().getDimension(ResourceIds.Dimen.cpb_btn_stroke_width), buttonColor);

        return drawable;
    }

    /**
     * Through setShadowHeight(0) this redraws once, and then redraws again; afterwards
     * shadowHeight stays 0 until setShadowHeight is called with a positive value.
     */
    public void setShadowEnabled(boolean enabled) {
        this.shadowEnabled = enabled;
        setShadowHeight(0);
        this.updateAppearance();
    }

    /**
     * Redraws only on a real change, so setButtonState with the current color costs nothing.
     */
    public void setButtonColor(int buttonColor) {
        if (this.buttonColor != buttonColor) {
            this.buttonColor = buttonColor;
            this.updateAppearance();
        }
    }

    public void setBorderColor(int borderColor) {
        if (this.borderColor != borderColor) {
            this.borderColor = borderColor;
            this.updateAppearance();
        }
    }

    /**
     * A state outside 1 to 3 reapplies the current color, which setButtonColor then skips.
     */
    public void setButtonState(int state) {
        int buttoncolor = buttonColor;
        if (state == 1) {
            buttoncolor = normalColor;
        } else if (state == 2) {
            buttoncolor = state2Color;
        } else if (state == 3) {
            buttoncolor = state3Color;
        }
        setButtonColor(buttoncolor);
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        shadowDefined = true;
        this.updateAppearance();
    }

    /**
     * Does not redraw; the flag takes effect on the next updateAppearance. Passing false lets
     * shadowColor be derived from buttonColor again.
     */
    public void setShadowDefined(boolean defined) {
        shadowDefined = defined;
    }

    public void setShadowHeight(int shadowHeight) {
        this.shadowHeight = shadowHeight;
        this.updateAppearance();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.updateAppearance();
    }

    /**
     * Redraws so the disabled branch of updateAppearance, or the normal one again, takes effect.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.updateAppearance();
    }

    public int getButtonColor() {
        return buttonColor;
    }

    /**
     * Overrides TextView's text-shadow getter, so callers get the button's shadow color instead.
     */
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

    /**
     * Swaps backgrounds and padding to follow the finger. The drawables used are the ones built by
     * the last updateAppearance.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                applyBackground(pressedDrawable);
                // Bottom padding drops its shadowHeight while top keeps it, so the text moves down
                // with the sunken face.
                setPadding(padding_left, padding_top + shadowHeight, padding_right, padding_bottom);
                break;
            case MotionEvent.ACTION_MOVE:
                Rect r = new Rect();
                // Gets the view's visible area in its own coordinates, the same frame as
                // event.getX and getY.
                view.getLocalVisibleRect(r);

                // Restores the normal look only when the point lies outside the visible area even
                // after shifting it 3 * shadowHeight down and up. With shadowHeight 4, for
                // example, that gives a 12 px vertical margin. Moving back inside does not press
                // the button again.
                if (!r.contains((int) event.getX(),
                        (int) event.getY() + shadowHeight * 3)
                        && !r.contains((int) event.getX(),
                        (int) event.getY() - shadowHeight * 3)) {
                    applyBackground(normalDrawable);
                    setPadding(padding_left, padding_top + shadowHeight, padding_right, padding_bottom + shadowHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                applyBackground(normalDrawable);
                setPadding(padding_left, padding_top + shadowHeight, padding_right, padding_bottom + shadowHeight);
                break;
            default:
                break;
        }
        // Returning false lets the view's own onTouchEvent run, so clicks and other listeners
        // still receive the events.
        return false;
    }
}
