/* Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout): a small working tab strip. One tab per page
 * title of the ViewPager given; the selected tab follows the pager and a tap selects its page. Each tab has a
 * badge (dot) that can be shown, placed and hidden. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Builds one equal-width tab per adapter page, each holding a centred title, a zero-size centre
 * marker that setMsgMargin anchors the badge to, and a hidden oval badge; the selected title turns
 * bold and coloured, and a 2dp bar is drawn under it. In this stub the AttributeSet only goes to
 * the superclass and the colours, sizes and bar are fixed, whereas FlycoTabLayout reads its tl_
 * attributes for them. onPageScrolled is empty here, so the bar jumps to a tab when its page is
 * selected instead of sliding with the pager's scroll as the library's does.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = 0xFFFF5A11;
    private static final int UNSELECTED_COLOR = 0xFF666666;
    private static final int BADGE_COLOR = 0xFFF23030;
    private static final int DOT_SIZE_DP = 8;
    private static final String TAG_TITLE = "tab_title";
    private static final String TAG_BADGE = "tab_badge";
    private static final String TAG_CENTER = "tab_center";

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentTab;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /**
     * One tab per page of the pager's adapter, titled with its page title.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        buildTabs(viewPager.getAdapter());
        selectTab(viewPager.getCurrentItem());
    }

    /**
     * Shows the badge of this tab as a dot.
     */
    public void showDot(int position) {
        TextView badge = getMsgView(position);
        if (badge == null) {
            return;
        }
        badge.setText("");
        if (badge.getLayoutParams().width == RelativeLayout.LayoutParams.WRAP_CONTENT) {
            com.flyco.tablayout.utils.UnreadMsgUtils.setSize(badge, dp(DOT_SIZE_DP));
        }
        badge.setVisibility(VISIBLE);
    }

    /**
     * Places the badge of this tab: its left edge leftPadding dp right of the tab's centre, its top
     * bottomPadding dp above the top of the title.
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TextView badge = getMsgView(position);
        if (badge == null) {
            return;
        }
        View anchor = ((View) badge.getParent()).findViewWithTag(TAG_CENTER);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) badge.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, anchor.getId());
        params.leftMargin = dp(leftPadding);
        badge.setLayoutParams(params);
        badge.setTranslationY(-dp(bottomPadding));
    }

    /**
     * Hides the badge of this tab.
     */
    public void hideMsg(int position) {
        TextView badge = getMsgView(position);
        if (badge != null) {
            badge.setVisibility(GONE);
        }
    }

    /**
     * The badge view of this tab, or null if there is no such tab.
     */
    public TextView getMsgView(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return (TextView) tabsContainer.getChildAt(position).findViewWithTag(TAG_BADGE);
    }

    private void buildTabs(PagerAdapter adapter) {
        tabsContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            RelativeLayout tab = new RelativeLayout(getContext());
            int padding = dp(10);
            tab.setPadding(padding, 0, padding, 0);

            TextView title = new TextView(getContext());
            title.setId(View.generateViewId());
            title.setTag(TAG_TITLE);
            CharSequence pageTitle = adapter.getPageTitle(i);
            title.setText(pageTitle == null ? "" : pageTitle);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tab.addView(title, titleParams);

            View center = new View(getContext());
            center.setId(View.generateViewId());
            center.setTag(TAG_CENTER);
            RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(0, 0);
            centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tab.addView(center, centerParams);

            TextView badge = new TextView(getContext());
            badge.setTag(TAG_BADGE);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable round = new GradientDrawable();
            round.setShape(GradientDrawable.OVAL);
            round.setColor(BADGE_COLOR);
            badge.setBackground(round);
            badge.setVisibility(GONE);
            RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            badgeParams.addRule(RelativeLayout.RIGHT_OF, title.getId());
            badgeParams.addRule(RelativeLayout.ALIGN_TOP, title.getId());
            tab.addView(badge, badgeParams);

            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null && viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private void selectTab(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = (TextView) tabsContainer.getChildAt(i).findViewWithTag(TAG_TITLE);
            boolean selected = i == position;
            title.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        if (position >= 0 && position < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(position);
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentTab < 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        View title = tab.findViewWithTag(TAG_TITLE);
        float left = tab.getLeft() + title.getLeft();
        float right = tab.getLeft() + title.getRight();
        float bottom = getHeight();
        canvas.drawRect(left, bottom - dp(2), right, bottom, indicatorPaint);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
