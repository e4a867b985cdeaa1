/*
 * Draws a wide ellipse whose upper arc rises from the bottom corners of the bounds to a chosen
 * peak. A second ellipse of the same width is drawn on top of it, so a band of the shadow color
 * shows above it. The setters store a color or height and call invalidateSelf only when the value
 * actually changes, and draw reads those fields on each pass. Both ellipses extend past the sides
 * and below the bounds, so only their top arcs are seen.
 */
package com.belrinex.cleanmaster.plugin.clean.batterymaster.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;

public class OvalShadowDrawable extends Drawable {
    /**
     * Fraction of the view width that the ellipse extends past each side; fixed at one quarter.
     */
    private final float baseRatio;
    private final int defaultShadowHeight;
    private final Paint paint;
    private int ovalColor;
    private int shadowColor;
    /**
     * Thickness of the shadow band at the peak; draw only paints when the peak is taller than
     * this.
     */
    private int shadowHeight;
    /**
     * 椭圆左右超出View宽度的比率
     */
    private float ratio;
    /**
     * 椭圆峰值
     */
    private int ovalHeight = -1;

    public OvalShadowDrawable() {
        baseRatio=1.0f / 4;
        defaultShadowHeight = CleanPluginApplication.getAppContext().getResources().getDimensionPixelSize(
                ResourceIds.Dimen.oval_drawable_shadow_height);
        shadowHeight = defaultShadowHeight;
        ratio = baseRatio;
        ovalHeight = -1;
        paint = new Paint();
        paint.setAntiAlias(true);
        // Both colors start from the same transparent color resource, so nothing is visible until
        // setOvalColor and setShadowColor are called.
        ovalColor = CleanPluginApplication.getAppContext().getResources().getColor(
                ResourceIds.ColorRes2.ColorTransparent);
        shadowColor = CleanPluginApplication.getAppContext().getResources().getColor(
                ResourceIds.ColorRes2.ColorTransparent);
    }

    /**
     * 椭圆高度，小于0或超过View高度时取View高度
     *
     * @param height 高度
     */
    public void setOvalHeight(int height) {
        if (ovalHeight != height) {
            ovalHeight = height;
            invalidateSelf();
        }
    }

    public void setShadowColor(int color) {
        if (shadowColor != color) {
            shadowColor = color;
            invalidateSelf();
        }
    }

    public void setOvalColor(int color) {
        if (ovalColor != color) {
            ovalColor = color;
            invalidateSelf();
        }
    }

    public void setShadowHeight(int height) {
        if (shadowHeight != height) {
            shadowHeight = height;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        final int viewWidth = bounds.width();
        final int viewHeight = bounds.height();
        int ovalH = ovalHeight;
        // A negative value, such as the initial -1, or one taller than the bounds falls back to
        // the full view height.
        if(ovalH<0 || ovalH > viewHeight) {
            ovalH = viewHeight;
        }

        // When the peak is not above the shadow thickness, nothing is drawn at all.
        if (ovalH > shadowHeight) {
            // 绘制阴影椭圆
            final float left = -1 * viewWidth * ratio;
            final float right = viewWidth * (1 + ratio);
            final float top = viewHeight - ovalH;

            // 椭圆底边延伸到View之外
            final float bottom = viewHeight - ovalH + 2 * ovalH
                    / (1 - 2 * (float) Math.sqrt(ratio + ratio * ratio)
                    / (2 * ratio + 1));
            // Bottom is chosen so the top arc passes exactly through the bounds' bottom corners.
            // At x = 0 the offset over the semi-axis is 1/(1+2·ratio), which puts the arc
            // halfHeight·(1 − k) below the peak, where k = 2√(ratio+ratio²)/(2·ratio+1); setting
            // that to ovalH gives halfHeight = ovalH/(1 − k). With ratio 0.25, k ≈ 0.745, so ovalH
            // 60 makes an ellipse about 471 tall.
            RectF rect = new RectF(left, top, right, bottom);
            paint.setColor(shadowColor);
            canvas.drawOval(rect, paint);

            // 绘制覆盖在阴影上的椭圆
            final int ovalHeight = ovalH - shadowHeight;
            // The inner ellipse uses the same sides and formula with a peak lower by shadowHeight,
            // so both arcs meet at the bottom corners and the visible band thins from shadowHeight
            // at the center to zero at the edges.
            final float ovalTop = viewHeight - ovalHeight;
            final float ovalBottom = viewHeight - ovalHeight + 2 * ovalHeight
                    / (1 - 2 * (float) Math.sqrt(ratio + ratio * ratio)
                    / (2 * ratio + 1));
            RectF ovalRect = new RectF(left, ovalTop, right, ovalBottom);
            // Order matters: the oval color is painted second and covers the shadow ellipse
            // everywhere except that band.
            paint.setColor(ovalColor);
            canvas.drawOval(ovalRect, paint);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * Alpha requests are ignored; visibility depends only on the two colors.
     */
    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // do nothing
    }
}
