/*
 * A horizontal resistance slider. It draws a gradient progress line, then a grey track over the
 * part right of the thumb, then a thumb bitmap with the current value as text. A touch stores
 * touchX, maps it to an integer from 0 to maxValue by splitting the view width into equal steps,
 * and redraws. The listener hears the value on down and on up, but not during moves. viewWidth and
 * viewHeight come from onSizeChanged and drive every drawing position. setMaxValue must be called
 * before the first touch, because the step width divides by maxValue.
 */
package com.ixnotia.app.riding.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.DensityUtils;

/**
 * 阻力调节组件
 */

public class DragProgressBar extends View {

    private Context context;

    /**
     * 轨道
     */
    private Paint trackPaint;

    private Paint progressPaint;

    private Paint bitmapPaint;

    /**
     * 滑块图片
     */
    private Bitmap thumbBitmap;

    /**
     * 文本
     */
    private Paint textPaint;

    /**
     * 默认宽度
     */
    private int trackWidth;

    /**
     * 滑块图片宽度
     */
    private float thumbWidth;

    /**
     * 当前阻力值
     */
    private int currentValue;

    /**
     * 最大阻力值
     */
    private int maxValue;

    /**
     * 视图宽高
     */
    private int viewWidth;

    private int viewHeight;

    /**
     * 手指移动的X
     */
    private float touchX;

    /**
     * 状态改变监听
     */
    public interface ProgressChangeListener {
        void onProgressChanged(int progress);
    }

    /**
     * 颜色渐变
     */
    private final int[] gradientColors = new int[]{0xFFFFDF38, 0xFFFF4A0D, 0xFFFF1E00};

    /**
     * 状态改变监听
     */
    private ProgressChangeListener listener;

