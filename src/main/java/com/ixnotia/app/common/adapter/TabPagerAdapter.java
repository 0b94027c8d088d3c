/*
 * Supplies fragments and tab titles by position to a fragment pager. setData must run before the
 * pager asks for pages, since getCount and getItem read the fragment list. The titles array needs
 * at least as many entries as there are fragments, or getPageTitle throws
 * ArrayIndexOutOfBoundsException.
 */
package com.ixnotia.app.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps references to the given list and array; it does not notify the pager, so a pager
     * already showing pages will not refresh by itself.
     */
    public void setData(List<Fragment> fragments, String[] titles) {
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
