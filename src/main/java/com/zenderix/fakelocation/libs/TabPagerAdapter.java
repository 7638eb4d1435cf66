/*
 * Serves pre-built views as ViewPager pages, with parallel lists of views and titles that addTab
 * keeps the same length. The constructor attaches the adapter to the pager. refresh() tells both
 * the pager and the tab strip to redraw from the lists.
 */
package com.zenderix.fakelocation.libs;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages made of ready views, each with its tab title; refresh shows the added tabs.
 */
public class TabPagerAdapter extends PagerAdapter {

    private final List<View> views = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final PagerSlidingTabStrip tabStrip;

    public TabPagerAdapter(ViewPager viewPager, PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
        viewPager.setAdapter(this);
    }

    public void addTab(View view, String title) {
        views.add(view);
        titles.add(title);
    }

    /**
     * addTab notifies no one, so tabs added after construction appear only after this call.
     */
    public void refresh() {
        notifyDataSetChanged();
        tabStrip.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, and destroyItem removes it so it can be added again
        // when the page returns.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
