/*
 * Shows a paged list of hotels, venues or panorama guides, chosen by the "type" extra, and opens a
 * browser page when a row is tapped. initViews picks one of three adapters. onRefresh and
 * onLoadMore then build request parameters from the extras and pageIndex and ask FoodPresenter for
 * a page. The presenter answers through showHotels, showNavigations or showMessage, which fill or
 * extend the active adapter and advance pageIndex. The presenter is attached in initViews and
 * detached in onDestroy.
 */
package cn.com.dalviro.bbs.ui.home.food;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.model.HotelData;
import cn.com.dalviro.bbs.model.NavigationData;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.PullLoadMoreRecyclerView;
import cn.com.dalviro.bbs.ui.web.BrowserActivity;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店（type "0"）、场馆（"2"）、全景导览（"3"）列表，分页加载，点击打开详情页
 */
public class FoodActivity extends BaseActivity implements FoodView, PullLoadMoreRecyclerView.OnLoadMoreListener,
        FoodListAdapter.OnFoodClickListener, VenueListAdapter.OnVenueClickListener, NavigationListAdapter.OnNavigationClickListener {

    FoodPresenter presenter;
    private PullLoadMoreRecyclerView recyclerView;
    private FoodListAdapter foodAdapter;
    private VenueListAdapter venueAdapter;
    private NavigationListAdapter navigationAdapter;
    /**
     * Whichever adapter initViews picked; its item count is used when a page or an error is shown.
     */
    private RecyclerView.Adapter adapter;
    private String type;
    private String cityCode;
    /**
     * The 1-based page requested next, advanced after each page is shown.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_food;
    }

    @Override
    public void initViews() {
        getAppComponent().inject(this);
        presenter.attachView(this);
        type = getIntent().getStringExtra("type");
        cityCode = getIntent().getStringExtra("cityCode");
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title_text)).setText(title != null ? title : "酒店");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.food_recyclerview);
        recyclerView.setPullLoadMoreListener(this);
        // Any type other than "2" or "3" gets the hotel list.
        if ("3".equals(type)) {
            navigationAdapter = new NavigationListAdapter();
            navigationAdapter.setListener(this);
            adapter = navigationAdapter;
        } else if ("2".equals(type)) {
            venueAdapter = new VenueListAdapter();
            venueAdapter.setListener(this);
            adapter = venueAdapter;
        } else {
            foodAdapter = new FoodListAdapter();
            foodAdapter.setListener(this);
            adapter = foodAdapter;
        }
        recyclerView.setAdapter(adapter);
        // The first page loads as soon as the screen is set up.
        onRefresh();
    }

    private ArrayMap<String, Object> buildParams() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        ArrayMap<String, Object> param = new ArrayMap<>();
        if ("2".equals(type)) {
            param.put("venuePosition", cityCode);
            BDLocation location = getIntent().getParcelableExtra("location");
            // Coordinates are sent only when a location extra exists and the isLocationCity extra
            // is true.
            if (location != null && getIntent().getBooleanExtra("isLocationCity", false)) {
                param.put("currentLocationLat", location.getLatitude());
                param.put("currentLocationLong", location.getLongitude());
            }
        } else {
            param.put("cityCode", cityCode);
        }
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("param", param);
        // Example for venues on page 2: {pageIndex: 2, pageSize: 10, param: {venuePosition:
        // cityCode}, showCount: true}.
        params.put("showCount", true);
        return params;
    }

    @Override
    public void onRefresh() {
        // Reset first, because buildParams reads pageIndex.
        pageIndex = 1;
        recyclerView.setRefresh(true);
        presenter.loadList(type, buildParams());
    }

    @Override
    public void onLoadMore() {
        presenter.loadList(type, buildParams());
    }

    @Override
    public void showHotels(List<HotelData> hotels) {
        List<HotelData> list = hotels == null ? new ArrayList<>() : hotels;
        // A page that doesn't come from load more replaces the list; otherwise it is appended.
        // Type "3" pages arrive through showNavigations, so here venueAdapter is set for type "2"
        // and foodAdapter for any other type.
        boolean refresh = !recyclerView.isLoadMore();
        if (venueAdapter != null) {
            if (refresh) venueAdapter.setVenues(list); else venueAdapter.addVenues(list);
        } else {
            if (refresh) foodAdapter.setHotels(list); else foodAdapter.addHotels(list);
        }
        onPageShown(list.size());
    }

    @Override
    public void showNavigations(List<NavigationData> navigations) {
        List<NavigationData> list = navigations == null ? new ArrayList<>() : navigations;
        if (!recyclerView.isLoadMore()) navigationAdapter.setNavigations(list); else navigationAdapter.addNavigations(list);
        onPageShown(list.size());
    }

    private void onPageShown(int size) {
        // Advanced even for an empty page. Example: a refresh returning 10 rows leaves pageIndex
        // at 2, and a load more returning 3 rows leaves it at 3.
        pageIndex++;
        recyclerView.showPage(adapter.getItemCount(), size, pageSize, "暂无数据");
    }

    @Override
    public void showMessage(String msg) {
        recyclerView.finishLoading();
        // When rows are already shown, the error goes to the base message; on an empty list, the
        // error view and text replace the list.
        if (adapter.getItemCount() != 0) {
            super.showMessage(msg);
        } else {
            recyclerView.showError();
            recyclerView.setErrorText(msg);
        }
    }

    @Override
    public void onItemClick(HotelData hotel) {
        openPage("https://portal.example/venue/venueDetail?venueId=" + hotel.venueId);
    }

    @Override
    public void onItemClick(NavigationData navigation) {
        openPage(navigation.homeListUrl);
    }

    private void openPage(String url) {
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's subscriptions, so a pending request no longer calls back into
        // this activity.
        presenter.detachView();
    }
}
