/*
 * Draws a bar chart from parallel lists of numeric strings and labels. init sizes the view to the
 * screen width and six grid units plus a bottom margin. onDraw paints the grid, the bars, the
 * labels and then the values. Every bar height is scaled by getMaxValue, so the largest value
 * reaches five grid units above the axis. All drawing is skipped when there are no values.
 */
package com.ixnotia.app.statistics.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.DensityUtils;

import java.util.List;

public class Histogram extends View {
	// 值和柱形图的之间的空隙
	private int valueGap;
	// X轴距底部的距离
	private int bottomMargin;
	// 图表宽
	private int chartWidth;
	// 图表高
	private int chartHeight;
	// 值文字的字号
	private int valueTextSize;
	// Label文字的字号
	private int labelTextSize;
	// 一格的高度
	private int gridUnit;
	// 两个柱子之间的间距，第一个柱子距左边的距离也是此值
	private int barWidth;
	// 每个柱形的宽度
	private int barSpacing;
	// 柱形棒上面一小横杠的高度
	private int barBorderWidth;
	// 标签画笔
	private Paint labelPaint;
	// 值得画笔
	private Paint valuePaint;
	// 网格画笔
	private Paint gridPaint;
	// 柱子填充画笔
	private Paint barFillPaint;
	// 矩形头部值的画笔
	private Paint barTopPaint;
	// 矩形对应的值
	private List<String> values;
	// 矩形对应的标签
	private List<String> labels;
	// 上下文
	private Context context;

	public Histogram(Context context, List<String> values, List<String> labels) {
		super(context);
		this.context = context;
		this.values = values;
		this.labels = labels;
		init();
	}

	/**
	 * 初始化.
	 */
	private void init() {
		// Null or empty values leave the paints and sizes unset. onDraw repeats this check, so the
		// draw methods never run without them.
		if (values == null || values.size() == 0) {
			return;
		}
		valueGap = DensityUtils.dp2px(context, 2f);
		bottomMargin = DensityUtils.dp2px(context, 32f);
		valueTextSize = DensityUtils.dp2px(context, 11f);
		labelTextSize = DensityUtils.dp2px(context, 11f);
		gridUnit = DensityUtils.dp2px(context, 25f);
		barWidth = DensityUtils.dp2px(context, 23f);
		barSpacing = DensityUtils.dp2px(context, 26f);
		barBorderWidth = DensityUtils.dp2px(context, 2f);
		// 标签画笔设置
		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setColor(context.getResources().getColor(R.color.text_color_middle));
		labelPaint.setTextSize(labelTextSize);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		// 值画笔设置
		valuePaint = new Paint();
		valuePaint.setAntiAlias(true);
		valuePaint.setColor(context.getResources().getColor(R.color.color_4499ff));
		valuePaint.setTextSize(valueTextSize);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		// 网格线画笔设置
		gridPaint = new Paint();
		gridPaint.setAntiAlias(true);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setStrokeWidth(DensityUtils.dp2px(context, 0.5f));
		// 柱子普通部分画笔
		barFillPaint = new Paint();
		barFillPaint.setAntiAlias(true);
		barFillPaint.setStyle(Paint.Style.FILL);
		barFillPaint.setColor(context.getResources().getColor(R.color.color_4499ff_35_percent_transparent));
		// 柱子小头部分画笔
		barTopPaint = new Paint();
		barTopPaint.setAntiAlias(true);
		barTopPaint.setStyle(Paint.Style.FILL);
		barTopPaint.setColor(context.getResources().getColor(R.color.color_4499ff));
		// 获取屏幕宽度
		chartWidth = MyApplication.screenWidth;
		// The height is six grid units of plot area plus the bottom margin for labels, and the
		// view gets a fixed width equal to the screen width.
		chartHeight = gridUnit * 6 + bottomMargin;
		setLayoutParams(new ViewGroup.LayoutParams(chartWidth, chartHeight));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (values == null || values.size() == 0) {
			return;
		}
		// 绘制网格
		drawGrid(canvas);
		// 绘制柱形
		drawBars(canvas);
		// 绘制标签
		drawLabels(canvas);
		// 绘制值
		drawValueLabels(canvas);
	}

