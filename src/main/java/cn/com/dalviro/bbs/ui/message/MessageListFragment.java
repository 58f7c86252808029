/*
 * Shows the paged push-message list: a pull-to-refresh recycler asks MessagePresenter for pages,
 * and each result is appended or swapped in. pageIndex is the next page to request; a refresh
 * resets it to 1 and every delivered page, even an empty one, adds one. Tapping a row marks it
 * read and opens MessageDetailActivity with it.
 */
package cn.com.dalviro.bbs.ui.message;

import android.content.Intent;
import android.view.View;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseFragment;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.MessageListData;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息列表，分页；点开一条标为已读并打开详情
 */
public class MessageListFragment extends BaseFragment implements MessageView,
        PullLoadMoreRecyclerView.OnLoadMoreListener, MessageListAdapter.OnMessageClickListener {

    MessagePresenter presenter;
    PrefsStore prefsStore;
    private PullLoadMoreRecyclerView recyclerView;
    private MessageListAdapter adapter;
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_message_list;
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    protected void initViews(View root) {
        // Injection must precede attachView, and the adapter must exist before onRefresh so the
        // first page has somewhere to go.
        getComponent().inject(this);
        presenter.attachView(this);
        recyclerView = root.findViewById(R.id.recycler_message);
        recyclerView.setPullLoadMoreListener(this);
        adapter = new MessageListAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        recyclerView.setRefresh(true);
        presenter.loadMessages(pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // Requests pageIndex as it stands: after a refresh delivers page 1 it is 2, so the first
        // load-more fetches page 2.
        presenter.loadMessages(pageIndex, pageSize);
    }

    @Override
    public void showMessages(List<MessageListData> messages) {
        List<MessageListData> list = messages == null ? new ArrayList<MessageListData>() : messages;
        // The recycler's load-more state decides between appending and replacing, so a refresh
        // drops earlier pages.
        if (recyclerView.isLoadMore()) {
            adapter.addMessages(list);
        } else {
            adapter.setMessages(list);
        }
        pageIndex++;
        // Passes the total row count, this page's size and the page size, plus the text for an
        // empty list.
        recyclerView.showPage(adapter.getItemCount(), list.size(), pageSize, "暂无消息");
    }

    @Override
    public void showMessage(String msg) {
        recyclerView.finishLoading();
        // With rows on screen the error goes to the base message display; an empty list shows the
        // error text in place of rows.
        if (adapter.getItemCount() != 0) {
            super.showMessage(msg);
        } else {
            recyclerView.showError();
            recyclerView.setErrorText(msg);
        }
    }

    @Override
    public void onMessageClick(MessageListData message) {
        presenter.markRead(message);
        Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
        intent.putExtra("data", message);
        startActivity(intent);
    }
}
