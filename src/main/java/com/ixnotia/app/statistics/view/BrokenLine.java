/*
 * Draws an animated line chart from values given as numeric strings: horizontal grid rows, a line
 * through the points with a gradient fill below it, a marker bitmap at each point, labels along
 * the bottom, and the value of a tapped point with its unit. The constructor stores the data and
 * calls init. init sets up the listeners, the handler and a two-second animator, then sizes the
 * view itself through layout params. The animator's fraction scales every point's height from the
 * baseline up to its full value. A tap sets selectedIndex in selectPoint, and a handler message
 * then starts a short animation that raises the value text and fades it in. Every draw re-parses
 * the values, so each one must be a number.
 */
package com.ixnotia.app.statistics.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.DensityUtils;

import java.util.List;

/**
 * 描述： 折线图控件
 */
public class BrokenLine extends View {

    /**
     * Used for resources and dp conversion both in init and while drawing.
     */
    private Context context;

    /**
     * One numeric string per point. When this is null or empty, init and onDraw both return early,
     * so paints and sizes stay unset.
     */
    private List<String> values;

    private Paint linePaint;

    private Paint labelPaint;

    private Paint valuePaint;

    private Paint pointPaint;

    /**
     * The marker image. Its width and height also shift the line, the grid and the chart size.
     */
    private Bitmap pointBitmap;

    private Paint gridPaint;

    private Paint fillPaint;

    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * builds the view. Message 1 starts the selection animation, and any other message detaches
     * the draw animator's listeners.
     */
    private Handler animHandler;

    /**
     * Reused for the area under the line and reset at the start of every drawBrokenLine call.
     */
    private Path fillPath;

    /**
     * One label per point position. The number of labels sets the chart width, with at least seven
     * slots reserved.
     */
    private List<String> labels;

    /**
     * The distance in pixels between neighbouring points.
     */
    private int pointSpacing;

    /**
     * The number of horizontal grid lines. The gridRows - 1 gaps between them, each rowHeight
     * tall, make up the plot height.
     */
    private int gridRows;

    //图表顶部外间距
    private int topMargin;

    //图表底部外间距
    private int bottomMargin;

    //图表宽度
    private int chartWidth;

    //图表高度
    private int chartHeight;

    //数值文字的大小
    private int valueTextSize;

    //文字大小
    private int labelTextSize;

    //行的高度
    private int rowHeight;

    //文字水平边距
    private int horizontalPadding;

    /**
     * The suffix drawn after the selected value, chosen from the type in the constructor.
     */
    private String unit;

    /**
     * The horizontal scroll offset in pixels, received through setScrollX and added to the touch
     * x.
     */
    private int scrollOffset;

    /**
     * Set on the first tap and never cleared in this class, so the selected value is drawn on
     * every later frame.
     */
    private boolean showSelection;

    private int selectedIndex;

    /**
     * Runs from 0 to 1 under drawAnimator and multiplies every point's height. At 0 all points lie
     * on the baseline.
     */
    private float animFraction = 0;

    /**
     * Driven by selectAnimator, and sets both the height and the alpha of the selected value's
     * text.
     */
    private float animProgress;

    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener;

    private Animator.AnimatorListener animatorListener;

    private ValueAnimator drawAnimator;

    private ValueAnimator selectAnimator;

    /**
     * The length of the drawing animation in milliseconds.
     */
    private int animDuration = 2000;

    /**
     * 构造方法
     *
     * @param context           上下文
     * @param values            数据
     * @param labels            标签
     * @param pointSpacing      点的间隔
     * @param gridRows          网格行
     * @param horizontalPadding 水平间距
     * @param type              类型
     */
    public BrokenLine(Context context, List<String> values, List<String> labels,
                      int pointSpacing, int gridRows, int horizontalPadding, int type) {
        super(context);
        this.context = context;
        this.values = values;
        this.labels = labels;
        this.pointSpacing = pointSpacing;
        this.gridRows = gridRows;
        this.horizontalPadding = horizontalPadding;

        // unit is appended to the selected value's text. Type 0 shows "km", and types 1, 2 and 3
        // show a bare number.
        switch (type) {
            case 0:
                unit = "km";
                break;
            case 1:
            case 2:
            case 3:
                unit = "";
                break;
        }
        // init reads every field assigned above. When values is not empty, labels must not be
        // null.
        init();
    }

