/*
 * Hosts a web page named in the extras inside a WebView, adding the user's id and login token as
 * query parameters, and turns links with a custom scheme into native actions. handleUri chooses
 * the action by the link's authority. For the three sports it records sportType, shows a loading
 * dialog and asks CountPresenter or ClimbPresenter for daily data. Other authorities open another
 * screen or clear the login. The presenters answer through the listener methods, which dismiss the
 * dialog and start CountDownActivity with sportType and the returned actual value. readExtras has
 * to run before initView, which reads pagerUrl and pagerTitle, and handleUri relies on objects
 * created in initView and initPresenters.
 */
package com.ixnotia.app.activites.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.auth.activity.LoginActivity;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.CacheManager;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.UserManager;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.LoadingDialog2;
import com.ixnotia.app.simplesports.activity.CountDownActivity;
import com.ixnotia.app.simplesports.contract.ClimbView;
import com.ixnotia.app.simplesports.contract.SimpleSportsContract;
import com.ixnotia.app.simplesports.presenter.ClimbPresenter;
import com.ixnotia.app.simplesports.presenter.CountPresenter;
import com.ixnotia.app.simplesports.model.SimpleSportsDailyDataModel;
import com.ixnotia.app.wallet.activity.RedPacketActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivityInfoActivity extends BaseActivity implements ClimbView.ClimbListener, SimpleSportsContract.SimpleSportsListener {

    @BindView(R.id.left_button)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.right_button)
    ImageButton mRightButton;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.wb)
    WebView mWb;

    /**
     * Holds the page address after uid and token are appended; it stays null when pagerUrl is
     * empty, which is why onResume checks pagerUrl before using it.
     */
    private Uri mUrl;
    private String pagerTitle;
    private String pagerUrl;
    private CountPresenter countPresenter;
    private ClimbPresenter climbPresenter;
    private LoadingDialog loadingDialog;
    /**
     * Set in handleUri before a load starts: 1 for squats, 2 for sit-ups, 3 for stair climbing. It
     * is returned by getSportType and sent to CountDownActivity.
     */
    private int sportType;
    private SensorManager sensorManager;

    @Override
    public void readExtras(Bundle bundle) {
        pagerUrl = bundle.getString("activityUrl");
        pagerTitle = bundle.getString("activityTitle");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_borwser;
    }

    @Override
    public void initView() {
        // The dialog and the sensor manager are created here because handleUri uses both when it
        // intercepts a link.
        loadingDialog = LoadingDialog.create(this);
        sensorManager = (SensorManager) ActivityInfoActivity.this
                .getSystemService(Context.SENSOR_SERVICE);
        mTvTitle.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(pagerTitle) && mTvTitle != null) {
            mTvTitle.setText(pagerTitle);
        }

        WebSettings webSettings = mWb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUserAgentString("zd-Android-1.6.1");
        mWb.setScrollContainer(false);
        mWb.setScrollbarFadingEnabled(false);
        mWb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        //不可长按
        mWb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes every long press, so the page gets no long-press
                // selection or menu.
                return true;
            }
        });

        //判断页面链接
        if (TextUtils.isEmpty(pagerUrl)) {
            // With no URL the screen stays empty after the toast, the WebView clients below are
            // never installed, and mUrl stays null.
            ToastUtils.show("抱歉，页面加载失败");
            return;
        }

        mUrl = Uri.parse(pagerUrl);

        mUrl = mUrl.buildUpon()
                .appendQueryParameter("uid", MyApplication.authModel.getUserInfo().getId()+"")
                .appendQueryParameter("token", MyApplication.authModel.getLoginToken()).build();
        mWb.loadUrl(mUrl.toString());
        //设置Web视图
        mWb.setWebViewClient(new WebViewClient() {

            // Devices on API 21 and up call this request-based overload, and older ones call the
            // string overload below. Both pass the link to handleUri and return true when it was
            // handled, so the WebView does not navigate there.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= 21) {
                    Uri uri = request.getUrl();

                    if (handleUri(uri)) return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);

                if (handleUri(uri)) return true;

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mWb != null) {
                    // The page is hidden while it loads and shown once it finishes. The null
                    // checks cover callbacks that arrive after unbind has set the field to null.
                    mWb.setVisibility(View.INVISIBLE);
                }

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mWb != null) {
                    mWb.setVisibility(View.VISIBLE);
                }
                super.onPageFinished(view, url);
            }
        });
        //设置ChromeClient
        mWb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    // At 100 the bar is hidden; a later load that reports less than 100 makes it
                    // visible again before the value is set.
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        if (mProgressBar.getVisibility() == View.GONE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    @Override
    public void initPresenters() {
        countPresenter = new CountPresenter(this, this);
        climbPresenter = new ClimbPresenter(this, this);
    }

    @Override
    public void collectPresenters(List<WeakReference<BasePresenter>> presenterList) {
        presenterList.add(new WeakReference<BasePresenter>(countPresenter));
        presenterList.add(new WeakReference<BasePresenter>(climbPresenter));
    }

    @Override
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                // The toolbar back button opens the activity center rather than going back, the
                // same as the hardware back key in onKeyDown.
                switchToActivity(ActivityCenterActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void collectClickViews(List<View> views) {

        views.add(mBtnBack);
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    // 拦截 izdongapp 自定义协议链接，返回 true 表示已处理
    private boolean handleUri(Uri uri) {
        // Only the scheme decides whether a link is consumed. Any link with this scheme returns
        // true, even when its authority matches no branch, so the WebView never loads it; links
        // with other schemes return false and load normally.
        if (uri.getScheme().equals("izdongapp")) {
            //匹配 深蹲
            if (uri.getAuthority().equals("dosquat")) {
                // The loading dialog stays up until a presenter callback dismisses it.
                loadingDialog.show();
                // sportType is set before the load, so getSportType and the result handler see the
                // sport that was chosen.
                sportType = 1;
                countPresenter.loadDailyData();
            } else if (uri.getAuthority().equals("docurl")) {//仰卧起坐运动
                loadingDialog.show();
                sportType = 2;
                countPresenter.loadDailyData();
            } else if (uri.getAuthority().equals("doclimb")) {//爬楼运动
                //判断设备是否支持传感器功能
                if (sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) == null) {
                    // Without a pressure sensor the link is still consumed, but with only a toast:
                    // no dialog is shown and nothing is loaded.
                    ToastUtils.show("很遗憾！您的手机硬件不支持爬楼功能。");
                    return true;
                }
                loadingDialog.show();
                sportType = 3;
                // The climb data comes from climbPresenter and arrives in onClimbResult, not
                // onCountResult.
                climbPresenter.loadDailyData();
            } else if (uri.getAuthority().equals("myredpocket")) {//跳转到我的红包

                openActivity(RedPacketActivity.class);
            } else if (uri.getAuthority().equals("activitylist")) {//跳转到活动中心

                switchToActivity(ActivityCenterActivity.class);
            } else if (uri.getAuthority().equals("login")) {//需要再次登录
                // The stored login and the cache are cleared before the login screen opens.
                UserManager.getInstance().clearLoginInfo();
                CacheManager.getInstance().clear();
                switchToActivity(LoginActivity.class);

            }

            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onClimbResult(SimpleSportsDailyDataModel simpleSportsDailyDataModel) {
        loadingDialog.dismiss();
        Intent i = new Intent(ActivityInfoActivity.this, CountDownActivity.class);
        i.putExtra("simpleSportsType", sportType);
        // A climb passes its actual value under "climbingStairsHeight", while the counting sports
        // pass it under "simpleSportsCount".
        i.putExtra("climbingStairsHeight", simpleSportsDailyDataModel.getActual());
        startActivity(i);
    }

    @Override
    public int getSportType() {
        return sportType;
    }

    @Override
    public void onCountResult(SimpleSportsDailyDataModel simpleSportsDailyDataModel) {
        loadingDialog.dismiss();
        Intent i = new Intent(ActivityInfoActivity.this, CountDownActivity.class);
        i.putExtra("simpleSportsType", sportType);
        i.putExtra("simpleSportsCount", simpleSportsDailyDataModel.getActual());
        startActivity(i);
    }

    @Override
    public void onNetworkError() {
        ToastUtils.show(getString(R.string.not_network));
        loadingDialog.dismiss();
    }

    @Override
    public void onSportError(Object... objects) {
        // The message is read from the second argument, so callers must pass at least two values,
        // with a String in the second place.
        ToastUtils.show((String) objects[1]);
        loadingDialog.dismiss();
    }

    @Override
    public void showResultDialog() {
        loadingDialog.dismiss();
        // The loading dialog is replaced by a second dialog instead of opening CountDownActivity.
        LoadingDialog2.create(this).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(pagerUrl)) {
            // The full URL with uid and token is reloaded each time the activity resumes, for
            // example after returning from CountDownActivity.
            mWb.loadUrl(mUrl.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键回到活动中心
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key opens the activity center, and super.onKeyDown is skipped, so the
            // default back handling there does not run.
            switchToActivity(ActivityCenterActivity.class);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
