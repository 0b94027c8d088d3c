/*
 * Draws a circular progress indicator: a gray ring, a colored arc for the progress, and a
 * percentage in the center. The progress is a value out of 100, so it is multiplied by 3.6 to get
 * degrees. setProgress starts two animators of equal length. One writes sweepAngle and the other
 * writes progressText, and each calls postInvalidate on every frame. onDraw then paints the ring,
 * the arc (only when progress is above zero) and the text from those two fields. The size is fixed
 * by the radius and stroke widths set in init.
 */
package com.ixnotia.app.statistics.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.utils.NumberFormatter;

public class CustomCircleProgressBar extends View {
	/**
	 * Ring radius in pixels (50dp). Together with strokeWidth it sets the view's size, and it puts
	 * the circle's center at radius + strokeWidth on both axes.
	 */
	private int radius;
	/**
	 * Arc length in degrees, written by the sweep animator and read in drawProgressArc. It grows
	 * from 0 to progress * 3.6, so a progress of 50 ends at 180.
	 */
	private float sweepAngle;
	private Paint bgPaint;
	private Paint progressPaint;
	private Paint textPaint;
	private Context context;
	// 底部圆环宽度，也是扇形的边距
	private int strokeWidth;
	// 进度条圆环的宽度
	private int progressStrokeWidth;
	// 进度
	private double progress;
	// 进度条字大小
	private int textSize;
	// 进度条显示的字符串
	private String progressText;
	// 动画时长
	private int duration = 2000;
	// 进度条动画变化监听
	private ValueAnimator.AnimatorUpdateListener updateListener;
	// 绘制扇形的动画
	private ValueAnimator sweepAnimator;
	// 绘制扇形中间显示的文本动画
	private ValueAnimator textAnimator;

