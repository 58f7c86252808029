/*
 * Hosts the five bottom tabs in one container and keeps each tab's fragment alive after its first
 * visit. TAGS and TAB_IDS are parallel arrays indexed by tab number. selectTab hides the current
 * fragment, then either adds the new one under its tag or shows the one already there, and marks
 * the matching tab view selected. The shown tab is saved across recreation and selected again by
 * initViews. Back goes first to the shown fragment, if that fragment handles it.
 */
package cn.com.dalviro.bbs.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.backhandle.BackHandler;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.ui.active.ActiveFragment;
import cn.com.dalviro.bbs.ui.information.InformationFragment;
import cn.com.dalviro.bbs.ui.manage.WodeFragment;
import cn.com.dalviro.bbs.ui.venue.VenueFragment;

/**
 * 首页：底部五个 tab（首页、资讯、场馆、活动、我的），fragment 用 add/hide/show 保持
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private static final String[] TAGS = {"首页", "资讯", "场馆", "活动", "我的"};
    private static final int[] TAB_IDS = {R.id.home_tab_home, R.id.home_tab_information,
            R.id.home_tab_venue, R.id.home_tab_active, R.id.home_tab_mine};
    /**
     * -1 means no tab has been shown yet, so selectTab has nothing to hide.
     */
    private int currentTab = -1;
    /**
     * Tab to select first: 0, or after a recreation the tab that was shown, whose fragment comes
     * back visible while the others come back hidden.
     */
    private int firstTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Same key that onSaveInstanceState writes.
            firstTab = savedInstanceState.getInt("currentTab", 0);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentTab", currentTab);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_home;
    }

    @Override
    public void initViews() {
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        selectTab(firstTab);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                // Tab views sit in TAB_IDS order, so the matching index is the tab number.
                selectTab(i);
            }
        }
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeRecyclerViewFragment();
            case 1:
                return new InformationFragment();
            case 2:
                return new VenueFragment();
            case 3:
                return new ActiveFragment();
            // Index 4, and any index not listed above, gets WodeFragment.
            default:
                return new WodeFragment();
        }
    }

    private Fragment getTab(int index) {
        return getSupportFragmentManager().findFragmentByTag(TAGS[index]);
    }

    /** 切换底部 tab，0 首页 1 资讯 2 场馆 3 活动 4 我的 */
    public void selectTab(int index) {
        // Reselecting the shown tab does nothing, so repeated taps run no transaction.
        if (index == currentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentTab != -1 && getTab(currentTab) != null) {
            transaction.hide(getTab(currentTab));
        }
        Fragment fragment = getTab(index);
        if (fragment == null) {
            // The tag is how getTab finds this fragment later, including after recreation.
            transaction.add(R.id.home_container, newTab(index), TAGS[index]);
        } else {
            transaction.show(fragment);
        }
        // commitNow applies the change at once, so getTab(index) returns the fragment as soon as
        // this method returns; showMoreList relies on that when it casts getTab(1).
        transaction.commitNow();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        currentTab = index;
    }

    /** 打开资讯 tab：0 文章，1 图集 */
    public void showMoreList(int type) {
        selectTab(1);
        InformationFragment information = (InformationFragment) getTab(1);
        if (type == 0) {
            information.showArticleTab();
        } else {
            information.showAtlasTab();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = currentTab == -1 ? null : getTab(currentTab);
        // The shown fragment can consume Back by returning true from handleBack; otherwise the
        // activity handles it as usual.
        if (fragment instanceof BackHandler && ((BackHandler) fragment).handleBack()) {
            return;
        }
        super.onBackPressed();
    }
}
