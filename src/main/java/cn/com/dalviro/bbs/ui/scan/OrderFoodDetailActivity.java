/*
 * Shows a food order's details and lets the operator check the order. It follows the same check
 * flow as OrderActiveDetailActivity, but loads through loadFoodDetail and renders in
 * showFoodDetail. The order id from the "orderId" Intent extra drives both the refresh request and
 * checkOrder. Success opens ScanSuccessActivity and finishes this screen, a failure message opens
 * ScanFailActivity, and showError re-enables the check button.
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OrderFoodDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, ScanView
{

	@Inject PrefsStore dataManager;
	@Inject ScanPresenter presenter;

	private Toolbar toolbar;
	private RecyclerView recyclerView;
	private SwipeRefreshLayout refreshLayout;
	private TextView checkButton,foodTitleView,
			totalPriceView,phoneView,addressView,remarkView,
			invoiceTypeView,sellView,orderNumberView,dealNumberView,createTimeView;
	private OrderFoodListAdapter foodAdapter;

	private String orderId;

	@Override
	public int getLayoutRes()
	{
		return R.layout.activity_food_orderdetail;
	}

	@Override
	public void initViews()
	{
		// Must be set before the onRefresh call at the end of this method, which sends it.
		orderId = getIntent().getStringExtra("orderId");
		// The presenter field is null until injection, so this must come before attachView.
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

		foodTitleView = (TextView)findViewById(R.id.activity_food_orderdetail_foodtitle);
		totalPriceView = (TextView)findViewById(R.id.activity_food_orderdetail_totalprice);
		phoneView = (TextView)findViewById(R.id.activity_food_orderdetail_phone);
		addressView = (TextView)findViewById(R.id.activity_food_orderdetail_address);
		remarkView = (TextView)findViewById(R.id.activity_food_orderdetail_remark);
		invoiceTypeView = (TextView)findViewById(R.id.activity_food_orderdetail_invoicetype);
		sellView = (TextView)findViewById(R.id.activity_food_orderdetail_sell);
		orderNumberView = (TextView)findViewById(R.id.activity_food_orderdetail_ordernumber);
		dealNumberView = (TextView)findViewById(R.id.activity_food_orderdetail_dealnumber);
		createTimeView = (TextView)findViewById(R.id.activity_food_orderdetail_creattime);
		checkButton = (TextView)findViewById(R.id.activity_food_orderdetail_checkbtn);
		checkButton.setOnClickListener(this);

		refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(android.R.color.holo_green_dark, android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);
		refreshLayout.setOnRefreshListener(this);
		recyclerView = (RecyclerView)findViewById(R.id.activity_food_orderdetail_recyclerview);
		WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		layoutManager.setScrollEnabled(false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setFocusable(false);
		foodAdapter = new OrderFoodListAdapter();
		recyclerView.setAdapter(foodAdapter);

		// The spinner is posted so it is set after layout. The load itself starts directly below,
		// because setRefreshing does not fire the refresh listener.
		refreshLayout.post(new Runnable()
		{
			@Override
			public void run()
			{
				refreshLayout.setRefreshing(true);
			}
		});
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
		// Always consumes the selection, so the superclass never sees it.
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
			case R.id.activity_food_orderdetail_checkbtn:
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

				// Re-enabled by showError, showScanList or showMessage2.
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
		presenter.loadFoodDetail(params);
	}

	@Override
	public void showScanList(List<ScanSuccessListData> data)
	{
		checkButton.setEnabled(true);
		refreshLayout.setRefreshing(false);
		Intent intent = new Intent(this,ScanSuccessActivity.class);
		// Needs an ArrayList of Parcelable elements at runtime, otherwise the cast throws.
		intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) data);
		startActivity(intent);
		finish();
	}

	/**
	 * This screen requests only food details, so this ScanView callback does nothing here, not
	 * even stopping the spinner.
	 */
	@Override
	public void showActiveDetail(OrderActiveDetailData data)
	{

	}

	@Override
	public void showFoodDetail(OrderFoodDetailData data)
	{
		refreshLayout.setRefreshing(false);
		// The food list is replaced only when goodsInfo is present; otherwise the previous items
		// stay.
		if (data != null && data.goodsInfo != null)
		{
			foodAdapter.setFoods(data.goodsInfo);
		}
		if (data != null )
		{
			foodTitleView.setText(data.restaurantName);
			// The price is rounded half-up to two decimals and printed without an exponent: 8
			// shows as 8.00 and 12.5 as 12.50. A paymentPrice that BigDecimal cannot represent
			// makes the constructor throw.
			totalPriceView.setText("总计   ¥"+
					new BigDecimal(data.paymentPrice).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
			phoneView.setText(data.collectTicketPhone);
			addressView.setText(data.chargingProject);
			// An empty or null remark shows a fixed placeholder text instead.
			remarkView.setText(TextUtils.isEmpty(data.orderPostscript)?"无":data.orderPostscript);
			invoiceTypeView.setText(data.invoiceTypeEnumName);
			orderNumberView.setText(data.orderId);
			dealNumberView.setText(data.channelPaymentId);
			createTimeView.setText(data.orderCreateTime);
		}
	}

	@Override
	public void showMessage2(String msg)
	{
		// Stops the spinner, enables the check button again and opens ScanFailActivity with the
		// message. This screen stays open.
		checkButton.setEnabled(true);
		refreshLayout.setRefreshing(false);
		Intent intent = new Intent(this,ScanFailActivity.class);
		intent.putExtra("error", msg);
		startActivity(intent);
	}
}