	public CustomCircleProgressBar(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CustomCircleProgressBar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public CustomCircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	/**
	 * 初始化.
	 */
	public void init() {
		// 初始化半径
		radius = DensityUtils.dp2px(context, 50f);
		// 初始化字号
		textSize = DensityUtils.dp2px(context, 23f);
		// 初始化扇形边距宽度
		strokeWidth = DensityUtils.dp2px(context, 3f);
		// 初始化进度条的宽度
		progressStrokeWidth = DensityUtils.dp2px(context, 5f);
		// 初始化字体
		Typeface dinTypeface = Typeface.createFromAsset(context.getAssets(), "DINMd.ttf");
		// 初始显示文本
		progressText = "0.0%";
		// 底部灰色圆环设置
		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setColor(context.getResources().getColor(R.color.color_e9ecf2));
		bgPaint.setStyle(Paint.Style.STROKE);
		bgPaint.setStrokeCap(Paint.Cap.ROUND);
		bgPaint.setStrokeWidth(strokeWidth);
		// 进度条圆环设置
		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(context.getResources().getColor(R.color.app_main_color));
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setStrokeWidth(progressStrokeWidth);
		progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		// 进度条字体设置
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(context.getResources().getColor(R.color.text_color_deep));
		// 设置字号为23dp
		textPaint.setTextSize(textSize);
		// 设置数字字体为DIN
		textPaint.setTypeface(dinTypeface);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//绘制底部灰色圆环
		drawBackgroundCircle(canvas);
		// When progress is zero or negative, only the gray ring and the text are drawn.
		if (progress > 0)
			//绘制扇形进度条
			drawProgressArc(canvas);
		//绘制中心字体
		drawCenterText(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The wanted size is the diameter plus one stroke width on each side: 50dp and 3dp give a
		// 106dp square, which is then adjusted by measureSize.
		setMeasuredDimension(measureSize(widthMeasureSpec, radius * 2 + strokeWidth * 2), measureSize(widthMeasureSpec, radius * 2 + strokeWidth * 2));
	}

	/**
	 * 描述specMode如下：
	 * EXACTLY:一般是设置为match_parent,或者是具体的尺寸值，此时it represents the precise size of the child. 对应MeasureSpec中的值为
	 * specSize + MeasureSpec.EXACTLY大小
	 * AT_MOST:一般是设置为wrap_content,此时对应MeasureSpec中的值specSize + MeasureSpec.AT_MOST
	 * UNSPECIFIED：表示we have to figure out how big the child wants to be(父容器不对View有任何的限制，多数情况用于系统内部measure)
	 */
	public int measureSize(int measureSpec, int specSize) {
		int result;
		int specSizeValue = MeasureSpec.getSize(measureSpec);
		int specModeValue = MeasureSpec.getMode(measureSpec);
		// AT_MOST caps the wanted size at the parent's limit (wanted 318px with a 200px limit
		// gives 200). EXACTLY takes the parent's size, and UNSPECIFIED or any other mode keeps the
		// wanted size.
		switch (specModeValue) {
			case MeasureSpec.AT_MOST:
				result = Math.min(specSizeValue, specSize);
				break;
			case MeasureSpec.UNSPECIFIED:
				result = specSize;
				break;
			case MeasureSpec.EXACTLY:
				result = specSizeValue;
				break;
			default:
				result = specSize;
				break;
		}
		return result;
	}

	/**
	 * 画出底层灰色圆环.
	 */
	private void drawBackgroundCircle(Canvas canvas) {
		canvas.drawCircle(radius + strokeWidth, radius + strokeWidth, radius, bgPaint);
	}

	/**
	 * 画出进度扇形.
	 */
	private void drawProgressArc(Canvas canvas) {
		// A start angle of -90 is the top of the circle, and the negative sweep runs the arc
		// counterclockwise. Its bounds are inset by strokeWidth so the arc lies on the gray
		// circle.
		canvas.drawArc(new RectF(strokeWidth, strokeWidth, 2 * radius + strokeWidth, 2 * radius + strokeWidth), -90, -sweepAngle, false, progressPaint);
	}

	/**
	 * 绘制扇形中间显示的文本.
	 */
	private void drawCenterText(Canvas canvas) {
		Rect bounds = new Rect(0, 0, getWidth(), getHeight());
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// fm.top is negative, so the baseline is centerY - (top + bottom) / 2. With top -20 and
		// bottom 5 it sits 7.5 below center, which centers the glyph box vertically.
		int baseLineY = (int) (bounds.centerY() - fm.top / 2 - fm.bottom / 2);
		canvas.drawText(progressText, bounds.centerX(), baseLineY, textPaint);
	}

	/**
	 * 设置进度.
	 */
	public void setProgress(double progress) {
		this.progress = progress;
		// The listener has to exist before createAnimators attaches it to the sweep animator.
		createUpdateListener();
		// Running animators are cancelled before they are replaced, so an older animation stops
		// writing sweepAngle and progressText once a new value is set.
		if (sweepAnimator != null)
			sweepAnimator.cancel();
		if (textAnimator != null)
			textAnimator.cancel();
		createAnimators();
		sweepAnimator.start();
		textAnimator.start();
	}

	/**
	 * 设置动画监听.
	 */
	private void createUpdateListener() {
		updateListener = new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				sweepAngle = (Float) animation.getAnimatedValue();
				postInvalidate();
			}
		};
	}

	/**
	 * 创建动画.
	 */
	private void createAnimators() {
		// Both animators run for the same duration. The arc eases in and out while the text grows
		// linearly, so the two agree only at the start and at the end.
		sweepAnimator = ValueAnimator.ofFloat(0, (float) (progress * 3.6)).setDuration(duration);
		sweepAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		sweepAnimator.addUpdateListener(updateListener);
		// 绘制文本变化动画
		textAnimator = ValueAnimator.ofFloat(0.0f, (float) progress);
		textAnimator.setDuration(duration);
		textAnimator.setInterpolator(new LinearInterpolator());
		textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The animated Float is turned into a string, parsed back as a double, formatted
				// by NumberFormatter and given a percent sign.
				progressText = NumberFormatter.formatScaled(1, Double.parseDouble(animation.getAnimatedValue() + "")) + "%";
				postInvalidate();
			}
		});
	}
}
