/*
 * Mirrors a ViewPager's pages as a row of equal-width text tabs. setViewPager stores the pager,
 * subscribes to page changes and builds the tabs. notifyDataSetChanged rebuilds them from the
 * adapter's titles. Tab taps and page swipes both end in selectTab, so the highlighted tab follows
 * the shown page.
 */
package com.zenderix.fakelocation.libs;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page title of a ViewPager; a tap on a tab shows its page, and the shown page's tab is
 * the selected one.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private boolean allCaps = true;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the strip's full width so the weighted tabs share it instead
        // of collapsing.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAllCaps(boolean allCaps) {
        // Takes effect on tabs built by the next notifyDataSetChanged.
        this.allCaps = allCaps;
    }

    public void setViewPager(ViewPager pager) {
        // Must be called before notifyDataSetChanged, which reads pager. Each call adds one more
        // page listener.
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager with no adapter yields no tabs rather than failing.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setAllCaps(allCaps);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // Zero width with weight 1 splits the width evenly: three tabs on a 300 px strip get
            // 100 px each.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
            // The shown tab is fully opaque and the rest are dimmed to 60 percent.
            tabsContainer.getChildAt(i).setAlpha(i == position ? 1f : 0.6f);
        }
    }
}
