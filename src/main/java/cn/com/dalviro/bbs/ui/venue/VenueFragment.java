/*
 * Shows a paged venue list for the selected city, with pull-to-refresh and load-more. A city and
 * location presenter reports the city through onCityChanged or refreshCity, which set cityCode and
 * the address label. The venue presenter's loadVenues runs on refresh, on load-more and on city
 * changes. getParams builds the request map from pageIndex, pageSize, cityCode and the last
 * location, and showVenues applies each page and moves pageIndex on. A red dot mirrors message
 * state in PrefsStore, and the call button asks for CALL_PHONE before a dial dialog opens.
 */
package cn.com.dalviro.bbs.ui.venue;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseFragment;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.VenueListData;
import cn.com.dalviro.bbs.ui.message.MessageListActivity;
import cn.com.dalviro.bbs.ui.search.SearchActivity;
import cn.com.dalviro.bbs.ui.views.dialogs.CallPhoneDialog;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.LoadingFooter;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.LoadingFooterHelper;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.PullLoadMoreRecyclerView;
import cn.com.dalviro.bbs.ui.web.BrowserActivity;
import cn.com.dalviro.bbs.util.ToastUtil;

import com.baidu.location.BDLocation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenueFragment extends BaseFragment implements View.OnClickListener, VenueView, VenueItemListener, VenueListView, PullLoadMoreRecyclerView.OnLoadMoreListener {

    private TextView addressView;
    private TextView searchView;
    private PullLoadMoreRecyclerView recyclerView;

    /**
     * Rows asked for per page. showVenues also uses it as the threshold for deciding whether
     * another page may exist.
     */
    private int pageSize = 10;
    /**
     * This page number is sent by getParams. It is reset to 1 before a refresh or a city change,
     * and showVenues sets it to 2 after a refresh or adds 1 after a load-more.
     */
    private int pageIndex = 1;//数据当前页
    /**
     * Set by onCityChanged or refreshCity and sent as venuePosition. It stays null until one of
     * them runs.
     */
    private String cityCode;//城市编号
    private TextView redPointView;
    private VenueAdapter venueAdapter;
    /**
     * The venue whose call button was tapped. It is kept across the permission request so that
     * onRequestPermissionsResult and the dial dialog can read its phone number.
     */
    private VenueListData selectedVenue = null;

    @Inject
    VenuePresenter venuePresenter;
    @Inject
    PrefsStore userManager;
    @Inject
    CityLocationPresenter venueLocator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTheme(R.style.DefaultCityPickerTheme);
    }


    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_venue;
    }

    @Override
    protected void initViews(View root) {
        // Injection must come first, because both presenters stay null until inject fills the
        // @Inject fields. attachView then gives each presenter this fragment as its view.
        getComponent().inject(this);
        venueLocator.attachView(this);
        venuePresenter.attachView(this);

        addressView = root.findViewById(R.id.address);
        addressView.setVisibility(View.VISIBLE);
        addressView.setOnClickListener(this);

        searchView = root.findViewById(R.id.edit_search);
        searchView.setOnClickListener(this);

        root.findViewById(R.id.rl_view_info).setOnClickListener(this);
        redPointView = root.findViewById(R.id.tv_red_point);
        recyclerView = root.findViewById(R.id.recycler_venue);
        recyclerView.setPullLoadMoreListener(this);

        venueAdapter = new VenueAdapter();
        venueAdapter.setListener(this);
        recyclerView.setAdapter(venueAdapter);

        // onCityChanged reloads venues only when venueLocator.isUserType() is true and a location
        // is known. This call is made before the first location request.
        venueLocator.setUserType(true);
        recyclerView.setRefresh(true);
        venueLocator.refreshLocation();

        refreshRedPoint();//刷新小红点
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address: //点击地址，进行城市切换
                MobclickAgent.onEvent(getActivity(), "场馆 - 点击切换城市");
                venueLocator.showCityPicker();
                break;
            case R.id.edit_search: //点击搜索按钮
                MobclickAgent.onEvent(getActivity(), "场馆 - 点击进入搜索页面");
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("queryType", "03");
                startActivity(intent);
                break;
            case R.id.rl_view_info://点击消息图标
                MobclickAgent.onEvent(getActivity(), "场馆 - 点击进入消息页面");
                startActivity(new Intent(getActivity(), MessageListActivity.class));
                break;
        }
    }

    /**
     * 消息或用户信息变化时刷新小红点
     */
    @Override
    public void onPreferenceChanged(String key) {
        super.onPreferenceChanged(key);
        timber.log.Timber.d("changed===" +key);
        // Only these three preference keys affect the dot. key must not be null, since equals is
        // called on it.
        if (key.equals("im_message") || key.equals("jpush_message_int") || key.equals("userUpdate_int")) {
            refreshRedPoint();
        }
    }

    private void refreshRedPoint() {
        String imMessage = userManager.getImMessage();
        int jpushMessageInt = userManager.getJpushMessageInt();
        // && binds tighter than ||, so the dot hides when there is neither IM text nor a push
        // count, or whenever the user ID is empty. Example: imMessage "", count 3 and userId "u1"
        // show the dot; imMessage "x" with an empty userId hides it.
        if (imMessage.isEmpty() && jpushMessageInt == 0 || userManager.getUserId().isEmpty()) {
            redPointView.setVisibility(View.GONE);
        } else {
            redPointView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissLoading() {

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
    public void onCityChanged(String cityName, String cityCode) {
        // Paging restarts at 1 for the new city, even when the reload below is skipped for lack of
        // a location.
        pageIndex = 1;
        this.cityCode = cityCode;
        addressView.setText(cityName);
        //切换城市后，如果是首页开关状态开启，并且有位置信息，那么重新加载数据
        if (venueLocator.isUserType() && venueLocator.getLocation() != null) {
            recyclerView.setRefresh(true);
            venuePresenter.loadVenues();
        }
    }

    @Override
    public void refreshCity() {
        // With no stored city, the fixed default code and name are used. Venues are then loaded
        // only if the adapter is empty, so an existing list is kept as it is.
        if (userManager.getCurrentCity() == null) {
            cityCode = "110100";
            addressView.setText("北京市");
        } else {
            cityCode = userManager.getCurrentCity().getId();
            addressView.setText(userManager.getCurrentCity().getName());
        }
        //如果没有数据，就加载数据
        if (venueAdapter != null && venueAdapter.getItemCount() == 0) {
            pageIndex = 1;
            venuePresenter.loadVenues();
        }
    }

    @Override
    public Context getContext2() {
        return getActivity();
    }

    @Override
    public void showMessage(String msg) {
        // Stops the refresh or load-more indicator first. With rows on screen the message is a
        // toast; with an empty list it goes to the list's error view, so the blank screen shows
        // why.
        recyclerView.setPullLoadMoreCompleted();
        if (venueAdapter.getItemCount() != 0) {
            ToastUtil.show(getContext(), msg, Toast.LENGTH_LONG);
        } else {
            recyclerView.showErrorView();
            recyclerView.setErrorText(msg);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing through a fragment transaction does not call onPause or onResume.
        // Location updates are therefore started and stopped here, and the dot is refreshed when
        // the fragment comes back.
        if (!hidden) {
            timber.log.Timber.d("onHiddenChanged : requestLocation");
            venueLocator.refreshLocation();
            refreshRedPoint();
        } else {
            timber.log.Timber.d("onHiddenChanged : stopLocation");
            venueLocator.stopLocationService();
        }
    }

    @Override
    public void onRefresh() {
        // A pull refresh always asks for page 1, and showVenues then moves pageIndex to 2.
        pageIndex = 1;
        recyclerView.setRefresh(true);
        venuePresenter.loadVenues();
    }

    @Override
    public void onLoadMore() {
        // pageIndex is left as it is, since showVenues already pointed it at the next page.
        recyclerView.setRefresh(false);
        venuePresenter.loadVenues();
    }

    @Override
    public void onVenueClick(VenueListData venueListData) {
        Map<String, String> map = new HashMap<>();
        map.put("场馆ID", venueListData.venueId);
        map.put("场馆名称", venueListData.venueName);
        MobclickAgent.onEvent(getActivity(), "场馆- 点击进入场馆详情", map);
        // The analytics event records the venue's ID and name, then the detail page opens in
        // BrowserActivity with venueId appended to the URL's query string.
        Intent intent = new Intent(getActivity(), BrowserActivity.class);
        intent.putExtra("url", "https://portal.example/venue/venueDetail?venueId=" + venueListData.venueId);
        getActivity().startActivity(intent);
    }

    @Override
    public void onCallClick(VenueListData venueListData) {
        selectedVenue = venueListData;
        // The request code is not checked in onRequestPermissionsResult, which treats every result
        // the same way.
        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 100);
    }


    @Override
    public android.support.v4.util.ArrayMap<String, Object> getParams() {
        // Builds a nested map. pageIndex, pageSize and showCount sit at the top, and under "param"
        // go the city code plus, when a location is known, its latitude and longitude. Example:
        // page 2, code C and no location give {pageIndex=2, pageSize=10, param={venuePosition=C},
        // showCount=true}.
        android.support.v4.util.ArrayMap<String, Object> paramsMap = new android.support.v4.util.ArrayMap<>();
        android.support.v4.util.ArrayMap<String, Object> paramsMap1 = new android.support.v4.util.ArrayMap<>();
        paramsMap1.put("venuePosition", cityCode);
        BDLocation location = venueLocator.getLocation();
        if (location != null) {
            paramsMap1.put("currentLocationLat", location.getLatitude());
            paramsMap1.put("currentLocationLong", location.getLongitude());
        }
        paramsMap.put("pageIndex", pageIndex);
        paramsMap.put("pageSize", pageSize);
        paramsMap.put("param", paramsMap1);
        paramsMap.put("showCount", true);
        return paramsMap;
    }

    @Override
    public void showVenues(List<VenueListData> list) {

        // A null list is treated as an empty page, so the paging and footer logic below still run.
        if (list == null) {
            list = new ArrayList<>();
        }

        //判断是刷新操作，还是加载更多操作
        if (!recyclerView.isLoadMore()) { //刷新操作
            // A refresh has just loaded page 1, so the next load-more must ask for page 2.
            pageIndex = 2;
            venueAdapter.setVenues(list);
        } else { //加载更多操作
            // Each appended page advances the index by one, even when it came back empty.
            pageIndex += 1;
            venueAdapter.addVenues(list);
        }

        //如果列表不为空,同时此次是刷新操作，那么显示列表，同时隐藏空白页
        if (venueAdapter.getItemCount() > 0 && !recyclerView.isLoadMore()) {
            recyclerView.showContentView();
        }

        //如果列表为空，走相应的空白页的逻辑
        //分页操作，如果加载更多后没数据了，显示已经是最后一页

        if (venueAdapter.getItemCount() == 0) {
            //没有任何数据
            recyclerView.showEmptyView();
            recyclerView.setEmptyText("暂无数据");
            // With no rows at all, the footer goes back to Start beside the empty view.
            LoadingFooterHelper.setFooterState(recyclerView.getRecyclerView(), LoadingFooter.State.Start);
        } else if (venueAdapter.getItemCount() < pageSize || list.size() < pageSize) {
            LoadingFooterHelper.setFooterState(recyclerView.getRecyclerView(), LoadingFooter.State.TheEnd);
        } else {
            LoadingFooterHelper.setFooterState(recyclerView.getRecyclerView(), LoadingFooter.State.Normal);
        }
        // Runs last so the indicator stops only after the list and footer state are final.
        recyclerView.setPullLoadMoreCompleted();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the attachView calls made in initViews.
        venuePresenter.detachView();
        venueLocator.detachView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("tag", "onRequestPermissionsResult...." + permissions.length);
        // Starts true only when results came back and a venue was selected. An empty grantResults,
        // which Android delivers when the request is cancelled, shows no dialog.
        boolean isAgree = grantResults.length > 0 && selectedVenue != null;
        for (int index = 0; index < grantResults.length; index++) {
            Log.d("tag", "grantResults...." + grantResults[index] + "," + permissions[index]);
            // Any denial cancels the call and stops the loop. The settings dialog appears only
            // when the rationale check returns false.
            if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                timber.log.Timber.d("isDenied--->" + ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[index]));
                //进入到这里代表没有权限. 是否再次提示用户授予权限.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[index])) {
                    //用户选择了拒绝并且不再提示,直接跳转到弹出系统设置权限弹窗
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setMessage("获取" + permissions[index] + "权限失败,将导致部分功能无法正常使用，需要到设置页面手动授权")
                            .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Opens this app's system details page, where the permission
                                    // can be granted by hand.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                }
                            }).create();
                    dialog.show();
                    // The button colours are set after show(), because getButton returns null
                    // until the dialog has been created.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_title_tab_pre));
                    dialog.getButton( AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_title_tab_pre));
                }
                isAgree = false;
                break;
            }
        }
        // Dialling waits for CallPhoneDialog's onCall. It sends ACTION_CALL, which needs the
        // CALL_PHONE permission just granted, and reads selectedVenue at the moment of the tap.
        if (isAgree) {
            CallPhoneDialog phoneDialog = new CallPhoneDialog(getActivity());
            phoneDialog.setListener(new CallPhoneDialog.CallListener() {
                @Override
                public void onCall() {
                    Map<String, String> map = new HashMap<>();
                    map.put("电话", selectedVenue.venueTel);
                    MobclickAgent.onEvent(getActivity(), "场馆 - 点击拨打电话", map);
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + selectedVenue.venueTel));
                    getActivity().startActivity(intent);
                }
            });
            phoneDialog.show();
            phoneDialog.setPhoneNumber(selectedVenue.venueTel);
        }
    }
}
