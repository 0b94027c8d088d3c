/*
 * Builds a dialog that explains resistance levels through three swipeable pages with a row of
 * indicator dots beneath them. createDialog inflates a shell layout and fills three copies of one
 * page layout with an image and four text lines each. It hands those pages to a ViewPager through
 * a small adapter that serves the prepared views. A page-change listener keeps exactly one dot
 * highlighted by matching dots to pages by list index, and the close icon dismisses the dialog.
 */
package com.ixnotia.app.riding.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.utils.DensityUtils;

import java.util.List;

public class ExplainDialog extends Dialog {

    public ExplainDialog(@NonNull Context context) {
        super(context);
    }

    public ExplainDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builds a new dialog, which its close button dismisses. All pages reuse one layout and differ only in
     * image and text. Adding a page also needs a matching indicator dot.
     */
    public static ExplainDialog createDialog(final BaseActivity activity) {
        // Uses the app's dialog style; the plain constructors remain available for other themes.
        final ExplainDialog instance = new ExplainDialog(activity, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View baseView = inflater.inflate(R.layout.drag_change_dialog_layout, null);

        List<View> viewList = Lists.newArrayList();
        // Dots are kept in page order so that a page index selects its dot directly; the list is
        // final because the page listener reads it later.
        final List<ImageView> imageViewList = Lists.newArrayList();

        ImageView close = baseView.findViewById(R.id.drag_explain_close);
        ViewPager explainViewPager = baseView.findViewById(R.id.drag_explain_vp);
        LinearLayout indicatorLayout = baseView.findViewById(R.id.drag_explain_vp_indicator);

        // 1
        View view1 = LayoutInflater.from(activity).inflate(R.layout.drag_change_explain_layout, null);

        // Ids are looked up on view1 and not on baseView, because every page inflates the same
        // layout and so carries the same ids.
        ImageView img = view1.findViewById(R.id.dce_img);
        TextView text1 = view1.findViewById(R.id.dec_text_1);
        TextView text2 = view1.findViewById(R.id.dec_text_2);
        TextView text3 = view1.findViewById(R.id.dec_text_3);
        TextView text4 = view1.findViewById(R.id.dec_text_4);

        img.setImageResource(R.mipmap.drag_change_explain_1_icon);
        text1.setText("1-5级/小阻力");
        text2.setText("快速度锻炼心肺");
        text3.setText("适合热身及体力较差人群，建议运动");
        text4.setText("15分钟左右");
        viewList.add(view1);

        // 2
        View view2 = LayoutInflater.from(activity).inflate(R.layout.drag_change_explain_layout, null);

        ImageView img2 = view2.findViewById(R.id.dce_img);
        TextView text2_1 = view2.findViewById(R.id.dec_text_1);
        TextView text2_2 = view2.findViewById(R.id.dec_text_2);
        TextView text2_3 = view2.findViewById(R.id.dec_text_3);
        TextView text2_4 = view2.findViewById(R.id.dec_text_4);

        img2.setImageResource(R.mipmap.drag_change_explain_2_icon);
        text2_1.setText("6-12级/中阻力");
        text2_2.setText("燃脂瘦身");
        text2_3.setText("适合大众健身入群，建议运动");
        text2_4.setText("25分钟左右");

        viewList.add(view2);

        // 3
        View view3 = LayoutInflater.from(activity).inflate(R.layout.drag_change_explain_layout, null);

        ImageView img3 = view3.findViewById(R.id.dce_img);
        TextView text3_1 = view3.findViewById(R.id.dec_text_1);
        TextView text3_2 = view3.findViewById(R.id.dec_text_2);
        TextView text3_3 = view3.findViewById(R.id.dec_text_3);
        TextView text3_4 = view3.findViewById(R.id.dec_text_4);

        img3.setImageResource(R.mipmap.drag_change_explain_3_icon);
        text3_1.setText("13-20级/大阻力");
        text3_2.setText("加强腿部肌肉");
        text3_3.setText("适合体能较好的人群，建议运动");
        text3_4.setText("10分钟左右");

        viewList.add(view3);


        // Clears any children the shell layout declares, so the row holds only the three dots
        // built here.
        indicatorLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One params object is shared by all dots and gives each 3 dp on both sides, so
        // neighbouring dots sit 6 dp apart.
        layoutParams.setMargins(DensityUtils.dp2px(activity, 3.0F), 0, DensityUtils.dp2px(activity, 3.0F), 0);
        layoutParams.gravity = Gravity.CENTER;

        ImageView imageView1 = new ImageView(activity);
        ImageView imageView2 = new ImageView(activity);
        ImageView imageView3 = new ImageView(activity);

        // 默认第一个页面选中
        imageView1.setImageResource(R.drawable.drag_explain_page_indicator_selected);
        imageView2.setImageResource(R.drawable.drag_explain_page_indicator);
        imageView3.setImageResource(R.drawable.drag_explain_page_indicator);

        imageView1.setLayoutParams(layoutParams);
        imageView2.setLayoutParams(layoutParams);
        imageView3.setLayoutParams(layoutParams);

        indicatorLayout.addView(imageView1);
        indicatorLayout.addView(imageView2);
        indicatorLayout.addView(imageView3);

        imageViewList.add(imageView1);
        imageViewList.add(imageView2);
        imageViewList.add(imageView3);

        explainViewPager.setAdapter(new ExplainPagerAdapter(viewList));
        // A limit equal to the page count, here 3, keeps every page instantiated while the user
        // swipes between them.
        explainViewPager.setOffscreenPageLimit(viewList.size());
        explainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // For a swipe to the second page, i is 1: dot 1 gets the selected drawable and
                // dots 0 and 2 get the plain one.
                for (int j = 0; j < imageViewList.size(); j++) {
                    if (j == i) {
                        imageViewList.get(j).setImageResource(R.drawable.drag_explain_page_indicator_selected);
                    } else {
                        imageViewList.get(j).setImageResource(R.drawable.drag_explain_page_indicator);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instance.dismiss();
            }
        });

        instance.setContentView(baseView);
        // Lets the back key cancel the dialog as well as the close icon.
        instance.setCancelable(true);
        return instance;
    }

    /**
     * Serves the prebuilt page views as their own keys; pages are never created here, only
     * attached to and detached from the pager.
     */
    private static class ExplainPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ExplainPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same View object is returned as the page key, which is what isViewFromObject
            // compares by identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the cached view so that a later instantiateItem for the same position can
            // add it again without it already having a parent.
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
