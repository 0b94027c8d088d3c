/*
 * Runs one set of a sensor-counted exercise in full-screen landscape: accelerometer and gravity
 * readings become repetitions, each rep updates the on-screen count and image strip, and the set
 * ends on the finish screen or, through the stop popup, on the end screen. onCreate reads the
 * sport type, finished set count and running total time from the Intent and the reps per set from
 * preferences, then setupViews picks thresholds by type. onSensorChanged drives onGroupCompleted,
 * which counts down remainingGroups. Exercise time is the current stretch since startTime plus
 * pausedDuration, which the stop button and popup callbacks keep in step.
 */
package com.ixnotia.app.simplesports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnotia.app.R;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.ActivityStack;
import com.ixnotia.app.common.utils.PrefsUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.simplesports.adapter.SportsImgAdapter;
import com.ixnotia.app.simplesports.utils.ChineseNumberUtils;
import com.ixnotia.app.simplesports.view.StopPopupWindow;

import java.math.BigDecimal;

public class SimpleSportsActivity extends Activity implements SensorEventListener {

    @BindView(R.id.ss_button)
    Button ssButton;
    @BindView(R.id.simple_sports_name)
    TextView simpleSportsName;
    @BindView(R.id.simple_sports_title)
    TextView simpleSportsTitle;
    @BindView(R.id.simple_sports_count)
    NumTextView simpleSportsCount;
    @BindView(R.id.simple_sports_stop_button)
    LinearLayout simpleSportsStopButton;
    @BindView(R.id.simple_sports_img_list)
    RecyclerView simpleSportsImgList;

    private int countPerGroup; // 每组次数
    private int remainingGroups; // 剩余次数
    private Unbinder unbinder;
    private SportsImgAdapter imgAdapter;
    /**
     * Selects thresholds and labels in setupViews and is passed on to the next screen; only 1 and
     * 2 have settings.
     */
    private int sportsType;
    /**
     * Seconds exercised in earlier sets, taken from the Intent and added to this set's time before
     * leaving.
     */
    private int totalUseTime;
    /**
     * Number of sets finished before this one; the screen shows set count + 1.
     */
    private int count;
    /**
     * Reps done in the current set, starting at 0; also the number of images the adapter shows.
     */
    private int group;
    private int peakThreshold; // 峰值阈值
    private int lowThreshold; // 低值阈值
    private float[] gravityValues;
    /**
     * Whole-degree angles between each device axis and the gravity vector, used to project
     * acceleration; all stay 0 until the first gravity event.
     */
    private int angleX;
    private int angleY;
    private int angleZ;
    private SensorManager sensorManager;
    /**
     * Time of the latest reading above peakThreshold, or 0 when no rep is in progress.
     */
    private long highStartTime;
    /**
     * Time of the latest qualifying low reading after a peak, or 0; a rep counts once this is more
     * than lowDuration old.
     */
    private long lowStartTime;
    private long highDuration;
    private long lowDuration;
    /**
     * Start of the current exercise stretch; it is reset on slide back so popup time is left out.
     */
    private long startTime;
    /**
     * Sum in milliseconds of each stretch that ended with a stop press.
     */
    private long pausedDuration;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added to the shared ActivityStack here and removed in onDestroy.
        ActivityStack.getInstance().push(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
        setContentView(R.layout.activity_simple_sports);
        unbinder = ButterKnife.bind(this);
        if (getIntent() != null) {
            sportsType = getIntent().getIntExtra("simpleSportsType", 0);
            count = getIntent().getIntExtra("simpleSportsCount", 0);
            totalUseTime = getIntent().getIntExtra("simpleSportsTotalUseTime", 0);
        }
        // Reps per set come from preferences, not the Intent. When unset this is 0, and the first
        // detected rep then ends the set, since remainingGroups drops to -1.
        countPerGroup = PrefsUtils.getInt(this, "simpleSportsCountPreGroup", 0);
        startTime = System.currentTimeMillis();

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        setupViews();
    }

