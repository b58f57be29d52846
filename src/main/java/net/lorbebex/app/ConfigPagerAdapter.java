/*
 * Supplies the eight pages of the configuration ViewPager, building a new fragment for a position
 * only when the pager asks getItem for it. ConfigPageChangeListener uses getFragmentAt to reach
 * the fragment already attached at a position, so that it can call onSelected on it. The positions
 * here are the same ones the listener uses to index ConfigActivity.pageOrder.
 */
package net.lorbebex.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.HashMap;

import net.lorbebex.app.fragments.DayConfigFragment;
import net.lorbebex.app.fragments.EmailConfigFragment;
import net.lorbebex.app.fragments.LandingConfigFragment;
import net.lorbebex.app.fragments.NameAndMessageConfigFragment;
import net.lorbebex.app.fragments.NumberConfigFragment;
import net.lorbebex.app.fragments.StateConfigFragment;
import net.lorbebex.app.fragments.SummaryConfigFragment;
import net.lorbebex.app.fragments.WifiConfigFragment;

import roboguice.fragment.RoboFragment;

class ConfigPagerAdapter extends FragmentPagerAdapter {

    final ConfigActivity activity;
    private final HashMap<Integer,Fragment> fragments = new HashMap<Integer,Fragment>();

    public ConfigPagerAdapter(ConfigActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    /**
     * Maps positions 0 to 7 to the landing, number, name and message, wifi, day, state, email and
     * summary pages, in that order. Any other position leaves the fragment null, and null is
     * returned.
     */
    @Override public Fragment getItem(int i) {
        RoboFragment fragment = null;
        switch (i) {
            case 0:
                fragment = new LandingConfigFragment();
                break;
            case 1:
                fragment = new NumberConfigFragment();
                break;
            case 2:
                fragment = new NameAndMessageConfigFragment();
                break;
            case 3:
                fragment = new WifiConfigFragment();
                break;
            case 4:
                fragment = new DayConfigFragment();
                break;
            case 5:
                fragment = new StateConfigFragment();
                break;
            case 6:
                fragment = new EmailConfigFragment();
                break;
            case 7:
                fragment = new SummaryConfigFragment();
                break;
        }
        return fragment;
    }

    /**
     * Must match the number of cases in getItem; a larger count would make the pager ask for a
     * position that returns null.
     */
    @Override public int getCount() {
        return 8;
    }

    public Fragment getFragmentAt(int position) {
        // Relies on the tag FragmentPagerAdapter gives its pages, "android:switcher:<pager
        // id>:<position>". For example, position 3 (Wifi) is found only if the pager's id is
        // R.id.view_pager.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:"+R.id.view_pager+":"+position);
    }
}
