/*
 * Hosts an indoor map screen for finding places, planning routes and finding a parked car.
 * onCreate builds the NavigationManager and, in find-car mode, restores a saved parking spot from
 * shared preferences. It then asks for phone, storage and location permissions and runs
 * initMapView once all are held. initMapView wires the map view, the route and marker layers, the
 * search and floor lists, and loads the first floor. Taps arrive in doClick keyed by view tag.
 * Together with refreshNaviPanel and the listener classes handed this activity, doClick moves the
 * selection through currentPoi, startPoi and endPoi. Route and marker work depends on routeLayer
 * and markerLayer, which only initMapView assigns.
 */
package com.norvitra.indoornavimap;

import app.navi.map.ForwardToNewSelectListener;
import app.navi.map.ForwardToParkedCarListener;
import app.navi.map.GuidePathPlanListener;
import app.navi.map.MapLoadListener;
import app.navi.map.MapModeChangedListener;
import app.navi.map.MapTouchListener;
import app.navi.map.NavigateChangeListener;
import app.navi.map.NavigationManager;
import app.navi.map.PoiSelectListener;
import app.navi.map.RecheckStopCarListener;
import app.navi.map.SearchPoiListener;
import app.navi.map.SetStopCarListener;
import app.navi.map.TouchControlListener;

import app.data.model.PoiList;
import app.ui.adapter.FloorAdapter;
import app.ui.adapter.PoiAdapter;
import app.util.JsonUtils;
import app.util.ThreadManager;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.jalbemex.common.model.Floor;
import com.jalbemex.common.model.POI;
import com.jalbemex.common.utils.RMConfig;
import com.jalbemex.core.XunluMap;
import com.jalbemex.core.model.Location;
import com.jalbemex.core.utils.BitmapUtils;
import com.jalbemex.core.utils.Handlerlist;
import com.jalbemex.frm.nmap.MapView;
import com.jalbemex.frm.nmap.MarkerLayer;
import com.jalbemex.frm.nmap.RouteLayer;
import com.jalbemex.frm.nmap.entry.Marker;
import com.jalbemex.frm.nmap.entry.RouteNode;
import com.jalbemex.frm.nmap.utils.TouchControler;
import com.jalbemex.frm.nmap.view.LayoutPosition;
import com.jalbemex.location.LocationApp;
import com.jalbemex.net.RMSearchPoiUtil;
import com.norvitra.indoornavimap.widget.BtnListDialogFragment;
import com.norvitra.indoornavimap.widget.ConfirmDialogFragment;
import com.norvitra.indoornavimap.widget.IndicatorView;
import com.norvitra.indoornavimap.widget.KeyBookLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 室内地图主界面
 */
public class MapMainActivity extends BaseToolbarActivity {

	public MapView mapView;// 地图视图
	public ImageView menuImage;
	public NavigationManager navigator;
	public RelativeLayout findCarLayout;
	public TextView findCarNameText;
	public TextView findCarFloorText;
	/**
	 * POI last picked from the search list; it becomes the start, the end or the parking spot
	 * depending on which panel or button acts on it next.
	 */
	public POI currentPoi;
	public RelativeLayout naviLayout;//总的起点终点切换布局
	public TextView naviStartText;
	public TextView naviEndText;
	public TextView floorStartText;
	public TextView floorEndText;
	public RelativeLayout naviSumLayout;//简易导航布局
	public ListView floorList;
	public FloorAdapter floorAdapter;
	/**
	 * Six fixed floors, filled top to bottom in initMapView. The floor list position is the index
	 * here, and floorAdapter holds this same list object.
	 */
	public List<Floor> floors = new ArrayList<>();//楼层列表
	public KeyBookLayout keyBookLayout;
	public ListView searchRemindList;
	public PoiAdapter searchAdapter;

	// 关键路段
	public List<RouteNode> routeNodes = new ArrayList<>();

	public FrameLayout naviKeyLayout;
	public IndicatorView indicatorView;
	public View routeKeyLayout;
	public TouchControler touchControler;
	public TextView toHereText;
	public TextView toHereFloorText;

	public TextView loadingText;//加载的文字提示

	public MarkerLayer markerLayer;
	public RouteLayer routeLayer;
	/**
	 * At most one start pin and one end pin exist, because markStartPoint and markEndPoint remove
	 * the previous marker before adding a new one.
	 */
	public Marker startMarker;
	public Marker endMarker;
	public View searchLayout;
	public AppCompatEditText searchEdit;
	public View selectLayer;
	public POI startPoi;
	public POI endPoi;

	// 是否寻车模式
	public boolean findCarMode;

	// 选中的搜索结果不在当前楼层，等待楼层加载
	public boolean floorLoadPending;

