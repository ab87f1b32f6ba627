/*
 * Draws a circular temperature dial of evenly spaced ticks along a 270-degree arc, with the
 * current value printed in the middle and, optionally, the pattern's name and icon below it. The
 * value maps linearly onto ticks between mMinValue and mMaxValue, and the filled ticks take the
 * low, middle or high color depending on which section the current tick falls in. Each draw also
 * stores the pointer's touch box and a matrix back into the pointer's frame; onTouchEvent uses
 * them to decide whether a press grabs the pointer, a drag then moves the value tick by tick, and
 * lifting the finger reports the value to the OnFinishListener. setPattern and setTemperatureValue
 * push values in from outside, and onMeasure keeps the view square.
 */
package com.dallelin.shepaiiot.CustomView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.TypefaceCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dallelin.shepaiiot.Model.AppliancePatternInfo;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 模拟钟的表盘，并在表盘上添加可拖动位置，在滑动是发出相应温度通知
 *
 *
 */

public class TemperatureView extends View {
    private static final int DEFAULT_COLOR_LOW = 0xff28b93a;
    private static final int DEFAULT_COLOR_MIDDLE = 0xfff47724;
    private static final int DEFAULT_COLOR_HIGH = 0xffea2323;
    private static final int DEFAULT_COLOR = 0xff858c96;
    /**
     * Converted through dp2px in the constructor. Drawing and hit-testing use the converted fields
     * below.
     */
    private static final int DIAL_HANDLE_TOUCH_MARGIN = 15;
    private static final int DIAL_HANDLE_WIDTH = 15;
    /**
     * Pixel values of the two dp constants; dial_handle_width is how far the pointer overhangs the
     * tick ring and also the space kept between the ring and the view's edge.
     */
    private int dial_handle_touch_margin;
    private int dial_handle_width;
    /**
     * Both are set in onMeasure; smallRadius is 0.85 of radius and scales every text size drawn
     * inside the dial.
     */
    private float radius, smallRadius; // 表盘半径
    private float centerXY; // 中心点坐标
    /**
     * Tick 0 sits startAngle degrees clockwise from straight down and the arc runs sweepAngle
     * degrees clockwise, leaving a 90-degree gap centered at the bottom.
     */
    private float startAngle = 45, sweepAngle = 270; // 初始角度

    /**
     * A drag snaps this value to halves, while setTemperatureValue only clamps it to [mMinValue,
     * mMaxValue].
     */
    private double temperatureValue = 0;

    private int colorHigh, colorLow, colorMiddle, colorTick;
    private boolean showPatternInfo;

    /**
     * Section boundaries in temperature units; drawTick compares currentTick against the matching
     * tickDivision fields to choose the middle and high colors.
     */
    private int mSectionPoint1;
    private int mSectionPoint2;
    private int tickDivision1;
    private int tickDivision2;
    // 表示相对于起始角度，当前移动到的刻度
    private int currentTick = 0;

    private int mTickWidth, mTickNumber;
    private int mMaxValue;
    private int mMinValue;

    private Typeface typeface;

    /**
     * Both are filled in by drawTick for the pointer at currentTick: handleRect is the pointer's
     * touch box in its own rotated frame, and invertMatrix maps view coordinates into that frame.
     * Until the first draw, handleRect is empty, so no press can start a drag.
     */
    private Matrix invertMatrix;

    private RectF handleRect;

    // 刻度画笔
    private Paint scalePaint;
    // 模式信息画笔
    private Paint infoPaint;

    private AppliancePatternInfo pattern = new AppliancePatternInfo();
    /**
     * Range in which a dragged value triggers a redraw; setPattern replaces both with the
     * pattern's minimum and maximum temperatures.
     */
    private double upperBound = 35;
    private double lowerBound = 7;
    /**
     * moved gates the redraw at the end of onTouchEvent; canDrag is decided on ACTION_DOWN and
     * holds for the rest of the gesture.
     */
    private boolean moved = false;
    private boolean canDrag = false;


    public TemperatureView(Context context) {
        this(context, null, 0);
    }

