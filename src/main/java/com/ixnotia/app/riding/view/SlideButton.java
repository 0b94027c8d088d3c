/*
 * A three-position slide switch: a thumb image starts in the middle and is dragged horizontally
 * between a left and a right layout. While dragging, the layout on the side being approached fades
 * with distance. On release, passing a quarter-width threshold animates the thumb to that end,
 * locks it and notifies the listener; otherwise the thumb springs back to the centre. Once locked,
 * new touches on the thumb are refused, and only resetSlide's completion clears the lock.
 */
package com.ixnotia.app.riding.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;
import com.github.florent37.viewanimator.ViewAnimator;
import com.ixnotia.app.R;

/**
 * 滑动开关控件
 */
public class SlideButton extends RelativeLayout {

    /**
     * One duration, 100 ms, serves all three animations.
     */
    private static final long ANIMATION_DURATION = 100;

    /**
     * slideRatio and slideThreshold are static, shared by every instance. The threshold is
     * recomputed on every touch from the touched view's widths, so the last touched instance sets
     * it.
     */
    private static float slideRatio = 0.25f;
    private static int slideThreshold;

    private LinearLayout rightLayout;
    private LinearLayout leftLayout;
    private ImageView slideView;

    private Context context;

    /**
     * 标记滑动状态
     */
    private boolean slideLocked;

    /**
     * 最大滑动距离
     */
    private int maxOffset;
    /**
     * Screen x of the previous event; raw coordinates are used because the thumb moves under the
     * finger, which would shift view-local x.
     */
    private int lastRawX;

    /**
     * 状态监听
     */
    private SlideListener slideListener;

    public interface SlideListener {
        void onSlideRight();

        void onSlideLeft();
    }

    public SlideButton(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SlideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.slide_button_layout, this, true);

        slideView = findViewById(R.id.slide_view);
        leftLayout = findViewById(R.id.left_layout);
        rightLayout = findViewById(R.id.right_layout);

        slideView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int rawX = (int) event.getRawX();

                // For example, a 400px container with an 80px thumb gives 400*0.25 − 80/4 = 80px.
                slideThreshold = (int) ((getWidth() * slideRatio) - slideView.getWidth() / 4);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //滑块已锁定时不处理触摸事件
                        if (slideLocked) {
                            // Returning false on down means this listener receives none of the
                            // gesture's later events.
                            return false;
                        }
                        // lastRawX is still updated below on down, so the first move's delta is
                        // measured from the touch point.
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The delta since the previous event is added to the current translation.
                        int dx = rawX - lastRawX;
                        int currentDx = (int) (ViewHelper.getTranslationX(slideView) + dx);
                        // maxOffset is half the container minus half the thumb, so at ±maxOffset
                        // the thumb reaches the container's edge; for example, 400/2 − 80/2 = 160.
                        maxOffset = getWidth() / 2 - slideView.getWidth() / 2;
                        //限制滑块在左右最大偏移范围内
                        if (currentDx <= maxOffset && currentDx > -maxOffset) {
                            ViewHelper.setTranslationX(slideView, currentDx);
                            // Only the layout on the side being approached fades; the other keeps
                            // its alpha.
                            if (currentDx < 0) {
                                updateLayoutAlpha((int) ViewHelper.getTranslationX(slideView), leftLayout);
                            } else {
                                updateLayoutAlpha((int) ViewHelper.getTranslationX(slideView), rightLayout);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        //超过滑动阈值则滑到对应一端，否则回弹
                        if (ViewHelper.getTranslationX(slideView) > slideThreshold) {
                            slideToRight(view);
                        } else if (ViewHelper.getTranslationX(slideView) < -slideThreshold) {
                            slideToLeft(view);
                        } else {
                            resetSlide(view);
                        }
                        break;
                    // A gesture taken away by a parent springs back without completing a slide.
                    case MotionEvent.ACTION_CANCEL:
                        resetSlide(view);
                        break;
                    default:
                        break;
                }
                lastRawX = rawX;
                //消费触摸事件
                return true;
            }
        });
    }

    /**
     * 触摸结束归位
     */
    private void resetSlide(View view) {
        // The listener is attached to slideView, so view and slideView are the same here. The
        // animation runs from the current translation back to 0, then restores both layouts to
        // full opacity and clears the lock.
        ViewAnimator.animate(new View[]{slideView})
                .translationX(ViewHelper.getTranslationX(view), 0f)
                .interpolator(new AccelerateInterpolator())
                .duration(ANIMATION_DURATION)
                .onStop(new com.github.florent37.viewanimator.AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        slideLocked = false;
                        rightLayout.setAlpha(1f);
                        leftLayout.setAlpha(1f);
                    }
                }).start();
    }

    /**
     * 向左
     */
    private void slideToLeft(View view) {
        // The target −maxOffset uses the value set during this gesture's moves. The lock is set in
        // any case, but the left layout is hidden only when a listener is set, because the alpha
        // call sits inside the null check.
        ViewAnimator.animate(new View[]{slideView})
                .translationX(ViewHelper.getTranslationX(view), -maxOffset)
                .interpolator(new AccelerateInterpolator())
                .duration(ANIMATION_DURATION)
                .onStop(new com.github.florent37.viewanimator.AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        slideLocked = true;
                        if (slideListener != null) {

                            slideListener.onSlideLeft();

                            leftLayout.setAlpha(0f);

                        }
                    }
                })
                .start();
    }

    /**
     * 向右
     */
    private void slideToRight(View view) {
        // Mirrors slideToLeft: the thumb ends at +maxOffset, and the right layout is hidden only
        // when a listener is set.
        ViewAnimator.animate(new View[]{slideView})
                .translationX(ViewHelper.getTranslationX(view), maxOffset)
                .interpolator(new AccelerateInterpolator())
                .duration(ANIMATION_DURATION)
                .onStop(new com.github.florent37.viewanimator.AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        slideLocked = true;
                        if (slideListener != null) {

                            slideListener.onSlideRight();

                            rightLayout.setAlpha(0f);

                        }
                    }
                })
                .start();
    }

    private void updateLayoutAlpha(int currentX, LinearLayout layout) {
        // Alpha falls linearly from 1 at the centre to 0 at the threshold; with a threshold of 80,
        // a translation of 40 gives 1 − 40/80 = 0.5. abs covers the negative translations on the
        // left side, and a zero threshold takes the first branch, so no division by zero happens.
        if (Math.abs(currentX) >= Math.abs(slideThreshold)) {
            //滑过阈值时布局完全透明
            layout.setAlpha(0f);
        } else {
            float alpha = 1 - Math.abs(currentX) * 1f / Math.abs(slideThreshold);
            layout.setAlpha(alpha);
        }
    }

    /**
     * 状态监听接口
     */
    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }
}
