/*
 * Hosts the information section: a search entry, a messages entry with a red dot, and two tabs
 * that swap an article list and an atlas list in fragment_information_container. Child lists are
 * added once, tagged with their simple class name, and later switched by hide and show
 * transactions that find them by that tag. showArticleTab and showAtlasTab may be called before
 * the views exist; they then only record pendingTab, which initViews reads when it sets isReady.
 * The red dot is recomputed from PrefsStore at setup, on three preference keys and whenever this
 * fragment is shown again.
 */
package cn.com.dalviro.bbs.ui.information;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseFragment;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.message.MessageListActivity;
import cn.com.dalviro.bbs.ui.search.SearchActivity;

import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

public class InformationFragment extends BaseFragment implements View.OnClickListener, InformationView {

    private TextView articleTab;
    private TextView atlasTab;
    private TextView messageCountView;
    private TextView searchView;
    private TextView redPointView;


    @Inject
    InformationDataPresenter presenter;
    @Inject
    PrefsStore userManager;


    /**
     * False until initViews has bound the tab views; tab requests before then are deferred through
     * pendingTab.
     */
    private boolean isReady;
    /**
     * -1 means no deferred request, 0 the article tab and 1 the atlas tab.
     */
    private int pendingTab = -1;


    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_information;
    }

    @Override
    protected void initViews(View root) {
        getComponent().inject(this);
        presenter.attachView(this);

        // 消息数量
        messageCountView = (TextView) root.findViewById(R.id.tv_xx_num);

        // 搜索按钮
        searchView = (TextView) root.findViewById(R.id.edit_search);
        searchView.setOnClickListener(this);

        // 文章按钮
        articleTab = (TextView) root.findViewById(R.id.tv_information_wz_title);
        articleTab.setOnClickListener(this);
        // The article tab is selected by default; the deferred atlas case below flips this.
        articleTab.setSelected(true);

        // 图集按钮
        atlasTab = (TextView) root.findViewById(R.id.tv_information_tj_title);
        atlasTab.setOnClickListener(this);

        // 消息按钮
        View view = root.findViewById(R.id.rl_view_info);
        view.setOnClickListener(this);

        redPointView = (TextView) root.findViewById(R.id.tv_red_point);
        updateRedPoint();

        isReady = true;

        timber.log.Timber.d("count----------->" + this.getChildFragmentManager().getFragments().size());

        // Consumes a deferred tab request. With none, the article list is added only if the child
        // fragment manager does not already hold one under its tag, so an existing one is shown
        // instead of duplicated.
        switch (pendingTab) {
            case 0:
                showFragment(InformationChildSmallListFragment.newInstance());
                break;
            case 1:
                atlasTab.setSelected(true);
                articleTab.setSelected(false);
                showFragment(InformationChildBigListFragment.newInstance());
                break;
            default:
                if (!isFragmentAdded(InformationChildSmallListFragment.class.getSimpleName())) {
                    showFragment(InformationChildSmallListFragment.newInstance());
                } else {
                    restoreArticleFragment();
                }
        }
    }

    /**
     * The tag is the class's simple name; isFragmentAdded and every findFragmentByTag lookup here
     * depend on it.
     */
    private void showFragment(Fragment fragment) {
        this.getChildFragmentManager().beginTransaction()
                .add(R.id.fragment_information_container, fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    private boolean isFragmentAdded(String name) {
        if (this.getChildFragmentManager().findFragmentByTag(name) != null) {
            return true;
        }
        return false;
    }

    @Override
    public void onPreferenceChanged(String key) {
        super.onPreferenceChanged(key);
        timber.log.Timber.d("changed===" + key);

        // Any of these three keys refreshes the red dot; all other keys are ignored.
        if (key.equals("im_message")) {
            updateRedPoint();
        } else if (key.equals("jpush_message_int")) {
            updateRedPoint();
        } else if (key.equals("userUpdate_int")) {
            updateRedPoint();
        }
    }

    private void updateRedPoint() {
        String str = userManager.getImMessage();
        int count = userManager.getJpushMessageInt();
        // Hidden when there is neither an IM message nor a push count, or when no user id is
        // stored; e.g. an empty user id hides the dot even with a count of 5.
        if ((str.isEmpty() && count == 0) || userManager.getUserId().isEmpty()) {
            redPointView.setVisibility(View.GONE);
        } else {
            redPointView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_search:
                /**
                 * 事件名称：点击进入搜索页面
                 * 事件 key：资讯 - 点击进入搜索页面
                 * 事件 value：无
                 * 事件 label：无
                 */
                MobclickAgent.onEvent(getActivity(), "资讯 - 点击进入搜索页面");
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                // The search screen receives queryType "02" as an extra.
                searchIntent.putExtra("queryType", "02");
                startActivity(searchIntent);
                break;

            case R.id.rl_view_info:
                Intent intent = new Intent(getActivity(), MessageListActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_information_wz_title:
            /**
             * 事件名称：资讯模块 -> 点击切换到 “文章” Tab
             * 事件 key：资讯 - 点击切换文章
             * 事件 value：无
             */
            MobclickAgent.onEvent(getActivity(), "资讯 - 点击切换文章");
            showArticleTab();
                break;

            case R.id.tv_information_tj_title:
            /**
             * 事件名称：资讯模块 -> 点击切换到 “图集” Tab
             * 事件 key：资讯 - 点击切换图集
             * 事件 value：无
             */
            MobclickAgent.onEvent(getActivity(), "资讯 - 点击切换图集");
            showAtlasTab();
                break;

            default:
                break;
        }
    }

    /**
     * 打开文章频道
     */
    public void showArticleTab() {
        if (isReady) {
            articleTab.setSelected(true);
            atlasTab.setSelected(false);

            // If the article list was never added, the atlas list is hidden and a new article list
            // is added. If both exist, the article list is shown and the atlas list hidden; if
            // only the article list exists, only the tab highlight changes.
            if (!isFragmentAdded(InformationChildSmallListFragment.class.getSimpleName())) {
                getChildFragmentManager().beginTransaction().hide(getChildFragmentManager().findFragmentByTag(InformationChildBigListFragment.class.getSimpleName())).commit();
                showFragment(InformationChildSmallListFragment.newInstance());
            } else if (isFragmentAdded(InformationChildBigListFragment.class.getSimpleName())) {
                restoreArticleFragment();
            }
        } else {
            pendingTab = 0;
        }
    }

    /**
     * 打开图集频道
     */
    public void showAtlasTab() {
        if (isReady) {
            atlasTab.setSelected(true);
            articleTab.setSelected(false);

            // Mirrors showArticleTab: on first use it hides the article list and adds the atlas
            // list, otherwise it switches between the two existing lists.
            if (!isFragmentAdded(InformationChildBigListFragment.class.getSimpleName())) {
                Fragment lastFragment = getChildFragmentManager().findFragmentByTag(InformationChildSmallListFragment.class.getSimpleName());
                getChildFragmentManager().beginTransaction().hide(lastFragment).commit();
                showFragment(InformationChildBigListFragment.newInstance());
            } else if (isFragmentAdded(InformationChildSmallListFragment.class.getSimpleName())) {
                restoreAtlasFragment();
            }
        } else {
            pendingTab = 1;
        }
    }

    private void restoreAtlasFragment() {
        switchFragment(getChildFragmentManager().findFragmentByTag(InformationChildBigListFragment.class.getSimpleName())
                , getChildFragmentManager().findFragmentByTag(InformationChildSmallListFragment.class.getSimpleName()));
    }

    /**
     * Shows the first argument and hides the second when it exists, both in one transaction.
     * restoreAtlasFragment passes the atlas list first, restoreArticleFragment the article list
     * first.
     */
    private void switchFragment(Fragment fromFragment, Fragment toFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (toFragment != null) {
            transaction.hide(toFragment);
        }

        transaction.show(fromFragment);
        transaction.commit();

        timber.log.Timber.d("show:" + fromFragment.getClass().getSimpleName());
    }

    /**
     * 恢复文章频道
     */
    private void restoreArticleFragment() {
        Fragment lastFragment = getChildFragmentManager().findFragmentByTag(InformationChildBigListFragment.class.getSimpleName());
        // Shows the article list and hides the atlas list if one is present.
        switchFragment(getChildFragmentManager().findFragmentByTag(InformationChildSmallListFragment.class.getSimpleName()), lastFragment);
    }

    @Override
    public void dismissLoading() {

    }


    @Override
    public Context getContext2() {
        return getActivity();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this.getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time this fragment becomes visible again the red dot is recomputed, so it reflects
        // the current preference values.
        if (!hidden) {
            timber.log.Timber.d("onHiddenChanged : requestLocation");
            updateRedPoint();

        } else {
            timber.log.Timber.d("onHiddenChanged : stopLocation");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches from the presenter when the view goes away, matching attachView in initViews.
        presenter.detachView();
    }
}