    public TemperatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TemperatureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dial_handle_touch_margin = QMUIDisplayHelper.dp2px(context, DIAL_HANDLE_TOUCH_MARGIN);
        dial_handle_width = QMUIDisplayHelper.dp2px(context, DIAL_HANDLE_WIDTH);
        init(context, attrs, defStyle);
    }

    /**
     * 绘制刻度表盘上的文字
     *
     * @param canvas -- 画布
     * @param color  -- 颜色
     */
    private void drawInnerText(Canvas canvas, int color) {
        // drawTick calls this after translating to the center and before rotating, so the origin
        // here is the dial's center and the text is drawn upright.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTextSize(smallRadius / 2f);
        paint.setTypeface(typeface);
        // A pattern whose name matches the pattern_drying string shows a fixed label instead of
        // the temperature.
        if (pattern.getName() != null && pattern.getName().equals(getResources().getString(R.string.pattern_drying))) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(smallRadius / 1.5f);
            String strHour = "2H";
            float ascent = -1 * paint.getFontMetrics().ascent / 3f;
            canvas.drawText(strHour, 0, ascent, paint);
        } else {
            // 绘制温度
            String tempString = formatTemperatureText();

            float ascent = -1 * paint.getFontMetrics().ascent;
            float tempStringLength = paint.measureText(tempString);

            // 绘制单位
            Paint unitPaint = new Paint();
            unitPaint.setAntiAlias(true);
            unitPaint.setTextSize(smallRadius / 4f);
            unitPaint.setColor(color);
            unitPaint.setTypeface(typeface);
            String unitString = "℃";
            float unitStringLength = unitPaint.measureText(unitString);

            // The number and the unit are laid out as one left-aligned run centered on x 0: the
            // number starts at minus half their combined width, and the unit's x of
            // (tempStringLength - unitStringLength) / 2 is that start plus the number's width.
            canvas.drawText(tempString, (tempStringLength + unitStringLength) / -2, ascent / 3f, paint);
            // 取决于竖直方向的对称性
            Paint.FontMetrics fontMetrics = unitPaint.getFontMetrics();
            float unitAscent = fontMetrics.descent - fontMetrics.ascent / 2f;
            canvas.drawText(unitString, (tempStringLength - unitStringLength) / 2, ascent * 2f / -3f + unitAscent, unitPaint);
        }
    }

    private void drawPatternInfo(Canvas canvas) {
        infoPaint.setColor(ContextCompat.getColor(getContext(), pattern.getSelectedColor()));
        infoPaint.setTextSize(smallRadius / 6f);
        String fullName = pattern.getFullName();

        // Drawn in view coordinates, because drawTick restores the canvas first. The name is
        // centered by infoPaint's alignment with its baseline dial_handle_width above the bottom
        // edge, and the icon sits above the text's full line height.
        canvas.drawText(fullName, centerXY, centerXY * 2 - dial_handle_width, infoPaint);
        Paint.FontMetrics fontMetrics = infoPaint.getFontMetrics();
        float textDescent = fontMetrics.descent - fontMetrics.ascent;

        Paint paint = new Paint();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), pattern.getSelectedIcon());
        canvas.drawBitmap(bitmap, centerXY - bitmap.getWidth() / 2f, centerXY * 2 - textDescent - bitmap.getHeight() - dial_handle_width, paint);
    }

    /**
     * 绘制刻度
     *
     * @param canvas -- 画布
     */
    private void drawTick(Canvas canvas) {
        // save and restore confine the translate and the per-tick rotations, so drawPatternInfo
        // afterwards works in plain view coordinates.
        canvas.save();

        canvas.translate(centerXY, centerXY);

        // The whole filled run takes one color chosen from currentTick. With default attributes, a
        // currentTick of 0 to 44 gives the low color, 45 to 61 the middle color and 62 to 100 the
        // high color.
        int colorCurrent = colorLow;
        if (currentTick > tickDivision2) {
            colorCurrent = colorHigh;
        } else if (currentTick > tickDivision1) {
            colorCurrent = colorMiddle;
        }
        drawInnerText(canvas, colorCurrent);

        canvas.rotate(startAngle);
        // The per-tick step is 2.7 degrees for the default 100 ticks. The loop draws mTickNumber +
        // 1 ticks so both ends of the arc get one, each drawn pointing down and carried into place
        // by the accumulated rotation.
        float angle = sweepAngle / mTickNumber;
        for (int i = 0; i <= mTickNumber; ++i) {
            // 更改刻度颜色
            if (i <= currentTick) {
                scalePaint.setColor(colorCurrent);
            } else {
                scalePaint.setColor(colorTick);
            }

            // The tick at currentTick becomes the pointer, extended outward by dial_handle_width
            // beyond the ring.
            if (i != currentTick) {
                canvas.drawLine(0, radius, 0, radius - mTickWidth, scalePaint);
            } else {
                // 绘制指针
                canvas.drawLine(0, radius + dial_handle_width, 0, radius - mTickWidth, scalePaint);

                // 为拖动做准备，保存锚点实际位置
                handleRect.set(-dial_handle_touch_margin, radius - mTickWidth - dial_handle_touch_margin - dial_handle_width,
                        dial_handle_touch_margin, radius + dial_handle_width + dial_handle_touch_margin);
                // The matrix reverses the canvas transform for this tick: first it undoes the
                // translation to the center, then the rotation of startAngle plus currentTick
                // steps, so a touch on the pointer lands inside handleRect.
                invertMatrix.reset();
                invertMatrix.postTranslate(-centerXY, -centerXY);
                invertMatrix.postRotate(-(startAngle + currentTick * sweepAngle / mTickNumber), 0, 0);
            }
            canvas.rotate(angle);
        }
        canvas.restore();
    }

    private String formatTemperatureText() {
        // Uses the default locale, so the decimal separator follows the device setting.
        return String.format("%.1f", temperatureValue);
    }


    /**
     * 计算触碰点相对于中心点的角度
     *
     * @param x -- 触碰点的 x 坐标
     * @param y -- 触碰点的 y 坐标
     * @return 角度
     */
    private float getAngle(float x, float y) {
        // Measured from the positive x axis and turning clockwise on screen, since y grows
        // downward; negative results are moved into the 0 to 360 range.
        x = x - centerXY;
        y = y - centerXY;
        float angle = (float) (Math.atan2(y, x) * 180 / 3.14f);
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    /**
     * 计算相对于 startAngle 的角度
     *
     * @param x -- 触碰点的 x 坐标
     * @param y -- 触碰点的 y 坐标
     * @return 角度差
     */
    private float getDiffAngle(float x, float y) {
        // Subtracting 90 makes 0 point straight down, where tick 0 points before the start
        // rotation; after startAngle is removed, the result lies in [-45, 315). For example, a
        // touch level with the center on its right gives 0, then 270, then 225.
        float angle = getAngle(x, y) - 90;
        if (angle < 0) {
            angle = (angle + 360) % 360;
        }
        angle = angle - startAngle;

        return angle;
    }

    /**
     * 计算滑动到的刻度数
     *
     * @param x -- 当前的 x 坐标
     * @param y -- 当前的 y 坐标
     * @return 刻度数
     */
    private int getTick(float x, float y) {
        // Example with 100 ticks: 225 degrees gives round(225 * 100 / 270) = 83.
        int tick = Math.round(getDiffAngle(x, y) * mTickNumber / sweepAngle);
        // Both ends are clamped, so a touch in the gap below the dial gives the first or the last tick.
        return tick > mTickNumber ? mTickNumber : tick < 0 ? 0 : tick;
    }

    private int getTickValue(double value) {
        // Rounds up, so a value between two ticks maps to the higher one: with defaults, 20.0
        // gives tick 50 and 20.1 gives ceil(50.33) = 51. The divisor relies on mMaxValue being
        // above mMinValue, which init enforces.
        return (int) Math.ceil((value - mMinValue) * mTickNumber / (mMaxValue - mMinValue));
    }

    // 温度向下取整到 0.5 的精度
    private double getValueFromTick(int tick) {
        // Example with defaults: tick 83 gives 83 * 30 / 100 + 5 = 29.9, which is returned as
        // 29.5.
        double value = tick * (mMaxValue - mMinValue) * 1.0 / mTickNumber + mMinValue;
        int v = (int) (value);
        double diff = value - v;
        if (diff >= 0.5) {
            return v + 0.5;
        } else {
            return v;
        }
    }

    @SuppressLint("RestrictedApi")
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TemperatureView, defStyle, 0);

        // The floor of 5 ticks here, and mMaxValue being at least mMinValue + 5 below, keep both
        // divisors in getTickValue and getValueFromTick nonzero.
        mTickNumber = typedArray.getInt(R.styleable.TemperatureView_tickNumber, 100);
        if (mTickNumber < 5){
            mTickNumber = 5;
        }

        int defaultTickWidth = 10, minTickWidth = 5;
        // The tick length is read as a plain integer in dp, raised to at least 5, then converted
        // to pixels.
        mTickWidth = typedArray.getInt(R.styleable.TemperatureView_tickWidth, defaultTickWidth);
        mTickWidth = mTickWidth < minTickWidth ? minTickWidth : mTickWidth;
        mTickWidth = QMUIDisplayHelper.dp2px(context, mTickWidth);

        mMaxValue = typedArray.getInt(R.styleable.TemperatureView_maxValue, 35);
        mMinValue = typedArray.getInt(R.styleable.TemperatureView_minValue, 5);
        if (mMaxValue < mMinValue + 5) {
            mMaxValue = mMinValue + 5;
        }

        colorTick = typedArray.getColor(R.styleable.TemperatureView_colorTick, DEFAULT_COLOR);
        colorHigh = typedArray.getColor(R.styleable.TemperatureView_colorHigh, DEFAULT_COLOR_HIGH);
        colorMiddle = typedArray.getColor(R.styleable.TemperatureView_colorMiddle, DEFAULT_COLOR_MIDDLE);
        colorLow = typedArray.getColor(R.styleable.TemperatureView_colorLow, DEFAULT_COLOR_LOW);

        showPatternInfo = typedArray.getBoolean(R.styleable.TemperatureView_showPatternInfo, true);

        mSectionPoint1 = typedArray.getInt(R.styleable.TemperatureView_sectionPoint1, 18);
        mSectionPoint2 = typedArray.getInt(R.styleable.TemperatureView_sectionPoint2, 23);
        // Swapping guarantees mSectionPoint1 <= mSectionPoint2, so the middle band comes before
        // the high band.
        if (mSectionPoint2 < mSectionPoint1){
            int temp = mSectionPoint1;
            mSectionPoint1 = mSectionPoint2;
            mSectionPoint2 = temp;
        }

        // The search starts at getTickValue, steps forward until a tick's value exceeds the
        // section point, then backs off by one. With defaults, 18 starts at ceil(43.33) = 44, tick
        // 45 gives 18.5 > 18, and tickDivision1 ends at 44; likewise 23 starts at 60 and ends at
        // 61. mTickNumber, mMinValue and mMaxValue must already be set.
        tickDivision1 = getTickValue(mSectionPoint1);

        do {
            tickDivision1++;
        } while (!(getValueFromTick(tickDivision1) > mSectionPoint1));
        tickDivision1 -=1;

        tickDivision2 = getTickValue(mSectionPoint2);
        do {
            tickDivision2++;
        } while (!(getValueFromTick(tickDivision2) > mSectionPoint2));
        tickDivision2 -=1;

        typedArray.recycle();

        // The SuppressLint on init covers this restricted compat call, which loads the font used
        // for the center text.
        typeface = TypefaceCompat.createFromResourcesFontFile(context, context.getResources(), R.font.genshingothic_light, "", 0);
        initPaint();

        invertMatrix = new Matrix();
        handleRect = new RectF();
    }

    /**
     * 初始化绘制刻度的画笔
     */
    private void initPaint() {
        scalePaint = new Paint();
        scalePaint.setAntiAlias(true);
        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setColor(colorTick);
        scalePaint.setStrokeWidth(2);


        infoPaint = new Paint();
        infoPaint.setAntiAlias(true);
        infoPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Maps the touch into the pointer's frame saved by the last drawTick and tests it against the
     * pointer's box.
     */
    private boolean isCanDrag(MotionEvent event) {
        float[] ff = new float[]{event.getX(), event.getY()};
        invertMatrix.mapPoints(ff);
        return handleRect.contains(ff[0], ff[1]);
    }

    public int getColorHigh() {
        return colorHigh;
    }

    public int getColorLow() {
        return colorLow;
    }

    public int getColorMiddle() {
        return colorMiddle;
    }

    public int getSectionPoint1() {
        return mSectionPoint1;
    }

    public int getSectionPoint2() {
        return mSectionPoint2;
    }

    public double getTemperatureValue() {
        return temperatureValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTick(canvas);
        if (showPatternInfo){
            drawPatternInfo(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The smaller spec size sets both dimensions, and radius leaves dial_handle_width spare so
        // the pointer's overhang stays inside. Example: a 300 by 400 px spec gives a 300 px square
        // with centerXY 150.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        centerXY = size / 2f;
        // 宽和高取小值，然后选取正中间的半径长
        radius = centerXY - dial_handle_width;
        smallRadius = radius * 0.85f;

        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every path returns true, so this view receives the whole gesture once it gets
        // ACTION_DOWN.
        super.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 当我们的位置拖动时，不允许竖直方向的滑动
                getParent().requestDisallowInterceptTouchEvent(true);
                // Clearing moved means a press with no drag ends without a redraw.
                moved = false;
                canDrag = isCanDrag(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canDrag)
                    break;

                // The tick and the value update on every move while dragging, but moved, and so
                // the redraw, is set only when the value lies within [lowerBound, upperBound].
                currentTick = getTick(event.getX(), event.getY());
                temperatureValue = getValueFromTick(currentTick);
                moved = temperatureValue < lowerBound || temperatureValue > upperBound ? false : true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener is called on every up or cancel, including a tap that never grabbed
                // the pointer, with the current value.
                if (onFinishListener != null) {
                        onFinishListener.onFinish(temperatureValue);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        if (moved){
            invalidate();
        }

        return true;
    }


    public void setLowerBound(double lowerBound) {
        this.lowerBound = lowerBound;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    private OnFinishListener onFinishListener = null;

    public void setPattern(AppliancePatternInfo mPattern){
        // Updates only when the name differs (ignoring case) or the current temperature differs;
        // the value and bounds are then read back from pattern after beanTransalte, and the view
        // is redrawn.
        if (!mPattern.getName().equalsIgnoreCase(pattern.getName())
               || mPattern.getCurrentTemperature() != pattern.getCurrentTemperature()) {
            // 查看对象是否发生变化
            MyApplication.beanTransalte(mPattern, pattern);
            setTemperatureValue(pattern.getCurrentTemperature());
            setLowerBound(pattern.getMinTemperature());
            setUpperBound(pattern.getMaxTemperature());
            invalidate();
        }
    }

    public void setTemperatureValue(double temperatureValue) {
        // The value is clamped into [mMinValue, mMaxValue] but not snapped to halves; an unchanged
        // value leaves currentTick and the drawing as they are.
        if (temperatureValue < mMinValue) {
            temperatureValue = mMinValue;
        }

        if (temperatureValue > mMaxValue) {
            temperatureValue = mMaxValue;
        }

        // 温度值发生变化
        if (this.temperatureValue != temperatureValue) {
            this.temperatureValue = temperatureValue;
            // 更新刻度变化
            currentTick = getTickValue(temperatureValue);
            invalidate();
        }
    }

    public void setUpperBound(double upperBound) {
        this.upperBound = upperBound;
    }


    public interface OnFinishListener {
        void onFinish(double finalValue);
    }
}
