/*
 * Serves a fixed list of ready-made page views to a ViewPager, adding a page to the container when
 * it is needed and removing it when it is destroyed, with the view itself used as the page key.
 */
package com.ixnotia.app.home.tabs;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public ViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page view is returned as the key, which is why isViewFromObject can compare by
        // identity.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity holds because instantiateItem returns the very view it added.
        return view == object;
    }
}
