/*
 * Shows the signed-in user's scan records in a list that supports pull-to-refresh and load-more,
 * and opens a browser page for a tapped record. initViews injects dependencies and attaches the
 * activity to CodePresenter. Loads start from onResume, onRefresh and onLoadMore, and every
 * request sends the user id and the page. Results return through showRecordList, or through
 * showError on failure, and the presenter is detached in onDestroy.
 */
package cn.com.dalviro.bbs.ui.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.CodeCheckData;
import cn.com.dalviro.bbs.model.CodeRecordListData;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.LoadingFooter;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.LoadingFooterHelper;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.PullLoadMoreRecyclerView;
import cn.com.dalviro.bbs.ui.web.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CodeScanListActivity extends BaseActivity implements View.OnClickListener,
		CodeRecordAdapter.OnItemClickListener,CodeCheckView
		,PullLoadMoreRecyclerView.OnLoadMoreListener
{

	@Inject PrefsStore dataManager;
	@Inject CodePresenter presenter;

	private Toolbar toolbar;
	private PullLoadMoreRecyclerView recyclerView;
	private TextView rightButton;

	/**
	 * Threshold that showRecordList uses to decide whether more pages may exist; it is sent as
	 * pageSize.
	 */
	private int pageSize = 10;
	/**
	 * Paging counter: it is set to 1 on refresh, to 2 after a fresh list arrives, and is
	 * incremented after each appended page. getRequestParams sends it as pageIndex.
	 */
	private int currentPage = 0;

	@Inject
	CodeRecordAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutRes()
	{
		return R.layout.activity_codescan_list;
	}

	@Override
	public void initViews()
	{
		// Injection must come before attachView because presenter is an injected field and stays
		// null until then.
		getAppComponent().inject(this);
		presenter.attachView(this);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar ab = getSupportActionBar();
		if(ab != null)
		{
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayShowTitleEnabled(false);
		}
		((TextView)findViewById(R.id.title_text)).setText("扫码记录");
		rightButton = (TextView)findViewById(R.id.toolbar_btn_right);
		rightButton.setOnClickListener(this);

		recyclerView = (PullLoadMoreRecyclerView)findViewById(R.id.activity_codescan_list_recyclerview);
		recyclerView.setPullLoadMoreListener(this);

		// A new adapter replaces the injected one. This instance is the one the list displays and
		// the one onItemClick reads from.
		adapter = new CodeRecordAdapter();
		adapter.setOnItemClickListener(this);
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloads the list every time the activity returns to the foreground, for example after
		// coming back from BrowserActivity.
		currentPage = 1;
		presenter.loadRecords(getRequestParams());
	}

	public ArrayMap<String, Object> getRequestParams()
	{
		ArrayMap<String, Object> params = new ArrayMap<>();
		// The request carries the user id from PrefsStore and the page to load.
		params.put("userId", dataManager.getUserId());
		params.put("pageIndex", currentPage);
		params.put("pageSize", pageSize);
		return params;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void setupStatusBar()
	{
		super.setupStatusBar();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		presenter.detachView();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		}
	}

	@Override
	public Context getContext()
	{
		return this;
	}

	@Override
	public void showError(String message)
	{
		// Only clears the refresh and load-more indicators. The list contents and footer stay as
		// they were, and the message is not shown.
		recyclerView.resetLoadingState();
	}

	@Override
	public void hideLoading()
	{
	}

	@Override
	public void onRefresh()
	{
		currentPage = 1;
		recyclerView.setRefresh(true);
		presenter.loadRecords(getRequestParams());
	}

	@Override
	public void onLoadMore()
	{
		recyclerView.setRefresh(false);
		presenter.loadRecords(getRequestParams());
	}

	@Override
	public void onItemClick(int position)
	{
		Intent intent = new Intent(this,BrowserActivity.class);
		// position indexes the adapter's current record list, so it must come from a row of this
		// adapter.
		CodeRecordListData recordData = adapter.getRecords().get(position);

		// order type "40" opens the food order page
		if (!TextUtils.isEmpty(recordData.orderTypeEnum)&&recordData.orderTypeEnum.equals("40"))
		{
			// Both branches pass the record's orderId in the "url" extra and differ only in the
			// page path. A missing or empty type falls through to the general page.
			intent.putExtra("url", "https://orders.example/foodOrderDetails?orderId="+recordData.orderId+"&form=pay");
		}
		else
		{
			intent.putExtra("url", "https://orders.example/activity/orderDetails?orderId="+recordData.orderId+"&form=pay");
		}
		startActivity(intent);
	}


	@Override
	public void showCheckResult(CodeCheckData data)
	{

	}

	@Override
	public void showMessage3(String msg)
	{

	}

	@Override
	public void showRecordList(List<CodeRecordListData> mlist)
	{
		// A null result is treated as an empty page so that the footer logic below still runs.
		if (mlist == null)
		{
			mlist = new ArrayList<>();
		}
		// A response that is not a load-more replaces the list and sets currentPage to 2, the next
		// page to fetch. A load-more response appends its items and advances the counter.
		if (!recyclerView.isLoadingMore())
		{
			currentPage = 2;
			adapter.setRecords(mlist);
		}
		else
		{
			currentPage++;
			adapter.addRecords(mlist);
		}

		if (adapter.getItemCount() > 0 && !recyclerView.isLoadingMore())
		{
			recyclerView.showContent();
		}
		// The footer is chosen in this order. An empty adapter shows the empty view. A full page
		// with at least pageSize items in total keeps loading enabled. Anything shorter marks the
		// end. For example, a first load of 10 gives Normal and a first load of 7 gives TheEnd. A
		// later page of 3 after 10 also gives TheEnd, even though the total is 13.
		if (adapter.getItemCount() == 0)
		{
			recyclerView.showEmptyView();
			recyclerView.setEmptyText("暂无数据");
			LoadingFooterHelper.setFooterState(recyclerView.getRecyclerView(), LoadingFooter.State.Start);
		}
		else if (adapter.getItemCount() >= pageSize && mlist.size() >= pageSize)
		{
			LoadingFooterHelper.setFooterState(recyclerView.getRecyclerView(), LoadingFooter.State.Normal);
		}
		else
		{
			LoadingFooterHelper.setFooterState(recyclerView.getRecyclerView(), LoadingFooter.State.TheEnd);
		}
		// Runs whichever branch was taken, so the refresh or load-more indicator is always
		// cleared.
		recyclerView.resetLoadingState();
	}

}
