/*
 * Draws a stadium-shaped track in fixed dp sizes, with a progress stroke, a start icon, markers
 * for the current lap's cards, and texts for the distance to the next card and the speed.
 * updateProgress splits a total distance into a lap index and a remainder below maxDistance (400).
 * It then starts animators that move the progress, the speed and the distance to the next card,
 * each calling postInvalidate. When the progress animation ends, a listener marks reached cards in
 * the current group, notifies CardListener, and advances the next-card index through
 * setNextCardDistance. Until setCards supplies groups and distances, no cards are drawn and the
 * next-card distance stays 0.
 */
package com.ixnotia.app.riding.view;

import android.animation.Animator;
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
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.utils.Logger;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.riding.model.CardPointModel;

import java.util.List;

public class TrackView extends View {
    /**
     * Shared duration of all four animators built in createAnimators.
     */
    private static final int ANIM_DURATION = 500;
    //画轨道
    private Paint trackPaint;
    //画进度条
    private Paint progressPaint;
    // 画图标
    private Paint iconPaint;
    // 画提示文字
    private Paint textPaint;
    //画中间分割线
    private Paint dividerPaint;
    //轨道区域
    private int trackWidth;
    /**
     * Fixed dp sizes: all drawing uses these rather than the measured size, so the track keeps its
     * shape and place however the view is laid out.
     */
    private int trackHeight;

    /**
     * Bounds of the two half-ellipse ends, rebuilt in each onDraw. getArcLenght and the progress
     * path read them, so they are null until the first draw.
     */
    private RectF leftArcBounds;
    private RectF rightArcBounds;
    /**
     * Half of padding is the inset from the view edge to the track's centre line on every side.
     */
    private int padding;
    private int arcRadius;
    //进度条
    private ValueAnimator pointerAnimator;
    /**
     * End of the progress stroke, in the same 0–maxDistance units as card distances; written by
     * progressUpdateListener.
     */
    private int progress;
    //进度条参考系
    private int maxDistance;
    /**
     * totalDistance is the last distance given to updateProgress, and remainingDistance is its
     * part within the current lap; 950 with maxDistance 400 leaves 150.
     */
    private int totalDistance;
    private int remainingDistance;
    //距离
    private ValueAnimator distanceAnimator;
    //距下一张卡片的剩余距离
    private int cardOffset;
    //速度
    private ValueAnimator speedAnimator;
    /**
     * Measures the whole closed track. drawTrackPath rebuilds it each frame, and drawProgress and
     * drawCardPoints read it afterwards, so that call must come first.
     */
    private PathMeasure pathMeasure;
    /**
     * One card list per lap, chosen by groupIndex. Card distances in these lists are within the
     * lap and are compared with remainingDistance. cardDistances holds one entry per card, indexed
     * across all groups in order, and is compared with totalDistance.
     */
    private List<List<CardPointModel>> cardGroups;
    // 下一张卡片距离
    private int nextCardDistance;
    private Matrix startPointMatrix;
    private Bitmap startPointBitmap;
    /**
     * Set by drawCardPoints to the group for groupIndex and read by the end listener, so card
     * states update only after at least one draw.
     */
    private List<CardPointModel> currentCards;
    private PaintFlagsDrawFilter drawFilter;
    private String distanceText;
    private String speedText;
    /**
     * Lap number, distance / maxDistance, from the last updateProgress.
     */
    private int groupIndex;
    private double targetSpeed;
    private double currentSpeed;
    /**
     * Length of the straight piece between the start point and the bottom of the right arc.
     */
    private int startOffset;
    private ValueAnimator offsetAnimator;
    private CardListener cardListener;
    /**
     * Index last applied by setNextCardDistance; −1 makes the first call always set cardOffset.
     */
    private int lastCardIndex = -1;
    private List<Integer> cardDistances;

