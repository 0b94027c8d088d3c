/*
 * Draws a horizontal round-capped bar: a plain track across the full width and, on top of it, a
 * gradient stroke whose length is progress / max of that width. Width and stroke thickness default
 * to 249 dp and 4 dp; onMeasure may replace both from the measure specs, and both drawing methods
 * then read the replaced values. setProgress stores the values and calls postInvalidate, which may
 * be used from a non-UI thread.
 */
package com.ixnotia.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.DensityUtils;

/**
 * 渐变进度条
 */

public class GradientProgressBar extends View {
    private Paint progressPaint;
    private Paint trackPaint;
    //线条宽度
    private int strokeWidth;
    //线条长度
    private int width;
    //最大值
    private int max;
    //当前进度
    private int progress;
    //渐变颜色
    private final int[] gradientColors = new int[]{0xffffdf38, 0xffff4a0d, 0xffff1e00};
    private Context context;

    public GradientProgressBar(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public GradientProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public GradientProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        // These defaults remain in use when a measure spec is UNSPECIFIED.
        width = DensityUtils.dp2px(context, 249);
        strokeWidth = DensityUtils.dp2px(context, 4);
        //进度条背景
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(context.getResources().getColor(R.color.color_f5f7fb));
        //渐变进度条
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by super is replaced by the setMeasuredDimension call below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            width = sizeWidth;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // width is a field, so an AT_MOST pass can only keep or shrink it: after an EXACTLY
            // 300 pass, a later AT_MOST 400 still gives 300.
            width = Math.min(width, sizeWidth);
        }

        // An exact height makes the whole offered height the stroke width.
        if (heightMode == MeasureSpec.EXACTLY) {
            strokeWidth = sizeHeight;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // The stroke is as thick as the view is tall, so the bar fills the whole height.
            strokeWidth = Math.min(strokeWidth, sizeHeight);
        }
        setMeasuredDimension(width, strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrack(canvas);
        // With progress 0 or less, only the track is drawn.
        if (progress > 0)
            drawProgress(canvas);
    }

    /**
     * 绘制进度背景
     *
     * @param canvas
     */
    private void drawTrack(Canvas canvas) {
        trackPaint.setStrokeWidth(strokeWidth);
        // The line starts 2 dp from the left edge and runs through the vertical middle, using
        // integer halving of strokeWidth; the round caps extend past both ends by half the stroke.
        canvas.drawLine(DensityUtils.dp2px(context, 2), strokeWidth / 2, width, strokeWidth / 2, trackPaint);
    }

    /**
     * 绘制进度条
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        // The end x is width / max * progress: width 300, max 100 and progress 40 end at 120. The
        // gradient spans only the filled part, so all three colors show at any progress.
        LinearGradient linearGradient = new LinearGradient(DensityUtils.dp2px(context, 2), strokeWidth / 2,
                ((float) width / max) * progress, strokeWidth / 2, gradientColors, null, Shader.TileMode.CLAMP);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setShader(linearGradient);
        canvas.drawLine(DensityUtils.dp2px(context, 2), strokeWidth / 2, ((float) width / max) * progress, strokeWidth / 2, progressPaint);
    }

    /**
     * 更新进度
     *
     * @param progress
     * @param max      最大值
     */
    public void setProgress(int progress, int max) {
        // Progress above max is clamped to max; values below 0 are stored as given, and onDraw
        // then skips the progress stroke.
        this.progress = progress > max ? max : progress;
        this.max = max;
        postInvalidate();
    }

}