    /**
     * 初始化方法
     */
    private void init() {
        //values没有数据，直接返回
        if (values == null || values.size() == 0) {
            // Returning here leaves the paints, sizes and layout params unset. onDraw checks the
            // same condition, so it never touches them.
            return;
        }
        //初始化事件
        initListeners();
        //初始化Handler
        initHandler();
        //初始化动画
        initAnimator();
        //实现动画效果
        drawAnimator.start();
        //图表顶部外间距
        topMargin = DensityUtils.dp2px(context, 6f);
        //图表底部外间距
        bottomMargin = DensityUtils.dp2px(context, 32f);
        //数据文字的大小
        valueTextSize = DensityUtils.dp2px(context, 11f);
        //标签文字大小
        labelTextSize = DensityUtils.dp2px(context, 11f);
        //行的高度
        rowHeight = DensityUtils.dp2px(context, 25f);

        //画笔：折线的画笔
        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(R.color.color_4790ff));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        // A 1 dp stroke for the line; the grid below uses 0.5 dp.
        linePaint.setStrokeWidth(DensityUtils.dp2px(context, 1f));

        //画笔：标签文字的画笔
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(context.getResources().getColor(R.color.text_color_middle));
        labelPaint.setTextSize(labelTextSize);

        //画笔：数字文字的画笔
        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(context.getResources().getColor(R.color.color_67a1fa));
        valuePaint.setTextSize(valueTextSize);
        //grid/线的画笔
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(DensityUtils.dp2px(context, 0.5f));
        //画笔：折点的画笔
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setAntiAlias(true);
        //画笔：填充内容的画笔
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        // The gradient runs down from y = rowHeight to y = (gridRows - 1) * rowHeight, and CLAMP
        // holds the end colours beyond that band. For example, with 5 rows of 25 px it spans y
        // from 25 to 100.
        Shader shader = new LinearGradient(0, rowHeight, 0, (gridRows - 1) * rowHeight,
                new int[]{context.getResources().getColor(R.color.color_4790ff_20_percent_transparent),
                        context.getResources().getColor(R.color.color_4790ff_5_percent_transparent)}, null, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);
        fillPath = new Path();
        //设置图标的样式
        pointBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_point_blue);
        //横向点的个数，至少为7
        int maxRows;
        // At least seven point slots are reserved. For example, with 3 labels, spacing 50, padding
        // 10 and a 20 px bitmap, the width is 20 + 6*50 + 2*10 = 340, which leaves empty space on
        // the right.
        if (labels.size() >= 7) {
            maxRows = labels.size();
        } else {
            maxRows = 7;
        }
        //图表的宽度
        chartWidth = pointBitmap.getWidth() + (maxRows - 1) * pointSpacing + horizontalPadding * 2;
        //图表的高度
        chartHeight = topMargin + valueTextSize + (gridRows - 1) * rowHeight + bottomMargin + pointBitmap.getHeight();
        // The view fixes its own size here. chartWidth and chartHeight are also the frame that
        // every draw method measures against.
        this.setLayoutParams(new ViewGroup.LayoutParams(chartWidth, chartHeight));
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        //values没有数据，直接返回
        if (values == null || values.size() == 0) {
            return;
        }
        // The call order sets the layering: grid first, then the line and fill, then the markers
        // over the line, then the labels, and the selected value last, on top.
        drawGrid(canvas);
        drawBrokenLine(canvas);
        drawPoints(canvas);
        drawLabels(canvas);
        if (showSelection) {
            drawSelectedValue(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * 绘制参考线
     */
    private void drawGrid(Canvas canvas) {
        for (int index = 0; index < gridRows; index++) {
            // The bottom line, at index gridRows - 1, uses the stronger colour and the others use
            // the faint one.
            if (index == gridRows - 1) {
                gridPaint.setColor(context.getResources().getColor(R.color.color_4790ff_20_percent_transparent));
            } else {
                gridPaint.setColor(context.getResources().getColor(R.color.color_4790ff_5_percent_transparent));
            }
            //参考线的路径
            Path linePath = new Path();
            // Row i lies at y = topMargin + valueTextSize + i*rowHeight, which leaves room above
            // the top row for the value text. The bottom row's y equals chartHeight - bottomMargin
            // - bitmap height, which is the baseline the points rise from.
            linePath.moveTo((pointBitmap.getWidth()) / 2, (topMargin + valueTextSize) + rowHeight * index);
            linePath.lineTo(chartWidth - pointBitmap.getWidth(), (topMargin + valueTextSize) + rowHeight * index);
            canvas.drawPath(linePath, gridPaint);
        }
    }

    private double getMaxValue() {
        // The scan starts from the first value, so it needs a non-empty list; callers only reach
        // it after the emptiness check. A non-numeric string throws NumberFormatException.
        double maxValue = Double.parseDouble(values.get(0));
        for (int index = 0; index < values.size(); index++) {
            double num = Double.parseDouble(values.get(index));
            if (num > maxValue) {
                maxValue = num;
            }
        }
        return maxValue;
    }

    /**
     * 绘制折线
     */
    private void drawBrokenLine(Canvas canvas) {
        fillPath.reset();
        // unitHeight = maxHeight / max maps the largest value onto the top grid row. For example,
        // 4 gaps of 25 px give 100 px; with a maximum of 8 that is 12.5 px per unit, so a value of
        // 4 at fraction 1 sits 50 px above the baseline.
        int maxHeight = (gridRows - 1) * rowHeight;
        double unitHeight = 0;
        double maxValue = getMaxValue();
        // When the maximum is 0, unitHeight stays 0 and every point stays on the baseline, so
        // nothing is divided by zero.
        if (maxValue != 0) {
            unitHeight = maxHeight / getMaxValue();
        }
        // The loop runs once per segment, values.size() - 1 times, so a single value draws no line
        // and no fill.
        for (int index = 0; index < values.size() - 1; index++) {
            int x1 = (horizontalPadding + pointSpacing * index);
            double y1 = (chartHeight - bottomMargin - pointBitmap.getHeight() - Double.parseDouble(values.get(index)) * unitHeight * animFraction);
            int x2 = (horizontalPadding + pointSpacing * (index + 1));
            double y2 = (chartHeight - bottomMargin - pointBitmap.getHeight() - Double.parseDouble(values.get(index + 1)) * unitHeight * animFraction);
            // The first segment starts half a bitmap width to the right, at the centre of the
            // first marker, which drawPoints places with its left edge at horizontalPadding.
            if (index == 0) {
                //开始点
                canvas.drawLine(x1 + pointBitmap.getWidth() / 2, (float) y1, x2, (float) y2, linePaint);
                fillPath.moveTo(x1 + pointBitmap.getWidth() / 2, (float) y1);
            } else {
                canvas.drawLine(x1, (float) y1, x2, (float) y2, linePaint);
                fillPath.lineTo(x1, (float) y1);
                // The fill is closed and drawn only on the last segment, at index size - 2, inside
                // this branch. With exactly two values only index 0 runs, so no fill is drawn.
                if (index == values.size() - 2) {
                    fillPath.lineTo(x2, (float) y2);
                    // From the last point the path drops to the baseline, runs left to half a
                    // bitmap width, and climbs to the first point's height before close() joins it
                    // back.
                    fillPath.lineTo(x2, chartHeight - bottomMargin - pointBitmap.getHeight());
                    fillPath.lineTo(pointBitmap.getWidth() / 2, chartHeight - bottomMargin - pointBitmap.getHeight());
                    fillPath.lineTo(pointBitmap.getWidth() / 2, (float) (chartHeight - bottomMargin - pointBitmap.getHeight() - Double.parseDouble(values.get(0)) * unitHeight * animFraction));
                    fillPath.close();
                    canvas.drawPath(fillPath, fillPaint);
                }
            }
        }
    }

    /**
     * 绘制点
     */
    public void drawPoints(Canvas canvas) {

        int maxHeight = (gridRows - 1) * rowHeight;

        double unitHeight = 0;

        double maxValue = getMaxValue();

        if (maxValue != 0) {
            unitHeight = maxHeight / getMaxValue();
        }

        // With a single value the loop below runs zero times, so the marker is drawn here, half a
        // bitmap width in from the left.
        if (values.size() == 1) {
            valuePaint.setTextAlign(Paint.Align.LEFT);
            double py = (chartHeight - bottomMargin - pointBitmap.getHeight() - animFraction * unitHeight * Double.parseDouble(values.get(0)));
            canvas.drawBitmap(pointBitmap, pointBitmap.getWidth() / 2, (float) (py - pointBitmap.getHeight() / 2), pointPaint);
        }

        for (int index = 0; index < values.size() - 1; index++) {
            int x1 = (horizontalPadding + pointSpacing * index);
            double y1 = (chartHeight - bottomMargin - pointBitmap.getHeight() - animFraction * unitHeight * Double.parseDouble(values.get(index)));
            int x2 = (horizontalPadding + pointSpacing * (index + 1));
            double y2 = (chartHeight - bottomMargin - pointBitmap.getHeight() - animFraction * unitHeight * Double.parseDouble(values.get(index + 1)));
            // Each pass draws the marker for point index. The last pass also draws point index +
            // 1, so every point gets one marker. Markers are centred on their point, except the
            // first, whose left edge sits at horizontalPadding.
            if (index == 0) {
                valuePaint.setTextAlign(Paint.Align.LEFT);
                // Subtracting half the bitmap height centres the marker vertically on the point.
                canvas.drawBitmap(pointBitmap, horizontalPadding, (float) (y1 - pointBitmap.getHeight() / 2), pointPaint);
                if (index == values.size() - 2) {
                    canvas.drawBitmap(pointBitmap, x2 - pointBitmap.getWidth() / 2, (float) (y2 - pointBitmap.getHeight() / 2), pointPaint);
                }
            } else {
                valuePaint.setTextAlign(Paint.Align.CENTER);
                if (index == values.size() - 2) {
                    canvas.drawBitmap(pointBitmap, x2 - pointBitmap.getWidth() / 2, (float) (y2 - pointBitmap.getHeight() / 2), pointPaint);
                }
                canvas.drawBitmap(pointBitmap, x1 - pointBitmap.getWidth() / 2, (float) (y1 - pointBitmap.getHeight() / 2), pointPaint);
            }
        }
    }

    /**
     * 绘制标签
     */
    private void drawLabels(Canvas canvas) {
        // The first label is left-aligned at horizontalPadding and the last is right-aligned at
        // chartWidth - horizontalPadding. The labels in between are centred on their point's x.
        // All share a baseline 18 dp above the bottom.
        for (int index = 0; index < labels.size(); index++) {
            if (index == 0) {
                labelPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(labels.get(index), horizontalPadding, chartHeight - DensityUtils.dp2px(context, 18f), labelPaint);
            } else if (index == labels.size() - 1) {
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(labels.get(index), chartWidth - horizontalPadding, chartHeight - DensityUtils.dp2px(context, 18f), labelPaint);
            } else {
                labelPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(labels.get(index), horizontalPadding + pointSpacing * index, chartHeight - DensityUtils.dp2px(context, 18f), labelPaint);
            }
        }
    }

    /**
     * 绘制选中点的数值
     */
    private void drawSelectedValue(Canvas canvas) {
        int maxHeight = (gridRows - 1) * rowHeight;
        int x = horizontalPadding + pointSpacing * selectedIndex;
        // The height comes from animProgress alone and not from the value. For example, with a
        // value of 4 and a maximum of 8, animProgress starts at 0.5, so the text starts halfway up
        // and rises to the top row.
        double y = (chartHeight - bottomMargin - pointBitmap.getHeight() - maxHeight * animProgress);
        if (selectedIndex == 0) {
            valuePaint.setTextAlign(Paint.Align.LEFT);
        } else if (selectedIndex == values.size() - 1) {
            valuePaint.setTextAlign(Paint.Align.RIGHT);
        } else {
            valuePaint.setTextAlign(Paint.Align.CENTER);
        }

        // The alpha follows the same progress, so in that example the text is already half opaque
        // at the start and fully opaque at 255 at the end.
        valuePaint.setAlpha((int) (animProgress * 255));
        // The text sits half a bitmap height plus topMargin above the animated y.
        canvas.drawText(values.get(selectedIndex) + unit, x, (float) (y - (pointBitmap.getHeight() / 2 + topMargin)), valuePaint);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Only ACTION_UP selects a point and turns on the value display.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            selectPoint(event);
            showSelection = true;
            // The selection is computed on the main thread. Message 1 then runs animateSelection
            // on the handler's thread.
            new Thread() {
                @Override
                public void run() {
                    animHandler.sendEmptyMessage(1);
                    super.run();
                }
            }.start();
        }
        // Returning true consumes every event, including ACTION_DOWN. That is what lets the later
        // ACTION_UP reach this view.
        return true;
    }

    /**
     * 选择点
     */
    private void selectPoint(MotionEvent event) {
        // Adding the scroll offset converts the touch x into chart coordinates when the chart has
        // been scrolled.
        int touchX = (int) (event.getX() + scrollOffset);
        for (int index = 0; index < values.size(); index++) {
            if (touchX >= 0 && touchX <= pointSpacing / 2) {
                selectedIndex = 0;
            } else if (touchX >= pointSpacing * (values.size() - 2) + pointSpacing / 2 &&
                    touchX <= (pointSpacing / pointSpacing) * (values.size() - 1)) {
                selectedIndex = values.size() - 1;
            } else if (touchX >= pointSpacing * index + pointSpacing / 2 &&
                    touchX <= pointSpacing * (index + 1) + pointSpacing / 2) {
                if (index < values.size() - 1) {
                    selectedIndex = index + 1;
                } else {
                    selectedIndex = index;
                }
            }
        }
    }

    @Override
    public void setScrollX(int mScrollX) {
        // super is not called, so the view's content does not scroll; the value only shifts tap
        // positions. The scrolling container must call this for taps to map correctly.
        scrollOffset = mScrollX;
    }

    /**
     * 初始化动画事件
     */
    private void initListeners() {

        this.animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Each frame stores the 0 to 1 fraction and redraws, which rescales every point.
                animFraction = (float) animator.getAnimatedValue();
                invalidate();
            }
        };

        this.animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removing the listeners is posted as message 0 rather than done here, so it
                // happens after this callback returns. The last frame has already set the fraction
                // to 1, so the chart stays at full height.
                animHandler.sendEmptyMessage(0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        };

    }

    /**
     * 初始化动画的Handler
     */
    private void initHandler() {
        this.animHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 1 comes from a tap. Any other code, which here is 0 from the end of the
                // draw animation, detaches drawAnimator's listeners.
                if (msg.what == 1) {
                    animateSelection();
                } else {
                    drawAnimator.removeAllUpdateListeners();
                    drawAnimator.removeAllListeners();
                }
            }
        };

    }

    /**
     * 初始化折线的绘制动画
     */
    private void initAnimator() {
        // The listener fields must already be set before they are added here, and init calls
        // initListeners first to ensure that.
        drawAnimator = ValueAnimator.ofFloat(0, 1.0f)
                .setDuration(animDuration);
        drawAnimator.addUpdateListener(animatorUpdateListener);
        drawAnimator.addListener(animatorListener);
    }

    /**
     * 选中状态的动画
     */
    private void animateSelection() {
        int maxHeight = (gridRows - 1) * rowHeight;
        float unitHeight = 0;
        if (getMaxValue() != 0) {
            // The maximum goes through its string form to a float. endHeight then reduces to value
            // / max, for example 4 / 8 = 0.5. When the maximum is 0, unitHeight stays 0, endHeight
            // is 0 and the text rises from the baseline.
            unitHeight = maxHeight / Float.parseFloat(String.valueOf(getMaxValue()));
        }
        float endHeight = (Float.parseFloat(values.get(selectedIndex)) * unitHeight) / maxHeight;

        // The start value is the point's share of full height, and the animation runs for 200 ms
        // up to 1. Each tap builds a new animator, and an earlier one is not cancelled here.
        selectAnimator = ValueAnimator.ofFloat(endHeight, 1.0f).setDuration(200);
        selectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                animProgress = (float) animator.getAnimatedValue();
                // postInvalidate requests the redraw, and unlike invalidate it can be called from
                // any thread.
                postInvalidate();
            }
        });
        selectAnimator.start();
    }
}
