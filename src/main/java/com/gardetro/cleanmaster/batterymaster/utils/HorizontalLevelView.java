/*
 * A view that draws a level bar: a light grey rounded track, then a gradient fill as wide as level
 * out of 5 with translucent diagonal stripes, and an optional icon placed at the end of the fill.
 * Bar sizes are fixed on the first onSizeChanged, and nothing is drawn before then. setLevel
 * stores the level and icon and invalidates the view, and onDraw rebuilds both bar bitmaps on
 * every pass.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.gardetro.device.DensityUtils;

public class HorizontalLevelView extends View {
	/**
	 * Gradient start and end colors for each level
	 */
	private final int[] blueGradient = { Color.parseColor("#1f7add"), Color.parseColor("#35bce2") };
	private final int[] greenGradient = { Color.parseColor("#1ee38b"),
			Color.parseColor("#82ed3b") };
	private final int[] yellowGreenGradient = { Color.parseColor("#a9f128"),
			Color.parseColor("#fdd926") };
	private final int[] yellowOrangeGradient = { Color.parseColor("#ffcd2d"),
			Color.parseColor("#fba41a") };
	private final int[] redGradient = { Color.parseColor("#ff9f25"), Color.parseColor("#fc5657") };
	private static final int BACKGROUND_COLOR = Color.parseColor("#f4f4f4");
	private Bitmap backgroundBitmap;
	private Bitmap progressBitmap;
	private Resources resources;
	private Paint paint;
	private Context context;

	private int viewHeight;
	private int barWidth;
	private int barHeight;
	/**
	 * Current level
	 */
	private int level = 1;
	/**
	 * -1 means no icon is drawn.
	 */
	private int iconResource = -1;
	/**
	 * Cleared on the first size change and never set again, so later resizes keep the first
	 * measurements.
	 */
	private boolean needsLayout = true;

	public HorizontalLevelView(Context context) {
		super(context);
		initPaint(context);
	}

	public HorizontalLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public void setLevel(int level, int iconResId) {

		// The value is not clamped; invalidate schedules onDraw to repaint with it.
		this.level = level;
		this.iconResource = iconResId;
		invalidate();
	}

	private void initPaint(Context context) {
		this.context = context;
		resources = this.context.getResources();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(DensityUtils.dipToPx(this.context, 1));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (needsLayout) {
			viewHeight = getHeight();
			// leave room for the icon, which is drawn 4dp past the end of the bar
			barWidth = getWidth() - DensityUtils.dipToPx(context, 4);
			barHeight = DensityUtils.dipToPx(context, 11);
			needsLayout = false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!needsLayout) {
			int x = 0;
			// The bar hugs the bottom of the view, while the icon is drawn from the top.
			int y = viewHeight - barHeight;

			backgroundBitmap = createBarBitmap(new int[] { BACKGROUND_COLOR }, barWidth, barHeight,
					false);
			canvas.drawBitmap(backgroundBitmap, x, y, paint);

			// For example, barWidth 292 at level 3 gives 175.2, truncated to 175; level 0 gives 0
			// and skips the fill.
			int progressWidth = (int) ((float) barWidth * level / 5);

			if (progressWidth > 0) {
				progressBitmap = createBarBitmap(getGradientForLevel(level), progressWidth, barHeight,
						true);
				canvas.drawBitmap(progressBitmap, x, y, paint);
			}

			// Level icon
			if (iconResource != -1) {
				// The icon is decoded again on every draw.
				Bitmap bitmap = ((BitmapFactory.decodeResource(getResources(), iconResource)));
				// The icon's right edge lands 4dp past the fill end; with fill 175, a 40 px icon
				// and 4dp = 8 px, x is 143.
				canvas.drawBitmap(bitmap, progressWidth - bitmap.getWidth()
						+ DensityUtils.dipToPx(context, 4), 0, paint);
			}

		}
	}

	private int[] getGradientForLevel(int level) {
		int[] mColor = blueGradient;
		switch (level) {
		case 1:
			mColor = blueGradient;
			break;
		case 2:
			mColor = greenGradient;
			break;
		case 3:
			mColor = yellowGreenGradient;
			break;
		case 4:
			mColor = yellowOrangeGradient;
			break;
		case 5:
			mColor = redGradient;
			break;
		}

		return mColor;
	}

	/**
	 * This method creates a bar bitmap for use in displaying the power of the
	 * rectangular texture.
	 */
	private Bitmap createBarBitmap(int[] gradiantColors, int barWidth, int barHeight,
			boolean tickDecorated) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		// Multi-color gradients need API 16 here; below that, or with one color, the first color
		// is drawn solid.
		if (gradiantColors.length > 1 && Build.VERSION.SDK_INT >= 16) {
			gradientDrawable.setColors(gradiantColors);
			gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
		} else {
			gradientDrawable.setColor(gradiantColors[0]);
		}

		gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
		// Rounded corner radius at this value will be occupied by the height of
		// a rounded rectangle
		gradientDrawable.setCornerRadius(barHeight);

		Bitmap bitmap = Bitmap.createBitmap(barWidth, barHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		gradientDrawable.setBounds(0, 0, barWidth, barHeight);
		gradientDrawable.draw(canvas);

		// Draw the striped texture over the bar
		if (tickDecorated) {

			// The stripe color carries alpha 0x6A, so the gradient shows through.
			paint.setColor(Color.parseColor("#6AFFFFFF"));
			// Calculate the oblique line distance
			int lineWidth = DensityUtils.dipToPx(context, 5);
			int lineSpace = DensityUtils.dipToPx(context, 4);
			int startX = DensityUtils.dipToPx(context, 12);
			paint.setStrokeWidth(lineWidth);
			// Draw the oblique lines
			int lineCount = (int) barWidth / (lineWidth + lineSpace);
			for (int i = 0; i < lineCount; i++) {
				int startXX = (lineWidth + lineSpace) * i;
				// Each line runs from twice the height below the bitmap to one height above it, so
				// clipping leaves a slanted stripe across the full height.
				canvas.drawLine(startXX, barHeight + barHeight, startXX + startX, -barHeight, paint);
			}

			// The paint is shared with onDraw, so full opacity is restored before it draws the bar
			// bitmaps; the 5dp stroke width stays.
			paint.setAlpha(255);
		}

		return bitmap;

	}

}
