/*
 * Lets a horizontal swipe drag this layout sideways and reports it as a right or left swipe, while
 * still passing every touch on to its children. All work happens in onInterceptTouchEvent, which
 * returns false for every event: the down records the start point and offset, moves past the
 * threshold turn on swiping and shift the view, and the up compares the offset with ±125 px to
 * choose the listener call before snapping back to zero.
 */
package com.ixnotia.app.calender.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class MNGestureView extends LinearLayout {

	private static final int DELAY_MILLIS = 500;
	private float downRawX;
	private float downRawY;
	private float startTranslationX;
	private boolean swiping;
	private OnSwipeListener swipeListener;

	public MNGestureView(Context context) {
		this(context, null);
	}

	public MNGestureView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public MNGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downRawX = event.getRawX();
			downRawY = event.getRawY();
			// 记录手指按下的时候已经滚过的距离
			startTranslationX = getTranslationX();
			break;
		case MotionEvent.ACTION_MOVE:
			final float currentRawX = event.getRawX();
			final float currentRawY = event.getRawY();
			final float deltaX = currentRawX - downRawX;
			final float deltaY = currentRawY - downRawY;

			// Once swiping is set, later moves skip the test; for example, with a scaled slop of 8
			// px, deltaX 40 and deltaY 15 pass (40 > 16 and 15 < 20), while deltaY 25 would not.
			if (Math.abs(deltaX) > ViewConfiguration.get(getContext())
					.getScaledTouchSlop() * 2
					// 和竖直方向比较，水平方向滑动的距离更大。
					&& Math.abs(deltaY) < Math.abs(deltaX) / 2
					|| swiping) {

				swiping = true;
				if (getTranslationX() <= 250 && getTranslationX() >= -250) {
					setTranslationX(startTranslationX + deltaX);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			swiping = false;
			setTranslationX(0);
			break;
		case MotionEvent.ACTION_UP:
			if (swiping) {
				swiping = false;
				float translationX = getTranslationX();
				if (translationX > 125) {
					swipeListener.onSwipeRight();
				} else if (translationX < -125) {
					swipeListener.onSwipeLeft();
				}
				setTranslationX(0);
			} else {
				setTranslationX(0);
			}
			break;
		}
		// 向子控件的分发事件
		return false;
	}

	public interface OnSwipeListener {
		//右滑
		public void onSwipeRight();

		//左滑
		public void onSwipeLeft();
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		swipeListener = listener;
	}
}
