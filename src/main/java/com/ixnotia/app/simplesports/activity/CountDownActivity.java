/*
 * Shows a full-screen "3, 2, 1, GO" countdown, then opens the chosen workout screen. initData
 * reads the sport type, count and climbing height from the launching intent. initView sets
 * orientation and immersive mode, loads the font and, after 300 ms, starts one repeating
 * ValueAnimator. The animator's listener walks labelIndex through countLabels. When the last run
 * ends, jumpToNext hands the stored extras to the next activity and finishes this one. The back
 * key is swallowed, so the countdown cannot be left midway.
 */
package com.ixnotia.app.simplesports.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.ElasticInterpolator;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class CountDownActivity extends BaseActivity {

    @BindView(R.id.count_down)
    TextView countDown;

    private String[] countLabels = {"3", "2", "1", "GO"};
    /**
     * Index of the next label to show. It starts at 1 because initView already displays
     * countLabels[0].
     */
    private int labelIndex = 1;
    //字体大小的因数
    private int textSizeDivisor = 5;
    //倒计动画最大的大小
    private float maxHeight = 0;

    private int sportsType;
    private  int sportsCount;
    //爬楼高度
    private int climbingHeight;

    private Handler handler = new Handler();

    @Override
    public void initStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_count_down;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // Only types 1 and 2 request landscape.
        if (sportsType == 1 || sportsType == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (Build.VERSION.SDK_INT >= 11) {
            View _View = getWindow().getDecorView();
            // Hides the status and navigation bars and lays the content out behind them. The
            // sticky immersive flag lets a swipe reveal the bars briefly without clearing these
            // flags.
            int	flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN;
            _View.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "DINCond-Bold.otf");
        countDown.setTypeface(typeface);
        // The animation's peak is 240 dp in pixels, e.g. 720 px at density 3.0.
        maxHeight = getResources().getDisplayMetrics().density * 240;

        countDown.setText(countLabels[0]);
        // Sets the first label but keeps the view hidden until the delayed start, so nothing shows
        // before the animation begins.
        countDown.setVisibility(View.INVISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countDown.setVisibility(View.VISIBLE);
                        startCountDown();
                    }
                });
            }
        }, 300);
    }

    private void startCountDown() {
        // One animator drives all four labels. Each run grows the view from 0 to maxHeight in 1000
        // ms, and with three repeats it runs four times, about four seconds in all.
        ValueAnimator _ValueAnimator = ValueAnimator.ofFloat(0, maxHeight);
        _ValueAnimator.setDuration(1000);
        _ValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is used as the square view's side in pixels. Divided by
                // textSizeDivisor, it is also the text size in setTextSize's default sp unit. At
                // density 3.0 a digit peaks at 720 / 5 = 144 and GO at 720 / 6 = 120.
                float fraction = (float) animation.getAnimatedValue();
                int size = (int) fraction;
                countDown.getLayoutParams().height = size;
                countDown.getLayoutParams().width = size;
                int scale = textSizeDivisor;
                countDown.setTextSize(fraction / scale);
                countDown.requestLayout();
            }
        });
        _ValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only after the fourth run, when labelIndex has reached 4 and GO has been shown,
                // does the screen move on.
                if (labelIndex == 4) {
                    countDown.setVisibility(View.GONE);
                    jumpToNext();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each repeat advances the label. Repeats one to three show "2", "1" and "GO" and
                // raise labelIndex to 2, 3 and 4. GO gets divisor 6, so it is drawn smaller than
                // the digits.
                if (labelIndex < 4) {
                    countDown.setText(countLabels[labelIndex]);
                    labelIndex++;
                    if (labelIndex == 4) {
                        textSizeDivisor = 6;
                    }
                }
            }
        });
        _ValueAnimator.setInterpolator(new ElasticInterpolator(0.6f));
        _ValueAnimator.setRepeatCount(3);
        _ValueAnimator.setRepeatMode(ValueAnimator.RESTART);
        _ValueAnimator.start();
    }

    private void jumpToNext() {
        // Type 1 or 2 goes to SimpleSportsActivity with the count. Type 3 goes to
        // ClimbingStairsActivity with the height. Any other value, including the default 0, starts
        // nothing.
        switch (sportsType) {
            case 1:
            case 2:
                startSimpleSports(sportsType);
                break;
            case 3:
                Intent _Intent = new Intent(this, ClimbingStairsActivity.class);
                _Intent.putExtra("climbingStairsHeight", climbingHeight);
                startActivity(_Intent);
                // overridePendingTransition comes right after startActivity and finish, so the
                // custom animations apply to this exit and the next screen's entry.
                finish();
                overridePendingTransition(R.anim.count_down_open, R.anim.count_down_exit);
                break;
        }
    }

    private void startSimpleSports(int type) {
        Intent _Intent = new Intent(this, SimpleSportsActivity.class);
        _Intent.putExtra("simpleSportsType", type);
        _Intent.putExtra("simpleSportsCount", sportsCount);
        startActivity(_Intent);
        finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.count_down_exit);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Missing extras fall back to 0 for all three values.
        sportsType = getIntent().getIntExtra("simpleSportsType", 0);
        sportsCount = getIntent().getIntExtra("simpleSportsCount", 0);
        climbingHeight = getIntent().getIntExtra("climbingStairsHeight", 0);
    }

    @Override
    public void addPresenters(List<WeakReference<BasePresenter>> presenters) {

    }

    @Override
    public void addClickViews(List<View> views) {

    }

    @Override
    public void setClickListener(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the countdown always runs to its end.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
