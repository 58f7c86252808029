/*
 * Shows the result pages for one keyword and queryType from the launching intent. onRefresh and
 * onLoadMore both call the presenter's search with the current pageIndex; the page comes back
 * through showResults, which appends or replaces rows and advances pageIndex, while failures come
 * back through showMessage. Row taps reach onResultClick, which picks a detail page and opens it
 * in BrowserActivity.
 */
package cn.com.dalviro.bbs.ui.search;

import android.content.Intent;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.model.SearchResultData;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.PullLoadMoreRecyclerView;
import cn.com.dalviro.bbs.ui.web.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表（extras queryType、keyword），分页；点击打开详情页
 */
public class SearchResultActivity extends BaseActivity implements SearchListView,
        PullLoadMoreRecyclerView.OnLoadMoreListener, SearchResultAdapter.OnResultClickListener {

    SearchPresenter presenter;
    private PullLoadMoreRecyclerView recyclerView;
    private SearchResultAdapter adapter;
    private String queryType;
    private String keyword;
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initViews() {
        getAppComponent().inject(this);
        presenter.attachView(this);
        queryType = getIntent().getStringExtra("queryType");
        keyword = getIntent().getStringExtra("keyword");
        ((TextView) findViewById(R.id.title_text)).setText(keyword);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.search_result_recyclerview);
        recyclerView.setPullLoadMoreListener(this);
        adapter = new SearchResultAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // The first page loads as soon as the views are ready.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from the first page.
        pageIndex = 1;
        recyclerView.setRefresh(true);
        presenter.search(queryType, keyword, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // No reset here: pageIndex already points to the next page, e.g. 2 after the first page
        // arrived.
        presenter.search(queryType, keyword, pageIndex, pageSize);
    }

    @Override
    public void showHistory(List<String> history) {
    }

    @Override
    public void showResults(List<SearchResultData> results) {
        // A null page counts as empty so the counts passed below stay valid.
        List<SearchResultData> list = results == null ? new ArrayList<SearchResultData>() : results;
        if (recyclerView.isLoadMore()) {
            adapter.addResults(list);
        } else {
            adapter.setResults(list);
        }
        // Only a delivered page advances the index; an error leaves it, so a retry asks for the
        // same page.
        pageIndex++;
        recyclerView.showPage(adapter.getItemCount(), list.size(), pageSize, "暂无数据");
    }

    @Override
    public void showMessage(String msg) {
        recyclerView.finishLoading();
        // With rows on screen the error is a toast and the list stays; with none, the error view
        // shows the text.
        if (adapter.getItemCount() != 0) {
            super.showMessage(msg);
        } else {
            recyclerView.showError();
            recyclerView.setErrorText(msg);
        }
    }

    @Override
    public void onResultClick(SearchResultData data) {
        String url;
        // queryType is checked before contentTypeEnum, so a 01 or 03 row ignores contentTypeEnum;
        // among the rest, 20 picks the atlas detail page and anything else the article page.
        if ("01".equals(data.queryType)) {
            url = "https://events.example/activity/details?miceId=" + data.miceId;
        } else if ("03".equals(data.queryType)) {
            url = "https://portal.example/venue/venueDetail?venueId=" + data.venueId;
        } else if ("20".equals(data.contentTypeEnum)) {
            url = "https://news.example/atlasDetail?id=" + data.contentId;
        } else {
            url = "https://news.example/articleDetail?id=" + data.contentId;
        }
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
