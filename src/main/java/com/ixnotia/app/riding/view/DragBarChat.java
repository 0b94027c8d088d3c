/*
 * Draws a fixed-height bar chart from a list of integer power values, one gradient-filled bar per
 * value, laid out left to right. The constructor takes the list, picks a bar width from the bar
 * count and computes the total content width. onMeasure reports that width as the view's size, so
 * a horizontal scroll container can hold the whole chart. onDraw scales each value against a
 * full-scale value of 20 and paints white corner pieces over each bar's top to round it. Bar width
 * and spacing are exposed so callers can find the x range of any bar.
 */
package com.ixnotia.app.riding.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.common.base.Preconditions;
import com.ixnotia.app.common.utils.DensityUtils;

import java.util.List;

/**
 * 功率数据柱状图控件
 */

public class DragBarChat extends View {

    private Context context;

    /**
     * 画笔
     */
    private Paint capPaint, barPaint;

    /**
     * 柱子间距
     */
    private int barSpace;

    /**
     * 柱宽
     */
    private int barWidth;

    /**
     * 最大高度
     */
    private int maxBarHeight;

    /**
     * 最大值
     */
    private int maxValue;

    /**
     * 顶部圆角尺寸
     */
    private int capRadius;

    /**
     * 总宽
     */
    private int totalWidth;

    /**
     * 柱的数量
     */
    private int barCount;

    /**
     * 颜色渐变
     */
    private final int[] gradientColors = new int[]{0xFFFF1E00, 0xFFFF4A0D, 0xFFFFDF38};

    /**
     * 功率数据集合
     */
    private List<Integer> values;

    public DragBarChat(Context context, @Nullable List<Integer> values) {
        super(context);
        this.context = context;
        // A null list throws NullPointerException here, before any field is set.
        this.barCount = Preconditions.checkNotNull(values).size();
        this.values = Preconditions.checkNotNull(values);
        // initPaints needs context and barCount already set, because the bar width and total width
        // are derived from the count.
        initPaints();
    }

    private void initPaints() {
        //柱子最大高度
        maxBarHeight = DensityUtils.dp2px(context, 75);
        //柱子间距
        barSpace = DensityUtils.dp2px(context, 5);
        //顶部圆角尺寸
        capRadius = DensityUtils.dp2px(context, 2);
        //根据柱子总数设置 柱子 X轴宽度
        getViewWidth();
        //柱子满高对应的最大值
        maxValue = 20;
        //画笔
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setAntiAlias(true);
        barPaint.setXfermode(null);
        //填充柱子
        barPaint.setStyle(Paint.Style.FILL);
        //颜色渐变
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, maxBarHeight, gradientColors, null, Shader.TileMode.CLAMP);
        barPaint.setShader(linearGradient);

        // The cap paint is solid white, so the rounded corners show as rounded only against a
        // white background.
        capPaint = new Paint();
        capPaint.setColor(Color.WHITE);
        capPaint.setAntiAlias(true);
    }

    /**
     * 统计宽度
     */
    private void getViewWidth() {
        // A count of 1 to 10 gets 23dp bars, 11 to 19 gets 12dp, and 20 or more gets 7dp; a count
        // of zero leaves barWidth at 0.
        if (barCount > 0 && barCount <= 10) {
            barWidth = DensityUtils.dp2px(context, 23);
        } else if (barCount > 10 && barCount < 20) {
            barWidth = DensityUtils.dp2px(context, 12);
        } else if (barCount >= 20) {
            barWidth = DensityUtils.dp2px(context, 7);
        }

        computeTotalWidth();
    }

    private void computeTotalWidth() {
        // Each pass overwrites totalWidth, so the result is the last pass: barCount bars plus
        // barCount−1 gaps. For example, 3 bars of 23px with 5px spacing give 2*5 + 3*23 = 79px;
        // with no bars it stays 0.
        for (int i = 0; i < barCount; i++) {
            totalWidth = (i * barSpace + (i + 1) * barWidth);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the view always takes its content width and the full bar
        // height.
        setMeasuredDimension(totalWidth, maxBarHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBars(canvas);
    }

    private void drawBars(Canvas canvas) {
        for (int i = 0; i < barCount; i++) {
            //通过实际数据算出的柱的高度
            int value = values.get(i) * maxBarHeight / maxValue;
            Rect rect = new Rect();
            //Left
            rect.left = i * barWidth + i * barSpace;
            //Right
            rect.right = (i + 1) * barWidth + i * barSpace;
            //Top
            rect.top = maxBarHeight - value;
            //Bottom
            rect.bottom = maxBarHeight;

            canvas.drawRect(rect, barPaint);

            // Both caps receive the bar's left edge and top; drawRightCap adds barWidth itself to
            // reach the right edge.
            drawLeftCap(canvas, i * barWidth + i * barSpace, maxBarHeight - value);
            drawRightCap(canvas, i * barWidth + i * barSpace, maxBarHeight - value);
        }
    }

    private void drawLeftCap(Canvas canvas, int left, int top) {
        // The filled region is bounded by the two edges meeting at the top-left corner and by an
        // arc sweeping counter-clockwise from the circle's top point to its left point. Only the
        // sliver outside the rounded corner is painted over.
        Path leftPath = new Path();
        leftPath.moveTo(left, top + capRadius);
        leftPath.lineTo(left, top);
        leftPath.lineTo(left + capRadius, top);
        leftPath.arcTo(new RectF(left, top, left + capRadius * 2, top + capRadius * 2), -90, -90);
        leftPath.close();
        canvas.drawPath(leftPath, capPaint);
    }

    private void drawRightCap(Canvas canvas, int left, int top) {
        // This mirrors the left cap: the arc starts at the circle's top point and sweeps +90
        // degrees clockwise to its right point, at the bar's right edge.
        Path rightPath = new Path();
        rightPath.moveTo(left + barWidth, top + capRadius);
        rightPath.lineTo(left + barWidth, top);
        rightPath.lineTo(left + barWidth - capRadius, top);
        rightPath.arcTo(new RectF(left + barWidth - capRadius * 2, top, left + barWidth, top + capRadius * 2), -90, 90);
        rightPath.close();
        canvas.drawPath(rightPath, capPaint);
    }


    /**
     * 获取柱子宽度
     */
    public int getBarChatWidth() {
        // Returns the pixel width chosen from the bar count, or 0 when the list was empty.
        return barWidth;
    }

    /**
     * 获取柱子间隔
     */
    public int getBarChatSpace() {
        return barSpace;
    }
}
