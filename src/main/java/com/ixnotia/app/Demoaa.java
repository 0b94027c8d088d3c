/*
 * Shows a screen using the a_login layout and only logs a line when its views are set up; every
 * other lifecycle hook is empty. Its private simulation, once started, has the timer post a task
 * every 500 ms that adds a random distance to a running total and passes that total and a random
 * speed to the track view. Both updates happen on the UI thread.
 */
package com.ixnotia.app;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.Logger;
import com.ixnotia.app.riding.view.TrackView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Demoaa extends BaseActivity {

    private BluetoothAdapter bluetoothAdapter;
    /**
     * One Timer thread runs the simulation task created in startSimulation.
     */
    private Timer timer = new Timer();

    /**
     * 距离
     */
    private int totalDistance;
    private int elapsedTicks;
    /**
     * 是否在骑行状态
     */
    private boolean isRiding;
    private List<Integer> speedHistory;

    private TrackView trackView;

    private TimerTask trackTimerTask;

    LocalBroadcastManager localBroadcastManager;


    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void initViews() {
        Logger.info("zd", "======================sdadas");
    }


    /**
     * 摸拟跑步运行
     */
    private void startSimulation() {
        trackTimerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's background thread, so the view update and
                // the write to totalDistance are moved onto the main thread.
                Demoaa.this.runOnUiThread(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void run() {
                        // nextInt(50) yields 0..49, so the step is 10..59; a draw of 20 adds 30 to
                        // the distance.
                        int durationTicks = new Random().nextInt(50) + 10;
                        totalDistance += durationTicks;
                        // nextDouble is in [0, 1), so speed falls in [30, 99); a draw of 0.5 gives
                        // 64.5.
                        double speed = 30 + new Random().nextDouble() * 69;
                        trackView.updateProgress(totalDistance, speed);

                    }
                });

            }
        };
        // A delay of 0 runs the first tick at once. Later ticks follow at 500 ms fixed-delay
        // intervals.
        timer.schedule(trackTimerTask, 0, 500);
    }

    @Override
    public void handleIntentExtras(Bundle bundle) {
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.a_login;
    }

    @Override
    public void initClickViews(List<View> views) {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setClickListener(View view) {
    }

}
