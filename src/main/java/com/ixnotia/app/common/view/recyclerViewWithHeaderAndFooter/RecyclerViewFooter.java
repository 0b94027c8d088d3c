package com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnotia.app.R;

/**
 * The footer row of a paged list: shows that the next page is loading, that there is no more, or
 * that loading failed (tap to retry). In the Normal state it shows nothing and takes no height.
 */
public class RecyclerViewFooter extends LinearLayout {

    public enum FooterState {
        /**
         * Nothing shown.
         */
        Normal,
        /**
         * 正在加载
         */
        Loading,
        /**
         * 没有更多了
         */
        TheEnd,
        /**
         * 网络异常, tap to retry
         */
        NetWorkError
    }

    private ProgressBar progressView;
    private TextView textView;
    private FooterState state = FooterState.Normal;

    public RecyclerViewFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // At least 1 px: RecyclerView never counts a 0 px row as in view, so a list scrolled to
        // its end would not ask for the next page (OnLoadMoreListener).
        setMinimumHeight(1);
        LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_footer, this, true);
        progressView = findViewById(R.id.footer_progress);
        textView = findViewById(R.id.footer_text);
        setState(FooterState.Normal);
    }

    public FooterState getState() {
        return state;
    }

    public void setState(FooterState state) {
        this.state = state;
        switch (state) {
            case Loading:
                progressView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("正在加载...");
                break;
            case TheEnd:
                progressView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("没有更多了");
                break;
            case NetWorkError:
                progressView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("网络不给力，点击重试");
                break;
            default:
                // Both children gone leave the row at its 1 px minimum; a GONE row would still be measured.
                progressView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                break;
        }
    }
}
