/*
 * Shows the current user's friends in a pull-to-refresh, load-more recycler view fed by the shared
 * friend presenter. Every load goes through loadFriendList with the user id and comes back through
 * showFriendList, which either replaces or appends rows and then sets the footer state. A
 * SharedPreferences listener watches the IM user change flag that the profile and edit screens
 * raise, and onResume reloads once if the flag was seen. Tapping a row opens that friend's
 * profile, and the toolbar button opens the add-friend screen.
 */
package cn.com.dalviro.bbs.ui.im;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.IMFriendUserData;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.LoadingFooter;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.LoadingFooterHelper;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.PullLoadMoreRecyclerView;
import cn.com.dalviro.bbs.util.UiUtils;

import com.tencent.qcloud.tim.uikit.IMFriendListData;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 好友列表
 */

public class FriendListActivity extends BaseActivity implements View.OnClickListener, FriendListAdapter.OnItemClickListener, FriendListView,
        PullLoadMoreRecyclerView.OnLoadMoreListener {


    /**
     * Filled by the inject call at the start of initViews, which must run before attachView.
     */
    FriendListPresenter presenter;
    PrefsStore userManager;

    private Toolbar toolbar;
    private TextView toolbar_btn_right;


    private EditText searchInput;
    private RelativeLayout newfriendLayout;
    private PullLoadMoreRecyclerView recyclerview;


    /**
     * pageSize is the threshold for offering another page. pageIndex is set to 1 on refresh, to 2
     * after a fresh list, and is incremented after each appended page.
     */
    private int pageSize = 10, pageIndex = 0;
    FriendListAdapter adapter;
    private List<IMFriendListData> friends = new ArrayList<>();
    /**
     * Set by preferenceListener and consumed by onResume, so several changes made while away cause
     * a single reload.
     */
    private boolean isRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_friend_list;
    }

    @Override
    public void initViews() {
        getAppComponent().inject(this);
        presenter.attachView(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        ((TextView) findViewById(R.id.title_text)).setText("我的好友");

        toolbar_btn_right = (TextView) findViewById(R.id.toolbar_btn_right);
        toolbar_btn_right.setOnClickListener(this);

        recyclerview = findViewById(R.id.activity_friend_list_recyclerview);
        recyclerview.setPullLoadMoreListener(this);
        adapter = new FriendListAdapter(userManager);
        adapter.setOnItemClickListener(this);
        recyclerview.setAdapter(adapter);

        searchInput = findViewById(R.id.edit_input_search);
        newfriendLayout = findViewById(R.id.activity_friend_list_newfriend);
        newfriendLayout.setOnClickListener(this);
        // Both the keyboard's search action and a hardware Enter key run the search and consume
        // the event.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                searchFriends();
                return true;
            }
            return false;
        });
        recyclerview.setRefresh(true);
        //注册监听器
        userManager.getPrefs().registerOnSharedPreferenceChangeListener(preferenceListener);
        presenter.loadFriendList(userManager.getUserId());
    }

    /**
     * 搜索
     */
    private void searchFriends() {
        String key = searchInput.getText().toString().trim();
        List<IMFriendListData> found = new ArrayList<>();
        for (IMFriendListData friend : friends) {
            if ((friend.fremark + friend.nickname + friend.userName).contains(key)) {
                found.add(friend);
            }
        }
        adapter.setFriendList(found);
    }

    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly; an
     * anonymous instance passed inline could be collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
            Timber.d("onSharedPreferenceChanged====key--->" + s);
            // Any preference change reaches this method, but only a raised flag counts. Clearing
            // the flag at once means the same change is not acted on twice.
            if (userManager.isImUserChange()) {
                userManager.setImUserChange(false);
                isRefresh = true;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("isRefresh--->" + isRefresh);
        // Skipped when there is no signed-in user id. isRefresh is cleared only after the reload
        // has been requested.
        if (!userManager.getUserId().isEmpty() && isRefresh) {
            presenter.loadFriendList(userManager.getUserId());
            isRefresh = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                UiUtils.hideSoftInput(this);
                onBackPressed();
                break;
        }
        // After the local handling, the item is still passed on to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupStatusBar() {
        super.setupStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Unregistered so the preferences no longer call back into the destroyed activity.
        userManager.getPrefs().unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_btn_right://添加好友
                startActivityForResult(new Intent(this, FriendAddActivity.class), 200);
                break;
        }
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showMessage(String message) {
        // An error only stops the refresh or load-more spinner; no message is shown here.
        recyclerview.resetLoadingState();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        recyclerview.setRefresh(true);
        presenter.loadFriendList(userManager.getUserId());
    }

    @Override
    public void onLoadMore() {
        recyclerview.setRefresh(false);
        presenter.loadFriendList(userManager.getUserId(), friends.size());
    }


    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, FriendUserInfoActivity.class);
        // The position indexes the adapter's current list, which showFriendList replaces or
        // extends.
        intent.putExtra("fuid", adapter.getFriendList().get(position).fuid);
        intent.putExtra("fusername", adapter.getFriendList().get(position).nickname);
        startActivityForResult(intent, 200);
    }

    @Override
    public void showFriendList(List<IMFriendListData> lst) {
        if (lst == null)
            lst = new ArrayList<>();

        // Any result that is not a load-more replaces all rows, so a refresh drops pages loaded
        // earlier.
        if (!recyclerview.isLoadingMore()) {
            pageIndex = 2;
            adapter.setFriendList(lst);
        } else {
            pageIndex++;
            adapter.addFriends(lst);
        }
        if (!recyclerview.isLoadingMore()) friends.clear();
        friends.addAll(lst);

        if (adapter.getItemCount() > 0 && !recyclerview.isLoadingMore())
            recyclerview.showContent();
        // Footer rule with pageSize 10: a first page of 10 rows gives Normal, and a following page
        // of 4 rows (14 in total, 4 < 10) gives TheEnd. A first page of 7 rows goes straight to
        // TheEnd, and no rows at all shows the empty view.
        if (adapter.getItemCount() == 0) {
            recyclerview.showEmptyView();
            recyclerview.setEmptyText("暂无数据");
            LoadingFooterHelper.setFooterState(recyclerview.getRecyclerView(), LoadingFooter.State.Start);
        } else if (adapter.getItemCount() >= pageSize && lst.size() >= pageSize)
            LoadingFooterHelper.setFooterState(recyclerview.getRecyclerView(), LoadingFooter.State.Normal);
        else
            LoadingFooterHelper.setFooterState(recyclerview.getRecyclerView(), LoadingFooter.State.TheEnd);
        // Always reset last, so the recycler leaves its refresh or load-more state whatever the
        // result was.
        recyclerview.resetLoadingState();
    }

    @Override
    public void showFriendUserInfo(IMFriendUserData friendUserData) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("requestCode-->" + requestCode);
        // Results from the add-friend and profile screens (request code 200) arrive here but are
        // not acted on; the list is reloaded through the preference flag instead.
        switch (requestCode) {
            case 200:
                break;
        }
    }

    @Override
    public Context getContext2() {
        return this;
    }
}