	@Override
	public void initViews(Bundle savedInstanceState) {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		titleText = (TextView) findViewById(R.id.tv_title);
		searchEdit = (AppCompatEditText) findViewById(R.id.esearch);

		findCarLayout = (RelativeLayout) findViewById(R.id.find_car_rl);
		findCarNameText = (TextView) findViewById(R.id.find_to_pos_name_tv);
		findCarFloorText = (TextView) findViewById(R.id.find_to_floor_tv);
		LinearLayout findToPosLayout = (LinearLayout) findViewById(R.id.find_to_pos_ll);

		naviLayout = (RelativeLayout) findViewById(R.id.navi_ll);
		naviStartText = (TextView) findViewById(R.id.navi_start_tv);
		naviEndText = (TextView) findViewById(R.id.navi_end_tv);
		floorStartText = (TextView) findViewById(R.id.floor_start_tv);
		floorEndText = (TextView) findViewById(R.id.floor_end_tv);

		naviSumLayout = (RelativeLayout) findViewById(R.id.navi_sum_ll);
		LinearLayout naviStartLayout = (LinearLayout) findViewById(R.id.navi_start_ll);
		toHereText = (TextView) findViewById(R.id.to_here_tv);
		toHereFloorText = (TextView) findViewById(R.id.to_here_floor_tv);

		TextView curPosNameText = (TextView) findViewById(R.id.cur_pos_name_tv);
		TextView curFloorText = (TextView) findViewById(R.id.cur_floor_tv);

		menuImage = (ImageView)findViewById(R.id.imenu);
		indicatorView = (IndicatorView) findViewById(R.id.indic);
		routeKeyLayout = findViewById(R.id.roteKeyLay);
		selectLayer = findViewById(R.id.slctLayer);
		searchLayout = findViewById(R.id.rsearchLay);
		classLayout = findViewById(R.id.classLay);//分类按钮

		buildingsLayout = findViewById(R.id.lbuildings);
		stylesLayout = findViewById(R.id.lstyles);
	}

	public View classLayout;
	public View buildingsLayout;
	public View stylesLayout;