    //动画结束时更新卡片状态
    private Animator.AnimatorListener animatorEndListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        // Runs when pointerAnimator or distanceAnimator ends, and re-evaluates every card in the
        // current group against the lap remainder.
        @Override
        public void onAnimationEnd(Animator animation) {
            if (currentCards != null && currentCards.size() > 0) {
                int version = 0;
                // A card counts as reached when remainingDistance has passed its distance. Each
                // reached card calls onCardReached again on every animation end. version ends one
                // past the last reached card.
                for (int i = 0; i < currentCards.size(); i++) {
                    if (remainingDistance >= currentCards.get(i).getDistance()) {
                        if (cardListener != null) {
                            cardListener.onCardReached();
                        }
                        version = i + 1;
                        currentCards.get(i).setIconId(R.mipmap.zd_card_get_icon);
                    } else {
                        currentCards.get(i).setIconId(R.mipmap.zd_card_normal_icon);
                    }
                }
                // Sums the sizes of earlier groups to turn the in-group position into an index
                // into cardDistances. With group sizes [3, 2], groupIndex 1 and one card reached,
                // this gives 3 + 1 = 4.
                if (groupIndex < cardGroups.size()) {
                    int index = 0;
                    for (int i = 0; i < groupIndex; i++) {
                        index += cardGroups.get(i).size();
                    }
                    //设置下一张卡片的距离
                    setNextCardDistance((index + version));
                }
                postInvalidate();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    /**
     * Shared by pointerAnimator and distanceAnimator; both are int animators, so the value casts
     * to int.
     */
    private ValueAnimator.AnimatorUpdateListener progressUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
            progress = value;
            postInvalidate();
        }
    };
    /**
     * Kept for resources, assets and dp conversion; each constructor sets it before initPaints
     * reads it.
     */
    private Context context;

    public TrackView(Context paramContext) {
        super(paramContext);
        context = paramContext;
        initPaints();
    }

    public TrackView(Context paramContext, @Nullable AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        context = paramContext;
        initPaints();
    }

    public TrackView(Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        context = paramContext;
        initPaints();
    }

    /**
     * Sets the fixed sizes and paints, and prepares the start icon before any measure or draw.
     */
    private void initPaints() {
        //一圈对应的距离
        maxDistance = 400;
        distanceText = "0";
        speedText = "0.0";
        //轨道区域
        trackWidth = DensityUtils.dp2px(context, 341);
        trackHeight = DensityUtils.dp2px(context, 120);
        startOffset = DensityUtils.dp2px(context, 25);
        arcRadius = (DensityUtils.dp2px(context, 105) / 2);
        padding = DensityUtils.dp2px(context, 30);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        iconPaint = new Paint(1);
        iconPaint.setStyle(Paint.Style.FILL);
        iconPaint.setAntiAlias(true);

        //轨道画笔
        trackPaint = new Paint(1);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(DensityUtils.dp2px(context, 3));
        trackPaint.setColor(context.getResources().getColor(R.color.color_696a73));
        //进度条画笔
        progressPaint = new Paint(1);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(DensityUtils.dp2px(context, 8));
        progressPaint.setColor(context.getResources().getColor(R.color.app_main_color));
        Typeface TT = Typeface.createFromAsset(context.getAssets(), "DINMd.ttf");
        textPaint = new Paint(1);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(TT);
        dividerPaint = new Paint(1);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(DensityUtils.dp2px(context, 1));
        dividerPaint.setColor(context.getResources().getColor(R.color.white_30_percent_transparent));
        initStartPoint();
        // initStartPoint leaves its scale in the matrix, so it is reset first. Translating by half
        // the 8 dp icon then centres the icon on the track's start point, startOffset left of the
        // bottom of the right arc.
        startPointMatrix.reset();
        startPointMatrix.postTranslate(
                trackWidth - (arcRadius + padding / 2 + (DensityUtils.dp2px(context, 8)) / 2 + startOffset), trackHeight - padding / 2 - DensityUtils.dp2px(context, 8) / 2);
    }

