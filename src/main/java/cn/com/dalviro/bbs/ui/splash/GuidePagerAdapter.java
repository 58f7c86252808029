/*
 * Supplies a fixed number of ImageFragment pages, giving each its wrapped index and the activity
 * name. Pages that leave the pager window are hidden rather than detached, and they are shown
 * again when the pager instantiates them. As a result, every page fragment stays added to the
 * manager.
 */
package cn.com.dalviro.bbs.ui.splash;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class GuidePagerAdapter extends FragmentPagerAdapter {

    private int count = 0;
    private FragmentManager fragmentManager;
    private String activityName;


    public GuidePagerAdapter(FragmentManager fm, int count, String activityName) {
        super(fm);
        this.count = count;
        this.fragmentManager = fm;
        this.activityName = activityName;
    }


    @Override
    public Fragment getItem(int position) {

        // Wraps any position into 0 to count-1, negatives included. With count 5, position 7 gives
        // (5+2)%5 = 2 and position -1 gives (5-1)%5 = 4. count must be above zero or the modulo
        // throws.
        int pos = (count + position % count) % count;
        return ImageFragment.newInstance(pos, activityName);

    }

    @Override
    public int getCount() {


        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Each created page is shown explicitly after the superclass instantiates it;
        // destroyItem hides it instead of removing it.
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {


        // The superclass is not called, so the fragment stays added and keeps its view.
        // instantiateItem's show() makes it visible again.
        fragmentManager.beginTransaction().hide((Fragment) object).commit();

    }
}
