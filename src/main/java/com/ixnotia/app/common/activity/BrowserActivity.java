/*
 * Shows a web page in a WebView under a header bar with a back button and an optional share
 * button. The launch bundle supplies the title, the URL, whether sharing is on, and the share type
 * and relation id. handleIntentExtras must run before initViews, because initViews reads the
 * fields it fills. While a page loads, the WebView is hidden and the progress bar follows the
 * load; when loading finishes, the page shows again. Sharing first passes a permission check, and
 * the permission result callback reopens the popup. The back key steps through page history before
 * it leaves the screen.
 */
package com.ixnotia.app.common.activity;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.AppConstants;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.share.helper.ShareHelper;
import com.ixnotia.app.share.popup.SharePopupWindow;

import java.lang.ref.WeakReference;
import java.util.List;

public class BrowserActivity extends BaseActivity {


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
     * Filled by handleIntentExtras; an empty title lets onReceivedTitle put the page's own title
     * into the header.
     */
    private String title;
    private String url;
    private boolean shareEnabled;
    private String shareRelationId;
    private int shareType;

    /**
     * Created only when shareEnabled is true and null otherwise; showSharePopup uses it directly,
     * so it assumes the share path is reachable only after this has been set.
     */
    private SharePopupWindow sharePopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_borwser;
    }

    @Override
    public void initViews() {

        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);

        mBtnBack.setOnClickListener(clickListener);
        mRightButton.setOnClickListener(clickListener);

        if (shareEnabled) {
            sharePopup = new SharePopupWindow(this, shareRelationId, shareType);
            mRightButton.setVisibility(View.VISIBLE);
            mRightButton.setImageResource(R.mipmap.share_button_icon);
        }

        mWb.getSettings().setJavaScriptEnabled(true);
        mWb.getSettings().setSupportZoom(true);
        // Replaces the WebView's default user agent, so every request from this page sends this
        // fixed string instead.
        mWb.getSettings().setUserAgentString("zd-Android-1.2.3");

        mWb.setScrollContainer(false);
        mWb.setScrollbarFadingEnabled(false);
        mWb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        mWb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        mWb.loadUrl(url);

        mWb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                // The page stays invisible from each load start until onPageFinished shows it
                // again; the null checks cover callbacks that arrive after the view binding's
                // unbind has cleared the field.
                if (mWb != null)
                    mWb.setVisibility(View.INVISIBLE);
                super.onPageStarted(view, url, facIcon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mWb != null)
                    mWb.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);

            }
        });

        mWb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    // At 100 the bar is hidden; any lower value shows it again if it was hidden.
                    // For example, a finished load hides it at 100, and a later navigation
                    // reporting 10 brings it back at 10.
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
                // The page's title replaces the header only when the launch title was empty, so a
                // title passed in by the caller always wins over the page's own.
                if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(BrowserActivity.this.title) && mTvTitle != null) {
                    mTvTitle.setText(title);
                }
            }
        });
    }


    @Override
    public void loadData() {

    }

    @Override
    public void handleIntentExtras(Bundle extras) {
        // Every read has a default, so a missing extra leaves an empty string, false or typeZero
        // in the field rather than null.
        title = extras.getString(AppConstants.browserTitleKey, "");
        url = extras.getString(AppConstants.browserUrlKey, "");
        shareEnabled = extras.getBoolean(AppConstants.browserShareKey, false);
        shareType = extras.getInt(AppConstants.shareTypeKey, AppConstants.typeZero);
        shareRelationId = extras.getString(AppConstants.shareRelationIdKey, "");
    }

    @Override
    public void setClickListener(View view) {

    }

    /**
     * Handles both header buttons through one listener; back closes the screen with the base
     * class's exit animation rather than stepping through web history.
     */
    private ClickListener clickListener = new ClickListener() {

        @Override
        public void onViewClick(View view) {

            switch (view.getId()) {
                case R.id.left_button:
                    BrowserActivity.this.finishWithAnimation();
                    break;

                case R.id.right_button:
                    showSharePopup();
                    break;

                default:
                    break;
            }
        }
    };


    private void showSharePopup() {

        // When the check fails this returns without showing the popup; onRequestPermissionsResult
        // calls back in with request code 1230 and retries once every requested permission is
        // granted.
        if (!ShareHelper.checkAndRequestPermissions(this, this))
            return;

        sharePopup.showAtLocation(sharePopup.getContentView(), Gravity.BOTTOM, 0, 0);
        // Restoring full alpha on dismiss undoes the dimming applied at the end of this method.
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ToastUtils.setBackgroundAlpha(BrowserActivity.this, 1.0f);
            }
        });

        // Dims the window behind the popup to 40% opacity while the popup is open.
        ToastUtils.setBackgroundAlpha(this, 0.4f);
    }

    @Override
    public void initClickViews(List<View> clickViews) {
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A single denied permission shows the no-permission toast and stops. An empty results
        // array skips the loop and goes on to the request-code check.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(getString(R.string.no_permission_hint));
                return;
            }
        }

        // request code used when asking for the share permissions
        if (requestCode == 1230) {
            showSharePopup();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the page has history, back goes to the previous page and the key is consumed;
            // otherwise the default back handling runs.
            if (mWb.canGoBack()) {
                mWb.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        // Clears the cache, with disk files included, and the page history before teardown; any
        // exception is printed and does not stop super.onDestroy.
        if (mWb != null) {
            try {
                mWb.clearCache(true);
                mWb.clearHistory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onDestroy();
    }
}