    private void setupViews() {
        highStartTime = 0;
        lowStartTime = 0;
        // Each type sets peak and low thresholds in m/s² and two hold times in ms; any other type
        // leaves all four at 0 and the name unset.
        switch (sportsType) {
            case 1:
                peakThreshold = 13;
                lowThreshold = 7;
                highDuration = 480;
                lowDuration = 220;
                simpleSportsName.setText("深蹲运动");
                break;
            case 2:
                peakThreshold = 16;
                lowThreshold = 5;
                highDuration = 310;
                lowDuration = 190;
                simpleSportsName.setText("手臂弯举");
                break;
        }
        simpleSportsCount.setText(countPerGroup + "");
        // Counts down from the full set size, one per detected rep.
        remainingGroups = countPerGroup;
        // With count 0, group 0 and countPerGroup 10, the title shows set one and 0/10.
        simpleSportsTitle.setText("第" + ChineseNumberUtils.toChineseNumber(count + 1) + "组" + group + "/" + countPerGroup);
        imgAdapter = new SportsImgAdapter(this);
        simpleSportsImgList.setLayoutManager(new GridLayoutManager(this, 4));
        simpleSportsImgList.setAdapter(imgAdapter);
        // Index 0 makes the image list start empty; it gains one image per rep.
        imgAdapter.setCurrentIndex(0);
        ssButton.setOnClickListener(clickListener);
        ssButton.setVisibility(View.GONE);
        simpleSportsStopButton.setOnClickListener(clickListener);
    }

