/*
 * Home screen fragment that shows a paged pull-to-refresh list, a city selector and a message
 * badge, and routes taps on items, menus and the toolbar to other screens. initViews injects the
 * fragment, attaches it to both presenters and starts the first loads. HomePresenter answers
 * through dismissLoading, onItemsChanged and showMessage, and CityLocationPresenter answers
 * through onCityChanged and refreshCity. onRefresh and onLoadMore build request params from
 * pageIndex, the shown city name and cityCode, and onItemsChanged advances pageIndex after each
 * full-list result. categoryId and eventId hold the chosen tabs for later requests, and
 * onDestroyView detaches both presenters.
 */
package cn.com.dalviro.bbs.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseFragment;
import cn.com.dalviro.bbs.base.network.RequestParams;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.HomeItemData;
import cn.com.dalviro.bbs.model.HomeMenuItemData;
import cn.com.dalviro.bbs.model.HomeMenuUrlData;
import cn.com.dalviro.bbs.ui.home.adapter.HomeAdapter;
import cn.com.dalviro.bbs.ui.home.food.FoodActivity;
import cn.com.dalviro.bbs.ui.message.MessageListActivity;
import cn.com.dalviro.bbs.ui.search.SearchActivity;
import cn.com.dalviro.bbs.ui.venue.CityLocationPresenter;
import cn.com.dalviro.bbs.ui.venue.VenueView;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.LoadingFooter;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.LoadingFooterHelper;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.PullLoadMoreRecyclerView;
import cn.com.dalviro.bbs.ui.web.BrowserActivity;
import cn.com.dalviro.bbs.util.ToastUtil;
import cn.com.dalviro.bbs.util.UiUtils;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.norvitra.indoornavimap.FindCarLauncher;
import com.zaaach.citypicker.CityPickerDialogFragment;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class HomeRecyclerViewFragment extends BaseFragment implements View.OnClickListener
		, HomeAdapter.OnHomeItemClickListener, HomeListView, VenueView, PullLoadMoreRecyclerView.OnLoadMoreListener {

	@Inject
	HomePresenter presenter;
	@Inject
	CityLocationPresenter locationHelper;
	@Inject
	PrefsStore userInfo;
	HomeAdapter adapter;
	Toolbar toolbar;
	private TextView addressView;
	private TextView searchView;
	private TextView redPointView;
	private PullLoadMoreRecyclerView pullLoadRecyclerView;
	private View statusBarView;
	private String cityCode;
	private int categoryId;
	private int eventId;
	/**
	 * Scroll distance in pixels, 150dp converted, that is passed to UiUtils both to measure the
	 * offset and to update the toolbar.
	 */
	private int scrollThreshold = UiUtils.dpToPx(150);
	private int pageSize = 10;
	/**
	 * Page to request next; 0 until the first load, reset to 1 by onRefresh and advanced in
	 * onItemsChanged after each full refresh.
	 */
	private int pageIndex = 0;
	/**
	 * Read by initImmersionBar each time the status bar is rebuilt, including when the city picker
	 * is dismissed.
	 */
	private boolean darkFont = false;
	private Gson gson = new Gson();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs in onCreate, before initViews, so the theme is set on the host activity before the
		// city picker can be opened from this fragment.
		getActivity().setTheme(R.style.DefaultCityPickerTheme);
	}

	@Override
	public int getLayoutRes2() {
		return R.layout.fragment_recyclerview_home;
	}


	@Override
	protected void initViews(View root) {
		// Must come before the attachView calls, because the injected presenters are null until
		// this returns.
		getComponent().inject(this);
		locationHelper.attachView(this);
		presenter.attachView(this);
		toolbar = root.findViewById(R.id.toolbar);
		ImmersionBar.setTitleBar(getActivity(), toolbar);
		// blendARGB with ratio 0f returns its first color, 0, so the toolbar starts fully
		// transparent until the scroll listener updates it.
		toolbar.setBackgroundColor(android.support.v4.graphics.ColorUtils.blendARGB(0,
				ContextCompat.getColor(root.getContext(), R.color.colorPrimary), 0f));
		addressView = root.findViewById(R.id.address);
		addressView.setVisibility(View.VISIBLE);
		addressView.setOnClickListener(this);

		searchView = root.findViewById(R.id.edit_search);
		root.findViewById(R.id.rl_view_info).setOnClickListener(this);
		root.findViewById(R.id.edit_search).setOnClickListener(this);
		UiUtils.setTitleLight(toolbar);
		redPointView = root.findViewById(R.id.tv_red_point);

		pullLoadRecyclerView = root.findViewById(R.id.fragment_recyclerview_home_recyclerview);
		pullLoadRecyclerView.setPullLoadMoreListener(this);
		pullLoadRecyclerView.setHasMore(false);
		pullLoadRecyclerView.setupLayout();
		adapter = new HomeAdapter(getActivity());
		adapter.setOnHomeItemClickListener(this);
		pullLoadRecyclerView.setAdapter(adapter);
		// Update the toolbar as the list scrolls
		pullLoadRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
			private int scrollOffset = 0;

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// The offset is read from the RecyclerView on each scroll event, not summed from
				// dy, so it stays right after the list is reset.
				scrollOffset = UiUtils.getScrollOffset(pullLoadRecyclerView.getRecyclerView(), scrollThreshold);
				UiUtils.updateBannerScroll(toolbar, scrollThreshold, scrollOffset, HomeRecyclerViewFragment.this);
			}
		});

		if (ImmersionBar.hasNotchScreen(getActivity())) {
			pullLoadRecyclerView.setProgressViewEndTarget(200);
		} else {
			pullLoadRecyclerView.setProgressViewEndTarget(200);
		}
		// The update check, the first list load, the badge from stored preferences and the server
		// message count all start here, once per view creation.
		presenter.checkUpdate();
		presenter.loadHomeItems();
		updateMessageBadge();
		presenter.loadMessageCount();
	}


	@Override
	public void onPreferenceChanged(String key) {
		super.onPreferenceChanged(key);
		Timber.d("changed===" + key);
		// The badge depends on these three stored values, so a change to any of them redraws it.
		if (key.equals("im_message") || key.equals("jpush_message_int") || key.equals("userUpdate_int")) {
			updateMessageBadge();
		}
		// The message count is only reloaded when userUpdate_int changes and its stored value is
		// 2.
		if (key.equals("userUpdate_int") && userInfo.getUserUpdateInt() == 2) {
			presenter.loadMessageCount();
		}
	}

	private void updateMessageBadge() {
		String im = userInfo.getImMessage();
		int jpushMessage = userInfo.getJpushMessageInt();
		// The badge is hidden when there is neither an IM message nor a push count, or when no
		// user id is stored. For example, im "x" with push count 0 but an empty user id still
		// hides it.
		if ((im.isEmpty() && jpushMessage == 0) || userInfo.getUserId().isEmpty()) {
			redPointView.setVisibility(View.GONE);
		} else {
			redPointView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		updateMessageBadge();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaching both presenters stops them calling back into views that no longer exist.
		locationHelper.detachView();
		presenter.detachView();
	}

	public void setDarkFont(boolean darkFont) {
		this.darkFont = darkFont;
	}

	@Override
	public void initImmersionBar() {
		ImmersionBar.with(this)
				.transparentStatusBar()
				.statusBarDarkFont(darkFont)
				.statusBarView(statusBarView)
				.init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_view_info:
				MobclickAgent.onEvent(getActivity(), "首页 - 点击进入消息页面");
				Intent messageIntent = new Intent(getActivity(), MessageListActivity.class);
				startActivity(messageIntent);
				break;
			case R.id.edit_search:
				MobclickAgent.onEvent(getActivity(), "首页 - 点击进入搜索页面");
				Intent intent = new Intent(getContext(), SearchActivity.class);
				intent.putExtra("queryType", "00");
				startActivity(intent);
				break;
			case R.id.address:
				MobclickAgent.onEvent(getActivity(), "首页 - 点击切换城市按钮");
				// The status bar turns white with dark text while the picker is open, and the
				// dismiss callback restores the fragment's own style through initImmersionBar.
				ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
				locationHelper.showCityPickerWith(new CityPickerDialogFragment.a_2() {
					@Override
					public void a() {
						Timber.d("dismiss====");
						initImmersionBar();
					}
				});

				break;
		}
	}


	@Override
	public Fragment getFragment() {
		return this;
	}

	@Override
	public String getAddress() {
		return addressView.getText().toString();
	}

	@Override
	public void onCityChanged(String city, String id) {
		addressView.setText(city);
		cityCode = id;
		Log.v("TAG", "cityCode---->" + cityCode);
		pullLoadRecyclerView.setRefresh(true);
		onRefresh();
	}

	@Override
	public void refreshCity() {
		// With no stored city, the fixed default code is used, and the default name is only shown
		// and loaded when the address text is empty, so a city already on screen is kept. With a
		// stored city, the code and name are updated but no reload is started.
		if (userInfo.getCurrentCity() == null) {
			cityCode = "110100";
			if (TextUtils.isEmpty(addressView.getText().toString())) {
				addressView.setText("北京市");
				onRefresh();
			}
		} else {
			cityCode = userInfo.getCurrentCity().getId();
			addressView.setText(userInfo.getCurrentCity().getName());
		}

	}

	@Override
	public void dismissLoading() {
		pageIndex = 1;
		adapter.setItems(presenter.getDisplayItems());
		LoadingFooterHelper.setFooterState(pullLoadRecyclerView.getRecyclerView(), LoadingFooter.State.Start);
		locationHelper.refreshLocation();

	}

	@Override
	public void showMessage(String msg) {
		pullLoadRecyclerView.finishLoading();
		if (adapter.getItemCount() != 0) {
			ToastUtil.show(getContext(), msg, 1);
		} else {
			pullLoadRecyclerView.showError();
			pullLoadRecyclerView.setErrorText(msg);
		}
	}

	@Override
	public Context getContext2() {
		return getActivity();
	}

	@Override
	public void onRefresh() {
		// Each refresh restarts at page 1 and asks for 6 items. The true flag marks the request as
		// a refresh for the presenter.
		pageIndex = 1;
		pullLoadRecyclerView.setRefresh(true);
		presenter.loadHomeData(RequestParams.buildCityPageParams(pageIndex, 6, addressView.getText().toString(), cityCode, userInfo.getUserId()), true, categoryId, eventId);
	}

	@Override
	public void onLoadMore() {
		pullLoadRecyclerView.setRefresh(false);
		presenter.loadHomeData(RequestParams.buildCityPageParams(pageIndex, 6, addressView.getText().toString(), cityCode, userInfo.getUserId()), false, categoryId, eventId);

	}

	/**
	 * An index of -1 means the whole list changed, and only then does paging advance. After a
	 * refresh pageIndex becomes 2, because page 1 is loaded. After a load more it goes up by one,
	 * so a loaded page 2 makes it 3. This relies on isRefresh still reflecting the setRefresh call
	 * made by onRefresh or onLoadMore.
	 */
	@Override
	public void onItemsChanged(int index) {
		if (index != -1) {
			adapter.notifyItemChanged(index);
		} else {
			adapter.notifyDataSetChanged();
			if (!pullLoadRecyclerView.isRefresh()) {
				pageIndex++;
			} else {
				pageIndex = 2;

			}
			if (adapter.getItemCount() > 0 && !pullLoadRecyclerView.isContentVisible()) {
				pullLoadRecyclerView.showContent();
			}
			if (adapter.getItemCount() == 0) {
				pullLoadRecyclerView.showEmpty();
				pullLoadRecyclerView.setEmptyText("暂无数据");
				LoadingFooterHelper.setFooterState(pullLoadRecyclerView.getRecyclerView(), LoadingFooter.State.Start);
			} else if (categoryId == 0) {
				LoadingFooterHelper.setFooterState(pullLoadRecyclerView.getRecyclerView(), LoadingFooter.State.MoreInfomation, new LoadingFooter.OnFooterClickListener() {
					@Override
					public void onFooterClick() {
						Timber.d("footClick=============");
						MobclickAgent.onEvent(getActivity(), "首页 - 点击更多资讯");
						openMoreTab(0);
					}
				});
			} else {
				LoadingFooterHelper.setFooterState(pullLoadRecyclerView.getRecyclerView(), LoadingFooter.State.MoreImage, new LoadingFooter.OnFooterClickListener() {
					@Override
					public void onFooterClick() {
						MobclickAgent.onEvent(getActivity(), "首页 - 点击更多图集");
						openMoreTab(1);
					}
				});
			}
			pullLoadRecyclerView.finishLoading();
		}
	}

	@Override
	public void onItemClick(HomeItemData item) {
		Intent intent = new Intent(getActivity(), BrowserActivity.class);
		// Item type 3 opens the article page, and every other type opens the image-set page.
		// contentId is added to the URL as is, without encoding.
		if (item.getItemType() == 3) {
			Map<String, String> map = new HashMap<>();
			map.put("文章ID", item.contentId);
			map.put("文章名称", item.contentTitle);
			MobclickAgent.onEvent(getActivity(), "首页 - 点击进入文章", map);
			intent.putExtra("url", "https://eventhub.example/articleDetail?id=" + item.contentId);
		} else {
			Map<String, String> map = new HashMap<>();
			map.put("图集ID", item.contentId);
			map.put("图集名称", item.contentTitle);
			MobclickAgent.onEvent(getActivity(), "首页 - 点击进入图集", map);
			intent.putExtra("url", "https://eventhub.example/atlasDetail?id=" + item.contentId);
		}
		getActivity().startActivity(intent);
	}

	@Override
	public void onChooseClick(int type, int position) {
		// The chosen index is also kept in eventId or categoryId, so later refresh and load-more
		// requests send it. Types other than 2 and 3 are ignored.
		switch (type) {
			case 2:
				MobclickAgent.onEvent(getActivity(), "首页 - 切换会展活动");
				eventId = position;
				presenter.switchMeetingExhibition(position);
				break;
			case 3:
				MobclickAgent.onEvent(getActivity(), "首页 - 切换场馆资讯");
				categoryId = position;
				presenter.switchArticleImage(position);
				break;
		}
	}

	@Override
	public void onMenuItemClick(HomeMenuItemData item) {
		HomeMenuUrlData urlData = null;
		// If parsing fails, or Gson returns null for a null string, urlData stays null and the tap
		// does nothing.
		try {
			urlData = gson.fromJson(item.homeListUrl, HomeMenuUrlData.class);
		} catch (Exception e) {
			Timber.d("解析出错===============");
		}

		if (urlData != null && !TextUtils.isEmpty(urlData.APP)) {
			// APP is either a fixed code handled below or, in the default case, a URL. "#" is a
			// placeholder that does nothing.
			switch (urlData.APP) {
				case "1":
					MobclickAgent.onEvent(getActivity(), "首页 - 点击美食菜单按钮");
					Intent browserIntent = new Intent(getActivity(), BrowserActivity.class);
					Timber.d("lat--->" + locationHelper.getLatitude() + "--long-->" + locationHelper.getLongitude());
					browserIntent.putExtra("url", "https://eventhub.example/foodList?lat=" + locationHelper.getLatitude() + "&long=" + locationHelper.getLongitude());
					getActivity().startActivity(browserIntent);
					break;
				case "3":
					MobclickAgent.onEvent(getActivity(), "首页 - 点击约车出行菜单按钮");
					Intent didi = new Intent(getActivity(), BrowserActivity.class);
					didi.putExtra("url", "https://webapp.diditaxi.com.cn/");
					getActivity().startActivity(didi);
					break;
				case "5":
					MobclickAgent.onEvent(getActivity(), "首页 - 点击国会寻车菜单按钮");
					FindCarLauncher.launchFindCar(getActivity());
					break;
				case "HOME_VR":
					MobclickAgent.onEvent(getActivity(), "首页 - 点击全景导览菜单按钮");
					Intent vrLink = new Intent(getActivity(), FoodActivity.class);
					vrLink.putExtra("type", "3");
					vrLink.putExtra("cityCode", cityCode);
					Timber.d(item.homeListName);
					vrLink.putExtra("title", item.homeListName);
					getActivity().startActivity(vrLink);
					break;
				case "2":
					MobclickAgent.onEvent(getActivity(), "首页 - 点击酒店菜单按钮");
					Intent foodActivity = new Intent(getActivity(), FoodActivity.class);
					foodActivity.putExtra("type", "0");
					getActivity().startActivity(foodActivity);
					break;
				case "MICE_LIST":
					MobclickAgent.onEvent(getActivity(), "首页 - 点击活动报名菜单按钮");
					openHomeTab(3);
					break;
				case "VENUE_LIST":
					MobclickAgent.onEvent(getActivity(), "首页 - 点击会展场馆菜单按钮");
					Intent venueActivity = new Intent(getActivity(), FoodActivity.class);
					venueActivity.putExtra("type", "2");
					venueActivity.putExtra("cityCode", cityCode);
					venueActivity.putExtra("title", item.homeListName);
					// Location extras are only added once a location is known. isLocationCity is
					// true when that location's city matches the city name now shown.
					if (locationHelper.getLocation() != null) {
						venueActivity.putExtra("location", locationHelper.getLocation());
						venueActivity.putExtra("isLocationCity", locationHelper.getLocation().getCity().equals(addressView.getText().toString()));
					}
					getActivity().startActivity(venueActivity);
					break;
				case "4":
					MobclickAgent.onEvent(getActivity(), "首页 - 点击订票菜单按钮");
					Intent ticket = new Intent(getActivity(), BrowserActivity.class);
					ticket.putExtra("url", "https://eventhub.example/activity/booking?");
					getActivity().startActivity(ticket);
					break;
				case "#":
					break;
				default:
					// Look for a "key" query parameter that asks for extra parameters
					String baseUrl = urlData.APP;
					String[] objs = urlData.APP.split("[?]");
					String key = "";
					if (objs.length > 1) {
						objs = objs[1].split("[&]");
						for (String obj : objs) {
							String[] urlValues = obj.split("=");
							if (urlValues[0].equals("key") && urlValues.length > 1) {
								key = urlValues[1];
								break;
							}
						}
					}
					if (!TextUtils.isEmpty(key)) {
						switch (key) {
							case "LOCATION":
								baseUrl += "&lat=" + locationHelper.getLatitude() + "&long=" + locationHelper.getLongitude();
								break;
						}
					} else if (baseUrl.contains("eventhub") && !baseUrl.contains("?")) {
						baseUrl += "?";
					}
					Timber.d("url--->" + baseUrl);
					Intent intent = new Intent(getActivity(), BrowserActivity.class);
					intent.putExtra("url", baseUrl);
					getActivity().startActivity(intent);
					break;
			}
		}
	}

	/**
	 * Does nothing unless the host is a HomeActivity, and openMoreTab below works the same way.
	 */
	public void openHomeTab(int index) {
		if (getActivity() instanceof HomeActivity) {
			((HomeActivity) getActivity()).selectTab(index);
		}
	}

	public void openMoreTab(int index) {
		if (getActivity() instanceof HomeActivity) {
			((HomeActivity) getActivity()).showMoreList(index);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Location updates run only while the fragment is visible. Showing it again restarts
		// location and redraws the badge, and hiding it stops the location service.
		if (!hidden) {
			Timber.d("onHiddenChanged : requestLocation");
			locationHelper.refreshLocation();
			updateMessageBadge();
		} else {
			Timber.d("onHiddenChanged : stopLocation");
			locationHelper.stopLocationService();
		}
	}

}