    public DragProgressBar(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public DragProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public DragProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    private void initPaints() {

        Typeface mDinRegular = Typeface.createFromAsset(context.getAssets(), "DINMd.ttf");

        // The 332dp default width applies only when the parent does not fix the width.
        trackWidth = DensityUtils.dp2px(context, 332);

        thumbWidth = DensityUtils.dp2px(context, 52);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        // The track stroke is 5.5dp, wider than the 5dp progress stroke, so the grey track fully
        // covers the gradient wherever it is drawn.
        trackPaint.setStrokeWidth(DensityUtils.dp2px(context, 5.5f));
        trackPaint.setColor(context.getResources().getColor(R.color.color_eef1f7));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(DensityUtils.dp2px(context, 5f));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(mDinRegular);
        textPaint.setColor(context.getResources().getColor(R.color.text_color_deep));
        textPaint.setTextSize(DensityUtils.dp2px(context, 21));

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        // The thumb image is decoded once per view and reused on every draw.
        thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.adjustment_resistance_icon);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec, trackWidth);
        // Height is fixed at 54dp whatever the height spec says.
        setMeasuredDimension(width, DensityUtils.dp2px(context, 60 - 6));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These sizes are zero until the first layout; every draw and touch calculation depends on
        // them.
        viewWidth = w;
        viewHeight = h;
    }

    public int measureSize(int measureSpec, int defaultSize) {
        int result;

        int specSize = View.MeasureSpec.getSize(measureSpec);
        int specMode = View.MeasureSpec.getMode(measureSpec);

        switch (specMode) {
            case View.MeasureSpec.AT_MOST:
                // AT_MOST caps the default at the available size, EXACTLY takes the given size,
                // and UNSPECIFIED takes the default.
                result = Math.min(specSize, defaultSize);
                break;
            case View.MeasureSpec.UNSPECIFIED:
            default:
                result = defaultSize;
                break;
            case View.MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters: the gradient goes first, the track paints over its right part, and the
        // thumb goes on top.
        drawProgressGradient(canvas);

        drawTrack(canvas);

        drawThumb(canvas);
    }

    /**
     * 轨道
     */
    private void drawTrack(Canvas canvas) {
        float left = 0, right;

        // The track's offset is 0 with no touch, is pinned at 300dp near the right end, and
        // otherwise sits at the thumb's left edge; touches within half a thumb of the left keep 0.
        // For example, with viewWidth 332dp the gradient starts at 17dp, and a touch at 100dp with
        // a 52dp thumb gives offset 74dp. The track then runs from 91dp to 317dp, leaving the
        // gradient visible from 17dp to 91dp.
        if (touchX <= 0) {
            left = 0;
        } else if (touchX >= viewWidth - DensityUtils.dp2px(context, 15)) {
            left = DensityUtils.dp2px(context, 300);
        } else if (touchX > thumbWidth / 2 && touchX < viewWidth - DensityUtils.dp2px(context, 15)) {
            left = touchX - thumbWidth / 2;
        }

        right = viewWidth - DensityUtils.dp2px(context, 15);

        canvas.drawLine(viewWidth - DensityUtils.dp2px(context, 300) - DensityUtils.dp2px(context, 15) + left, viewHeight / 2, right, viewHeight / 2, trackPaint);
    }

    /**
     * 绘制渐变进度条
     */
    private void drawProgressGradient(Canvas canvas) {
        // The gradient spans a fixed 300dp ending 15dp from the right edge, yellow to red from
        // left to right. It is rebuilt on every draw because it depends on viewWidth.
        LinearGradient linearGradient = new LinearGradient(
                viewWidth - DensityUtils.dp2px(context, 300) - DensityUtils.dp2px(context, 15),
                (viewHeight / 2 - DensityUtils.dp2px(context, 1.5f)),
                viewWidth - DensityUtils.dp2px(context, 15),
                (viewHeight / 2 + DensityUtils.dp2px(context, 1.5f)),
                gradientColors, null, Shader.TileMode.CLAMP);

        progressPaint.setShader(linearGradient);

        canvas.drawLine(viewWidth - DensityUtils.dp2px(context, 300) - DensityUtils.dp2px(context, 15), viewHeight / 2, viewWidth - DensityUtils.dp2px(context, 15), viewHeight / 2, progressPaint);
    }

    /**
     * 绘制滑块及当前值
     */
    private void drawThumb(Canvas canvas) {

        Rect src = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());

        float left, right;

        // The thumb is pinned to the left edge for touches at or below half a thumb width and to
        // the right edge past viewWidth minus half a thumb; otherwise it is centred on the finger.
        if (touchX <= 0) {
            left = 0;
        } else if (touchX >= viewWidth) {
            left = viewWidth - thumbWidth;
        } else if (touchX > thumbWidth / 2 && touchX < viewWidth - thumbWidth / 2) {
            left = touchX - thumbWidth / 2;
        } else if (touchX > 0 && touchX <= thumbWidth / 2) {
            left = 0;
        } else {
            left = viewWidth - thumbWidth;
        }

        right = left + thumbWidth;

        // The destination is a square thumbWidth high, drawn from the view's top.
        Rect desc = new Rect(((int) left), 0, ((int) right), ((int) thumbWidth));

        canvas.drawBitmap(thumbBitmap, src, desc, bitmapPaint);
        // The text is centred at left plus half the bitmap's pixel width, with its baseline 5dp
        // below the vertical middle.
        canvas.drawText(String.valueOf(currentValue), left + thumbBitmap.getWidth() / 2, viewHeight / 2 + DensityUtils.dp2px(context, 5), textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        touchX = event.getX();


        // touchX is stored before this check, so a refused touch still moves the thumb on the next
        // redraw. Returning false on ACTION_DOWN means the view gets no further events of that
        // gesture.
        if (touchX <= 0 || touchX >= viewWidth) {
            return false;
        }

        // ACTION_CANCEL and other actions fall through and return true without changing the value.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getCurrentValue();
                postInvalidate();
                if (listener != null) {
                    listener.onProgressChanged(currentValue);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                getCurrentValue();
                postInvalidate();
                break;
            // Up does not invalidate, so the drawing keeps the position from the last move.
            case MotionEvent.ACTION_UP:
                getCurrentValue();
                if (listener != null) {
                    listener.onProgressChanged(currentValue);
                }
                break;
        }
        return true;
    }

    /**
     * 获取当前阻力
     */
    private void getCurrentValue() {
        // per uses integer division, and the loop keeps the last i whose interval holds touchX, so
        // a touch exactly on a boundary takes the higher step. With viewWidth 300 and maxValue 10,
        // per is 30, a touch at 45 gives 1 and a touch at 60 gives 2. The intervals reach
        // (maxValue+1)*per, so leftover pixels past maxValue*per give maxValue.
        int per = viewWidth / maxValue;
        for (int i = 0; i <= maxValue; i++) {
            if (touchX >= ((i) * per) && touchX <= (i + 1) * per) {
                currentValue = i;
            }
        }
    }

    /**
     * 设置最大值
     */
    public void setMaxValue(int maxValue) {
        // Sets the step count only; it neither redraws nor adjusts currentValue.
        this.maxValue = maxValue;
    }

    /**
     * 状态改变监听
     */
    public void setProgressChangeListener(ProgressChangeListener listener) {
        this.listener = listener;
    }
}
