/*
 * Draws one point of a temperature line chart with the value label placed under the circle instead
 * of over it. setTemperatureRange sets the vertical scale and setTemperatures sets the current and
 * neighbouring values. onDraw maps each of them to a y coordinate with one formula, highest
 * temperature at the top, and draws the left and right segments, the circle and the label in that
 * order. Sizes and colours come from the WeatherLineView styleable attributes; nothing is drawn
 * until a range is set.
 */
package com.belrinex.plugin.weather.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.gardetro.device.AppInfo;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;

/**
 * 夜间模式的折线图
 * <p>
 * 主要是文字调整：温度文字绘制在圆点下方
 */
public class WeatherNightLineView extends View {

    /*--------------- 温度信息 ------------------*/

    private int temperature;

    /**
     * MIN_VALUE here and MAX_VALUE in highestTemp mark an unset range, which stops onDraw;
     * setTemperatureRange only stores values from -100 to 100.
     */
    private int lowestTemp = Integer.MIN_VALUE;

    private int highestTemp = Integer.MAX_VALUE;

    /**
     * MIN_VALUE in leftTemp or rightTemp suppresses that side's segment.
     */
    private int leftTemp = Integer.MIN_VALUE;

    private int rightTemp = Integer.MIN_VALUE;

    /*--------------- 绘制信息 ------------------*/

    private int textSize = 16;

    private int lineColor = Color.BLACK;

    private int textColor = Color.BLACK;

    private int circleColor = Color.BLACK;

    private int lineWidth = 1;

    private int circleRadius = 3;

    /**
     * Defaults of the size fields are dp values that readAttributes turns into pixels when the
     * attribute is absent.
     */
    private int textToCircleDistance = 5;

    /*--------------- 绘制 ------------------*/

    private TextPaint textPaint;

    private Paint fillPaint;

    private Paint linePaint;

    public WeatherNightLineView(Context context) {
        this(context, null);
    }

    public WeatherNightLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherNightLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Paints are only allocated here; onDraw sets their size, colour and stroke on every pass,
        // so field changes need no paint updates.
        readAttributes(context, attrs, defStyleAttr);

