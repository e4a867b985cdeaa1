/*
 * Draws a water wave clipped to a circle or square, controlled by ratio properties. On each size
 * change, buildWaveShader paints one sine period, plus a copy shifted by a quarter width, into a
 * bitmap the size of the view. It wraps that bitmap in a horizontally repeating BitmapShader.
 * onDraw then scales and moves the shader with a matrix built from the wave-length, amplitude,
 * shift and water-level ratios, and fills the shape with it. Nothing is drawn until
 * setShowWave(true) and a size change have both happened.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    public static final int DEFAULT_FRONT_COLOR = Color.parseColor("#19FFFFFF");
    public static final int DEFAULT_BACK_COLOR = Color.parseColor("#0FFFFFFF");
    public static final ShapeType DEFAULT_SHAPE = ShapeType.CIRCLE;
    private float amplitudeRatio = 0.05f;
    private float waveLengthRatio = 1.0f;
    /**
     * Fraction of the height filled with water; 0.5 matches the water line baked into the bitmap.
     */
    private float waterLevelRatio = 0.5f;
    /**
     * Horizontal offset as a fraction of the view width.
     */
    private float waveShiftRatio = 0f;

    private int frontColor = DEFAULT_BACK_COLOR;

    private int backColor = DEFAULT_FRONT_COLOR;

    private BitmapShader waveShader;
    private Matrix shaderMatrix;

    private Paint wavePaint;
    // Additional decorations border width.
    private Paint borderPaint;

    /**
     * Radians per pixel, chosen so the bitmap holds exactly one sine period across its width.
     */
    private double angularFrequency;

    private float amplitudePixels;
    private float waterLinePixels;
    private float viewWidth;

    private boolean showWave;

    private ShapeType shapeType = DEFAULT_SHAPE;

    public WaveView(Context context) {
        super(context);

        initPaints();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    private void initPaints() {
        shaderMatrix = new Matrix();

        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        if (this.amplitudeRatio != amplitudeRatio) {
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    public void setWaveLengthRatio(float waveLengthRatio) {
        // Unlike the other setters, this does not invalidate, so the change shows on the next
        // redraw.
        this.waveLengthRatio = waveLengthRatio;
    }

    public float getWaveLengthRatio() {
        return waveLengthRatio;
    }

    public void setShowWave(boolean isShow){
        // Does not invalidate; the new state takes effect on the next draw.
        showWave = isShow;
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;

        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Update wave variables
        buildWaveShader();
    }

    private void buildWaveShader() {
        // Example: for a 400 by 200 view, one period spans 400 px, the amplitude is 10 px and the
        // water line sits at y 100.
        angularFrequency = 2 * Math.PI / getWidth();
        amplitudePixels = getHeight() * 0.05f;
        waterLinePixels = getHeight() * 0.5f;
        viewWidth = getWidth();

        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStrokeWidth(2f);
        paint.setAntiAlias(true);

        final int EACH_PIXEL = 1;
        int width = getWidth() + EACH_PIXEL;
        // One extra column and row so that the loops reach the far edges.
        int height = getHeight() + EACH_PIXEL;

        float[] waveY = new float[width];

        paint.setColor(frontColor);
        for (int beginX = 0; beginX < width; beginX += EACH_PIXEL) {
            double wx = beginX * angularFrequency;
            // Each column is filled from the wave's y down to the bottom in the front color, and
            // that y is saved for the back layer.
            float beginY = (float) (waterLinePixels + amplitudePixels * Math.sin(wx));
            canvas.drawLine(beginX, beginY, beginX, height, paint);

            waveY[beginX] = beginY;
        }

        paint.setColor(backColor);
        // The back layer reuses the saved curve a quarter width ahead and wraps with the modulo;
        // with a width of 400 it reads waveY[x + 100].
        final int wave2Shift = (int) ( viewWidth/ 4);
        for (int beginX = 0; beginX < width; beginX += EACH_PIXEL) {
            canvas.drawLine(beginX, waveY[(beginX + wave2Shift) % width], beginX,
                    height, paint);
        }

        // use the bitamp to create the shader
        waveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        // The shader repeats the single period sideways when it is scaled or shifted, and clamps
        // the edge rows vertically.
        wavePaint.setShader(waveShader);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // modify paint shader according to showWave state
        if ((!showWave) || (waveShader == null)) {
            // reset shader
            wavePaint.setShader(null);
            return ;
        }
        // Restores the shader that an earlier hidden draw cleared.
        if (wavePaint.getShader() == null) {
            wavePaint.setShader(waveShader);
        }

        // modify paint shader by modifying matrix of it
        shaderMatrix.setScale(waveLengthRatio / 1.0f, amplitudeRatio / 0.05f, 0, waterLinePixels);
        // The scale pivots on the baked water line, so the default ratios of 1.0 and 0.05 leave
        // the wave unchanged. The translation then shifts it by waveShiftRatio widths and raises
        // the line by the level above one half; for example, level 0.7 on a 200 px view moves it
        // up 40 px to y 60.
        shaderMatrix.postTranslate(waveShiftRatio * getWidth(),
                (0.5f - waterLevelRatio) * getHeight());
        waveShader.setLocalMatrix(shaderMatrix);

        // A null borderPaint means no border, so the fill uses the full size.
        float borderWidth = borderPaint == null ? 0 : borderPaint.getStrokeWidth();
        switch (shapeType) {
            case CIRCLE:
                if (borderWidth > 0) {
                    canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2,
                            (getWidth() - borderWidth) / 2 - 1f, borderPaint);
                }
                // The radius comes from the width only, so the circle is sized to the view's width
                // whatever its height.
                float radius = getWidth() / 2f - borderWidth;
                canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, radius,
                        wavePaint);
                break;

            case SQUARE:
                if (borderWidth > 0) {
                    float borderOffset = borderWidth / 2;
                    canvas.drawRect(
                            borderOffset,
                            borderOffset,
                            getWidth() - borderOffset - 0.5f,
                            getHeight() - borderOffset - 0.5f,
                            borderPaint);
                }
                // The fill is inset by the full border width, inside the stroke drawn around it.
                canvas.drawRect(
                        borderWidth,
                        borderWidth,
                        getWidth() - borderWidth,
                        getHeight() - borderWidth,
                        wavePaint);
                break;
        }
    }

    /**
     * Outline that onDraw clips the wave fill to.
     */
    public enum ShapeType {
        CIRCLE, SQUARE
    }

}