    /**
     * Each clickable view carries a String tag naming its action. A tag that is not a String makes
     * the cast throw; the exception is printed and key stays empty. An empty or missing tag
     * returns without acting.
     */
    public void doClick(View v) {// 主页点击回调
        String key = "";
        try {
            key = (String) v.getTag();
        } catch (Exception e) {
			e.printStackTrace();
        }

        if(TextUtils.isEmpty(key))
            return;
        switch (key) {
			// The start is always the current location, and without one a dialog is shown and
			// nothing changes. When no end is chosen yet, the start is only stored.
			case "nivigate_btn":// 导航-起点：当前定位位置
				POI location = navigator.currentLocation;
				if (location == null) {
					showNotInVenueDialog();
					return;
				}

				startPoi = location;
				if(endPoi == null || startPoi == null){
					break;
				}
				resetNaviViews();
				naviSumLayout.setVisibility(View.VISIBLE);
				toHereText.setText(endPoi.getName());
				toHereFloorText.setText("・" + endPoi.getFloor());
				startRouteNavigation();

				break;
			case "car_cancel_iv":// 取消车库界面
			case "cancel_iv":// 取消界面
				resetNaviViews();
				break;
			// Falls back to the current location when no start was picked. With both points set,
			// it loads the start's floor when that floor is not shown, then asks the route layer
			// for a guide path.
			case "plan_guide_btn":// 开始规划默认路径
				if (startPoi == null) {
					startPoi = navigator.currentLocation;
				}
				if (endPoi != null && startPoi != null) {
					resetNaviViews();
					naviSumLayout.setVisibility(View.VISIBLE);
					toHereText.setText(endPoi.getName());
					toHereFloorText.setText("・" + endPoi.getFloor());
					navigator.navigating = true;

					if(!startPoi.getFloor().equals(navigator.floor)){
						navigator.loadMap(startPoi.getBuildId(), startPoi.getFloor());
					}
					if(routeLayer!=null){
						routeLayer.planGuide(startPoi, endPoi);
					}
				}else{
					// Only outside find-car mode, and only when an end exists but no start could
					// be found, is the user told to pick a start.
					if(!findCarMode && endPoi!=null && startPoi==null){
						BtnListDialogFragment.newInstance(getSupportFragmentManager(), "请在地图上选择起点，然后规划线路", "我知道了");
					}
				}

				break;
			// Needs a location. The destination is then chosen as follows: only a saved spot goes
			// to the saved spot; only a new selection goes to the selection; both open a dialog
			// whose listeners decide; neither shows a toast.
			case "find_car_btn":
				POI location2Car = navigator.currentLocation;
				if (location2Car == null) {
				    //未在会议地图中
				    showNotInVenueDialog();
					return;
				}
				if(navigator.stopCarPoi == null && currentPoi == null){
					Toast.makeText(getApplicationContext(), "请选择停车位置",
							Toast.LENGTH_SHORT).show();
					break;
				}
				if(navigator.stopCarPoi!=null && currentPoi == null){
					startPoi = location2Car;
					endPoi = navigator.stopCarPoi;
					startNavigation();
				}else if(navigator.stopCarPoi==null && currentPoi!=null){
					startPoi = location2Car;
					endPoi = currentPoi;
					startNavigation();
				}else{
					//选择用户停车位置还是记录停车位置
					BtnListDialogFragment.newInstance(getSupportFragmentManager()
							, null, "开始寻车确认", "前往已记录停车位", "前往新选择停车位","取消"
							, new ForwardToParkedCarListener(this)
                            , new ForwardToNewSelectListener(this)
							, null);
				}
				break;
			// A selected POI is required. The confirm text and listener differ depending on
			// whether a parking spot is already recorded.
			case "stop_car_btn":// 停车，然后再次点击停车
				if(currentPoi == null){
					BtnListDialogFragment.newInstance(getSupportFragmentManager(), "请先选择车位信息", "我知道了");
				} else {
					if (navigator.stopCarPoi == null) {
						ConfirmDialogFragment.newInstance(getSupportFragmentManager(),
								"是否将" + currentPoi.getName() + "作为停车位置", "确定", "取消"
								, new SetStopCarListener(this), null);
					} else {
						ConfirmDialogFragment.newInstance(getSupportFragmentManager(),
								"你已停放在" + navigator.stopCarPoi.getName() + "车位，是否重新停车", "确定", "取消"
								, new RecheckStopCarListener(this), null);
					}
				}
				break;
			// Resets the panels and markers and forgets both points, but leaves any route on
			// routeLayer. The find-car panel reappears only in find-car mode.
			case "navi_cancel_iv":// 取消导航列表
				resetNaviViews();

				// 清除导航信息，开启点击起点终点选择操作
				if(markerLayer!=null){
					markerLayer.clearLayer();
				}
				if(findCarMode){
					findCarLayout.setVisibility(View.VISIBLE);
				}else {
					findCarLayout.setVisibility(View.GONE);
				}

				endPoi = null;
				startPoi = null;
				break;
			// Unlike navi_cancel_iv, this also clears the route layer and key segments through
			// clearNavigation, then marks the navigator as not navigating.
			case "close_navi_iv":// 关闭导航
				resetNaviViews();
				clearNavigation();
				if(findCarMode){
					findCarLayout.setVisibility(View.VISIBLE);
				}else {
					findCarLayout.setVisibility(View.GONE);
				}
				navigator.navigating = false;
				break;
			// Category buttons pass false, so the search stays on the floor currently shown.
			case "itotile":// 搜索卫生间
				searchPoi2("卫生间", false);
				break;
			case "ifuti":// 搜索扶梯
				searchPoi2("扶梯", false);
				break;
			case "idianti":// 搜索电梯
				searchPoi2("电梯", false);
				break;
			case "iyehui":// 搜索宴会厅
				searchPoi2("宴会厅", false);
				break;
			// Toggles the category panel and always hides the search suggestions.
			case "imenu":// 点击显示/隐藏室内类别
                if (classLayout != null)
                {
                    if (classLayout.getVisibility() == View.VISIBLE)
                    {
                        classLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        classLayout.setVisibility(View.VISIBLE);
                    }
                }
                searchRemindList.setVisibility(View.GONE);
				break;
			case "ifollow":// 跟随模式
				if(mapView!=null){
					mapView.setLocationMode(1);
				}
				Toast.makeText(context, "FOLLOW", Toast.LENGTH_SHORT).show();
				break;
			case "icomps":// 罗盘模式
				if(mapView!=null){
					mapView.setLocationMode(3);
				}
				Toast.makeText(context, "COMPASS", Toast.LENGTH_SHORT).show();
				break;
			// Recentering needs a current location; without one the same out-of-venue dialog is
			// shown.
			case "iloc":// 定位到当前位置
                POI location1 = navigator.currentLocation;
                if (location1 == null)
                {
                    //未在会议地图中
                    showNotInVenueDialog();
                    return;
                }

                navigator.locate();
				break;
			// Each skin button loads a JSON legend asset by name, then closes the style picker.
			case "twarm":// 暖色调
				mapView.setDiySkin("legend_warm.json");
				stylesLayout.setVisibility(View.GONE);
				break;
			case "tcool":// 冷色调
				mapView.setDiySkin("legend_cool.json");
				stylesLayout.setVisibility(View.GONE);
				break;
			case "normal":// 默认皮肤
				mapView.setDiySkin("legend.json");
				stylesLayout.setVisibility(View.GONE);
				break;
			case "tairport":// 机场皮肤
				mapView.setDiySkin("legend_airport.json");
				stylesLayout.setVisibility(View.GONE);
				break;
			// Takes the selected POI as start, pins it, and shows the start row of the selection
			// panel.
			case "fromHere":// 以当前选中点为起点
                startPoi = currentPoi;
				markStartPoint();

				selectLayer.setVisibility(View.GONE);
				naviLayout.setVisibility(View.VISIBLE);
				naviStartText.setText(startPoi.getName());
				naviStartText.setHint("");
				floorStartText.setVisibility(View.VISIBLE);
				floorStartText.setText("・" + startPoi.getFloor());
				break;

			case "toHere":// 以当前选中点为终点
                endPoi = currentPoi;
				showEndPanel();
				break;
			default:
				break;
		}
	}

	/**
	 * 重置导航选择的界面
	 */
	public final void resetNaviViews() {
		findCarLayout.setVisibility(View.GONE);
		selectLayer.setVisibility(View.GONE);
		naviLayout.setVisibility(View.GONE);
		naviEndText.setText("");
		naviEndText.setHint("请在地图上设置终点");
		floorEndText.setVisibility(View.GONE);
		naviStartText.setText("请在地图上设置起点");
		naviStartText.setHint("");
		floorStartText.setVisibility(View.GONE);
		naviSumLayout.setVisibility(View.GONE);
	}


