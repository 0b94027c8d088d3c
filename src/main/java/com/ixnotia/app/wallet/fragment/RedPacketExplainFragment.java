/*
 * Shows the reward rules as a web page in a WebView, with a withdraw button below it. initViews
 * reads the amount arguments, enables and styles the button, sets up the WebView and starts the
 * page load. While a page loads the WebView is hidden, and it is shown again when loading
 * finishes. A tap on the withdraw button only posts a "changeNextPage" EventMessage on the default
 * EventBus, so the page change is left to whatever subscribes to that bus.
 */
package com.ixnotia.app.wallet.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.model.EventMessage;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 红包说明界面
 */
public class RedPacketExplainFragment extends BaseFragment {
    @BindView(R.id.red_packet_wb)
    WebView redPacketWb;
    private double redPacketAmount;
    private double withdrawLimitAmount;

    @BindView(R.id.withdraw_button)
    TextView withdrawButton;

    /**
     * The argument keys written here must match the ones initViews reads back; a mismatch silently
     * yields the default of 0.
     */
    public static RedPacketExplainFragment newInstance(double amount, double withdrawLimitAmount) {
        Bundle args = new Bundle();
        RedPacketExplainFragment fragment = new RedPacketExplainFragment();
        args.putDouble("redPacketAmount", amount);
        args.putDouble("withdrawLimitAmount", withdrawLimitAmount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressLint("StringFormatMatches")
    @TargetApi(16)
    protected void initViews() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Without arguments, or when a key is absent, both amounts stay at 0.
            redPacketAmount = bundle.getDouble("redPacketAmount", 0);
            withdrawLimitAmount = bundle.getDouble("withdrawLimitAmount", 0);
        }
        withdrawButton.setEnabled(true);
        // setBackground needs API 16, which is why the method carries @TargetApi(16).
        withdrawButton.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_app_main_button));
        withdrawButton.setText(R.string.withdraw);
        redPacketWb.getSettings().setJavaScriptEnabled(true);
        redPacketWb.getSettings().setSupportZoom(true);
        // Every request the WebView makes sends this fixed user agent string in place of the
        // default one.
        redPacketWb.getSettings().setUserAgentString("zd-Android-1.2.3");
        redPacketWb.setScrollContainer(false);
        redPacketWb.setScrollbarFadingEnabled(false);
        redPacketWb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Returning true consumes the long press, so the WebView's own long-press handling, such
        // as text selection, never starts.
        redPacketWb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        redPacketWb.loadUrl("http://www.sportsapp.example/app/common/rewardRuleInfo");
        redPacketWb.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // unbind in the view binding sets redPacketWb to null, so a page callback that
                // arrives after unbinding must not touch the field.
                if (null != redPacketWb) {
                    redPacketWb.setVisibility(View.INVISIBLE);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (null != redPacketWb) {
                    redPacketWb.setVisibility(View.VISIBLE);
                }
                super.onPageFinished(view, url);
            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_red_packet_explain;
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {

    }

    @Override
    public void initListeners() {

    }

    /**
     * Only the withdraw button is registered in initClickViews, so its id is the only case that
     * does anything here.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.withdraw_button:
                EventBus.getDefault().post(new EventMessage("changeNextPage", null));
                break;
            default:
                break;
        }
    }

    @Override
    public void initClickViews(List<View> clickViews) {
        clickViews.add(withdrawButton);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void onVisibleAgain() {

    }

    @Override
    protected void onInvisible() {

    }
}
