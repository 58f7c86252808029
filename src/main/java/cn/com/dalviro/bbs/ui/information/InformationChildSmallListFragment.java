/*
 * Lists articles (contentTypeEnum "10") as small cards in a pull-to-refresh, load-more list backed
 * by InformationListPresenter. After initViews injects fields and attaches this view, getParams
 * describes the requested page and dismissLoading pulls presenter.getData(). It replaces rows on
 * refresh or appends them on load-more, then picks the empty view and footer state. showMessage
 * reports failures, and a tapped article logs an analytics event and opens its page in
 * BrowserActivity.
 */
package cn.com.dalviro.bbs.ui.information;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.View;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseFragment;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.InformationListData;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.LoadingFooter;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.LoadingFooterHelper;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.PullLoadMoreRecyclerView;
import cn.com.dalviro.bbs.ui.web.BrowserActivity;
import cn.com.dalviro.bbs.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 信息列表
 */
public class InformationChildSmallListFragment extends BaseFragment implements OnInformationClickListener, InformationListView
        , PullLoadMoreRecyclerView.OnLoadMoreListener {

    private PullLoadMoreRecyclerView recyclerView;
    private InformationSmallAdapter adapter;

    @Inject
    InformationListPresenter presenter;
    @Inject
    PrefsStore userManager;

    /**
     * Page length, reused below as the cutoff for deciding that no further pages exist.
     */
    private int pageSize = 10;
    private int pageIndex = 1;


    private String keyword = "";

    public static Fragment newInstance() {
        return new InformationChildSmallListFragment();
    }


    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_information_small;
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    protected void initViews(View root) {
        // Must precede attachView, because presenter stays null until the component injects it.
        getComponent().inject(this);
        presenter.attachView(this);

        recyclerView = (PullLoadMoreRecyclerView)root.findViewById(R.id.recycler_information);
        recyclerView.setPullLoadMoreListener(this);
        adapter = new InformationSmallAdapter();
        adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);

        // Putting the list in refresh state before the first load makes dismissLoading take the
        // replace path rather than the append path.
        recyclerView.setRefresh(true);
        presenter.loadData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts paging at page 1.
        pageIndex = 1;
        presenter.loadData();
    }

    @Override
    public void onLoadMore() {
        // 根据已加载条数计算下一页
        pageIndex = adapter.getItemCount() / pageSize;
        pageIndex++;
        presenter.loadData();
    }

    @Override
    public void dismissLoading() {
        List<InformationListData> list = presenter.getData();

        // Null becomes an empty batch, so an empty response still clears rows on refresh and
        // reaches the empty-view branch.
        if (list == null) {
            list = new ArrayList<>();
        }

        // Refresh replaces the rows; load-more adds this batch after them.
        if (!recyclerView.isLoadMore()) {
            adapter.setData(list);
        } else {
            adapter.appendData(list);
        }

        if (adapter.getItemCount() > 0 && !recyclerView.isLoadMore()) {
            recyclerView.showContentView();
        }

        // No rows shows the empty view with the footer reset to Start. A short total or short
        // batch, such as 7 rows on the first page, gives TheEnd; otherwise the footer stays Normal
        // so scrolling can load more.
        if (adapter.getItemCount() == 0) {
            recyclerView.showEmptyView();
            recyclerView.setEmptyText("暂无数据");
            LoadingFooterHelper.setState(recyclerView.getRecyclerView(), LoadingFooter.State.Start);
        } else if (adapter.getItemCount() < pageSize || list.size() < pageSize) {
            LoadingFooterHelper.setState(recyclerView.getRecyclerView(), LoadingFooter.State.TheEnd);
        } else {
            LoadingFooterHelper.setState(recyclerView.getRecyclerView(), LoadingFooter.State.Normal);
        }


        recyclerView.finishLoading();
    }

    @Override
    public Context getContext2() {
        return getActivity();
    }

    @Override
    public void showMessage(String message) {
        recyclerView.finishLoading();
        // Existing rows stay visible and only a toast appears; an empty list swaps to the error
        // view showing the message.
        if (adapter.getItemCount() != 0) {
            ToastUtil.show(this.getContext(), message, 1);
        } else {
            recyclerView.showErrorView();
            recyclerView.setErrorText(message);
        }
    }

    @Override
    public ArrayMap<String, Object> getParams() {
        // The top level carries pageIndex, pageSize and showCount; the filter fields, including
        // the article type "10" and the current user id, go in the nested "param" map.
        ArrayMap<String, Object> params = new ArrayMap<>();
        ArrayMap<String, Object> paramsTemp = new ArrayMap();

        paramsTemp.put("channelBit", "");
        paramsTemp.put("area", "110100");
        paramsTemp.put("userId", userManager.getUserId());

        paramsTemp.put("contentTypeEnum", "10");

        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("param", paramsTemp);
        params.put("showCount", false);

        return params;
    }

    @Override
    public void onItemClick(InformationListData data) {
        /**
         * 事件名称：文章列表 -> 点击进入文章详情
         * 事件 key：资讯 - 点击进入文章详情
         * 事件 value：文章的 ID 和 名字
         */
        Map<String,String> map = new HashMap<>();
        map.put("文章ID",data.getContentId());
        map.put("文章名称",data.getContentTile());
        MobclickAgent.onEvent(getActivity(), "资讯 - 点击进入文章详情",map);
        Intent intent = new Intent(getActivity(), BrowserActivity.class);
        // The content id becomes the id query parameter of the article detail URL.
        intent.putExtra("url", "https://news.example/articleDetail?id=" + data.getContentId());
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter's reference to this view, matching attachView in initViews.
        presenter.detachView();
    }
}