        initPaints();
    }

    /**
     * 解析属性
     *
     * @param context      context
     * @param attrs        attributes
     * @param defStyleAttr style
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.StyleableRes.WeatherLineView, defStyleAttr, 0);

        // Each dimension falls back to its field's dp default converted to pixels, and the int
        // cast truncates the fraction.
        textSize = (int) ta.getDimension(ResourceIds.StyleableRes.WeatherLineView_textSize, AppInfo.dpToPx(context, textSize));
        lineColor = ta.getColor(ResourceIds.StyleableRes.WeatherLineView_lineColor, Color.BLACK);
        circleColor = ta.getColor(ResourceIds.StyleableRes.WeatherLineView_circleColor, Color.BLACK);
        textColor = ta.getColor(ResourceIds.StyleableRes.WeatherLineView_textColor, Color.BLACK);
        lineWidth = (int) ta.getDimension(ResourceIds.StyleableRes.WeatherLineView_lineWidth, AppInfo.dpToPx(context, lineWidth));
        circleRadius = (int) ta.getDimension(ResourceIds.StyleableRes.WeatherLineView_circleRadius, AppInfo.dpToPx(context, circleRadius));
        textToCircleDistance = (int) ta.getDimension(ResourceIds.StyleableRes.WeatherLineView_textToCircleDistance, AppInfo.dpToPx(context, textToCircleDistance));

        ta.recycle();
    }

    /**
     * 设置颜色
     *
     * @param textColor   text color
     * @param circleColor circle color
     * @param lineColor   line color
     */
    public void setColors(int textColor, int circleColor, int lineColor) {
        this.textColor = textColor;
        this.circleColor = circleColor;
        this.lineColor = lineColor;

        // setColors requests a redraw at once; setTemperatureRange does not.
        invalidate();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 初始化温度
     *
     * @param lowestTemp  最低温度 （lowestTemp ≥ -100°C）
     * @param highestTemp 最高温度 （highestTemp ≤ 100°C， highestTemp ≥ lowestTemp）
     */
    public void setTemperatureRange(int lowestTemp, int highestTemp) {
        // Equal bounds are accepted and drawn with a one-degree span; a lowest above highest, or a
        // bound outside -100 to 100, throws.
        if (lowestTemp < -100 || highestTemp > 100 || lowestTemp > highestTemp) {
            throw new IllegalArgumentException("Temperature bound error ! lowest : " + lowestTemp + " highest : " + highestTemp);
        }

        this.lowestTemp = lowestTemp;
        this.highestTemp = highestTemp;
    }

    /**
     * 设置温度
     *
     * @param temperature 温度
     * @param leftTemp    左温度
     * @param rightTemp   右温度
     */
    public void setTemperatures(int temperature, int leftTemp, int rightTemp) {
        this.temperature = temperature;
        this.leftTemp = leftTemp;
        this.rightTemp = rightTemp;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 配置画笔
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(circleColor);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);

        // width 宽度
        // height 高度
        int width = getWidth();
        int height = getHeight();

        // 字体高度
        int textHeight = (int) (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top);

        // 相关边距
        int marginTop = getPaddingTop();
        int marginBottom = getPaddingBottom();

        // No room is reserved at the top because the label hangs below the circle.
        int usefulTop = marginTop;
        // The bottom keeps the circle's diameter plus text height and gap, so a lowest-temperature
        // point leaves room for its label. Example: height 200, bottom padding 10, radius 3, text
        // 20 and gap 5 give usefulBottom 200 - 10 - 6 - 20 - 5 = 159.
        int usefulBottom = height - marginBottom - circleRadius * 2 - textHeight - textToCircleDistance;

        // Too short a view draws nothing.
        if (usefulTop >= usefulBottom) {
            return;
        }

        // 温度范围
        int temperatureRange = highestTemp - lowestTemp;
        // 未设置温度范围时不绘制
        if (lowestTemp == Integer.MIN_VALUE || highestTemp == Integer.MAX_VALUE) {
            return;
        }

        // 每度对应的像素
        if (temperatureRange <= 0) {
            // Equal bounds give a span of zero, which is counted as one degree to avoid dividing
            // by zero.
            temperatureRange = 1;
        }
        // Example: usefulTop 0, usefulBottom 159 and bounds 5 and 35 give 159 / 30 = 5.3 px per
        // degree.
        float pixelPerTemp = (usefulBottom - usefulTop) / (float) temperatureRange;

        // 默认的中心点
        int pivotX = width / 2;
        // Continuing the example with temperature 20 and radius 3: (35 - 20) * 5.3 = 79.5, cast to
        // 79, so pivotY = 79 + 0 + 3 = 82.
        int pivotY = (int) ((highestTemp - temperature) * pixelPerTemp) + usefulTop + circleRadius;
        // -----------------------------
        // left的线
        // -----------------------------
        drawLeftLine(canvas, usefulTop, pixelPerTemp, pivotX, pivotY);

        // -----------------------------
        // right的线
        // -----------------------------
        drawRightLine(canvas, usefulTop, pixelPerTemp, pivotX, pivotY);

        // 圆
        canvas.drawCircle(pivotX, pivotY, circleRadius, fillPaint);

        // 绘制文本
        String temperatureString = temperature + "°";
        float textWidth = textPaint.measureText(temperatureString);
        // Centres the label horizontally under the circle.
        int indexX = (int) (pivotX - textWidth / 2);
        // The baseline lies radius plus gap minus the font top below the centre. Example:
        // radius 3 and gap 5 give 8 px minus the font top.
        int indexY = (int) (pivotY + circleRadius + textToCircleDistance - textPaint.getFontMetrics().top);
        canvas.drawText(temperatureString,
                indexX,
                indexY,
                textPaint);
    }

    /**
     * 画左边的线
     *
     * @param canvas        canvas
     * @param usefulTop     绘图区起始位置
     * @param pixelPerTemp  像素
     * @param pivotX        中心点x
     * @param defaultPivotY defaultY
     */
    private void drawLeftLine(Canvas canvas, int usefulTop, float pixelPerTemp, int pivotX, int defaultPivotY) {
        if (leftTemp == Integer.MIN_VALUE) {
            return;
        }

        int startY = defaultPivotY;
        // -pivotX is the centre of an equally wide view placed directly to the left; width 180
        // gives endX -90.
        int endX = -pivotX;
        // Uses pivotY's mapping with leftTemp, so the segment reaches the neighbour's point.
        int endY = usefulTop + (int) (pixelPerTemp * (highestTemp - leftTemp)) + circleRadius;

        canvas.drawLine(pivotX, startY, endX, endY, linePaint);
    }

    /**
     * 画右边的线
     *
     * @param canvas        canvas
     * @param usefulTop     绘图区起始位置
     * @param pixelPerTemp  像素
     * @param pivotX        中心点x
     * @param defaultPivotY defaultY
     */
    private void drawRightLine(Canvas canvas, int usefulTop, float pixelPerTemp, int pivotX, int defaultPivotY) {
        if (rightTemp == Integer.MIN_VALUE) {
            return;
        }

        int startY = defaultPivotY;
        // pivotX * 3 is the centre of an equally wide view to the right; width 180 gives 270.
        int endX = pivotX * 3;
        int endY = usefulTop + (int) (pixelPerTemp * (highestTemp - rightTemp)) + circleRadius;

        canvas.drawLine(pivotX, startY, endX, endY, linePaint);
    }
}