    private void showCountdownPopup() {
        StopPopupWindow stopPopupWindow = new StopPopupWindow(this);
        stopPopupWindow.showAtLocation(stopPopupWindow.getContentView(), Gravity.BOTTOM, 0, 0);
        stopPopupWindow.setListener(new StopPopupWindow.StopListener() {
            @Override
            public void onSlideBack() {
                // The time before the stop press is already in pausedDuration, so restarting the
                // stretch here leaves out the time spent in the popup.
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onSlideConfirm() {
                // The time in the popup is no exercise: only the time before the stop press counts.
                int useTime = (int) (pausedDuration / 1000);
                openEndPage(useTime);
            }
        });
        stopPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ToastUtils.setBackgroundAlpha(SimpleSportsActivity.this, 1.0f);
            }
        });
        // Dims the screen behind the popup; the dismiss listener above restores full opacity.
        ToastUtils.setBackgroundAlpha(this, 0.4f);
    }

    private ClickListener clickListener = new ClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.simple_sports_stop_button:
                    // Adds the exercise time elapsed since the start or the last slide back, so it
                    // can be added back later.
                    pausedDuration += System.currentTimeMillis() - startTime;
                    showCountdownPopup();
                    break;
                default:
                    break;
            }
        }
    };

    private void openFinishPage(int useTime) {
        Intent intent = new Intent(this, SimpleSportsFinishActivity.class);
        // The next screen receives count + 1 as the finished sets and a total time that includes
        // this set.
        intent.putExtra("simpleSportsCount", count + 1);
        intent.putExtra("simpleSportsUseTime", useTime);
        intent.putExtra("simpleSportsType", sportsType);
        intent.putExtra("simpleSportsTotalUseTime", totalUseTime + useTime);
        startActivity(intent);
        finish();
    }

    private void openEndPage(int useTime) {
        Intent intent = new Intent(this, SimpleSportsEndActivity.class);
        Bundle bundle = new Bundle();
        // Total reps so far: full sets times set size plus reps in this set. For example, 10 per
        // set, count 2 and group 4 give 24.
        bundle.putInt("simpleSportsGroupNum", countPerGroup * count + group);
        bundle.putInt("simpleSportsCount", count);
        bundle.putInt("simpleSportsType", sportsType);
        bundle.putInt("simpleSportsTotalUseTime", totalUseTime + useTime);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both sensors feed onSensorChanged at the fastest rate. They stay registered while
        // paused, are released only in onStop, and are registered again at the next onResume.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the set can only be left by completing it or through the stop
        // popup.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Gravity events only refresh the angles: each component divided by standard gravity is
        // the cosine of that axis's angle, rounded up to whole degrees.
        if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
            gravityValues = event.values;
            double xSquare = gravityValues[0] / SensorManager.GRAVITY_EARTH;
            double ySquare = gravityValues[1] / SensorManager.GRAVITY_EARTH;
            double zSquare = gravityValues[2] / SensorManager.GRAVITY_EARTH;
            angleX = (int) Math.ceil(Math.toDegrees(Math.acos(xSquare)));
            angleY = (int) Math.ceil(Math.toDegrees(Math.acos(ySquare)));
            angleZ = (int) Math.ceil(Math.toDegrees(Math.acos(zSquare)));
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Magnitude of the total acceleration, gravity included; the thresholds are compared
            // against this.
            float acceleration = (float) Math.abs(Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2] * event.values[2]));
            // Multiplying each component by the cosine of its axis angle projects it onto the
            // gravity direction, and the rounded sum is the acceleration along gravity. Before any
            // gravity event all cosines are 1, so the value is just x + y + z.
            BigDecimal projectionX = new BigDecimal(Math.cos(Math.toRadians(angleX)) * event.values[0]);
            BigDecimal projectionY = new BigDecimal(Math.cos(Math.toRadians(angleY)) * event.values[1]);
            BigDecimal projectionZ = new BigDecimal(Math.cos(Math.toRadians(angleZ)) * event.values[2]);
            double value = Math.abs(projectionX.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() +
                    projectionY.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() +
                    projectionZ.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            // Readings in this band are dropped before the timers, so they neither set nor move
            // highStartTime or lowStartTime.
            if (value >= 8 && value <= 11) {
                //投影合值接近重力加速度时忽略
                return;
            }
            // Each reading above the peak moves highStartTime forward, so highDuration is measured
            // from the last peak, not the first.
            if (acceleration > peakThreshold) {
                highStartTime = System.currentTimeMillis();
            }
            // Example for type 1: a reading of 14 at 0 ms sets the peak, and a reading of 6 at 500
            // ms, which is more than 480 ms later and at most 7, sets the low.
            if (highStartTime != 0
                    && (System.currentTimeMillis() - highStartTime) > highDuration
                    && acceleration <= lowThreshold) {
                lowStartTime = System.currentTimeMillis();
            }
            // Each later reading that still meets the low condition moves lowStartTime to now, so
            // the rep counts on the first event more than lowDuration after the last such low
            // reading.
            if (lowStartTime != 0
                    && (System.currentTimeMillis() - lowStartTime) > lowDuration) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator.hasVibrator()) {
                    vibrator.vibrate(200);
                }
                onGroupCompleted();
                // Both timers are cleared so the next rep needs a fresh peak.
                lowStartTime = 0;
                highStartTime = 0;
            }
        }

    }

    private void onGroupCompleted() {
        // Runs once per detected rep; remainingGroups holds the reps left in this set.
        remainingGroups--;
        if (remainingGroups <= 0) {
            // Whole seconds of the current stretch plus earlier stretches; for example, 30 000 ms
            // since the last slide back and 45 000 ms paused give 75.
            int useTime = (int) ((System.currentTimeMillis() - startTime + pausedDuration) / 1000);
            openFinishPage(useTime);
        } else {
            simpleSportsCount.setText(remainingGroups + "");
            // group rises before the adapter update, so after the third rep three images show and
            // the title reads 3/countPerGroup.
            group++;
            imgAdapter.setCurrentIndex(group);
            simpleSportsTitle.setText("第" + ChineseNumberUtils.toChineseNumber(count + 1) + "组" + group + "/" + countPerGroup);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
