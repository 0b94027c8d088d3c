/*
 * Plays back a sequence of drag models as a timeline over a power bar chart. setDate builds a new
 * DragBarChat from each model's riding power and shows the last model's end time. startAnimation
 * then moves an indicator across one bar per model, each leg lasting that model's end minus start
 * time in seconds. At the same time a separate counter counts the displayed time down toward zero.
 * currentIndex is the state the chained animations share, and the listener hears each new bar's
 * riding power as the indicator moves onto it. setDate must be called before startAnimation,
 * because barChat and the models come from it.
 */
package com.ixnotia.app.riding.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.florent37.viewanimator.ViewAnimator;
import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.riding.model.DeviceDragModel;

import java.util.List;

/**
 * 柱状图指示控件
 */
public class DragBarChatIndicator extends RelativeLayout {

    private Context context;

    /**
     * 功率柱状图控件
     */
    private DragBarChat barChat;

    /**
     * 动画指示器
     */
    private LinearLayout timeIndicator;

    /**
     * 滚动容器
     */
    private HorizontalScrollView scrollView;

    /**
     * 数据视图
     */
    private RelativeLayout barChatView;

    /**
     * 时间
     */
    private NumTextView timeText;

    /**
     * 当前索引
     */
    private int currentIndex;

    /**
     * 阻力数据集合
     */
    private List<DeviceDragModel> dragModels;

    /**
     * 状态监听
     */
    private DragUpdateListener dragListener;

    /**
     * Called once for each bar after the first, as the indicator reaches it, with that model's
     * riding power; no call is made for the first bar.
     */
    public interface DragUpdateListener {

        /**
         * 当前是第几档
         *
         * @param currentFloor 当前数据的骑行功率
         */
        void onRidingPowerChanged(int currentFloor);
    }

    /**
     * 接口监听
     */
    public void setOnDragUpdateListener(DragUpdateListener dragUpdateListener) {
        this.dragListener = dragUpdateListener;
    }

    public DragBarChatIndicator(Context context) {
        super(context);
        this.context = context;
        // Each constructor starts from an empty model list and inflates the same layout.
        dragModels = Lists.newArrayList();
        initViews();
    }

    public DragBarChatIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dragModels = Lists.newArrayList();
        initViews();
    }

    public DragBarChatIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        dragModels = Lists.newArrayList();
        initViews();
    }

    /**
     * 视图初始化
     */
    private void initViews() {

        // Attaching to this with true makes the layout's views children of this RelativeLayout, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.drag_bar_chat_layout, this, true);

        scrollView = findViewById(R.id.dbc_scroll_view);

        barChatView = findViewById(R.id.dbc_bar_chat_view);

        timeIndicator = findViewById(R.id.dbc_time_indicator);

        timeText = findViewById(R.id.dbc_time);
    }

    /**
     * 设置阻力数据
     */
    public void setDate(List<DeviceDragModel> values) {

        // Keeps the caller's list reference; the animations read models through it later.
        this.dragModels = values;

        // Resetting the index makes the next startAnimation begin at the first bar.
        currentIndex = 0;

        // Clears the old chart so that repeated calls leave a single chart in the container.
        barChatView.removeAllViews();

        barChat = new DragBarChat(context, getDragList());

        barChatView.addView(barChat);

        // An empty list throws here, because the last model is read; its end time is formatted as
        // seconds.
        timeText.setText(DateUtils.formatSeconds(dragModels.get(dragModels.size() - 1).getEndTime()));

    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // Bar i spans x from i*(width+space) to that value plus one barWidth, so with 23px bars
        // and 5px gaps bar 2 spans 56 to 79. The duration converts seconds to milliseconds.
        animateBar(
                (dragModels.get(currentIndex).getEndTime() - dragModels.get(currentIndex).getStartTime()) * 1000,
                barChat.getBarChatWidth() * currentIndex + barChat.getBarChatSpace() * currentIndex,
                barChat.getBarChatWidth() * (currentIndex + 1) + barChat.getBarChatSpace() * currentIndex
        );

        // The counter runs independently of the bar legs and spans the last model's end time.
        startTimeCounter();
    }

    /**
     * 获取骑行功率列表
     */
    private List<Integer> getDragList() {

        List<Integer> list = Lists.newArrayList();

        for (DeviceDragModel deviceDragModel : dragModels) {
            list.add(deviceDragModel.getRidingPower());
        }

        return list;
    }

    /**
     * 动画
     *
     * @param duration 时长（毫秒）
     * @param startX   起始X
     * @param endX     结束X
     */
    private void animateBar(int duration, int startX, int endX) {

        // Only the time indicator moves; translationX is measured from its position in the layout.
        ViewAnimator.animate(new View[]{timeIndicator})
                .translationX(startX, endX)
                .interpolator(new AccelerateInterpolator())
                .duration((long) duration)
                .onStop(new com.github.florent37.viewanimator.AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // Each stop advances to the next bar. The chain ends once the index passes
                        // the last model, which leaves currentIndex equal to the list size.
                        currentIndex++;

                        if (currentIndex <= dragModels.size() - 1) {
                            /**
                             * 监听当前第几挡
                             */
                            if (dragListener != null) {
                                dragListener.onRidingPowerChanged(dragModels.get(currentIndex).getRidingPower());
                            }

                            animateBar(
                                    (dragModels.get(currentIndex).getEndTime() - dragModels.get(currentIndex).getStartTime()) * 1000,
                                    barChat.getBarChatWidth() * currentIndex + barChat.getBarChatSpace() * currentIndex,
                                    barChat.getBarChatWidth() * (currentIndex + 1) + barChat.getBarChatSpace() * currentIndex
                            );
                        }
                    }
                })
                .start();
    }

    /**
     * 时间计数器
     */
    private void startTimeCounter() {
        // Animates from 1 up to the last end time E over E seconds, and the text shows E minus the
        // value. For E = 90 the display runs through 89 seconds down to 0.
        ValueAnimator va = ValueAnimator.ofInt(1, dragModels.get(dragModels.size() - 1).getEndTime());
        va.setDuration(dragModels.get(dragModels.size() - 1).getEndTime() * 1000);
        va.setInterpolator(new LinearInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                timeText.setText(
                        DateUtils.formatSeconds((dragModels.get(dragModels.size() - 1).getEndTime() - (Integer) animation.getAnimatedValue()))
                );
            }
        });
        va.start();

    }
}
