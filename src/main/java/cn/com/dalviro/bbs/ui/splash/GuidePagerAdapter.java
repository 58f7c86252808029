package cn.com.dalviro.bbs.ui.splash;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.n;
import android.view.ViewGroup;

public class GuidePagerAdapter extends n {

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
    public Fragment a(int position) {

        // Folds any integer into 0..count-1, also for negative positions: with count 5, position
        // -1 gives (5 + -1) % 5 = 4 and 7 gives 2. count must not be zero or this divides by zero.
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
        // Each created page is attached explicitly after the superclass instantiates it;
        // destroyItem is paired with it.
        fragmentManager.a().c(fragment).c();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {


        fragmentManager.a().b((Fragment) object).c();

    }
}
