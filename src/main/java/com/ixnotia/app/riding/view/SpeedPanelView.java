/*
 * Draws a speedometer dial with 51 ticks and 11 labels over 240°, a gradient arc, a grey path over
 * the part of the arc not yet reached with a pointer bitmap at its leading end, and the current
 * speed as text. setAngel clamps a speed to 0–99 and starts two 800 ms animators. One moves
 * currentAngle toward speed × 2.4 degrees. The other moves currentSpeed and its formatted text.
 * Each animation frame calls postInvalidate, so onDraw repaints from those fields. onSizeChanged
 * must run before drawing, because it sets center and arcRadius, which every draw step reads.
 */
package com.ixnotia.app.riding.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.utils.DensityUtils;

public class SpeedPanelView extends View {

    /**
     * Set in onSizeChanged. The arc bounds are centred on half the width and half the height.
     * Ticks, labels, the gradient and the text use center on both axes, so all parts share one
     * centre only when the view is square.
     */
    private int viewWidth;
    private int viewHeight;

    //画大刻度画笔
    private Paint majorTickPaint;
    //画小刻度画笔
    private Paint minorTickPaint;
    //画圆弧画笔
    private Paint arcPaint;
    //画进度条
    private Paint progressPaint;
    //画实时速度
    private Paint speedTextPaint;
    //画指针位图
    private Paint bitmapPaint;
    //画刻度数值
    private Paint labelPaint;
    //圆弧中心点
    private int center;
    //圆弧半径
    private int arcRadius;
    //圆弧角度偏移量
    private static final int ANGLE_OFFSET = 30;
    //渐变圆弧的颜色
    private final int[] gradientColors = {
            Color.parseColor("#FFFFDF38"), Color.parseColor("#FFFF4A0D"),
            Color.parseColor("#FFFF1E00")
    };
    // 刻度数值
    private static final String[] speedLabels = {"99", "90", "80", "70", "60", "50", "40", "30", "20", "10", "0"};
    // 要显示的图片
    private Bitmap pointBitmap;
    private Bitmap compassBitmap;
    //当前角度
    private double currentAngle;
    //目标角度
    private double targetAngle;
    //当前速度
    private double currentSpeed;
    //要显示的速度文字
    private String speedText;

    // 弧形边界
    private RectF arcBounds;
    //指针位图的位移矩阵
    private Matrix pointMatrix;
    //抗锯齿过滤
    private PaintFlagsDrawFilter drawFilter;
    //view默认宽高 用于适配
    private int defaultSize;
    //弧线起点的位置和切线
    private float[] pointPos;
    private float[] pointTan;
    /**
     * Both animators use this duration, so the needle and the number finish together, though the
     * needle eases in and out while the number changes linearly.
     */
    private int animDuration = 800;
    /**
     * speedAnimator drives currentSpeed and speedText. angleAnimator drives currentAngle, in
     * degrees from the dial's start at 150°.
     */
    private ValueAnimator speedAnimator;
    private ValueAnimator angleAnimator;


    /**
     * Rebuilt on every setAngel call and attached only to angleAnimator; it writes the animated
     * float into currentAngle.
     */
    private ValueAnimator.AnimatorUpdateListener angleUpdateListener;
    private Context context;

    /**
     * Each constructor stores the context before initPaints, because initPaints loads the font,
     * colours and bitmap through it and every draw step converts dp with it.
     */
    public SpeedPanelView(Context paramContext) {
        super(paramContext);
        context = paramContext;
        initPaints();
    }

    public SpeedPanelView(Context paramContext, @Nullable AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        context = paramContext;
        initPaints();
    }

    public SpeedPanelView(Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        context = paramContext;
        initPaints();
    }

