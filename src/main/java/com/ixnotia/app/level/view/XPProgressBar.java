/*
 * Draws a horizontal level progress bar with three layers: a light rounded track, a yellow-to-red
 * gradient line over the filled share, and, when label text is given, a rounded pill with the text
 * that ends at the fill's tip. setProgress stores the values and requests a redraw. onDraw then
 * places every x and y from barWidth and barHeight as set by onMeasure, which start at 318dp by
 * 11dp.
 */
package com.ixnotia.app.level.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.DensityUtils;

/**
 * 等级进度条控件
 */

public class XPProgressBar extends View {

    private Context context;

    /**
     * 画笔（轨道 进度 Label）
     */
    private Paint trackPaint, progressPaint, textPaint, thumbPaint;
    /**
     * 控件宽度、高度
     */
    private int barWidth, barHeight;

    /**
     * 当前进度，进度总数
     */
    private int progress, maxProgress;

    /**
     * 进度前方label
     */
    private String labelText;

    /**
     * 渐变颜色
     */
    private final int[] gradientColors = {0xffffdf38, 0xffff4a0d, 0xffff1e00};

    public XPProgressBar(Context context) {
        super(context);
        this.context = context;
        // Each constructor calls initPaints, so the paints and default size exist before the first
        // measure or draw.
        initPaints();
    }

    public XPProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public XPProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    /**
     * 初始化默认尺寸和画笔
     */
    private void initPaints() {
        barWidth = DensityUtils.dp2px(context, 318f);
        barHeight = DensityUtils.dp2px(context, 11f);

        //轨道
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        // A round cap reaches half the stroke width past each end of the line, and the 2dp insets
        // used when drawing keep those caps inside the view.
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(context.getResources().getColor(R.color.color_f5f7fb));
        //进度
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        //label背景
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(context.getResources().getColor(R.color.app_main_color));
        //label
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(context.getResources().getColor(R.color.white));
        textPaint.setTextSize(DensityUtils.dp2px(context, 9f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //一个View的测量过程通常需要matchParent（EXACTLY）,wrap_content（AT_MOST）,指定值（EXACTLY）
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthValue = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightValue = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY takes the parent's size, AT_MOST keeps the smaller of the current width and the
        // limit, and UNSPECIFIED leaves barWidth unchanged. barWidth holds the previous result, so
        // a later AT_MOST pass compares the limit with that value rather than with the 318dp
        // default.
        if (widthMode == MeasureSpec.EXACTLY) {
            //设置广度具体为相关的大小
            barWidth = widthValue;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //如果宽度属性wrap_content 则尺寸为自定义大小的轨道和父控件的最小值
            barWidth = Math.min(barWidth, widthValue);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            //设置高度为具体的大小
            barHeight = heightValue;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //如果高度为wrap_content 则尺寸为自定义大小和父控件的最小值
            barHeight = Math.min(barHeight, heightValue);
        }
        //**对控件的宽和高进行设置（重新测量）**
        setMeasuredDimension(barWidth, barHeight);
    }

    /**
     * 绘制控件 (轨道 进度 label)
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawTrack(canvas);

        // Progress of 0 or less draws only the track. This also keeps the divisions by maxProgress
        // from running when setProgress has clamped progress down to a max of 0.
        if (progress > 0) {
            drawProgress(canvas);
            if (!TextUtils.isEmpty(labelText)) {
                drawLabel(canvas);
            }
        }
    }

    /**
     * 绘制轨道
     *
     * @param canvas 画布
     */
    private void drawTrack(Canvas canvas) {
        //轨道的刷子的圆角线宽度
        trackPaint.setStrokeWidth(DensityUtils.dp2px(context, 3f));
        //轨道的刷子画一条直线
        canvas.drawLine(DensityUtils.dp2px(context, 2f), barHeight / 2, barWidth - DensityUtils.dp2px(context, 2f), barHeight / 2, trackPaint);
    }

    /**
     * 绘制进度条
     *
     * @param canvas 画布
     */
    private void drawProgress(Canvas canvas) {
        //定义LinearGradient对象 ——一个起点到终点的渐变
        LinearGradient mLinearGradient = new LinearGradient(
                //起点
                DensityUtils.dp2px(context, 2f),
                barHeight / 2,
                //进度条宽度随着传入的进度变化而变化
                barWidth * progress / maxProgress,
                barHeight / 2,
                gradientColors,
                null,
                Shader.TileMode.CLAMP);
        //进度条的刷子的圆角线宽度
        progressPaint.setStrokeWidth(DensityUtils.dp2px(context, 3f));
        //进度条的刷子的渐变样式
        progressPaint.setShader(mLinearGradient);
        //绘制进度显示直线
        canvas.drawLine(DensityUtils.dp2px(context, 2f), barHeight / 2, barWidth * progress / maxProgress, barHeight / 2, progressPaint);
    }

    /**
     * 绘制label
     *
     * @param canvas 画布
     */
    private void drawLabel(Canvas canvas) {
        // A stroke as thick as the bar with round caps turns the line into a pill whose rounded
        // ends reach barHeight / 2 past start and end.
        thumbPaint.setStrokeWidth(barHeight);
        // The pill is the text width plus 6dp of padding on each side and ends at the fill's tip.
        // For example, at density 3 with a 954px bar, progress 50 of 100 and 30px text, end is 477
        // and start is 477 - (30 + 36) = 411.
        int start = barWidth * progress / maxProgress - ((int) textPaint.measureText(labelText) + DensityUtils.dp2px(context, 6f) * 2);
        int end = barWidth * progress / maxProgress;
        //label起点最小为6dp
        if (start <= 0) {
            // When the fill is too short for the pill, the pill is pinned to start at 6dp and
            // keeps the same length, which in the example's terms runs from 18 to 84px.
            start = DensityUtils.dp2px(context, 2f) * 3;
            end = start + ((int) textPaint.measureText(labelText) + DensityUtils.dp2px(context, 6f) * 2);
        }
        canvas.drawLine(start, barHeight / 2, end, barHeight / 2, thumbPaint);

        //label摆放位置
        int startX = barWidth * progress / maxProgress - ((int) textPaint.measureText(labelText) / 2 + DensityUtils.dp2px(context, 6f));
        //位置超出左侧时，从最小起点开始摆放
        if (startX <= 0) {
            // With CENTER alignment, the text lands at the pill's midpoint in both cases. In the
            // example, 477 - (15 + 18) = 444 is the middle of 411 to 477, and the fallback 18 + 15
            // + 18 = 51 is the middle of 18 to 84.
            startX = DensityUtils.dp2px(context, 2f) * 3 + (int) textPaint.measureText(labelText) / 2 + DensityUtils.dp2px(context, 6f);
        }
        // The baseline sits 3.2dp below the bar's centre line so the 9dp text appears roughly
        // centred vertically.
        canvas.drawText(labelText, startX, barHeight / 2 + DensityUtils.dp2px(context, 3.2f), textPaint);
    }

    public void setProgress(int progress, int max, String label) {
        // Progress above max is capped to max; negative values are stored as given and draw
        // nothing.
        this.progress = progress > max ? max : progress;
        maxProgress = max;
        labelText = label;
        // postInvalidate only schedules a redraw and may be called off the UI thread.
        postInvalidate();
    }
}
