/*
 * First-run walkthrough: three page layouts are shown in a ViewPager with three dot indicators,
 * and the third page reveals a finish button. initViews records in preferences that the guide has
 * been seen, builds the parallel indicators and pages lists, and installs the adapter and the page
 * listener. The finish and skip buttons both lead to AuthorizeActivity via openActivityAndFinish.
 */
package com.ixnotia.app.auth.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.utils.PrefsUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户进入APP需首先经过引导界面
 */
public class GuideActivity extends BaseActivity{

    /**
     * 左右滑动视图
     */
    @BindView(R.id.guide_vp)
    ViewPager guideVp;
    /**
     * 小圆点
     */
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    /**
     * 在最后一页时 显示button
     */
    @BindView(R.id.guide_over)
    TextView guideOver;
    /**
     * 跳过功能
     */
    @BindView(R.id.guide_skip)
    TextView guideSkip;


    private LayoutInflater inflater;
    /**
     * 包含小圆点图片数组
     */
    private List<ImageView> indicators;
    /**
     * 引导界面的三个layout
     */
    private List<View> pages;


    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {

    }

    @Override
    public void initViews() {
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The flag is written as soon as the guide is set up, so leaving before the last page
        // still counts as having seen it.
        PrefsUtils.putBoolean(this, "isFirstUse", false);
        inflater = LayoutInflater.from(this);
        indicators = new ArrayList<>();
        pages = new ArrayList<>();

        //小圆点装载
        indicators.add(img1);
        indicators.add(img2);
        indicators.add(img3);

        //三个引导layout装载
        pages.add(inflater.inflate(R.layout.layout_guide_1, null));
        pages.add(inflater.inflate(R.layout.layout_guide_2, null));
        pages.add(inflater.inflate(R.layout.layout_guide_3, null));

        guideVp.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page view itself is returned as the item key, which is why isViewFromObject
                // compares by identity.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pages.get(position));
            }

            @Override
            public int getCount() {
                // Fixed at three to match the three entries in pages and in indicators.
                // onPageSelected treats index 2 as the last page, so all of these must change
                // together.
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        guideVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: selecting position 1 fills img2 and clears img1 and img3.
                for (int i =0 ;i<indicators.size();i++){
                    if (i==position){
                        indicators.get(i).setImageResource(R.drawable.guide_circle);
                    }else {
                        indicators.get(i).setImageResource(R.drawable.guide_circle_transparent);
                    }
                }
                // The finish button shows only on the last page and hides again on swiping back.
                // The listener fires only when the page changes, so the first page's dot and
                // button state come from the layout.
                if (position==2){
                    guideOver.setVisibility(View.VISIBLE);
                }else {
                    guideOver.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    @Override
    public void handleIntentExtras(Bundle extras) {

    }

    @Override
    public void setClickListener(View v) {
        switch (v.getId()){
            case R.id.guide_over:
                // Finishing and skipping behave the same.
                openActivityAndFinish(AuthorizeActivity.class);
                break;
            case R.id.guide_skip:
                openActivityAndFinish(AuthorizeActivity.class);
                break;
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        views.add(guideOver);
        views.add(guideSkip);
    }

}
