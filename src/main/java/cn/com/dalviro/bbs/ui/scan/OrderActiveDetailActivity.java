/*
 * Shows an order's details (visitors, tickets, title, time and phone) and lets the operator check
 * the order through ScanPresenter. The order id comes from the launching Intent's "orderId" extra.
 * onRefresh uses it to request the detail that showActiveDetail renders, and the check button uses
 * it to call checkOrder. A successful check opens ScanSuccessActivity and closes this screen, a
 * failure message opens ScanFailActivity, and showError restores the button and the spinner.
 */
package cn.com.dalviro.bbs.ui.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.OrderActiveDetailData;
import cn.com.dalviro.bbs.model.OrderFoodDetailData;
import cn.com.dalviro.bbs.model.ScanSuccessListData;
import cn.com.dalviro.bbs.ui.views.WrapLinearLayoutManager;
import cn.com.dalviro.bbs.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OrderActiveDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener,ScanView
{

	@Inject PrefsStore dataManager;
	@Inject ScanPresenter presenter;

	private Toolbar toolbar;
	private RecyclerView detailRecyclerView,ticketRecyclerView;
	private SwipeRefreshLayout refreshLayout;
	private TextView checkButton,titleView,
			projectView,timeView,useTimeView,ticketKnowView,phoneView,
			invoiceTypeView,sellView,orderNumberView,dealNumberView,createTimeView;
	private AttendeeListAdapter visitorAdapter;
	private TicketAdapter ticketAdapter;

	/**
	 * Read once in initViews. If the extra is missing, it stays null and is still sent in both
	 * requests.
	 */
	private String orderId;

	@Override
	public int getLayoutRes()
	{
		return R.layout.activity_active_orderdetail;
	}

	@Override
	public void initViews()
	{
		// Must be read before any request, since the onRefresh call at the end of initViews sends
		// it.
		orderId = getIntent().getStringExtra("orderId");

		// attachView needs the injected presenter, so injection runs first.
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
		((TextView)findViewById(R.id.title_text)).setText("核销单");

		titleView = (TextView)findViewById(R.id.activity_active_orderdetail_title);
		projectView = (TextView)findViewById(R.id.activity_active_orderdetail_project);
		timeView = (TextView)findViewById(R.id.activity_active_orderdetail_time);
		useTimeView = (TextView)findViewById(R.id.activity_active_orderdetail_usetime);
		ticketKnowView = (TextView)findViewById(R.id.activity_active_orderdetail_ticketknow);
		phoneView = (TextView)findViewById(R.id.activity_active_orderdetail_phone);

		invoiceTypeView = (TextView)findViewById(R.id.activity_active_orderdetail_invoicetype);
		sellView = (TextView)findViewById(R.id.activity_active_orderdetail_sell);
		orderNumberView = (TextView)findViewById(R.id.activity_active_orderdetail_ordernumber);
		dealNumberView = (TextView)findViewById(R.id.activity_active_orderdetail_dealnumber);
		createTimeView = (TextView)findViewById(R.id.activity_active_orderdetail_creattime);
		checkButton = (TextView)findViewById(R.id.activity_active_orderdetail_checkbtn);
		checkButton.setOnClickListener(this);

		refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(android.R.color.holo_green_dark, android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);
		refreshLayout.setOnRefreshListener(this);
		detailRecyclerView = (RecyclerView)findViewById(R.id.activity_active_orderdetail_recyclerview);
		WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		layoutManager.setScrollEnabled(false);
		detailRecyclerView.setLayoutManager(layoutManager);
		// Nested scrolling and focus are turned off on both lists, so neither list takes nested
		// scroll events or initial focus from the surrounding layout.
		detailRecyclerView.setNestedScrollingEnabled(false);
		detailRecyclerView.setFocusable(false);
		visitorAdapter = new AttendeeListAdapter();
		detailRecyclerView.setAdapter(visitorAdapter);

		ticketRecyclerView = (RecyclerView)findViewById(R.id.activity_active_orderdetail_ticket_recyclerview);
		WrapLinearLayoutManager ticketLayoutManager = new WrapLinearLayoutManager(this);
		ticketLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		ticketLayoutManager.setScrollEnabled(false);
		ticketRecyclerView.setLayoutManager(ticketLayoutManager);
		ticketRecyclerView.setNestedScrollingEnabled(false);
		ticketRecyclerView.setFocusable(false);
		ticketAdapter = new TicketAdapter();
		ticketRecyclerView.setAdapter(ticketAdapter);

		// Posted rather than called directly so that the spinner is set after the view is
		// attached; calling setRefreshing on a SwipeRefreshLayout that has not been laid out may
		// show nothing.
		refreshLayout.post(new Runnable()
		{
			@Override
			public void run()
			{
				refreshLayout.setRefreshing(true);
			}
		});
		// Called directly because setRefreshing does not fire the refresh listener; only a user
		// swipe does.
		onRefresh();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				break;
		}
		// Returns true for every item, so the superclass never handles menu selections on this
		// screen.
		return true;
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
			case R.id.activity_active_orderdetail_checkbtn:
				refreshLayout.post(new Runnable()
				{
					@Override
					public void run()
					{
						refreshLayout.setRefreshing(true);
					}
				});

				ArrayMap<String, Object> params = new ArrayMap<>();
				params.put("orderId", orderId);

				// Stays disabled until showError, showScanList or showMessage2 turns it back on, so repeated
				// taps cannot send a second check while one is pending.
				checkButton.setEnabled(false);
				presenter.checkOrder(params);
				break;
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
		// Restores the button that onClick disabled and stops the spinner. A null or empty message
		// produces no toast.
		checkButton.setEnabled(true);
		refreshLayout.setRefreshing(false);
		if (!TextUtils.isEmpty(message))
		{
			UiUtils.showToast(this, message);
		}
	}

	@Override
	public void hideLoading()
	{
	}

	@Override
	public void onRefresh()
	{
		ArrayMap<String, Object> params = new ArrayMap<>();
		params.put("orderId", orderId);
		presenter.loadActiveDetail(params);
	}

	@Override
	public void showScanList(List<ScanSuccessListData> data)
	{
		checkButton.setEnabled(true);
		refreshLayout.setRefreshing(false);
		Intent intent = new Intent(this,ScanSuccessActivity.class);
		// The cast requires the list to be an ArrayList of Parcelable items at runtime; any other
		// List implementation throws ClassCastException here.
		intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) data);
		startActivity(intent);
		// Finishing removes this screen, so pressing back on the success screen does not return
		// here.
		finish();
	}

	@Override
	public void showActiveDetail(OrderActiveDetailData data)
	{
		refreshLayout.setRefreshing(false);
		// Each part is applied only when present. A missing visitor or ticket list leaves whatever
		// that adapter showed before.
		if (data != null && data.vistorList != null)
		{
			visitorAdapter.setData(data.vistorList);
		}
		if (data != null && data.ticketInfo != null)
		{
			ticketAdapter.setData(data.ticketInfo);
		}
		if (data != null)
		{
			titleView.setText(data.miceTitle);
			projectView.setText(data.chargingProject);
			timeView.setText(data.visitTime);
			// This view gets a fixed label rather than a value from data.
			useTimeView.setText("指定入场日期");
			phoneView.setText(data.collectTicketPhone);
			ticketKnowView.setText(data.miceApplyContent);
			invoiceTypeView.setText(data.invoiceTypeEnumName);
			orderNumberView.setText(data.orderId);
			dealNumberView.setText(data.channelPaymentId);
			createTimeView.setText(data.orderCreateTime);
		}
	}

	@Override
	public void showFoodDetail(OrderFoodDetailData data)
	{
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void showMessage2(String msg)
	{
		// Like showError, this re-enables the check button; this screen stays open beneath
		// ScanFailActivity.
		checkButton.setEnabled(true);
		refreshLayout.setRefreshing(false);
		Intent intent = new Intent(this,ScanFailActivity.class);
		intent.putExtra("error", msg);
		startActivity(intent);
	}
}
