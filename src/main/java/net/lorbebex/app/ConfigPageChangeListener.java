/*
 * Reacts to page changes in the configuration ViewPager by recording the viewed page and notifying
 * that page's fragment.
 */
package net.lorbebex.app;

import android.support.v4.view.ViewPager;

class ConfigPageChangeListener implements ViewPager.OnPageChangeListener {

    final ConfigActivity activity;

    ConfigPageChangeListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int position) {
        // The selected position indexes ConfigActivity.pageOrder, so that array must hold an entry
        // for each of the adapter's eight positions.
        activity.tracker.configPageViewed(ConfigActivity.pageOrder[position]);
        ConfigPagerAdapter adapter = (ConfigPagerAdapter) activity.viewPager.getAdapter();
        // Every page fragment found here must implement PageSelectedListener, or this cast throws
        // ClassCastException.
        PageSelectedListener fragment = (PageSelectedListener) adapter.getFragmentAt(position);
        // The lookup returns null when the pager has not yet created the fragment at that
        // position, and then no page is notified.
        if (fragment != null) {
            fragment.onSelected();
        }
    }

    @Override public void onPageScrollStateChanged(int state) {

    }
}