	/**
	 * 重新调整楼层列表高度
	 */
	public void resizeFloorList() {
		// Sets the list height to fit at most six rows plus the dividers between them. For
		// example, six 48px rows with a 1px divider give 288 + 5 = 293.
		if (floorAdapter != null) {
			int listViewHeight = 0;
			int count = floorAdapter.floors == null ? 0 : floorAdapter.floors
					.size();
			count = count>6?6:count;//最多显示6条
			for (int i = 0; i < count; i++) {
				// A null convertView makes the adapter inflate a fresh row. measure(0, 0) is
				// UNSPECIFIED in both directions, so the row reports its natural height.
				View view = floorAdapter.getView(i, null, floorList);
				view.measure(0, 0);
				int height = view.getMeasuredHeight();
				listViewHeight += height;
			}
			ViewGroup.LayoutParams params = floorList.getLayoutParams();
			params.height = listViewHeight + (count - 1)
					* (floorList.getDividerHeight());
			floorList.setLayoutParams(params);
		}
	}

	/**
	 * 重新调整搜索列表框高度
	 */
	public void resizeSearchList() {
		if (searchAdapter != null) {
			int listViewHeight = 0;
			int count = searchAdapter.pois == null ? 0 : searchAdapter.pois
					.size();
			// At most five rows are shown. For example, three 60px rows with a 2px divider give
			// 180 + 4 = 184. Math.max keeps an empty list at height 0 rather than subtracting one
			// divider.
			count = count > 5 ? 5 : count;// 最多显示5条，下接于搜索框
			for (int i = 0; i < count; i++) {
				View view = searchAdapter.getView(i, null, searchRemindList);
				view.measure(0, 0);
				int height = view.getMeasuredHeight();
				listViewHeight += height;
			}
			ViewGroup.LayoutParams params = searchRemindList.getLayoutParams();
			params.height = listViewHeight + Math.max(count - 1, 0)
					* (searchRemindList.getDividerHeight());
			searchRemindList.setLayoutParams(params);
		}
	}