    /**
     * Creates every paint once, so onDraw allocates none. It also sets the 273 dp default size
     * used by onMeasure and loads the pointer bitmap that drawPointer places. The same font asset
     * serves the speed text and the labels.
     */
    private void initPaints() {
        speedText = "0.0";
        Typeface TT = Typeface.createFromAsset(context.getAssets(), "DINMd.ttf");
        //设置基础大小
        defaultSize = DensityUtils.dp2px(context, 273);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        //刻度画笔
        minorTickPaint = new Paint(1);
        minorTickPaint.setColor(context.getResources().getColor(R.color.white_20_percent_transparent));
        minorTickPaint.setStyle(Paint.Style.STROKE);
        minorTickPaint.setStrokeWidth(DensityUtils.dp2px(context, 1.5f));

        majorTickPaint = new Paint(1);
        majorTickPaint.setColor(context.getResources().getColor(R.color.white_80_percent_transparent));
        majorTickPaint.setStyle(Paint.Style.STROKE);
        majorTickPaint.setStrokeWidth(DensityUtils.dp2px(context, 1.5f));

        //速度环
        progressPaint = new Paint(1);
        // Its colour is set in drawPointer each time it draws, and it strokes the grey path laid
        // over the gradient arc with the SRC_ATOP transfer mode.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        progressPaint.setStrokeWidth(DensityUtils.dp2px(context, 3));
        progressPaint.setStyle(Paint.Style.STROKE);

        //速度文字
        speedTextPaint = new Paint(1);
        speedTextPaint.setTextAlign(Paint.Align.CENTER);

        speedTextPaint.setTypeface(TT);

        bitmapPaint = new Paint(1);
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setAntiAlias(true);

        arcPaint = new Paint(1);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(DensityUtils.dp2px(context, 2.5f));
        arcPaint.setColor(context.getResources().getColor(R.color.color_686672));


        labelPaint = new Paint(1);
        labelPaint.setColor(context.getResources().getColor(R.color.color_e9ecf5));
        labelPaint.setTextSize(DensityUtils.dp2px(context, 10));
        labelPaint.setTypeface(TT);

        pointPos = new float[2];
        pointTan = new float[2];
        pointBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.panel_point_deep_icon);
        pointMatrix = new Matrix();
    }

    /**
     * Order matters: the gradient arc is drawn before the grey remainder and pointer so they paint
     * over it, and the text comes last. arcBounds is rebuilt each frame with half width
     * arcRadius·cos 30° + 10 dp. With arcRadius 100 px and 10 dp = 30 px, it spans ±116.6 px
     * across but ±100 px down.
     */
    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        paramCanvas.setDrawFilter(drawFilter);
        double arcWidth = ((arcRadius * Math.cos(Math.toRadians(ANGLE_OFFSET))) + DensityUtils.dp2px(context, 10));
        arcBounds = new RectF((float) (viewWidth / 2 - arcWidth), viewHeight / 2 - arcRadius, (float) (viewWidth / 2 + arcWidth), viewHeight / 2 + arcRadius);
        drawTicks(paramCanvas);
        drawLabels(paramCanvas);
        drawGradientArc(paramCanvas);
        drawPointerAt(currentAngle, targetAngle, paramCanvas);
        drawSpeedText(paramCanvas);
    }

    protected void onMeasure(int paramInt1, int paramInt2) {
        setMeasuredDimension(measureDimension(paramInt1, defaultSize), measureDimension(paramInt2, defaultSize));
    }

    /**
     * center is half the width, and arcRadius is five eighths of it; an 800 px wide view gives
     * center 400 and arcRadius 250.
     */
    protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
        viewWidth = paramInt1;
        viewHeight = paramInt2;
        center = viewWidth / 2;
        arcRadius = center * 5 / 8;
    }

    /**
     * Keeps an exact size, uses the default when unconstrained, and takes the smaller of limit and
     * default under AT_MOST; a 600 px limit against an 819 px default yields 600.
     */
    public int measureDimension(int paramInt1, int paramInt2) {
        int i = View.MeasureSpec.getSize(paramInt1);
        switch (View.MeasureSpec.getMode(paramInt1)) {
            case MeasureSpec.EXACTLY:
                return i;
            case MeasureSpec.UNSPECIFIED:
                return paramInt2;
            case MeasureSpec.AT_MOST:
                return Math.min(i, paramInt2);
        }
        return paramInt2;
    }


    /**
     * Each tick is a horizontal line through the centre row ending at x = 2·center, rotated about
     * (center, center) by 30 − (int)(4.8·k) degrees. k = 0 lies 30° below the right horizontal,
     * and k = 50 lies at −210°, 30° below the left. The cast truncates, so k = 3 turns 14°, not
     * 14.4°.
     */
    private void drawTicks(Canvas paramCanvas) {
        int j = center * 2 - DensityUtils.dp2px(context, 10);
        int k = 0;
        while (k <= 50) {
            paramCanvas.save();
            // 51个刻度均分240度
            paramCanvas.rotate(-(-ANGLE_OFFSET + (int) (4.8 * k)), center, center);
            // Every fifth tick, eleven in all from k = 0 to 50, is major and reaches the edge;
            // minor ticks stop 3 dp short of it.
            if (k % 5 == 0) {
                paramCanvas.drawLine(j, center, center * 2, center, majorTickPaint);
            } else {
                paramCanvas.drawLine(j, center, center * 2 - DensityUtils.dp2px(context, 3), center, minorTickPaint);
            }
            paramCanvas.restore();
            ++k;
        }
    }


    /**
     * Each label is drawn near the top, at y = center/5, then rotated by 120 − 24·i degrees. That
     * puts "99" at the lower right and "0" at the lower left. 24° equals five 4.8° tick steps, so
     * each label lines up with a major tick.
     */
    private void drawLabels(Canvas paramCanvas) {
        for (int i = 0; i <= 10; i++) {
            paramCanvas.save();
            int angle = -(-120 + 24 * i);
            paramCanvas.rotate(angle, center, center);
            paramCanvas.drawText(speedLabels[i], center - DensityUtils.dp2px(context, 7), center * 1 / 5, labelPaint);
            paramCanvas.restore();
        }
    }

    /**
     * SweepGradient positions are fractions of a full turn clockwise from 3 o'clock, so 0.35 is
     * 126° and 0.7 is 252°. The repeated 0.2 makes a hard colour change at 72°. The arc runs 240°
     * clockwise from 150°, through the top at 270°, to 30°.
     */
    private void drawGradientArc(Canvas canvas) {
        int[] colors = {gradientColors[2], gradientColors[0], gradientColors[0], gradientColors[1], gradientColors[2], gradientColors[2]};
        float[] positions = {0.2f, 0.2f, 0.35f, 0.70f, 0.9f, 1.0f};
        SweepGradient sweepGradient = new SweepGradient(viewWidth / 2, center, colors, positions);
        arcPaint.setShader(sweepGradient);
        canvas.drawArc(arcBounds, 150.0F, 240.0F, false, arcPaint);

    }

    /**
     * paramFloat1 is the start angle and paramFloat2 the sweep, so the path runs from the pointer
     * to the end of the arc. getPosTan at distance 0 gives the start point, where the bitmap is
     * centred. A zero sweep (needle at 240°) draws neither path nor pointer.
     */
    private void drawPointer(float paramFloat1, float paramFloat2, Bitmap paramBitmap, Canvas paramCanvas) {
        progressPaint.setColor(context.getResources().getColor(R.color.color_686672));
        if (paramFloat2 != 0.0F) {
            Path localPath = new Path();
            localPath.addArc(arcBounds, paramFloat1, paramFloat2);
            PathMeasure localPathMeasure = new PathMeasure(localPath, false);
            localPathMeasure.getPosTan(0.0F, pointPos, pointTan);
            pointMatrix.reset();
            pointMatrix.postTranslate(pointPos[0] - paramBitmap.getWidth() / 2, pointPos[1] - paramBitmap.getHeight() / 2);
            paramCanvas.drawPath(localPath, progressPaint);
            paramCanvas.drawBitmap(paramBitmap, pointMatrix, bitmapPaint);
        }
    }

    /**
     * CENTER alignment centres both lines on center; the 50 dp value sits 20 dp below it and the
     * 13 dp caption 66 dp below.
     */
    private void drawSpeedText(Canvas paramCanvas) {
        speedTextPaint.setColor(Color.WHITE);
        speedTextPaint.setTextSize(DensityUtils.dp2px(context, 50));
        speedTextPaint.setStyle(Paint.Style.STROKE);
        paramCanvas.drawText(speedText, center, center + DensityUtils.dp2px(context, 20), speedTextPaint);

        speedTextPaint.setColor(context.getResources().getColor(R.color.text_color_light));
        speedTextPaint.setTextSize(DensityUtils.dp2px(context, 13));
        paramCanvas.drawText(context.getString(R.string.now_speed), center, center + DensityUtils.dp2px(context, 66), speedTextPaint);

    }


    /**
     * Turns currentAngle into the unreached remainder. With currentAngle 120 (speed 50), the grey
     * path starts at 270°, the top, and sweeps 120° to the arc's end at 30°.
     */
    private void drawPointerAt(double paramDouble1, double paramDouble2, Canvas paramCanvas) {
        drawPointer((float) (150.0 + paramDouble1), (float) (240.0 - paramDouble1), pointBitmap, paramCanvas);
    }

    /**
     * Takes a speed, not an angle: the value is clamped to 0–99 and kept in targetAngle. Running
     * animators are cancelled first, so currentAngle and currentSpeed stay where they stopped and
     * the new animation continues from there instead of jumping.
     */
    public void setAngel(double dValue) {
        if (dValue < 0) {
            dValue = 0;
        } else if (dValue > 99) {
            dValue = 99;
        }
        targetAngle = dValue;
        if (angleAnimator != null) {
            angleAnimator.cancel();
        }
        if (speedAnimator != null) {
            speedAnimator.cancel();
        }
        initAngleListener();
        createAnimators();
        angleAnimator.start();
        speedAnimator.start();
    }

    private void initAngleListener() {
        angleUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animator) {
                float tmpValue = (Float) animator.getAnimatedValue();
                currentAngle = tmpValue;
                postInvalidate();
            }
        };
    }

    private void createAnimators() {
        // 2.4 maps 100 speed units onto the 240° sweep, so the clamp at 99 caps the needle at
        // 237.6°.
        angleAnimator = ValueAnimator.ofFloat((float) currentAngle, (float) (targetAngle * 2.4)).setDuration(animDuration);
        angleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        angleAnimator.addUpdateListener(angleUpdateListener);

        // Moves the displayed number from the last shown value to the new speed over the same
        // duration.
        speedAnimator = ValueAnimator.ofFloat((float) currentSpeed, (float) targetAngle).setDuration(animDuration);
        speedAnimator.setInterpolator(new LinearInterpolator());
        speedAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animator) {
                // Converts the boxed Float to double by way of its string form.
                double tmpValue = Double.parseDouble("" + animator.getAnimatedValue());
                currentSpeed = tmpValue;
                speedText = NumberFormatter.formatScaled(1, currentSpeed);
                postInvalidate();
            }
        });
    }


}