	/**
	 * 绘制网格.
	 */
	private void drawGrid(Canvas canvas) {
		for (int i = 0; i < 6; i++) {
			// Lines sit at y = gridUnit * (i + 1). The sixth one, at chartHeight - bottomMargin,
			// is the x axis and gets the stronger color.
			if (i == 5) {
				gridPaint.setColor(context.getResources().getColor(R.color.color_4790ff_20_percent_transparent));
			} else {
				gridPaint.setColor(context.getResources().getColor(R.color.color_4790ff_5_percent_transparent));
			}
			Path path = new Path();
			path.moveTo(0, gridUnit * (i + 1));
			path.lineTo(chartWidth, gridUnit * (i + 1));
			canvas.drawPath(path, gridPaint);
		}
	}

	/**
	 * 绘制条形图.
	 */
	private void drawBars(Canvas canvas) {
		for (int i = 0; i < values.size(); i++) {
			// Bar i spans x from barWidth * (i + 1) + barSpacing * i to that plus barSpacing. In
			// dp, bar 0 covers 23 to 49 and bar 1 covers 72 to 98. The height is value * 5 *
			// gridUnit / max, and this fill stops barBorderWidth below the bar's top.
			canvas.drawRect(barWidth * (i + 1) + barSpacing * i, (float) (chartHeight - bottomMargin - (gridUnit * 5 / getMaxValue()
					* Double.parseDouble(values.get(i)) - barBorderWidth)), barWidth * (i + 1) + barSpacing * (i + 1),
					chartHeight - bottomMargin, barFillPaint);
			// The cap fills the barBorderWidth strip at the top of the bar in the solid color.
			canvas.drawRect(barWidth * (i + 1) + barSpacing * i, (float) (chartHeight - bottomMargin - gridUnit * 5 / getMaxValue()
					* Double.parseDouble(values.get(i))),
					barWidth * (i + 1) + barSpacing * (i + 1), (float) (chartHeight - bottomMargin - (gridUnit * 5 / getMaxValue()
							* Double.parseDouble(values.get(i)) - barBorderWidth)),
					barTopPaint);
		}
	}

	/**
	 * 绘制柱子的值.
	 */
	private void drawValueLabels(Canvas canvas) {
		for (int i = 0; i < values.size(); i++) {
			// Halving barSpacing with integer division puts x at the bar's middle: 23 + 0 + 13 =
			// 36dp for bar 0. The y position is valueGap plus half the text size above the bar's
			// top.
			canvas.drawText(values.get(i), barWidth * (i + 1) + barSpacing * i / 2 + barSpacing * (i + 1) / 2, (float) (chartHeight - bottomMargin
					- gridUnit * 5 / getMaxValue() * Double.parseDouble(values.get(i)) - valueGap - valueTextSize / 2), valuePaint);
		}
	}

	/**
	 * 绘制柱子标签.
	 */
	private void drawLabels(Canvas canvas) {
		for (int i = 0; i < labels.size(); i++) {
			// Labels use the same centers and sit in the bottom margin. Their loop runs over the
			// labels' own count, so slot i gets label i whether or not value i exists.
			canvas.drawText(labels.get(i), barWidth * (i + 1) + barSpacing * i / 2 + barSpacing * (i + 1) / 2, chartHeight - bottomMargin / 3, labelPaint);
		}
	}

	/**
	 * 获取数据中的最大值.
	 */
	private double getMaxValue() {
		// This runs for every bar, cap and value drawn, and each call parses the whole list again.
		// Every entry must parse as a double.
		double maxValue = Double.parseDouble(values.get(0));
		for (int i = 0; i < values.size(); i++) {
			double nextValue = Double.parseDouble(values.get(i));
			if (nextValue > maxValue) {
				maxValue = nextValue;
			}
		}
		// A maximum of 0 returns 1, so the height scale never divides by zero and all-zero data
		// draws flat bars.
		return maxValue == 0 ? 1 : maxValue;
	}
}
