/*
 * Shows a thumb that can be dragged sideways inside this layout. If the thumb is released far
 * enough to one side it animates to that edge and reports forward (right) or backward (left) to a
 * SlideListener; otherwise it springs back to the centre. The touch listener on the thumb moves it
 * with nineoldandroids ViewHelper translations and fades the background on the side it is moving
 * toward. The ViewAnimator animations end each gesture, and their onStop callbacks set isSlidOut
 * and the background alpha. While isSlidOut is true, new drags are refused at ACTION_DOWN, and
 * only resetSlide clears it.
 */
package com.ixnotia.app.simplesports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.ixnotia.app.R;

public class LandSlideButton extends RelativeLayout {

    /**
     * Duration in milliseconds shared by the reset animation and both edge animations.
     */
    private static final long ANIMATION_DURATION = 100;
    /**
     * Static, so every instance shares it, but each touch event recomputes it from this button's
     * widths. For example, a 400 px button with an 80 px thumb gives 400 * 0.25 - 80 / 4 = 80 px.
     */
    private static int slideThreshold;
    private static float slideRatio = 0.25f;
    private Context context;
    private ImageView slideView;
    /**
     * Half the free travel on each side of centre, set only during ACTION_MOVE and read by the two
     * edge animations.
     */
    private int maxTranslation;
    /**
     * True once an edge animation has finished, and false again after resetSlide finishes.
     */
    private boolean isSlidOut;
    private LinearLayout leftLayout, rightLayout;
    /**
     * Raw screen x of the previous handled event, so each move can be turned into a delta.
     */
    private int lastTouchX;
    private SlideListener slideListener;

    public LandSlideButton(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public LandSlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public LandSlideButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * The layout is attached to this view, so it must contain slide_view, left_layout and
     * right_layout, which are looked up right after.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.land_slide_button_layout, this, true);
        slideView = findViewById(R.id.slide_view);
        leftLayout = findViewById(R.id.left_layout);
        rightLayout = findViewById(R.id.right_layout);

        slideView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Raw screen coordinates are used because the thumb itself moves, and an x
                // relative to the view would shift along with its translation.
                int rawX = (int) event.getRawX();
                slideThreshold = (int) (getWidth() * slideRatio - slideView
                        .getWidth() / 4);

                // Only ACTION_DOWN, ACTION_UP, ACTION_MOVE and ACTION_CANCEL are handled. Other
                // actions still update lastTouchX and are consumed.
                switch (event.getAction()) {

                    // Returning false here means this listener gets none of the rest of the
                    // gesture, so a slid-out thumb stays at its edge.
                    case MotionEvent.ACTION_DOWN: {
                        if (isSlidOut) {
                            return false;
                        }
                    }
                    break;

                    case MotionEvent.ACTION_UP: {
                        // The release decides the outcome against ±slideThreshold. With a
                        // threshold of 80, a translation of 95 goes right, -95 goes left and 50
                        // springs back.
                        if (com.nineoldandroids.view.ViewHelper.getTranslationX(slideView) > slideThreshold) {
                            animateToRight(v);
                        } else if (com.nineoldandroids.view.ViewHelper.getTranslationX(slideView) < -slideThreshold) {
                            animateToLeft(v);
                        } else {
                            resetSlide(v);
                        }
                    }
                    break;

                    case MotionEvent.ACTION_MOVE: {
                        // Delta since the previous event; ACTION_DOWN has already stored
                        // lastTouchX for the first move.
                        int x = (int) (rawX - lastTouchX);
                        int n = (int) (com.nineoldandroids.view.ViewHelper.getTranslationX(slideView) + x);
                        // For example, 400 / 2 - 80 / 2 = 160, so a centred thumb can travel 160
                        // px each way.
                        maxTranslation = getWidth() / 2 - slideView
                                .getWidth() / 2;
                        // A move that would overshoot is dropped whole instead of clamped. Because
                        // lastTouchX is still updated below, that delta is lost. The <= means a
                        // drag never quite reaches the left edge; only animateToLeft puts the
                        // thumb there.
                        if (n > maxTranslation || n <= -maxTranslation)
                            break;
                        com.nineoldandroids.view.ViewHelper.setTranslationX(slideView, n);
                        if (n < 0) { //偏左取左背景进行渐变设置
                            updateLayoutAlpha((int) com.nineoldandroids.view.ViewHelper.getTranslationX(slideView), leftLayout);
                        } else {
                            updateLayoutAlpha((int) com.nineoldandroids.view.ViewHelper.getTranslationX(slideView), rightLayout);
                        }
                    }
                    break;

                    // A gesture taken away by a parent springs back without completing a slide.
                    case MotionEvent.ACTION_CANCEL: {
                        resetSlide(v);
                    }
                    break;
                }

                lastTouchX = rawX;
                return true;
            }
        });
    }

    /**
     * Animates from the current translation back to 0, then clears isSlidOut and makes both
     * backgrounds fully opaque again.
     */
    private void resetSlide(View view) {
        ViewAnimator.animate(slideView)
                .translationX(com.nineoldandroids.view.ViewHelper.getTranslationX(view),
                        0).interpolator(new AccelerateInterpolator())
                .duration(ANIMATION_DURATION).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                isSlidOut = false;
                rightLayout.setAlpha(1);
                leftLayout.setAlpha(1);
            }
        }).start();
    }

    /**
     * Moves to -maxTranslation and marks the button slid out. The left background is hidden only
     * when a listener is set.
     */
    private void animateToLeft(View view) {
        ViewAnimator.animate(slideView)
                .translationX(com.nineoldandroids.view.ViewHelper.getTranslationX(view),
                        -maxTranslation).interpolator(new AccelerateInterpolator())
                .duration(ANIMATION_DURATION).onStop(new AnimationListener.Stop() {

            @Override
            public void onStop() {
                isSlidOut = true;
                if (slideListener != null) {
                    slideListener.onSlideBackward();

                    leftLayout.setAlpha(0);
                }
            }

        }).start();
    }

    /**
     * Mirror of animateToLeft: moves to +maxTranslation, reports forward and hides the right
     * background.
     */
    private void animateToRight(View view) {
        ViewAnimator.animate(slideView)
                .translationX(com.nineoldandroids.view.ViewHelper.getTranslationX(view),
                        maxTranslation).interpolator(new AccelerateInterpolator())
                .duration(ANIMATION_DURATION).onStop(new AnimationListener.Stop() {

            @Override
            public void onStop() {
                isSlidOut = true;
                if (slideListener != null) {
                    slideListener.onSlideForward();

                    rightLayout.setAlpha(0);
                }
            }

        }).start();
    }

    /**
     * Fades linearly with distance. With a threshold of 80, n = -40 gives 1 - 40/80 = 0.5, and 80
     * or more gives 0. A threshold of 0 always takes the first branch, so the division never runs
     * with a zero divisor.
     */
    private void updateLayoutAlpha(int n, LinearLayout layout) {
        if (Math.abs(n) >= Math.abs(slideThreshold)) {
            layout.setAlpha(0);
        } else {
            layout.setAlpha(1 - Math.abs(n) * 1.0f / Math.abs(slideThreshold));
        }
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * Forward matches a slide to the right, backward a slide to the left.
     */
    public interface SlideListener {
        public void onSlideForward();

        public void onSlideBackward();
    }

}