	/**
	 * navigator.mapView and navigator.routeLayer must be set here before any floor load or route
	 * call that uses them. The message handler is registered before the map engine is initialised.
	 * The first loadMap runs only after the floor list is filled.
	 */
	public final void initMapView(){
		// 初始化地图
		mapView = (MapView) findViewById(R.id.mapView);
		navigator.mapView = mapView;
		loadingText = (TextView) findViewById(R.id.tloading);
		ImageView drawSigle = (ImageView) findViewById(R.id.icomps);
		ImageView drawAll = (ImageView) findViewById(R.id.ifollow);
		naviKeyLayout = (FrameLayout)findViewById(R.id.naviKeyLay);
		keyBookLayout = (KeyBookLayout) findViewById(R.id.scoll);
		floorList = (ListView) findViewById(R.id.lfloors);
		searchRemindList = (ListView) findViewById(R.id.search_remind_list);
		keyBookLayout.setListener(new KeyBookLayout.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 更改关键路段和指示器位置
				if(position >= 0 && position < routeNodes.size()) {
					if(routeLayer != null)
						routeLayer.setKeyRoute(routeNodes.get(position));
					if (indicatorView != null)
						indicatorView.setIndex(position);
				}
			}
		});

		// The text is not used as the user types; searching happens only in the editor action
		// below.
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				s.toString();
			}
		});

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int id, KeyEvent event) {
                // The IME search action or an Enter key searches with true, which passes a null
                // floor, so the whole building is searched. The action is consumed in every case.
                if (id == EditorInfo.IME_ACTION_SEARCH ||
                        ( event !=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                {
                    searchPoi2(searchEdit.getText().toString(), true);
                }
				return true;
			}
		});

		// 搜索结果列表
		searchAdapter = new PoiAdapter(this);
		searchRemindList.setAdapter(searchAdapter);
		searchRemindList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int position, long arg3) {
                        // The picked POI is remembered and the suggestion UI is closed. If it lies
                        // on another floor, that floor is loaded in the current building and the
                        // pending flag is set. Otherwise the selection panel is updated at once.
                        POI poi = searchAdapter.pois.get(position);
                        searchRemindList.setVisibility(View.GONE);
                        searchEdit.setText("");
                        hideKeyboard();
                        currentPoi = poi;//记录当前点
                        if(!poi.floor.equals(navigator.floor)){// 当前不在本层，加载数据并标记
                            floorLoadPending = true;
                            NavigationManager navi = navigator;
                            String buildId = navigator.buildId;
                            navi.loadMap(buildId, poi.floor);
                            // buildId is written back with the value captured before loadMap, so
                            // the building stays the same after the load call.
                            navi.buildId = buildId;
                        }else{
                            refreshNaviPanel(MapMainActivity.this);
                        }
					}
				});

		floorAdapter = new FloorAdapter(this);
		floorList.setAdapter(floorAdapter);
		floorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int i, long id) {
				// A floor tap posts message -1 with the floor name and the row position; the
				// handler below uses only the floor name.
				if (i < floors.size()) {
					String curFloor = floors.get(i).getFloor();
					// 发消息切换楼层
					Message msg = messageHandler.obtainMessage(-1);
					Bundle bd = new Bundle();
					bd.putString("floor", curFloor);
					bd.putInt("curPos", i);
					msg.setData(bd);
					msg.sendToTarget();
				}
			}
		});

		resetNaviViews();//重置关闭选择起点终点界面

		// Find-car mode shows the parking panel with the saved spot and hides the category menu
		// button.
		if(findCarMode) {// 寻车模式
			findCarLayout.setVisibility(View.VISIBLE);
			menuImage.setVisibility(View.GONE);
			showFindCarInfo();
		}else{
			findCarLayout.setVisibility(View.GONE);
			menuImage.setVisibility(View.VISIBLE);
		}

		// Registered so SDK progress messages reach messageHandler; onDestroy unregisters it.
		Handlerlist.getInstance().register(messageHandler);

		// 地图引擎初始化
		XunluMap.getInstance().init(this);

		/** 地图操作模式改变监听器 */
		mapView.setOnMapModeChangedCallBack(new MapModeChangedListener(this));

		/** 地图加载监听 */
		mapView.setOnMapLoadCallBack(new MapLoadListener(this));

		/** 地图触摸监听 */
		touchControler = new TouchControler(this, new TouchControlListener(this));
		mapView.setOnMapTouchCallBack(new MapTouchListener(this));

		/** poi 选择监听 */
		mapView.setOnPoiSelectedCallBack(new PoiSelectListener(this));

		//路线图层
		routeLayer = mapView.getRouterLayer();
		navigator.routeLayer = routeLayer;
		/** 导航相关监听 */
		routeLayer.setOnGuidePathPlanCallBack(new GuidePathPlanListener(this));
		routeLayer.setOnNavigateChangeCallBack(new NavigateChangeListener(this));
		markerLayer = new MarkerLayer(mapView);

		//设置图标
		mapView.setLocationIcon(BitmapUtils.loadBitmapFromAsset(this, "ic_m_loc.png"));
		mapView.setCompassIcon(BitmapUtils.loadBitmapFromAsset(this, "ic_m_compass.png"));
		//设置罗盘位置
		mapView.setCompassPosition(new LayoutPosition(LayoutPosition.Align.LEFT_TOP, 8, 62));
		//设置地图是否可旋转
		mapView.setRotateable(true);
		//设置地图可倾斜
		mapView.setPitchable(true);
		//中心倾斜角相关设置
		mapView.pitchTo(60);
		mapView.setPitch(60);
		Log.d("navdemo1", "scaleLevel=" + mapView.getScaleLevel());
		//如果当前位于寻车状态
		String floor = "F1";
		if(findCarMode){
			floor = "B2";
		}

		// Cleared first so running this method again does not add the six floors twice. The order
		// is F4, F3, F2, F1, B1, B2, so F1 sits at index 3.
		floors.clear();
		Floor fo1 = new Floor();
		fo1.setFloor("F4");
		floors.add(fo1);
		Floor fo2 = new Floor();
		fo2.setFloor("F3");
		floors.add(fo2);
		Floor fo3 = new Floor();
		fo3.setFloor("F2");
		floors.add(fo3);
		Floor fo4 = new Floor();
		fo4.setFloor("F1");
		floors.add(fo4);
		Floor fo5 = new Floor();
		fo5.setFloor("B1");
		floors.add(fo5);
		Floor fo6 = new Floor();
		fo6.setFloor("B2");
		floors.add(fo6);
		if(floorAdapter!=null){
			floorAdapter.floors = floors;
			floorAdapter.notifyDataSetChanged();
		}

		resizeFloorList();
		selectFloorInList();

		// One fixed building id is used for the first load. It is stored on the navigator
		// afterwards, and later floor switches in messageHandler reuse it.
		String buildId = "860100010030500029";

		NavigationManager navi = navigator;
		//每次都重新加载，更新当前的建筑id
		navi.loadMap(buildId, floor);
		navi.buildId = buildId;
		//室内地图定位
		LocationApp.getInstance().init(this);
		//室内地图定位开启
		navigator.setLocationEnabled(true);

	}

	/**
	 * 选中当前楼层在列表中的位置
	 */
	public final void selectFloorInList(){
		// Searches the floors list for the navigator's current floor name. For example, "B1" gives
		// pos 4. When the floor is found, that row is highlighted, and the list scroll runs later
		// through ThreadManager instead of inline. When the floor name is empty or not found, the
		// selection is left unchanged and only a refresh is done.
		int pos = -1;
		if (!TextUtils.isEmpty(navigator.floor)) {
			for (int i = 0; i < floors.size(); i++) {
				if (floors.get(i).getFloor().equals(navigator.floor)) {
					pos = i;
					break;
				}
			}
		}

		if (pos >= 0) {
			floorAdapter.selectedPosition = pos;
			floorAdapter.notifyDataSetChanged();
			final int position = pos;
			ThreadManager.getInstance().post(new Runnable() {
				@Override
				public void run() {
					floorList.setSelection(position);
				}
			});
		} else {
			floorAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 处理SDK消息
	 */
	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what -1 is the floor switch posted by the floor list. what 100 carries an SDK
			// progress code in arg1, which is only logged, and code 903 also carries a String in
			// obj. Other what values are ignored.
			int result = msg.what;
			switch (result) {
                case -1:// 切换楼层
                    String floor = msg.getData().getString("floor");
                    NavigationManager navi = navigator;
                    navi.loadMap(navi.buildId, floor);
                    break;
                case 100:
                    int action = msg.arg1;
                    Log.e("prtmap", "SDK进度码" + action);
                    if (action == 1) {// 开始加载
                        Log.e("prtmap", "开始加载");
                    } else if (action == 903) {// 校验结果
                        String keyMsg = (String) msg.obj;
                        Log.e("prtmap", "校验结果：" + keyMsg);
                    } else if (action == 904) {// 地图下载成功
                        Log.e("prtmap", "地图下载成功");
                    } else if (action == 905) {// 地图下载失败
                        Log.e("prtmap", "地图下载失败");
                    } else if (action == 906) {// 地图更新成功
                        Log.e("prtmap", "地图更新成功");
                    } else if (action == 907) {// 地图更新失败
                        Log.e("prtmap", "地图更新失败");
                    } else if (action == 2) {// 地图加载完成
                        Log.e("prtmap", "地图加载完成");
                    } else if (action == 902) {// 网络问题
                        Log.e("prtmap", "网络问题");
                    }
                    break;
			}
		}
	};

	@Override
	public void onDestroy() {
		// Unregisters the handler so SDK messages stop arriving at this destroyed activity, then
		// releases the navigator.
		super.onDestroy();
		//取消监听
		Log.d("navdemo", "取消监听");
		Handlerlist.getInstance().unregister(messageHandler);
		navigator.release();
	}

	/**
	 * Partial wake lock created in onCreate. It is acquired in onStart and released in onStop, so
	 * it is held only between those two calls.
	 */
	public PowerManager.WakeLock wakeLock;


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Forwards the system result to the permissions library so the callbacks given in onCreate
		// are invoked.
		PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
		Log.d("navdemo", "onPointerCaptureChanged");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// navigator and findCarMode are set before super.onCreate. The saved parking spot is the
		// JSON that saveStopCar writes under the same preferences name and key. An empty string
		// leaves stopCarPoi null.
		navigator = new NavigationManager(this);
		findCarMode = getIntent().getBooleanExtra("isFindCarEnter", false);
		if(findCarMode){
			// 读取缓存的停车位置
			NavigationManager navi = navigator;
			String carPoiStr = navi.context.getSharedPreferences("spdata", Context.MODE_PRIVATE).getString("curStopCarPOI", "");
			navi.stopCarPoi = TextUtils.isEmpty(carPoiStr) ? null : JsonUtils.getGson().fromJson(carPoiStr, POI.class);
		}

		super.onCreate(savedInstanceState);

		PermissionsManager
				.getInstance()
				.requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.READ_PHONE_STATE,
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.ACCESS_COARSE_LOCATION,
								Manifest.permission.ACCESS_FINE_LOCATION},
						new PermissionsResultAction() {

							@Override
							public void onGranted() {
								// Both callbacks check all four permissions again, and the map is
								// initialised only when every one of them is held.
								if (PermissionsManager.a(
										MapMainActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE,
										Manifest.permission.WRITE_EXTERNAL_STORAGE,
										Manifest.permission.ACCESS_COARSE_LOCATION,
										Manifest.permission.ACCESS_FINE_LOCATION})) {//增加 定位权限
									initMapView();
								}
							}

							@Override
							public void onDenied(String permission) {
								if (PermissionsManager.a(
										MapMainActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE,
										Manifest.permission.WRITE_EXTERNAL_STORAGE,
										Manifest.permission.ACCESS_COARSE_LOCATION,
										Manifest.permission.ACCESS_FINE_LOCATION})) {
									initMapView();
								}
							}
						});

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, MapMainActivity.class.getName());
		// Key read from the manifest metadata; searchPoi2 does nothing while it is empty.
		mapKey = RMConfig.getMetaData(this, "RTMAP_KEY");

	}

	@Override
	public String getTitleText()
	{
		return findCarMode ? "寻车" : "室内导航";
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.a_main_lay;
	}

	@Override
	public void onStart() {
		super.onStart();
		wakeLock.acquire();
	}

	@Override
	public void onStop() {
		super.onStop();
		wakeLock.release();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1001 turns location off whatever the result. Request 2002 acts only on RESULT_OK
		// with data, and both extras below may be handled in one result.
		if (requestCode == 1001) {
			// 关闭定位
			navigator.setLocationEnabled(false);
		} else if (resultCode == RESULT_OK && requestCode == 2002) {//获取选中的结果
			if(data == null)
				return;
			if(data.hasExtra("poi")){
				String type = data.getStringExtra("type");
				final POI poi = (POI) data.getSerializableExtra("poi");
				if(!TextUtils.isEmpty(type)){
					// "watch" replaces all markers with one pin at the POI and centres on it. Any
					// other non-empty type drops both route points and shows a toast. An empty
					// type does nothing.
					if(type.equals("watch")){
						markerLayer.clearLayer();
						Marker marker = new Marker(poi, BitmapUtils.loadBitmapFromAsset(this, "ic_m_cur.png"));
						markerLayer.addMarker(marker);
						mapView.moveToCenter(new Location(poi.getX(), poi.getY()));
					}else{
						//清除
						startPoi = null;
						endPoi = null;
						Toast.makeText(this, "无法导航，因为没有定位", Toast.LENGTH_SHORT).show();
					}
				}
			}
			if(data.hasExtra("pois")){
				PoiList poiList = (PoiList) data.getSerializableExtra("pois");
				if(poiList!=null && markerLayer!=null){
					// All markers are cleared, then one marker is added per POI. The icon comes
					// from the first matching prefix of the category id, which is the int
					// concatenated with "" to make a String.
					markerLayer.clearLayer();
					int idx = 0;
					POI firstPoi = null;
					Marker marker;
					for(POI poi : poiList.pois){
						String category = poi.getCategroyId() + "";
						// Order matters: "190201" and "190202" are tested before "1902". For
						// example, category 19020105 gets the elevator icon and not the entrance
						// icon. Inside the "1901" group the icon depends on characters in the
						// name.
						if(category.startsWith("1901")){//卫生间：按名称区分图标
							if (poi.getName().contains("女")) {
								marker = new Marker(poi, BitmapUtils.loadBitmapFromAsset(this, "ic_m_totile_fm.png"));
							} else if (poi.getName().contains("男")) {
								marker = new Marker(poi, BitmapUtils.loadBitmapFromAsset(this, "ic_m_totile_m.png"));
							} else if (poi.getName().contains("无")) {
								marker = new Marker(poi, BitmapUtils.loadBitmapFromAsset(this, "ic_m_totile_c.png"));
							} else {
								marker = new Marker(poi, BitmapUtils.loadBitmapFromAsset(this, "ic_m_totile.png"));
							}
							markerLayer.addMarker(marker);
						}else if (category.startsWith("190201")) {
							marker = new Marker(poi, BitmapUtils.loadBitmapFromAsset(this, "ic_m_dianti.png"));
							markerLayer.addMarker(marker);
						} else if (category.startsWith("190202")) {
							marker = new Marker(poi, BitmapUtils.loadBitmapFromAsset(this, "ic_m_futi.png"));
							markerLayer.addMarker(marker);
						} else if (category.startsWith("1904")) {
							marker = new Marker(poi, BitmapUtils.loadBitmapFromAsset(this, "ic_m_wenxun.png"));
							markerLayer.addMarker(marker);
						} else if (category.startsWith("10")) {
							marker = new Marker(poi, BitmapUtils.loadBitmapFromAsset(this, "ic_m_cur.png"));
							markerLayer.addMarker(marker);
						} else if (category.startsWith("12")) {
							marker = new Marker(poi, BitmapUtils.loadBitmapFromAsset(this, "ic_m_shangye.png"));
							markerLayer.addMarker(marker);
						} else if (category.startsWith("13")) {
							marker = new Marker(poi, BitmapUtils.loadBitmapFromAsset(this, "ic_m_yule.png"));
							markerLayer.addMarker(marker);
						} else if(category.startsWith("1802")){
							marker = new Marker(poi, BitmapUtils.loadBitmapFromAsset(this, "icon/ic_anjian.png"));
							markerLayer.addMarker(marker);
						} else if(category.startsWith("1902")){
							marker = new Marker(poi, BitmapUtils.loadBitmapFromAsset(this, "ic_m_churukou.png"));
							markerLayer.addMarker(marker);
						}else {
							marker = new Marker(poi, BitmapUtils.loadBitmapFromAsset(this, "ic_m_cur.png"));
							markerLayer.addMarker(marker);
						}
						// idx only serves to capture the first POI, and the map is centred on it
						// after all markers are added.
						if(idx == 0)
							firstPoi = poi;
						idx++;
					}
					if(firstPoi!=null)
						mapView.moveToCenter(new Location(firstPoi.getX(), firstPoi.getY()));
				}
			}
		}
	}


	/**
	 * 关闭导航和关键路段
	 */
	public final void clearNavigation() {
		// Two independent cases are checked: an active navigation, and route data such as key
		// segments. Each clears its own views and markers, shows the search bar again, and drops
		// both points.
		if (routeLayer.isNavigating()) {// 导航
			if(routeLayer!=null){
				routeLayer.stopNavigation();
				routeLayer.clearLayer();
			}
			if(markerLayer!=null){
				markerLayer.clearLayer();
			}
			if(searchLayout!=null){
				searchLayout.setVisibility(View.VISIBLE);
			}
			if(naviKeyLayout!=null){
				naviKeyLayout.removeAllViews();
				naviKeyLayout.setVisibility(View.GONE);
			}

			endPoi = null;
			startPoi = null;
		}
		if (routeLayer.hasData()) {// 关键路段
			if(routeLayer!=null){
				routeLayer.clearLayer();
			}
			if(keyBookLayout!=null){
				keyBookLayout.removeAllViews();
			}
			if(routeKeyLayout!=null){
				routeKeyLayout.setVisibility(View.GONE);
			}
			if(markerLayer!=null)
				markerLayer.clearLayer();
			if(searchLayout!=null){
				searchLayout.setVisibility(View.VISIBLE);
			}
			routeNodes.clear();
			endPoi = null;
			startPoi = null;
		}
	}

	public String mapKey;

	/**
	 * 搜索地图上的某个点
	 */
	public final void searchPoi2(String val , boolean setFloor) {
		if(classLayout!=null){
			classLayout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(val) && !TextUtils.isEmpty(mapKey) && !TextUtils.isEmpty(navigator.buildId) && !TextUtils.isEmpty(navigator.floor)) {
			RMSearchPoiUtil searchUtil = new RMSearchPoiUtil(mapKey);
			String floor = setFloor ? null : navigator.floor;
			searchUtil.setBuildid(navigator.buildId).setFloor(floor).setKeywords(val).setOnSearchPOIExtListener(new SearchPoiListener(this)).searchPoi();
		}
	}


	/**
	 * Requires both startPoi and endPoi, since it reads the end's name and floor. It pins both
	 * points, shows the summary bar, then plans the route.
	 */
	public final void startNavigation() {
		markStartPoint();//先标记起点
		markEndPoint();// afterwards mark end
		resetNaviViews();
		naviSumLayout.setVisibility(View.VISIBLE);
		toHereText.setText(endPoi.getName());
		toHereFloorText.setText("・" + endPoi.getFloor());
		startRouteNavigation();
	}

	public final void showNotInVenueDialog()
	{
		BtnListDialogFragment.newInstance(getSupportFragmentManager()
				, "当前不在国家会议中心地理范围内，无法使用定位功能", "我知道了");
	}
	/**
	 * 规划路线并开启导航
	 */
	public final void startRouteNavigation() {
		// The start's floor is loaded first when it is not the one shown. Only endPoi is passed to
		// planNavigation.
		if (!startPoi.getFloor().equals(navigator.floor)) {
			navigator.loadMap(startPoi.getBuildId(), startPoi.getFloor());
		}
		if(routeLayer!=null){
			routeLayer.planNavigation(endPoi);
		}
	}

	/**
	 * Replaces any earlier end pin, then centres the map on the end using the absolute value of
	 * its y.
	 */
	public final void markEndPoint() {
		if(markerLayer!=null){
			if(endMarker!=null)//先删除再创建
				markerLayer.removeMarker(endMarker);

			endMarker = new Marker(endPoi, BitmapUtils.loadBitmapFromAsset(this, "ic_mpin_end.png"));
			markerLayer.addMarker(endMarker);
		}
		if (endPoi != null) {
			mapView.moveToCenter(endPoi.getX(), Math.abs(endPoi.getY()));
		}
	}

	/**
	 * 选择终点
	 */
	public final void showEndPanel() {
		markEndPoint();
		selectLayer.setVisibility(View.GONE);
		naviLayout.setVisibility(View.VISIBLE);
		naviEndText.setText(endPoi.getName());
		naviEndText.setHint("");
		floorEndText.setVisibility(View.VISIBLE);
		floorEndText.setText("・" + endPoi.getFloor());
	}

	/**
	 * 选择起点
	 */
	public final void markStartPoint() {
		// Mirrors markEndPoint for the start pin, including the absolute y when centring.
		if(markerLayer!=null){
			if(startMarker!=null)
				markerLayer.removeMarker(startMarker);

			startMarker = new Marker(startPoi, BitmapUtils.loadBitmapFromAsset(this, "ic_mpin_start.png"));
			markerLayer.addMarker(startMarker);
		}

		if(startPoi != null)
			mapView.moveToCenter(startPoi.getX(), Math.abs(startPoi.getY()));
	}


    /**
     * 显示寻车相关提示信息
     */
    public final void showFindCarInfo(){
        // With no saved spot, the panel shows a placeholder and hides the floor text. Otherwise it
        // shows the spot's name and floor.
        if(navigator.stopCarPoi == null){
            findCarNameText.setText("未记录停车位信息");
            findCarFloorText.setVisibility(View.GONE);
        }else{
            findCarFloorText.setVisibility(View.VISIBLE);
            findCarNameText.setText(navigator.stopCarPoi.getName());
            findCarFloorText.setText("・" + navigator.stopCarPoi.getFloor());
        }
    }

    /**
     * 根据当前选中的点更新起点终点选择界面
     */
    public static void refreshNaviPanel(MapMainActivity activity) {
        // Three cases. In find-car mode with the panel hidden, the pick silently becomes the end
        // and the find-car panel stays visible. With no end yet, the pick becomes the end, the
        // start hint depends on whether a location exists, and the end panel opens. Otherwise the
        // pick becomes the start.
        if (activity.findCarMode && activity.naviLayout.getVisibility() == View.GONE) {
            //跳过填终点
            activity.endPoi = activity.currentPoi;
            if (activity.endPoi != null) {
                if (!activity.findCarMode) {
                    activity.findCarLayout.setVisibility(View.GONE);
                }else {
                    activity.findCarLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (activity.endPoi == null) {
            activity.endPoi = activity.currentPoi;
            if (activity.navigator.currentLocation != null) {
                activity.naviStartText.setText("已选当前位置(可手动选择其他位置)");
            } else {
                activity.naviStartText.setText("请选择起点位置");
            }
            activity.showEndPanel();
        } else {
            // 已有终点，当前点作为起点
            activity.startPoi = activity.currentPoi;//记录起点
            activity.markStartPoint();
            activity.naviLayout.setVisibility(View.VISIBLE);
            activity.naviStartText.setText(activity.startPoi.getName());
            activity.naviStartText.setHint("");
            activity.floorStartText.setVisibility(View.VISIBLE);
            activity.floorStartText.setText("・" + activity.startPoi.getFloor());
        }
    }

    /**
	 * 保存当前停车位置
	 */
	public static void saveStopCar(MapMainActivity activity) {
		// The selected POI becomes the parking spot and is saved as JSON under the key onCreate
		// reads. commit writes synchronously. The find-car panel and a toast then show the new
		// spot.
		activity.navigator.stopCarPoi = activity.currentPoi;
        //保存到缓存中
        NavigationManager navi = activity.navigator;
        if (navi.stopCarPoi != null) {
            String carPoiStr = JsonUtils.getGson().toJson(navi.stopCarPoi, POI.class);
            Context context = navi.context;
            if (carPoiStr != null) {
                SharedPreferences sp = context.getSharedPreferences("spdata", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("curStopCarPOI", carPoiStr);
                editor.commit();
            }
        }
        //刷新寻车信息
        activity.showFindCarInfo();
		Toast.makeText(activity.getApplicationContext(), "停车已成功，车位号为"+activity.navigator.stopCarPoi.getName(), Toast.LENGTH_SHORT).show();
	}

}
