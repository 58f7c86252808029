/*
 * Screen that lists events for the current city and lets the user narrow them through four
 * drop-down filter tabs, a keyword search and pull-to-refresh or load-more paging. The filter
 * choices live in fields, and each filter change resets paging to page 1. requestData builds the
 * request from those fields and hands it to ActivePresenter, whose results come back through
 * showList and showChooseList. CityLocationPresenter supplies the city, which onCityChanged and
 * refreshCity store in cityCode. The menus, list and adapters exist only after initMenus runs from
 * a delayed post.
 */
package cn.com.dalviro.bbs.ui.active;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseFragment;
import cn.com.dalviro.bbs.base.network.RequestParams;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.ActiveChooseListData;
import cn.com.dalviro.bbs.model.ActiveListData;
import cn.com.dalviro.bbs.model.ActiveRegionItemData;
import cn.com.dalviro.bbs.model.IndustryChildListData;
import cn.com.dalviro.bbs.model.IndustryGroupListData;
import cn.com.dalviro.bbs.ui.active.dropmenu.ChildSelectListener;
import cn.com.dalviro.bbs.ui.active.dropmenu.DateMenuAdapter;
import cn.com.dalviro.bbs.ui.active.dropmenu.IndustryGroupAdapter;
import cn.com.dalviro.bbs.ui.active.dropmenu.IndustryMenuAdapter;
import cn.com.dalviro.bbs.ui.active.dropmenu.ThirdLevelMenu;
import cn.com.dalviro.bbs.ui.message.MessageListActivity;
import cn.com.dalviro.bbs.ui.search.SearchActivity;
import cn.com.dalviro.bbs.ui.venue.CityLocationPresenter;
import cn.com.dalviro.bbs.ui.venue.VenueView;
import cn.com.dalviro.bbs.ui.views.dropmenu.DropDownMenu;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.LoadingFooter;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.LoadingFooterHelper;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.PullLoadMoreRecyclerView;
import cn.com.dalviro.bbs.ui.web.BrowserActivity;
import cn.com.dalviro.bbs.util.ToastUtil;
import cn.com.dalviro.bbs.backhandle.BackHandler;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ActiveFragment extends BaseFragment implements View.OnClickListener, BackHandler,
        ActiveAdapter.OnItemClickListener, ChildSelectListener, ActiveView, VenueView,
        PullLoadMoreRecyclerView.OnLoadMoreListener {

    /**
     * Sent as the sort parameter; nothing in this class changes it from empty.
     */
    String sortOrder = "";
    DropDownMenu dropDownMenu;// 筛选
    ActiveAdapter listAdapter;
    PullLoadMoreRecyclerView recyclerView;
    ActivePresenter presenter;//活动Presenter
    CityLocationPresenter locationPresenter;//城市位置Presenter
    /**
     * Set by refreshCity or onCityChanged and sent with every filtered request.
     */
    String cityCode = "";
    TextView addressView;//显示地址
    TextView redPointView;//是否显示消息的红点
    IndustryMenuAdapter industryMenuAdapter;//子菜单行业（一级）
    IndustryGroupAdapter industryGroupAdapter;//子菜单行业（二级）
    ThirdLevelMenu regionMenuAdapter;//子菜单区域（二级）
    DateMenuAdapter dateMenuAdapter;//子菜单日期（一级）
    IndustryGroupListData selectedIndustryGroup = null;//一级选择的数据
    IndustryChildListData selectedIndustryChild = null;//二级选择的数据
    String divisionId = "";//省市区的id
    /**
     * The venue chosen in the region tab; its venueId is sent, or an empty string while this is
     * null.
     */
    ActiveRegionItemData selectedRegion = null;
    String dateValue = "";//日期的参数
    String dateType = "";//日期的参数
    TextView searchView;//搜索条件
    ActiveChooseListData chooseListData = null;//筛选的列表数据
    PrefsStore userInfoManager;
    private List<View> menuViews = new ArrayList<>();//创建子项view的列表

    private String[] chooseTitles;//title

    /**
     * Non-empty only after a search result arrives. It makes onLoadMore page through the search
     * instead of the filtered list, and requestData and onCityChanged clear it.
     */
    String keyword;
    private int pageSize = 10;
    /**
     * The page the next request will fetch. showList moves it on after each response, and filter
     * changes and refresh set it back to 1.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_active;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set on the host activity at creation, so the city picker opened later uses
        // it.
        super.onCreate(savedInstanceState);
        //设置城市选择器的主题
        getActivity().setTheme(R.style.DefaultCityPickerTheme);
    }

    /**
     * Injection must run first, because presenter, locationPresenter and userInfoManager stay null
     * until inject fills them.
     */
    @Override
    protected void initViews(View view) {
        //依赖注入
        getComponent().inject(this);

        presenter.attachView(this);
        locationPresenter.attachView(this);
        //初始化标题
        chooseTitles = getResources().getStringArray(R.array.active_choose);
        dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
        //初始化地址栏
        addressView = (TextView) view.findViewById(R.id.address);
        addressView.setVisibility(View.VISIBLE);
        addressView.setOnClickListener(this);

        //初始化红点消息
        redPointView = (TextView) view.findViewById(R.id.tv_red_point);
        //搜索栏
        searchView = (TextView) view.findViewById(R.id.edit_search);
        searchView.setOnClickListener(this);

        // 初始化消息view
        view.findViewById(R.id.rl_view_info).setOnClickListener(this);
        //初始化筛选使用一个新的Handler
        new Handler().postDelayed(new Runnable() {
            // Runs 100 ms after initViews. Until then recyclerView, listAdapter and the menu
            // adapters are null, so callbacks that touch them must not arrive before this.
            @Override
            public void run() {
                //真正的初始化筛选
                initMenus();
                presenter.loadChooseList(new android.support.v4.util.ArrayMap<String, Object>());
            }
        }, 100);
        updateRedPoint();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //创建子菜单
    private void initMenus() {
        // Cleared first so that running initMenus again does not add duplicate menu views.
        menuViews.clear();
        //初始化子菜单（行业）一级
        industryMenuAdapter = new IndustryMenuAdapter(getActivity());
        industryMenuAdapter.setListener(this);
        // Menu views are added in tab order (industry menu, industry group, region, date). That
        // order must match chooseTitles and the tabIndex values 0 to 3 handled in
        // onMenuItemSelected.
        menuViews.add(industryMenuAdapter.createView());

        //初始化子菜单（行业）二级
        industryGroupAdapter = new IndustryGroupAdapter(getActivity());
        industryGroupAdapter.setListener(this);
        menuViews.add(industryGroupAdapter.createView());

        //初始化子菜单（场馆）二级
        regionMenuAdapter = new ThirdLevelMenu(getActivity());
        regionMenuAdapter.setListener(this);
        menuViews.add(regionMenuAdapter.createView());

        //初始化子菜单（日期）一级
        dateMenuAdapter = new DateMenuAdapter(getActivity());
        dateMenuAdapter.setListener(this);
        menuViews.add(dateMenuAdapter.createView());

        //初始化加载的布局
        View recycleView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_active_list, null);
        // The list layout is inflated without a parent because setDropDownMenu places it as the
        // content area under the tabs.
        recyclerView = (PullLoadMoreRecyclerView) recycleView.findViewById(R.id.recyclerview);

        recyclerView.setPullLoadMoreListener(this);

        listAdapter = new ActiveAdapter();
        listAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(listAdapter);
        //筛选栏初始化完成
        dropDownMenu.setDropDownMenu(Arrays.asList(chooseTitles), menuViews, recycleView);
        locationPresenter.refreshLocation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        locationPresenter.detachView();
    }

    /**
     * Consumes the back press only to close an open filter menu. Returning false lets the host
     * handle it.
     */
    @Override
    public boolean handleBack() {
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
            return true;
        }
        return false;
    }

    /**
     * Updates the chosen tab's text and highlight and the matching filter fields. It then closes
     * the menu, switches the list into refresh mode and reloads. Position 0 is the first row of a
     * menu, which in most tabs restores the tab's default title.
     */
    @Override
    public void onMenuItemSelected(int tabIndex, int position, String value) {
        Timber.d("position--->" + position);
        pageIndex = 1;
        switch (tabIndex) {
            case 0: {
                Map<String, String> map = new HashMap<String, String>();
                map.put("筛选条件", "类型");
                map.put("筛选内容", value);
                MobclickAgent.onEvent(getActivity(), "活动- 点击筛选", map);

                // The tab text is set to the chosen value first, then overwritten with the tab's
                // default title when the first row was picked.
                dropDownMenu.setTabText(value);
                if (position == 0) {
                    dropDownMenu.setTabText(chooseTitles[tabIndex]);
                    selectedIndustryGroup = null;
                    industryGroupAdapter.selectGroup(selectedIndustryGroup);
                    dropDownMenu.setTabIndexTextSelect(tabIndex, false);
                } else {
                    selectedIndustryGroup = industryMenuAdapter.getGroup(position);
                    industryGroupAdapter.selectGroup(selectedIndustryGroup);
                    dropDownMenu.setTabIndexTextSelect(tabIndex, true);
                }
                // Changing the type drops any chosen sub-industry and turns off tab 1's highlight,
                // so the two tabs never disagree.
                if (selectedIndustryChild != null) {
                    selectedIndustryChild = null;
                }
                dropDownMenu.setTabSelect(false, 1);
                break;
            }
            case 1: {
                Map<String, String> map = new HashMap<String, String>();
                map.put("筛选条件", "行业");
                map.put("筛选内容", value);
                MobclickAgent.onEvent(getActivity(), "活动- 点击筛选", map);
                dropDownMenu.setTabText(value);
                // There are three cases. The first row while the group list is at its first entry
                // clears the child and, if that group has an empty name, clears the type filter
                // too. The first row under any other group selects the whole group and mirrors its
                // name on tab 0. Any other row selects a child and syncs tab 0 to its group.
                if (position == 0 && industryGroupAdapter.getSelectedIndex() == 0) {
                    dropDownMenu.setTabText(chooseTitles[tabIndex]);
                    selectedIndustryChild = null;
                    dropDownMenu.setTabIndexTextSelect(tabIndex, false);


                    Timber.d("行业-->" + industryGroupAdapter.getGroup(industryGroupAdapter.getSelectedIndex()).category_cn_name);

                    if (TextUtils.isEmpty(industryGroupAdapter.getGroup(industryGroupAdapter.getSelectedIndex()).category_cn_name)) {
                        if (selectedIndustryGroup != null) {
                            selectedIndustryGroup = null;
                            dropDownMenu.setTabSelect(false, 0);
                        }

                    }
                } else if (position == 0 && industryGroupAdapter.getSelectedIndex() != 0) {
                    //点击了这个二级分类
                    dropDownMenu.setTabText(chooseTitles[tabIndex]);
                    selectedIndustryChild = null;
                    dropDownMenu.setTabIndexTextSelect(tabIndex, false);
                    dropDownMenu.setTabIndexText(industryGroupAdapter.getGroup(industryGroupAdapter.getSelectedIndex()).category_cn_name, 0);
                    dropDownMenu.setTabSelect(true, 0);
                    selectedIndustryGroup = industryGroupAdapter.getGroup(industryGroupAdapter.getSelectedIndex());

                } else {
                    selectedIndustryChild = industryGroupAdapter.getChildren(position);
                    Timber.d("industryGroupListData-->" + selectedIndustryChild);
                    dropDownMenu.setTabIndexTextSelect(tabIndex, true);
                    // Groups with an empty name or the name "TYPE_SELECTED" leave tab 0 untouched.
                    if (!TextUtils.isEmpty(industryGroupAdapter.getGroup(industryGroupAdapter.getSelectedIndex()).category_cn_name)
                            && !"TYPE_SELECTED".equals(industryGroupAdapter.getGroup(industryGroupAdapter.getSelectedIndex()).category_cn_name)) {
                        // The comparison is by reference, so tab 0 is rewritten only when the
                        // adapter's current group object differs from the stored one.
                        if (selectedIndustryGroup == null || industryGroupAdapter.getGroup(industryGroupAdapter.getSelectedIndex()) != selectedIndustryGroup) {
                            dropDownMenu.setTabIndexText(industryGroupAdapter.getGroupName(industryGroupAdapter.getSelectedIndex()), 0);
                            dropDownMenu.setTabSelect(true, 0);
                            selectedIndustryGroup = industryGroupAdapter.getGroup(industryGroupAdapter.getSelectedIndex());
                        }
                    }
                }
                break;
            }
            case 2: {
                Map<String, String> map = new HashMap<String, String>();
                map.put("筛选条件", "区域");
                map.put("筛选内容", value);
                MobclickAgent.onEvent(getActivity(), "活动- 点击筛选", map);
                // Reset on every region pick so that only the whole-division branch below sets it.
                divisionId = "";
                dropDownMenu.setTabText(value);
                if (position == 0) {
                    // The first row under a non-default division selects the whole division. Its
                    // name goes on the tab and its divisionId is sent instead of a venue.
                    if (regionMenuAdapter.getSelectedIndex() != 0) {
                        dropDownMenu.setTabText(regionMenuAdapter.getSelectedRegion().divisionName);
                        selectedRegion = null;
                        divisionId = regionMenuAdapter.getSelectedRegion().divisionId;
                        dropDownMenu.setTabIndexTextSelect(tabIndex, true);
                    } else {
                        dropDownMenu.setTabText(chooseTitles[tabIndex]);
                        selectedRegion = null;
                        dropDownMenu.setTabIndexTextSelect(tabIndex, false);
                    }
                } else {
                    dropDownMenu.setTabIndexTextSelect(tabIndex, true);
                    // Any other row picks a venue. divisionId stays empty, so only venueId
                    // filters.
                    selectedRegion = regionMenuAdapter.getVenueItem(position);
                }
                break;
            }
            case 3: {
                dropDownMenu.setTabIndexTextSelect(tabIndex, true);
                // The position picks the date filter. -1 sends value with type "other". 0 clears
                // the filter. 1 is this week. 2 is this month. 3 sends value with "-00" appended
                // and type "month".
                switch (position) {
                    case -1:
                        dateType = "other";
                        dateValue = value;
                        dropDownMenu.setTabText(value);
                        break;
                    case 0:
                        dateType = "";
                        dateValue = "";
                        dropDownMenu.setTabText("日期");
                        dropDownMenu.setTabSelect(false, 3);
                        break;
                    case 1:
                        dateType = "week";
                        dateValue = "";
                        dropDownMenu.setTabText("本周");
                        break;
                    case 2:
                        dateType = "month";
                        dateValue = "";
                        dropDownMenu.setTabText("本月");
                        break;
                    case 3:
                        dateType = "month";
                        dateValue = value + "-00";
                        dropDownMenu.setTabText(value);
                        break;
                    default:
                        break;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("筛选条件", "日期");
                // Logged after the switch, so the event records the tab text actually shown.
                map.put("筛选内容", dropDownMenu.getTabText());
                MobclickAgent.onEvent(getActivity(), "活动- 点击筛选", map);
                break;
            }
        }
        dropDownMenu.closeMenu();
        // Refresh mode is set before requesting, so showList replaces the rows instead of
        // appending them.
        recyclerView.setRefresh(true);
        requestData();
    }

    //请求数据
    private void requestData() {
        if (cityCode == null) {
        }
        // Clearing keyword here means a later load-more pages this filtered list instead of the
        // search. Unset filters are sent as empty strings.
        keyword = null;
        presenter.loadList(RequestParams.buildMiceFilterParams(pageIndex, pageSize,
                selectedIndustryGroup == null ? "" : selectedIndustryGroup.category_id,//行业ID
                selectedIndustryChild == null ? "" : selectedIndustryChild.category_id,//行业ID
                cityCode,
                sortOrder,
                dateValue,
                dateType,
                selectedRegion == null ? "" : selectedRegion.venueId,
                divisionId
        ));
    }

    @Override
    public void onRefresh() {
        // 刷新
        recyclerView.setRefresh(true);
        // Reloads page 1, and asks again for the filter options if they never arrived.
        pageIndex = 1;
        requestData();
        if (null == chooseListData) {
            presenter.loadChooseList(new android.support.v4.util.ArrayMap<String, Object>());
        }
    }

    /**
     * Uses the pageIndex that showList already advanced. While a keyword is active it continues
     * the search instead.
     */
    @Override
    public void onLoadMore() {
        // 加载更多
        if (!TextUtils.isEmpty(keyword)) {
            presenter.search(RequestParams.buildKeywordQuery(pageIndex, pageSize, keyword));
        } else {
            requestData();
        }
    }

    @Override
    public void showList(List<ActiveListData> data) {
        // A null response is treated as an empty page.
        if (data == null) {
            data = new ArrayList<>();
        }
        // A refresh replaces the list and sets the next page to 2, a load-more appends and
        // advances the page by one.
        if (recyclerView.isRefreshing()) {
            pageIndex = 2;
            listAdapter.setItems(data);
        } else {
            pageIndex++;
            listAdapter.addItems(data);
        }

        // completeRefresh is called only when rows exist; an empty result goes to the empty view
        // instead.
        if (listAdapter.getItemCount() > 0 && recyclerView.isRefreshing()) {
            recyclerView.completeRefresh();
        }
        // Footer rule, with pageSize 10: no rows at all shows the empty page. A full page of 10
        // with at least 10 rows in the list keeps load-more on. A short page, for example 7 rows,
        // marks the end.
        if (listAdapter.getItemCount() == 0) {
            // 如果是首页，一条数据都没有都显示空页
            recyclerView.showEmpty();
            recyclerView.setEmptyText("暂无数据");
            LoadingFooterHelper.setState(recyclerView.getRecyclerView(), LoadingFooter.State.Start);

        } else if (listAdapter.getItemCount() >= pageSize && data.size() >= pageSize) {
            LoadingFooterHelper.setState(recyclerView.getRecyclerView(), LoadingFooter.State.Normal);
        } else {
            LoadingFooterHelper.setState(recyclerView.getRecyclerView(), LoadingFooter.State.TheEnd);

        }

        recyclerView.finishLoading();
    }

    /**
     * Stores the filter options, which stops onRefresh from requesting them again. Both industry
     * adapters receive the same industry list, and tab 0 and tab 1 read from it.
     */
    @Override
    public void showChooseList(ActiveChooseListData data) {
        chooseListData = data;

        industryMenuAdapter.setData(data.miceIndustryList);
        industryGroupAdapter.setData(data.miceIndustryList);
        regionMenuAdapter.setRegionData(data.miceRegionList);

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public Context getContext2() {
        return getActivity();
    }

    /**
     * When rows are already shown the message appears as a toast. Otherwise the empty list is
     * replaced by the error view carrying the message.
     */
    @Override
    public void showMessage(String message) {
        recyclerView.finishLoading();
        if (listAdapter.getItemCount() != 0) {
            ToastUtil.show(getContext(), message, Toast.LENGTH_LONG);
        } else {
            recyclerView.showError();
            recyclerView.setErrorText(message);
        }
    }

    // 处理点击
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address: {
                MobclickAgent.onEvent(getActivity(), "活动- 点击切换城市");
                // Opens the city picker; the chosen city comes back through onCityChanged.
                locationPresenter.showCityPicker();
            }
            break;

            case R.id.edit_search: {
                MobclickAgent.onEvent(getActivity(), "活动- 点击进入搜索页面");
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("queryType", "01");
                // Request code 101 must match the case handled in onActivityResult.
                startActivityForResult(intent, 101);
                break;
            }

            case R.id.rl_view_info: {
                MobclickAgent.onEvent(getActivity(), "活动- 点击进入消息页面");
                startActivity(new Intent(getActivity(), MessageListActivity.class));
                break;
            }
            default:
                break;
        }

    }

    /**
     * 页面回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    // Stores the keyword so onLoadMore continues the search, then fetches page 1
                    // with 10 rows in refresh mode. pageIndex is not reset here; showList sets it
                    // to 2 once this refresh returns.
                    String result = data.getStringExtra("result");
                    keyword = result;
                    searchView.setText(result);
                    recyclerView.setRefresh(true);
                    presenter.search(RequestParams.buildKeywordQuery(1, 10,
                            result));

                }
                break;
            default:
                break;
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Returns the city name currently shown in the address bar.
     */
    @Override
    public String getAddress() {
        return addressView.getText().toString();
    }

    /**
     * 城市发生了修改
     *
     * @param cityName 城市名称
     * @param cityCode 城市code
     */
    @Override
    public void onCityChanged(String cityName, String cityCode) {
        // Clears every filter and the keyword, then loads page 1 (size 10) of the new city with no
        // filters. It also resets the drop-down menu and all four menu adapters so the tabs match
        // the cleared state.
        pageIndex = 1;

        selectedIndustryGroup = null;
        selectedIndustryChild = null;
        selectedRegion = null;
        dateValue = "";
        dateType = "";
        divisionId = "";

        addressView.setText(cityName);
        Log.v("TAG", "cityCode---->" + cityCode);
        // The cityCode parameter hides the field, so the field is written through this.
        this.cityCode = cityCode;
        keyword = null;
        recyclerView.setRefresh(true);
        presenter.loadList(RequestParams.buildMiceFilterParams(1, 10, "", "", cityCode, "", "", "", "", ""));

        if (null != dropDownMenu) {
            dropDownMenu.reset();
        }
        industryMenuAdapter.reset();
        industryGroupAdapter.reset();
        regionMenuAdapter.reset();
        dateMenuAdapter.reset();
    }

    /**
     * With no stored city it falls back to code 110100, shown as 北京市; otherwise it uses the stored
     * city's id and name.
     */
    @Override
    public void refreshCity() {
        if (null == userInfoManager.getCurrentCity()) {
            cityCode = "110100";
            addressView.setText("北京市");
        } else {
            cityCode = userInfoManager.getCurrentCity().getId();

            addressView.setText(userInfoManager.getCurrentCity().getName());
        }

        // Reloads only when the list exists and is still empty, so rows already on screen are
        // kept.
        if (listAdapter != null && listAdapter.getItemCount() == 0) {
            pageIndex = 1;
            requestData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Location updates run only while the fragment is visible, and becoming visible also
        // refreshes the red dot.
        if (!hidden) {
            Timber.d("onHiddenChanged : requestLocation");
            locationPresenter.refreshLocation();

            updateRedPoint();
        } else {
            Timber.d("onHiddenChanged : stopLocation");
            locationPresenter.stopLocationService();
        }
    }

    @Override
    public void onPreferenceChanged(String key) {
        super.onPreferenceChanged(key);
        Timber.d("changed===" + key);
        // Only these three preference keys affect the red dot.
        if (key.equals("im_message")
                || key.equals("jpush_message_int")
                || key.equals("userUpdate_int")) {
            updateRedPoint();
        }
    }

    /**
     * The dot shows only for a signed-in user (non-empty user id) who has a pending IM message or
     * a non-zero push count. For example, an id with an empty imMessage and a count of 2 shows the
     * dot, and an empty id hides it whatever the counts are.
     */
    private void updateRedPoint() {
        String imMessage = userInfoManager.getImMessage();
        int jpushInt = userInfoManager.getJpushMessageInt();

        if ((imMessage.isEmpty() && jpushInt == 0)
                || userInfoManager.getUserId().isEmpty()) {
            redPointView.setVisibility(View.GONE);
        } else {
            redPointView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击了某个Item
     */
    @Override
    public void onItemClick(ActiveListData data) {
        // 埋点【活动-点击进入活动详情页面】
        Map<String, String> map = new HashMap<String, String>();
        map.put("活动ID", data.miceId);
        map.put("活动名称", data.miceTitle);
        MobclickAgent.onEvent(getActivity(), "活动- 点击进入活动详情", map);
        // Opens the detail page in the in-app browser, passing the event id and the current
        // latitude and longitude as query parameters.
        Intent intent = new Intent(getActivity(), BrowserActivity.class);

        String url = "https://events.example/activity/details?miceId=" + data.miceId + "&lat=" + locationPresenter.getLatitude() + "&long=" + locationPresenter.getLongitude();
        intent.putExtra("url", url);
        getActivity().startActivity(intent);

    }
}