    /**
     * Scales the icon to 8 dp wide, using the same factor for height to keep its aspect ratio; a
     * 48 px icon with 8 dp = 24 px gets a scale of 0.5. The local bitmap shadows the field, which
     * receives the scaled copy.
     */
    private void initStartPoint() {
        Bitmap startPointBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.track_start_point_icon);
        startPointMatrix = new Matrix();
        int width = startPointBitmap.getWidth();
        int height = startPointBitmap.getHeight();
        float scaleWidth = (float) DensityUtils.dp2px(context, 8) / width;
        float scaleHeight = scaleWidth;
        startPointMatrix.postScale(scaleWidth, scaleHeight);
        this.startPointBitmap = Bitmap.createBitmap(startPointBitmap, 0, 0, width, height, startPointMatrix, true);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to the fixed track size, 341 × 120 dp.
        setMeasuredDimension(measureDimension(widthMeasureSpec, trackWidth), measureDimension(heightMeasureSpec, trackHeight));
    }

    public int measureDimension(int paramInt1, int paramInt2) {
        int size = View.MeasureSpec.getSize(paramInt1);
        int mode = MeasureSpec.getMode(paramInt1);
        //判断宽高测量模式
        switch (mode) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.UNSPECIFIED:
                return paramInt2;
            case MeasureSpec.AT_MOST:
                return Math.min(size, paramInt2);
        }
        return paramInt2;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        // Both end bounds are 2·arcRadius wide and trackHeight − padding tall, so the ends are
        // half ellipses rather than half circles.
        leftArcBounds = new RectF(padding / 2, padding / 2, arcRadius * 2 + padding / 2, trackHeight - padding / 2);
        rightArcBounds = new RectF(
                trackWidth - (arcRadius * 2 + padding / 2), padding / 2, trackWidth - padding / 2, trackHeight - padding / 2);
        drawTrackPath(canvas);
        drawProgress(canvas);
        canvas.drawBitmap(startPointBitmap, startPointMatrix, iconPaint);
        drawCardPoints(canvas);
        drawTexts(canvas);
    }

    //画轨道
    private void drawTrackPath(Canvas canvas) {
        // The path runs anticlockwise on screen: right along the bottom by startOffset, up round
        // the right end (90° sweeping −180°), left along the top, down round the left end, and
        // back along the bottom. Distance 0 on pathMeasure is therefore the start point.
        Path path = new Path();
        /// path移动到start点
        //直线
        path.moveTo(trackWidth - (startOffset + arcRadius + padding / 2), trackHeight - padding / 2);
        path.lineTo(trackWidth - (arcRadius + padding / 2), trackHeight - padding / 2);
        ///右边圆弧
        path.arcTo(rightArcBounds, 90, -180);
        //直线
        path.lineTo(trackWidth - (arcRadius + padding / 2) - getLineLength(), padding / 2);
        //左边圆弧
        path.arcTo(leftArcBounds, 270, -180);
        //直线
        path.lineTo(trackWidth - (startOffset + arcRadius + padding / 2), trackHeight - padding / 2);
        pathMeasure = new PathMeasure(path, false);
        //画出轨道
        canvas.drawPath(path, trackPaint);
    }

    /**
     * Scales progress to pixels by pathLength / maxDistance and builds the covered part piece by
     * piece: straight start, right arc, top line, left arc, bottom line. Arc length maps to angle
     * linearly. With startOffset 75 px and arc length 300 px, 225 px gives (225 − 75)·180/300 =
     * 90°, half the right arc.
     */
    private void drawProgress(Canvas canvas) {
        Path path = new Path();
        float currentDistance = progress * (pathMeasure.getLength() / maxDistance);
        path.moveTo(trackWidth - (startOffset + arcRadius + padding / 2), trackHeight - padding / 2);
        if (currentDistance <= startOffset) {
            path.lineTo(trackWidth - (startOffset + arcRadius + padding / 2 - currentDistance), trackHeight - padding / 2);
        } else {
            path.lineTo(trackWidth - (arcRadius + padding / 2), trackHeight - padding / 2);
            float angle = (currentDistance - startOffset) * (180 / getArcLenght());
            path.addArc(rightArcBounds, 90, -(angle > 180 ? 180 : angle));
            if ((currentDistance - startOffset) > getArcLenght()) {
                // addArc begins its own contour, so moveTo restarts the pen at the top of the
                // right end before the top line.
                path.moveTo(trackWidth - (arcRadius + padding / 2), padding / 2);
                float directDistance = currentDistance - startOffset - getArcLenght() > getLineLength() ? getLineLength() : currentDistance - startOffset - getArcLenght();
                path.lineTo(trackWidth - (arcRadius + padding / 2) - directDistance, padding / 2);
                if ((currentDistance - startOffset - getArcLenght()) > getLineLength()) {
                    float angle2 = (currentDistance - startOffset - getArcLenght() - getLineLength()) * (180 / getArcLenght());
                    path.addArc(leftArcBounds, 270, -(angle2 > 180 ? 180 : angle2));
                    if ((currentDistance - startOffset - getArcLenght() - getLineLength()) > getArcLenght()) {
                        path.moveTo(arcRadius + padding / 2, trackHeight - padding / 2);
                        // The bottom-line length is capped at trackWidth − startOffset −
                        // (arcRadius + padding).
                        float leftDistance = currentDistance - startOffset - getArcLenght() * 2 - getLineLength() > trackWidth - startOffset - (arcRadius + padding) ?
                                trackWidth - startOffset - (arcRadius + padding) : currentDistance - startOffset - getArcLenght() * 2 - getLineLength();
                        path.lineTo(arcRadius + padding / 2 + leftDistance, trackHeight - padding / 2);
                    }
                }
            }
        }
        canvas.drawPath(path, progressPaint);

    }

    // 画出卡片位置
    private void drawCardPoints(Canvas canvas) {
        // Nothing is drawn without groups, or when groupIndex has no group, as after the last lap.
        if (cardGroups == null || cardGroups.size() <= 0) {
            return;
        }
        Logger.info("zd", "size=============" + cardGroups.size() + "------" + groupIndex);
        if (groupIndex > cardGroups.size() - 1 || groupIndex < 0) {
            return;
        }
        currentCards = cardGroups.get(groupIndex);
        if (currentCards == null || currentCards.size() <= 0) {
            return;
        }
        for (int i = 0; i < currentCards.size(); i++) {
            float[] currentPosition = new float[2];
            // Uses the same scaling as progress, so a card at 200 sits halfway round the track.
            float aDistance = currentCards.get(i).getDistance() * (pathMeasure.getLength() / maxDistance);
            pathMeasure.getPosTan(aDistance, currentPosition, null);
            // Decodes the icon from its resource id on every frame; the end listener switches that
            // id between the reached and normal icons.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), currentCards.get(i).getIconId());
            canvas.drawBitmap(bitmap, currentPosition[0] - bitmap.getWidth() / 2, currentPosition[1] - bitmap.getHeight() / 2, iconPaint);
        }
    }

    /**
     * Draws 30 dp numbers at 80 dp and 230 dp past the inset, with 12 dp captions under them, plus
     * a 39 dp vertical divider centred on half the track width and height.
     */
    private void drawTexts(Canvas canvas) {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtils.dp2px(context, 30));
        textPaint.setStyle(Paint.Style.STROKE);
        canvas.drawText(distanceText, padding / 2 + DensityUtils.dp2px(context, 80), padding / 2 + DensityUtils.dp2px(context, 45), textPaint);
        canvas.drawText(speedText, padding / 2 + DensityUtils.dp2px(context, 230), padding / 2 + DensityUtils.dp2px(context, 45), textPaint);

        textPaint.setColor(context.getResources().getColor(R.color.text_color_light));
        textPaint.setTextSize(DensityUtils.dp2px(context, 12));
        canvas.drawText(context.getString(R.string.next_card_distance), padding / 2 + DensityUtils.dp2px(context, 85), padding / 2 + DensityUtils.dp2px(context, 65), textPaint);
        canvas.drawText(context.getString(R.string.now_speed), padding / 2 + DensityUtils.dp2px(context, 230), padding / 2 + DensityUtils.dp2px(context, 65), textPaint);

        canvas.drawLine(trackWidth / 2, (trackHeight - DensityUtils.dp2px(context, 39)) / 2, trackWidth / 2, (trackHeight - DensityUtils.dp2px(context, 39)) / 2 + DensityUtils.dp2px(context, 39), dividerPaint);
    }

    /**
     * Length of one end arc. Both ends share a size, so the left one stands for the right. Needs
     * leftArcBounds from onDraw.
     */
    private float getArcLenght() {
        Path path = new Path();
        path.addArc(leftArcBounds, 90, 180);
        PathMeasure measure = new PathMeasure(path, false);
        return measure.getLength();
    }

    /**
     * Length of the top straight, trackWidth − 2·arcRadius − padding.
     */
    private float getLineLength() {
        Path path = new Path();
        path.moveTo(padding / 2 + arcRadius, padding / 2);
        path.lineTo(trackWidth - (arcRadius + padding / 2), padding / 2);
        PathMeasure measure = new PathMeasure(path, false);
        return measure.getLength();
    }

    /**
     * Splits distance into a lap and the remainder within it: 950 gives count 2 and
     * remainingDistance 150. A negative count is raised to 0.
     */
    public void updateProgress(final int distance, double speed) {
        targetSpeed = speed;
        int squareSize = distance;
        int count = (squareSize / maxDistance);
        Logger.info("zd", "count==========" + count);
        if (count < 0) {
            count = 0;
        }
        totalDistance = distance;
        remainingDistance = distance - (count * maxDistance);

        createAnimators();

        // A new lap animates progress down from a full lap to the remainder. Otherwise
        // pointerAnimator moves it from its current value. Both end in the listener that marks
        // reached cards, which reads the updated groupIndex.
        if (count != groupIndex) {
            distanceAnimator.start();
            groupIndex = count;
            Logger.info("zd", "mCount==========" + groupIndex);
        } else {
            pointerAnimator.start();
        }
        speedAnimator.start();
        offsetAnimator.start();
    }

    /**
     * Starts the next-card target at cardDistances[0] and shows that value as it is, not reduced
     * by totalDistance.
     */
    public void setCards(List<List<CardPointModel>> cardPointModelList, List<Integer> distances) {
        cardGroups = cardPointModelList;
        cardDistances = distances;
        setNextCardDistance(0);
        distanceText = String.valueOf(nextCardDistance);
        postInvalidate();
    }

    /**
     * An index past the end calls onAllCardsPassed and sets nextCardDistance to 0, so later gaps
     * go negative and display as 0. cardOffset jumps to the new gap only when the index changes.
     * With cardDistances [300, 700], totalDistance 320 and index 1, it becomes 380.
     */
    private void setNextCardDistance(int index) {
        if (cardDistances == null || cardDistances.size() <= 0) {
            return;
        }
        if (index < cardDistances.size()) {
            nextCardDistance = cardDistances.get(index);
            if (lastCardIndex != index) {
                cardOffset = (nextCardDistance - totalDistance);
                lastCardIndex = index;
            }
        } else {
            if (cardListener != null) {
                cardListener.onAllCardsPassed();
            }
            nextCardDistance = 0;
        }
    }

    /**
     * Builds fresh animators on each updateProgress, so they start from progress, currentSpeed and
     * cardOffset as they stand at that call.
     */
    private void createAnimators() {
        pointerAnimator = ValueAnimator.ofInt(progress, remainingDistance).setDuration(ANIM_DURATION);
        pointerAnimator.setInterpolator(new LinearInterpolator());
        pointerAnimator.addUpdateListener(progressUpdateListener);
        pointerAnimator.addListener(animatorEndListener);

        distanceAnimator = ValueAnimator.ofInt(maxDistance, remainingDistance).setDuration(ANIM_DURATION);
        distanceAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        distanceAnimator.addUpdateListener(progressUpdateListener);
        distanceAnimator.addListener(animatorEndListener);

        speedAnimator = ValueAnimator.ofFloat((float) currentSpeed, (float) targetSpeed).setDuration(ANIM_DURATION);
        speedAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                double tmpValue = Double.parseDouble("" + animator.getAnimatedValue());
                currentSpeed = tmpValue;
                speedText = NumberFormatter.formatScaled(1, currentSpeed);
                postInvalidate();
            }
        });

        // Counts the distance shown down from cardOffset to the gap between the next card and
        // totalDistance; negative values show as 0.
        offsetAnimator = ValueAnimator.ofInt(cardOffset, (nextCardDistance - totalDistance)).setDuration(ANIM_DURATION);
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animator) {
                cardOffset = (int) animator.getAnimatedValue();
                if (cardOffset < 0) {
                    cardOffset = 0;
                }
                distanceText = String.valueOf(cardOffset);
                postInvalidate();
            }
        });
    }

    public void setCardListener(CardListener listener) {
        cardListener = listener;
    }

    /**
     * onCardReached fires from the end listener once per reached card in the current group on
     * every animation end. onAllCardsPassed fires each time setNextCardDistance gets an index past
     * the list.
     */
    public interface CardListener {
        void onCardReached();

        void onAllCardsPassed();
    }
}
