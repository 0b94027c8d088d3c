/*
 * A ValueAnimator runs from 0 to 360 and repeats without end. Each update stores the value as the
 * arc's start angle and invalidates the view, so onDraw redraws the arc at its new angle. Attach
 * and visibility changes go through updateAnimation, which starts the animator or cancels it.
 * Detaching cancels it directly.
 */
package com.ixnotia.app.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixnotia.app.R;

/**
 * 加载中的转圈：一段 270° 的圆弧，显示在窗口上时每秒转一圈，隐藏或移出窗口时停下。
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float startAngle;
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 3dp wide, converted to pixels with the density.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(getResources().getColor(R.color.app_main_color));
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gives a 40dp circle
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        // resolveSize keeps 40dp for wrap_content, lowers it to an AT_MOST limit, and uses an
        // EXACTLY size as given.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the arc's path, so the diameter is the shorter side minus one
        // stroke width. For a 120×100 view with a 9px stroke this gives a 91px circle with left
        // 14.5 and top 4.5.
        float diameter = Math.min(getWidth(), getHeight()) - paint.getStrokeWidth();
        float left = (getWidth() - diameter) / 2;
        float top = (getHeight() - diameter) / 2;
        // A view no larger than its stroke has nothing to draw.
        if (diameter <= 0) {
            return;
        }
        arcRect.set(left, top, left + diameter, top + diameter);
        canvas.drawArc(arcRect, startAngle, 270, false, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator, so it no longer invalidates a view that has left the window.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Called from the View constructor path too, before the animator exists.
        if (animator != null) {
            updateAnimation();
        }
    }

    private void updateAnimation() {
        // isShown needs this view and every ancestor to be visible, and a window token means the
        // view is attached. The isStarted check keeps repeated calls from restarting the spin from
        // 0.
        if (isShown() && getWindowToken() != null) {
            if (!animator.isStarted()) {
                animator.start();
            }
        } else {
            animator.cancel();
        }
    }
}
