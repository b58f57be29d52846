/*
 * Pager adapter for SetPasscodeActivity that builds both of its pages once, in the constructor,
 * and hands back those same instances afterwards.
 */
package net.lorbebex.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class SetPasscodePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<Fragment>();
    final SetPasscodeActivity activity;

    public SetPasscodePagerAdapter(SetPasscodeActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;

        // Creating the pages here, in order, sets the activity's references to them, which
        // onPasscodeEntered later uses.
        fragments.add(activity.createPage(0));
        fragments.add(activity.createPage(1));
    }

    @Override public Fragment getItem(int i) {
        // An index outside 0 to 1 throws IndexOutOfBoundsException from the list.
        return fragments.get(i);
    }

    @Override public int getCount() {
        return fragments.size();
    }
}
