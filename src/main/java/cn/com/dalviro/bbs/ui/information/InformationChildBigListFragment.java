/*
 * Shows atlas entries (contentTypeEnum "20") as large cards in a pull-to-refresh, load-more list
 * fed by InformationListPresenter. initViews injects fields, attaches this view and starts the
 * first load. getParams supplies the page request, and dismissLoading reads presenter.getData() to
 * replace or append the adapter's rows and then set the empty view and footer. showMessage handles
 * failures, and a tapped card logs an analytics event and opens its detail page in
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
 * 信息大列表
 */
public class InformationChildBigListFragment extends BaseFragment implements OnInformationClickListener, InformationListView
        , PullLoadMoreRecyclerView.OnLoadMoreListener {

    private PullLoadMoreRecyclerView recyclerView;
    private InformationBigAdapter adapter;

    @Inject
    InformationListPresenter presenter;
    @Inject
    PrefsStore userManager;

    /**
     * Also the end-of-list threshold: a batch shorter than this marks the footer as finished.
     */
    private int pageSize = 10;
    private int pageIndex = 1;


    private String keyword = "";

    public static Fragment newInstance() {
        return new InformationChildBigListFragment();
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
        // Injection must come first, because presenter is null until the component fills it.
        getComponent().inject(this);
        presenter.attachView(this);

        recyclerView = (PullLoadMoreRecyclerView)root.findViewById(R.id.recycler_information);
        recyclerView.setPullLoadMoreListener(this);
        adapter = new InformationBigAdapter();
        adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);

        // Shows the refresh state before the first load, so dismissLoading takes the replace path
        // instead of appending.
        recyclerView.setRefresh(true);
        presenter.loadData();
    }

    @Override
    public void onRefresh() {
        // Restarts paging so getParams asks for the first page again.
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

        // A null result is treated as an empty batch, so the empty-view and footer logic below
        // still runs.
        if (list == null) {
            list = new ArrayList<>();
        }

        // Outside load-more mode the batch replaces all rows; during load-more it is added after
        // the existing ones.
        if (!recyclerView.isLoadMore()) {
            adapter.setData(list);
        } else {
            adapter.appendData(list);
        }

        if (adapter.getItemCount() > 0 && !recyclerView.isLoadMore()) {
            recyclerView.showContentView();
        }

        // Footer choice: no rows shows the empty view; fewer than pageSize rows in total or in
        // this batch means no more pages, e.g. 30 rows after a batch of 4 gives TheEnd, while a
        // full batch of 10 leaves it Normal for another load.
        if (adapter.getItemCount() == 0) {
            recyclerView.showEmptyView();
            recyclerView.setEmptyText("暂无数据");
            LoadingFooterHelper.setState(recyclerView.getRecyclerView(), LoadingFooter.State.Start);
        } else if (adapter.getItemCount() < pageSize || list.size() < pageSize) {
            LoadingFooterHelper.setState(recyclerView.getRecyclerView(), LoadingFooter.State.TheEnd);
        } else {
            LoadingFooterHelper.setState(recyclerView.getRecyclerView(), LoadingFooter.State.Normal);
        }


        // Called last so the refresh or load-more indicator stops only after the rows and footer
        // are updated.
        recyclerView.finishLoading();
    }

    @Override
    public Context getContext2() {
        return getActivity();
    }

    @Override
    public void showMessage(String message) {
        recyclerView.finishLoading();
        // With rows already on screen the error is only toasted and the list is kept; with none,
        // the error view replaces the list.
        if (adapter.getItemCount() != 0) {
            ToastUtil.show(this.getContext(), message, 1);
        } else {
            recyclerView.showErrorView();
            recyclerView.setErrorText(message);
        }
    }

    @Override
    public ArrayMap<String, Object> getParams() {
        // Paging fields sit at the top level and the filters are nested under "param"; "20" here
        // is what sets this list apart from the article list, which sends "10".
        ArrayMap<String, Object> params = new ArrayMap<>();
        ArrayMap<String, Object> paramsTemp = new ArrayMap();

        paramsTemp.put("channelBit", "");
        paramsTemp.put("area", "110100");
        paramsTemp.put("userId", userManager.getUserId());

        paramsTemp.put("contentTypeEnum", "20");

        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("param", paramsTemp);
        params.put("showCount", false);

        return params;
    }

    @Override
    public void onItemClick(InformationListData data) {
        /**
         * 事件名称：图集列表 -> 点击查看图集
         * 事件 key：imagedetail_2
         * 事件 value：图集详情的 ID 和 名称
         */
        Map<String,String> map = new HashMap<>();
        map.put("图集ID",data.getContentId());
        map.put("图集名称",data.getContentTile());
        MobclickAgent.onEvent(getActivity(), "imagedetail_2",map);
        Intent intent = new Intent(getActivity(), BrowserActivity.class);
        // The content id becomes the id query parameter of the atlas detail URL.
        intent.putExtra("url", "https://news.example/atlasDetail?id=" + data.getContentId());
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in initViews so the presenter holds no view after the view is
        // destroyed.
        presenter.detachView();
    }
}
