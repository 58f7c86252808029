/*
 * Hosts an RTMapView inside a ViewGroup, together with logo, scale bar and compass children and
 * floating AirView popups, and passes the map engine's callbacks on to registered listeners. Pick,
 * load-progress and status callbacks from the engine bridge become numbered messages on
 * ViewHandler, which calls the notify methods on that handler's thread. loadMap resets the load
 * state and starts the loader, and the first status change seen at 100 percent progress marks
 * loading complete. Location fixes go from setMyCurrentLocation to the region and route layers,
 * whose listeners store currentLocation and place the location label. While the view is attached,
 * filtered accelerometer and magnetometer readings feed a 50 ms loop that turns the map or the
 * label, and POI queries scan the loaded models locally.
 */
package com.jalbemex.frm.nmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.jalbemex.common.model.BuildingInfo;
import com.jalbemex.common.model.Fence;
import com.jalbemex.common.model.Floor;
import com.jalbemex.common.model.POI;
import com.jalbemex.common.model.POIExt;
import com.jalbemex.common.model.RMLocation;
import com.jalbemex.common.utils.RMStringUtils;
import com.jalbemex.core.XunluMap;
import com.jalbemex.core.model.CateInfo;
import com.jalbemex.core.model.Location;
import com.jalbemex.core.model.RMBuildDetail;
import com.jalbemex.core.model.RMCateList;
import com.jalbemex.core.model.RMFloorDetail;
import com.jalbemex.core.model.RMGeoFences;
import com.jalbemex.core.model.RMPOIExts;
import com.jalbemex.core.model.RMPOIs;
import com.jalbemex.core.utils.BitmapUtils;
import com.jalbemex.core.utils.RMathUtils;
import com.jalbemex.core.utils.Utils;
import com.jalbemex.core.view.AirView;
import com.jalbemex.frm.nmap.internal.LocationDealtListener;
import com.jalbemex.frm.nmap.internal.MapChangeListener;
import com.jalbemex.frm.nmap.internal.OnCompassClickListener;
import com.jalbemex.frm.nmap.internal.RegionListener;
import com.jalbemex.frm.nmap.entry.Marker;
import com.jalbemex.frm.nmap.entry.Path;
import com.jalbemex.frm.nmap.entry.Region;
import com.jalbemex.frm.nmap.ifs.OnInfoFetchedCallBack;
import com.jalbemex.frm.nmap.ifs.OnMapLoadCallBack;
import com.jalbemex.frm.nmap.ifs.OnMapModeChangedCallBack;
import com.jalbemex.frm.nmap.ifs.OnMapStatusChangedCallBack;
import com.jalbemex.frm.nmap.ifs.OnMapTouchCallBack;
import com.jalbemex.frm.nmap.ifs.OnPoiSelectedCallBack;
import com.jalbemex.frm.nmap.view.CompassView;
import com.jalbemex.frm.nmap.view.LayoutPosition;
import com.jalbemex.frm.nmap.view.LogoView;
import com.jalbemex.frm.nmap.view.ScaleView;
import com.jalbemex.net.RMBuildDetailUtil;
import com.jalbemex.net.RMBuildPoiCateUtil;
import com.jalbemex.net.RMFloorDetailUtil;
import com.jalbemex.net.RMGeoFenceUtil;
import com.jalbemex.net.RMSearchCatePoiUtil;
import com.jalbemex.net.RMSearchPoiUtil;
import com.jalbemex.net.ifs.OnGeoFencesFetchedListener;
import com.jalbemex.net.ifs.OnSearchPOIExtListener;
import com.jalbemex.net.ifs.OnSearchPoiListener;
import com.jalbemex.net.statistics.RMStatistics;
import com.solrotro.core.RTMapView;
import com.solrotro.core.bridge.OnBrigdeCallBack;
import com.solrotro.core.define.RTMapLabel;
import com.solrotro.core.define.RTMapModel;
import com.solrotro.core.define.RTMapPointF;
import com.solrotro.core.define.RTMapRectF;
import com.solrotro.core.define.RTMapState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 名称:MapView 描述:地图显示、操作类
 */
public class MapView extends ViewGroup {

    /**
     * Static, so a single monitor is shared by every MapView instance. It guards listener removal,
     * loadMap and setLoadOver, so loads in two views run one after the other on this lock.
     */
    private static final Object LOCK = new Object();

    /**
     * 定位点在围栏中时的图标
     */
    private Bitmap locationInRegionIcon;

    /**
     * 地图数据加载器
     */
    private com.jalbemex.frm.nmap.MapDownloadLoader mapLoader;

    /**
     * RTMap地图
     */
    RTMapView mapView;

    /**
     * 比例尺
     */
    private ScaleView scaleBar;

    /**
     * 指南针
     */
    private CompassView compassView;

    /**
     * Logo
     */
    private LogoView logoView;
    /**
     * Created lazily by getCallBackInfo on the first setter call. The notify methods read this
     * field directly and do nothing, or only log, while it is still null.
     */
    private CallBackInfo callBackInfo;
    /**
     * Built in init as a ViewHandler bound to the constructing thread's Looper. Bridge callbacks
     * and the loader post numbered messages here, so listener calls run on that thread.
     */
    private Handler messageHandler;
    /**
     * This counter belongs to this MapView. It holds the last whole-number
     * load percentage and is reset to 0 by setLoadOver, both when a load starts and when it
     * finishes.
     */
    private final AtomicInteger loadProgress = new AtomicInteger(0);

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public MapView(Context context, AttributeSet attrs) {
        // Passes a default style of 0; the three-argument constructor then reads the use_surface
        // attribute.
        this(context, attrs, 0);
    }

    /**
     * A null AttributeSet and a missing use_surface attribute both choose the non-surface map,
     * because the boolean lookup defaults to false.
     */
    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 从布局属性读取是否使用SurfaceView
        init(attrs != null && attrs.getAttributeBooleanValue("http://schemas.solrotro.com/sdk/res-auto", "use_surface", false));
    }

    /**
     * Uses useSurfaceView false, the same default the XML path takes when the attribute is absent.
     */
    public MapView(Context context) {
        this(context, false);
    }

    /**
     * Every constructor funnels into init, which builds the map, controls, layers, sensors and
     * loader.
     */
    public MapView(Context context, boolean useSurfaceView) {
        super(context);
        init(useSurfaceView);
    }

    /**
     * Returns the same holder on every later call, so registering any one callback makes the
     * holder visible to all the notify methods.
     */
    CallBackInfo getCallBackInfo() {
        if (null != this.callBackInfo) {
            return this.callBackInfo;
        } else {
            this.callBackInfo = new CallBackInfo();
            return this.callBackInfo;
        }

    }

    /**
     * @param onMapLoadBegin 地图载入回调
     * @Description : 设置地图载入的回调
     */
    public void setOnMapLoadCallBack(OnMapLoadCallBack onMapLoadBegin) {

        // Replaces any earlier load callback, since only one is held. Passing null reduces the
        // load notifications to logged errors.
        CallBackInfo info = this.getCallBackInfo();
        info.loadCallBack = onMapLoadBegin;

    }


    public void setOnMapTouchCallBack(OnMapTouchCallBack onMapTouchCallBack) {

        CallBackInfo info = this.getCallBackInfo();
        info.mapTouchCallBack = onMapTouchCallBack;

    }

    public void setOnPoiSelectedCallBack(OnPoiSelectedCallBack onPoiSelectedCallBack) {
        CallBackInfo info = this.getCallBackInfo();
        info.poiSelectedCallBack = onPoiSelectedCallBack;
    }


    public void setOnMapModeChangedCallBack(OnMapModeChangedCallBack mapModeChangedCallBack) {
        CallBackInfo info = this.getCallBackInfo();
        info.modeChangedCallBack = mapModeChangedCallBack;
    }

    public void setOnMapStatusChangedCallBack(OnMapStatusChangedCallBack callBack) {

        CallBackInfo info = this.getCallBackInfo();
        info.statusChangedCallBack = callBack;

    }


    /**
     * Listeners go into a LinkedList with no duplicate check. Adding the same instance twice makes
     * it receive each floor, building and location event twice.
     */
    public void addOnFloorChangedListener(MapChangeListener listener) {
        CallBackInfo info = this.getCallBackInfo();
        info.mapChangeListeners.add(listener);
    }

    /**
     * Matches by reference, not by equals, and removes only the first matching entry. A listener
     * that was added twice needs two calls.
     */
    public void removeOnFloorChangedListener(MapChangeListener listener) {
        synchronized (LOCK) {
            final CallBackInfo info = this.callBackInfo;
            if (null != info && null != info.mapChangeListeners) {
                for (MapChangeListener i : info.mapChangeListeners) {
                    if (i == listener) {
                        // The break right after remove matters: going on with the for-each over
                        // the LinkedList after a structural change would throw
                        // ConcurrentModificationException.
                        info.mapChangeListeners.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reached through message -6. A NaN zoom scale from the engine is reported as 0, so listeners
     * never see NaN, while both angles pass through unchanged.
     */
    private void notifyMapStatusChanged(float mZoomScale, float mRotatAngle, float mPitchAngle) {
        CallBackInfo info = this.callBackInfo;
        if (null != info && info.statusChangedCallBack != null) {
            info.statusChangedCallBack.onMapStatusChanged(Float.isNaN(mZoomScale)
                    ? 0.0f : mZoomScale, mRotatAngle, mPitchAngle);
        }

    }

    /**
     * The four load notifications share one pattern: call the single load callback if it is set,
     * otherwise write an error log line instead of failing.
     */
    private void notifyMapLoadBegin() {
        CallBackInfo info = this.callBackInfo;
        if (null != info && info.loadCallBack != null) {
            info.loadCallBack.onMapLoadBegin();
        } else {
            Utils.Log.e("the callback is null");
        }
    }

    private void notifyMapLoaded(float progress) {
        CallBackInfo info = this.callBackInfo;
        if (null != info && info.loadCallBack != null) {
            info.loadCallBack.onMapLoaded(progress);
        } else {
            Utils.Log.e("the callback is null");
        }
    }

    private void notifyMapLoadOver() {
        CallBackInfo info = this.callBackInfo;
        if (null != info && info.loadCallBack != null) {
            info.loadCallBack.onMapLoadOver();
        } else {
            Utils.Log.e("the callback is null");
        }
    }

    private void notifyMapLoadError(String msg) {
        CallBackInfo info = this.callBackInfo;
        if (null != info && info.loadCallBack != null) {
            info.loadCallBack.onMapLoadError(msg);
        } else {
            Utils.Log.e("the callback is null");
        }
    }

    /**
     * Each non-null listener is called in insertion order. Null entries, which add does not
     * prevent, are skipped.
     */
    private void notifyFloorChanged() {
        CallBackInfo info = this.callBackInfo;
        if (null != info && null != info.mapChangeListeners) {
            for (MapChangeListener i : info.mapChangeListeners) {
                if (i != null) {
                    {
                        i.onFloorChanged();
                    }
                }
            }
        }

    }

    private void notifyBuildChanged() {
        CallBackInfo info = this.callBackInfo;
        if (null != info && null != info.mapChangeListeners) {
            for (MapChangeListener i : info.mapChangeListeners) {
                if (i != null) {
                    {
                        i.onBuildChanged();
                    }
                }
            }
        }


    }

    /**
     * Called from the route layer's LocationDealtListener only for locations in the current
     * building, and before currentLocation is replaced. During the call, getCurrentLocation still
     * returns the previous value.
     */
    private void notifyLocationChanged(Location location) {
        CallBackInfo info = this.callBackInfo;
        if (null != info && null != info.mapChangeListeners) {
            for (MapChangeListener i : info.mapChangeListeners) {
                if (i != null) {
                    {
                        i.onLocationChanged(location);
                    }
                }
            }
        }
    }

    private void notifyMapTouch(MotionEvent event) {
        CallBackInfo info = this.callBackInfo;
        if (null != info && info.mapTouchCallBack != null) {
            info.mapTouchCallBack.OnMapTouch(event);
        }
    }

    private void notifyMapModeChanged() {
        CallBackInfo info = this.callBackInfo;
        if (null != info && info.modeChangedCallBack != null) {
            info.modeChangedCallBack.onMapModeChanged();
        }
    }

    /**
     * The reported location is the pick's intersection point, not the model's center. A pick with
     * an empty name or the ground name "地面" reports a null POI with that point; any other pick
     * gets a POI built from the model.
     */
    private void notifyPoiSelected(RTMapModel poiModel) {
        CallBackInfo info = this.callBackInfo;
        if (null != info && info.poiSelectedCallBack != null) {
            Location location = new Location(poiModel.getInterSection().x,
                    poiModel.getInterSection().y);
            if (TextUtils.isEmpty(poiModel.getName()) || poiModel.getName().equals("地面")) {
                info.poiSelectedCallBack.onPoiSelected(null, location);
            } else {
                POI poi = buildPoi(poiModel);
                info.poiSelectedCallBack.onPoiSelected(poi, location);
            }
        }
    }

    /**
     * Only the code travels with an empty message. Repeated calls queue repeated requestLayout
     * calls on the handler thread.
     */
    private void postRequestLayout() {
        messageHandler.sendEmptyMessage(-1);
    }

    private void postLoadOver() {
        messageHandler.sendEmptyMessage(-3);
    }

    private void postLoadBegin() {
        messageHandler.sendEmptyMessage(-2);
    }

    /**
     * The raw float goes into the Bundle under "progress", the key handleMessage reads with a
     * default of 0. The truncated integer is used only for deduplication.
     */
    private void postLoadProgress(float progress) {
        Message msg = messageHandler.obtainMessage(-4);
        Bundle data = new Bundle();
        data.putFloat("progress", progress);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * The keys "scale", "roll" and "pitch" must match the reads in handleMessage; a mismatched key
     * would arrive silently as 0.
     */
    private void postMapStatus(float scale, float roll, float pitch) {
        Message msg = messageHandler.obtainMessage(-6);
        Bundle data = new Bundle();
        data.putFloat("scale", scale);
        data.putFloat("roll", roll);
        data.putFloat("pitch", pitch);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Order matters here. The handler exists before the loader that posts to it, and the map is
     * added before the logo, scale bar and compass so they draw on top of it. Both layers are
     * created before the loader is initialised with the same handler.
     */
    private void init(boolean useSurfaceView) {
        messageHandler = new ViewHandler(this);
        mapLoader = new com.jalbemex.frm.nmap.MapDownloadLoader();
        // 实例化比例尺对象
        scaleBar = new ScaleView(getContext());
        // Fixed 480 by 60 layout params are used when measuring, but onLayout stretches every
        // non-AirView child to the full view anyway.
        scaleBar.setLayoutParams(new LayoutParams(480, 60));
        // 添加指南针View
        compassView = new CompassView(getContext());
        compassView.setOnCompassClickListener(new OnCompassClickListener() {
            @Override
            public void onCompassClick() {
                // 旋转地图上北
                if (null != routeLayer && !routeLayer.hasData()) {
                    // Rotating by the negative of mapAngle brings the combined angle back to 0;
                    // for example, mapAngle 35 rotates by -35 over 120. The click does nothing
                    // while the route layer holds data.
                    mapView.rotate(-mapAngle, 120);
                }
            }
        });
        // 添加Logo视图
        logoView = new LogoView(getContext());
        // 初始化地图视图
        mapView = new RTMapView(getContext(), useSurfaceView);
        // The overridden removeAllViews removes only AirView children, so this never strips the
        // built-in map or controls.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // super.addView is needed because this class's own addView accepts only AirView instances
        // and would drop the map.
        super.addView(mapView);
        // The bridge keeps the last zoom, rotation and pitch in these anonymous-class fields, so
        // that only real changes are posted to listeners.
        mapView.setOnMapStatusChange(new OnBrigdeCallBack() {
            private float mZoomScale = 0.0f;
            private float mRotatAngle = 0.0f;
            private float mPitchAngle = 0.0f;

            @Override
            public void onPickUp(RTMapModel poiModel) {
                notifyPoiSelected(poiModel);
            }

            @Override
            public void onMapLoaded(float process) {
                // Progress is compared as an integer. Reports of 42.3 and then 42.9 post once, and
                // 43.1 posts again; the stored value is what onMapStatusChanged checks for 100.
                int progress = (int) process;
                if (progress != loadProgress.get()) {
                    loadProgress.set(progress);
                    postLoadProgress(process);
                }
            }

            @Override
            public void onMapStatusChanged(RTMapState mState) {
                // Completion is detected on the first status change after progress reaches exactly
                // 100. setLoadOver(true) resets loadProgress to 0, so this block cannot fire twice
                // for one load. notifyFloorChanged is called directly here, not through the
                // handler.
                if (loadProgress.get() == 100 && !loadOver) {
                    setLoadOver(true);
                    postLoadOver();
                    notifyFloorChanged();
                }

                // The float comparison is exact, so any change in any of the three values posts a
                // -6 message carrying all three.
                if (mState.mZoomScale != mZoomScale || mState.mRotatAngle != mRotatAngle || mState.mPitchAngle != mPitchAngle) {
                    mZoomScale = mState.mZoomScale;
                    mRotatAngle = mState.mRotatAngle;
                    mPitchAngle = mState.mPitchAngle;
                    postMapStatus(mZoomScale, mRotatAngle, mPitchAngle);
                }
                // mapAngle is the engine rotation plus the building's own orientation; rotation 10
                // with building angle 25 gives 35. The compass, the compass click and
                // rotateRunnable all use this sum.
                mapAngle = mState.mRotatAngle + getMapAngle();
                // The scale bar gets the raw zoom scale, not the NaN-guarded value that listeners
                // receive.
                if (isShowScale() && scaleBar != null) {
                    scaleBar.setScale(mState.mZoomScale);
                }
                if (compassView != null) {
                    compassView.setAngle(mapAngle);
                }

                // onLayout places popups from map coordinates, so each camera change requests a
                // layout through the handler to keep them on their points. With no AirViews the
                // request is skipped.
                if (getAirViewCount() > 0) {
                    postRequestLayout();
                }
            }
        });
        // 添加Logo组件
        super.addView(logoView);
        // 添加比例尺
        super.addView(scaleBar);
        // 添加 指南针
        super.addView(compassView);
        // 路径图层
        routeLayer = new RouteLayer(this);
        routeLayer.setOnLocationDealtListener(new LocationDealtListener() {
            @Override
            public void onLocationDealt(Location location) {

                // A location from another building clears currentLocation but leaves any existing
                // label in place.
                if (!location.getBuildId().equals(currentBuildId)) {
                    currentLocation = null;
                } else {
                    notifyLocationChanged(location);
                    currentLocation = location;
                    //更新当前定位点
                    if (!currentLocation.getFloor().equals(currentFloor)) {
                        // Moving to another floor drops the label. It is created again on the next
                        // location that falls on the displayed floor.
                        if (locationLabel != null) {
                            mapView.removeOverlayLabel(locationLabel);
                            locationLabel = null;
                        }
                    } else {
                        // An existing label is animated to the new point over 300 instead of being
                        // rebuilt.
                        if (locationLabel != null) {
                            mapView.setOverlayLabelPosition(locationLabel, new RTMapPointF(location.getX(), location.getY()), 300);
                        } else {
                            // Without a custom icon, the bundled normal asset is used. With one,
                            // setLocationIcon shows it again under the "diy" id suffix.
                            if (locationIcon == null || locationIcon.isRecycled()) {
                                Bitmap bitmap = BitmapUtils.loadBitmapFromAsset(getContext(), "rtm_nmap_image_icon_loc_normal.png");
                                showLocationLabel(bitmap, "rtm_nmap_image_icon_loc_normal.png");
                            } else {
                                setLocationIcon(locationIcon);
                            }
                        }
                    }
                }
            }
        });
        // 区域图层
        regionLayer = new RegionLayer(this);
        // The region layer decides when entry and exit happen. These callbacks only swap the
        // label's bitmap, using the custom icons when set and the bundled red or normal assets
        // otherwise.
        regionLayer.setRegionListener(new RegionListener() {
            @Override
            public void onEnterRegion(Fence region) {
                if (locationInRegionIcon == null || locationInRegionIcon.isRecycled()) {
                    Bitmap bitmap = BitmapUtils.loadBitmapFromAsset(getContext(), "rtm_nmap_image_icon_loc_red.png");
                    showLocationLabel(bitmap, "rtm_nmap_image_icon_loc_red.png");
                } else {
                    showLocationLabel(locationInRegionIcon, "inregion");
                }

            }

            @Override
            public void onExitRegion() {
                if (locationIcon == null || locationIcon.isRecycled()) {
                    Bitmap bitmap = BitmapUtils.loadBitmapFromAsset(getContext(), "rtm_nmap_image_icon_loc_normal.png");
                    showLocationLabel(bitmap, "rtm_nmap_image_icon_loc_normal.png");
                } else {
                    showLocationLabel(locationIcon, "diy");
                }
            }
        });
        // Sensors are only looked up here; listening starts in onAttachedToWindow.
        initSensors(getContext());
        // The loader gets this view and the same handler, so anything it posts reaches the same
        // handleMessage switch.
        mapLoader.init(MapView.this, messageHandler);
    }

    /**
     * Starts sensor listening and the rotation loop each time the view is attached;
     * onDetachedFromWindow undoes both.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.registerSensors();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //应用退出统计
        RMStatistics.statistics(new com.jalbemex.frm.nmap.route.event.AppCloseEvent(XunluMap.getInstance().getUserId(), XunluMap.getInstance().getApiKey(),
                currentBuildId, currentFloor
        ));
        // Removing the listeners and the rotate callback stops rotateRunnable from reposting
        // itself after detach.
        this.unregisterSensors();
        // Pending messages are dropped on detach, so no queued load or status callback reaches
        // listeners after the view leaves the window.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Every touch reaches the touch callback before normal dispatch. A drag in mode 3 switches
     * back to mode 2, which ends heading-driven map rotation.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        notifyMapTouch(ev);
        if (ev.getAction() == MotionEvent.ACTION_MOVE && locationMode == 3) {
            setLocationMode(2);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Both measure modes end up as EXACTLY, so the view reports exactly the sizes in the incoming
     * specs. The child loop still matters, because measureChild gives every child, AirViews
     * included, the measured size that onLayout reads.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 我们将所有的子元素的尺寸都定出来！遍历子元素
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 如果宽或者高的测量模式非精确值
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // An AT_MOST or UNSPECIFIED spec is treated as exact, so wrap_content takes the full
            // offered size.
            heightMode = MeasureSpec.EXACTLY;
        }
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            widthMode = MeasureSpec.EXACTLY;
        }
        // 计算出所有的childView的宽和高
        int count = super.getChildCount();
        int lineWidth = 0;
        int lineHeight = 0;
        int sumwidth = 0;
        int sumheight = 0;
        // Children are packed into rows from left to right; a child that would overflow the padded
        // width starts a new row. The loop tracks the widest row and the sum of row heights, and
        // skips GONE children.
        for (int i = 0; i < count; i++) {
            View child = super.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int cWidth = 0;
            int cHeight = 0;
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            cWidth = child.getMeasuredWidth();
            cHeight = child.getMeasuredHeight();

            // For example, with a padded width of 1000 and children 480 and 600 wide, 480 fits but
            // 1080 would not, so the second child opens a new row of width 600.
            if (lineWidth + cWidth > width - getPaddingLeft() - getPaddingRight()) {
                sumwidth = Math.max(sumwidth, lineWidth);
                sumheight += lineHeight;
                lineHeight = cHeight;
                lineWidth = cWidth;
            } else {
                lineWidth += cWidth;
                lineHeight = Math.max(lineHeight, cHeight);
            }
            // The final row is added only when the loop reaches the last index.
            if (i == count - 1) {
                sumwidth = Math.max(lineWidth, sumwidth);
                sumheight += lineHeight;
            }
        }
        sumwidth = widthMode == MeasureSpec.EXACTLY ? width : sumwidth + getPaddingLeft() + getPaddingRight();
        sumheight = heightMode == MeasureSpec.EXACTLY ? height : sumheight + getPaddingTop() + getPaddingBottom();
        this.setMeasuredDimension(sumwidth, sumheight);
    }


    /**
     * AirViews are hung above their POI's screen point. Every other child, including the map,
     * logo, scale bar and compass, fills the whole view.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = super.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = super.getChildAt(i);
            if (view instanceof AirView) {
                AirView child = (AirView) view;
                //AirView的宽高
                int childwidth = child.getMeasuredWidth();
                int childheight = child.getMeasuredHeight();

                // Requires a non-null POI on the popup. toScreenCoordinate returns null only when
                // mapView is null.
                PointF location = toScreenCoordinate(child.getPoi().getX(), child.getPoi().getY());
                // For a point at (200, 300) and a 100 by 50 popup, the box is left 150, top 230,
                // right 250, bottom 300. Its bottom center sits on the point, and the box is 20
                // pixels taller than measured.
                int left = (int) (location.x - childwidth / 2);
                int top = (int) (location.y - childheight - 20);
                child.layout(left, top, (int) (location.x + childwidth / 2), (int) (location.y));

            } else {
                view.layout(0, 0, this.getWidth(), this.getHeight());
            }
        }
    }



    /**
     * @return 是否显示指南针
     * @Description :
     */
    public boolean isShowCompass() {
        return showCompass;
    }

    /**
     * @param show
     * @Description : 设置是否显示指南针
     */
    public void setShowCompass(boolean show) {
        // The flag is stored even without a compass view, but init always creates one during
        // construction.
        this.showCompass = show;
        if (null != compassView) {
            compassView.setShow(showCompass);
        }
    }

    /**
     * @param position
     * @Description : 设置指南针的位置
     */
    public void setCompassPosition(LayoutPosition position) {
        if (null != compassView) {
            compassView.setPosition(position);
        }
    }

    /**
     * @param drawable
     * @Description : 设置指南针图标
     */
    public void setCompassIcon(Bitmap drawable) {
        if (null != compassView) {
            compassView.setIcon(drawable);
        }
    }

    /**
     * @return 是否显示Logo图标
     * @Description :
     */
    public boolean isShowLogo() {
        return showLogo;
    }

    /**
     * @param show
     * @Description : 设置是否显示Logo
     */
    public void setShowLogo(boolean show) {
        this.showLogo = show;
        if (null != logoView) {
            logoView.setShowLogo(showLogo);
        }
    }

    /**
     * @return 是否显示比例尺
     * @Description :
     */
    public boolean isShowScale() {
        return showScale;
    }

    /**
     * @param show
     * @Description : 设置是否显示比例尺
     */
    public void setShowScale(boolean show) {
        this.showScale = show;
        if (null != scaleBar) {
            scaleBar.setShowScale(showScale);
        }
    }

    /**
     * @return 是否显示地图上的定位点标记
     * @Description :
     */
    public boolean isShowLocMarker() {
        return showLocMarker;
    }

    /**
     * @param showLocMarker
     * @Description : 设置是否显示地图上的定位点标记
     */
    public void setShowLocMarker(boolean showLocMarker) {
        // Toggling in either direction removes the current label. Turning it back on does not
        // redraw at once; the next location update, icon change or region event recreates it
        // through showLocationLabel.
        if (this.showLocMarker != showLocMarker) {
            this.showLocMarker = showLocMarker;
            if (locationLabel != null) {
                mapView.removeOverlayLabel(locationLabel);
                locationLabel = null;
            }
        }
    }

    /**
     * @param color
     * @Description : 修改比例尺颜色
     */
    public void setScaleColor(int color) {
        if (null != scaleBar) {
            scaleBar.setScaleColor(color);
        }
    }

    /**
     * @param position
     * @Description : 设置比例尺的位置
     */
    public void setScalePosition(LayoutPosition position) {
        if (null != scaleBar) {
            scaleBar.setPosition(position);
        }
    }

    /**
     * @Description : 重置地图到初始位置
     */
    public void resetMap() {
        if (null != mapView) {
            // Only the camera is reset; overlays and popups stay.
            mapView.overallView();
        }
    }

    /**
     * Goes through the filtering addView below, so only AirView instances are attached this way.
     */
    public void addPopView(AirView airView) {
        addView(airView);
    }

    /**
     * Non-AirView children are silently ignored. The built-in children bypass this filter by
     * calling super.addView in init.
     */
    @Override
    public void addView(View child) {
        if (child instanceof AirView) {
            super.addView(child);
        }
    }

    @Override
    public void removeView(View child) {
        if (child instanceof AirView) {
            super.removeView(child);
        }
    }

    /**
     * Walks backwards so that a removal does not shift indices still to be visited. Only AirViews
     * are removed; the map and its controls stay.
     */
    @Override
    public void removeAllViews() {

        for (int i = super.getChildCount() - 1; i >= 0; i--) {
            View child = super.getChildAt(i);
            if (child instanceof AirView) {
                super.removeViewAt(i);
            }
        }

    }

    /**
     * Does nothing, so range removal cannot detach the map or controls; removeViewsInLayout and
     * removeAllViewsInLayout below behave the same way.
     */
    @Override
    public void removeViews(int start, int count) {

    }

    @Override
    public void removeViewInLayout(View view) {
        // As with removeView, a non-AirView argument is ignored.
        if (view instanceof AirView) {
            super.removeViewInLayout(view);
        }

    }

    @Override
    public void removeViewAt(int index) {
        // Only an AirView at a valid index is removed. An index equal to the child count gets null
        // from getChildAt and is skipped.
        if (index >= 0 && index <= getChildCount() && getChildAt(index) instanceof AirView) {
            super.removeViewAt(index);
        }
    }

    @Override
    public void removeViewsInLayout(int start, int count) {

    }

    @Override
    public void removeAllViewsInLayout() {

    }

    /**
     * Counts only popup children. onMapStatusChanged uses a nonzero count to decide whether to
     * request a relayout.
     */
    public int getAirViewCount() {
        int count = 0;
        for (int i = 0; i < super.getChildCount(); i++) {
            View child = super.getChildAt(i);
            if (child instanceof AirView) {
                count++;
            }
        }
        return count;
    }

    /**
     * @param position
     * @Description : 将地图移动到指定的位置至屏幕中心
     */
    public void moveToCenter(Location position) {
        if (null != mapView) {
            // Coordinates are used as given, animated over 80.
            mapView.moveTo(position.getX(), position.getY(), 80);
        }
    }

    /**
     * Unlike the Location overload, both coordinates are made positive first, so (-12, -30) and
     * (12, 30) center on the same point.
     */
    public void moveToCenter(float x, float y) {
        if (null != mapView) {
            mapView.moveTo(Math.abs(x), Math.abs(y), 80);
        }
    }

    /**
     * @return 地图是否可移动
     * @Description :
     */
    public boolean isMoveable() {
        return moveable;
    }

    /**
     * @param moveable
     * @Description : 设置地图是否可移动
     */
    public void setMoveable(boolean moveable) {
        this.moveable = moveable;
        if (null != mapView) {
            mapView.setMoveEnable(moveable);
        }
    }

    /**
     * @param pitchAngle
     * @Description : 缓动的倾斜方式
     */
    public void pitchTo(float pitchAngle) {
        // Silently ignored while pitching is disabled; the same check on rotateable guards
        // rotateTo and setRoll.
        if (pitchable && null != mapView) {
            mapView.pitchTo(pitchAngle);
        }
    }

    /**
     * @param pitchAngle
     * @Description : 直接倾斜
     */
    public void setPitch(float pitchAngle) {
        if (pitchable && null != mapView) {
            mapView.pitch(pitchAngle);
        }
    }

    /**
     * @param magnetic
     * @Description : 缓动的旋转方式
     */
    public void rotateTo(float magnetic) {
        if (rotateable && null != mapView) {
            mapView.rotateTo(magnetic);
        }
    }

    /**
     * @param magnetic
     * @Description : 直接旋转
     */
    public void setRoll(float magnetic) {
        if (rotateable && null != mapView) {
            mapView.rotate(magnetic);
        }
    }

    /**
     * @return isPitchable
     */
    public boolean isPitchable() {
        return pitchable;
    }

    /**
     * @param pitchable the pitchable to set
     */
    public void setPitchable(boolean pitchable) {
        // Stores the flag and also pushes it to the engine so gestures obey it. The programmatic
        // pitch and rotate methods check the stored flag themselves.
        this.pitchable = pitchable;
        if (null != mapView) {
            mapView.setPitchEnable(pitchable);
        }
    }

    /**
     * @return the rotateable
     */
    public boolean isRotateable() {
        return rotateable;
    }

    /**
     * @param rotateable the rotateable to set
     */
    public void setRotateable(boolean rotateable) {
        this.rotateable = rotateable;
        if (null != mapView) {
            mapView.setRotateEnable(rotateable);
        }
    }

    /**
     * @return the zoomable
     */
    public boolean isZoomable() {
        return zoomable;
    }

    /**
     * @param zoomable the zoomable to set
     */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (null != mapView) {
            mapView.setZoomEnable(zoomable);
        }
    }


    public boolean isShowLabel() {
        return showLabel;
    }

    public void setShowLabel(boolean showLabel) {
        // Applied to the engine's label display at once when the map exists.
        this.showLabel = showLabel;
        if (null != mapView) {
            mapView.showLabelsAllow(showLabel);
        }
    }

    /**
     * @return isUpdateMap
     */
    public boolean isUpdateMap() {
        return updateMap;
    }

    /**
     * Package-visible helper that asks the engine for the scene data version of one building; it
     * does not check mapView for null.
     */
    int getDataVersion(String buildId) {
        return mapView.getSceneDataVersion(buildId);
    }

    /**
     * @param updateMap the updateMap to set
     */
    public void setUpdateMap(boolean updateMap) {
        this.updateMap = updateMap;
    }

    /**
     * 同设置缩放比例方法相同
     *
     * @param zoomLevel 缩放级别
     */
    public void setScaleLevel(float zoomLevel) {
        // Out-of-range levels are clamped rather than rejected: 12 becomes 10 and -1 becomes 0.
        // The whole call is ignored while zooming is disabled, and the change animates over 800.
        if (zoomable) {
            if (zoomLevel < 0) {
                zoomLevel = 0;
            }
            if (zoomLevel > 10) {
                zoomLevel = 10;
            }
            mapView.setZoomLevel(zoomLevel, 800);
        }
    }

    /**
     * 获取当前地图缩放尺寸
     *
     * @return 缩放等级
     */
    public float getScaleLevel() {
        return mapView.zoomLevel();
    }

    /**
     * 设置视图层显示再最顶端
     *
     * @param onTop
     */
    public void setZOrderOnTop(boolean onTop) {
        this.mapView.setZOrderOnTop(onTop);
    }

    /**
     * 设置视图层覆盖视图
     *
     * @param isOverlay
     */
    public void setZOrderMediaOverlay(boolean isOverlay) {
        this.mapView.setZOrderMediaOverlay(isOverlay);
    }

    /**
     * 设置视图层显示透明度
     *
     * @param translucent
     */
    public void setOpaque(boolean translucent) {
        // The argument goes to the engine's setOpaque unchanged.
        this.mapView.setOpaque(translucent);
    }

    /**
     * 设置视图层显示透明度
     *
     * @param alpha
     */
    @Override
    public void setAlpha(float alpha) {
        // Only the inner map gets the alpha, and super.setAlpha is not called, so the container
        // and the logo, scale and compass keep their own alpha.
        this.mapView.setAlpha(alpha);
    }

    /**
     * 设置标签显示优先级是图标优先
     */
    public void setLabelPriorityHigh(boolean isHigh) {
        this.mapView.showLabelsIconFirst(isHigh);
    }

    /**
     * @return the currentBuildId
     */
    public String getCurrentBuildId() {
        return currentBuildId;
    }

    public String getCurrentFloor() {
        return currentFloor;
    }

    public int getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(int locationMode) {
        // Mode changes are ignored while no current location is known, and the callback fires only
        // on a real change. In rotateRunnable, 2 leaves the camera alone, 3 also rotates the map
        // with the heading, and any other value follows the location and rotates only the label.
        if (null != currentLocation && this.locationMode != locationMode) {
            this.locationMode = locationMode;
            notifyMapModeChanged();
        }
    }

    public void drawPath(Path path) {
        // Overlay calls pass through only when the wrapper and its inner engine object both exist;
        // a null path, region or marker is a no-op.
        if (null != path && null != path.getInnerLine()) {
            mapView.addOverlayLine(path.getInnerLine());
        }
    }

    public void removePath(Path path) {

        if (null != path && null != path.getInnerLine()) {
            mapView.removeOverlayLine(path.getInnerLine());
        }
    }

    public void drawRegion(Region region) {
        if (null != region && null != region.getEnclosure()) {
            mapView.addOverlayEnclosure(region.getEnclosure());
        }
    }

    public void removeRegion(Region region) {
        if (null != region && null != region.getEnclosure()) {
            mapView.removeOverlayEnclosure(region.getEnclosure());
        }
    }

    public boolean isLocationInRegion(Location location, Region region) {
        boolean isInRegion = false;
        if (null != region && null != region.getEnclosure()) {
            // Only y is made positive before the engine's containment test; the result is false
            // when the region or its enclosure is null.
            isInRegion = mapView.isPointInEnclosure(new RTMapPointF(location.getX(),
                    Math.abs(location.getY())), region.getEnclosure());

        }
        return isInRegion;
    }

    public void drawMarker(Marker marker) {
        if (null != marker && null != marker.getRtMapLabel()) {
            mapView.addOverlayLabel(marker.getRtMapLabel());
        }
    }

    public void setMarkerPosition(Marker marker, Location position, int duration) {
        // A null position is a no-op, and the duration goes straight to the engine animation.
        if (null != marker && null != marker.getRtMapLabel() && null != position) {
            mapView.setOverlayLabelPosition(marker.getRtMapLabel(), new RTMapPointF(position.getX(), position.getY()), duration);
        }
    }

    public void setMarkerRotate(Marker marker, float rotate, int duration) {
        // The rotation and its duration pass straight through to the engine for the marker's
        // label.
        if (null != marker && null != marker.getRtMapLabel()) {
            mapView.setOverlayLabelRotate(marker.getRtMapLabel(), rotate, duration);
        }
    }

    public void removeMarker(Marker marker) {
        if (null != marker && null != marker.getRtMapLabel()) {
            mapView.removeOverlayLabel(marker.getRtMapLabel());
        }
    }

    /**
     * Rebuilds the location label. It removes any existing one, then adds a new one only when the
     * marker is enabled, a current location exists on the displayed floor and loading has
     * finished.
     */
    private void showLocationLabel(Bitmap drawable, String passWord) {
        // A null or recycled bitmap returns before the old label is touched, so the previous label
        // stays on the map.
        if (drawable == null || drawable.isRecycled()) {
            return;
        }
        if (locationLabel != null) {
            mapView.removeOverlayLabel(locationLabel);
            locationLabel = null;
        }
        if (showLocMarker && null != currentLocation && currentLocation.getFloor().equals(currentFloor) && isLoadOver()) {
            RTMapPointF center = new RTMapPointF(currentLocation.getX(),
                    currentLocation.getY());
            // The id is the hash of the current time in milliseconds followed by the suffix,
            // written as a decimal string; a null or empty suffix becomes "diy". Each call
            // therefore gets a fresh id.
            String markerId = String.valueOf(new StringBuilder().append(System.currentTimeMillis()).append(TextUtils.isEmpty(passWord) ? "diy" : passWord).toString()).hashCode() + "";
            // Anchor (0.5, 0.5) centers the bitmap on the location point.
            locationLabel = new RTMapLabel(drawable, markerId, center,
                    new RTMapPointF(0.5f, 0.5f));
            mapView.addOverlayLabel(locationLabel);
        }
    }

    /**
     * 设置当前纠正后的定位点图标
     *
     * @param locationIcon 定位点图标
     */
    public void setLocationIcon(Bitmap locationIcon) {
        // Takes effect at once: the label is rebuilt with the new bitmap under the "diy" suffix if
        // the display conditions hold.
        this.locationIcon = locationIcon;
        showLocationLabel(this.locationIcon, null);
    }


    /**
     * 设置当定位点在围栏中时的定位点图标
     *
     * @param locationInRegionIcon 定位点在围栏中时的图标
     */
    public void setLocationInRegionIcon(Bitmap locationInRegionIcon) {
        // Only stored; it is used on the next region entry the region layer reports.
        this.locationInRegionIcon = locationInRegionIcon;
    }

    /**
     * 重置定位点图标为默认图标
     */
    public void resetLocationIcon() {
        // With the field cleared, later location updates and region exits fall back to the bundled
        // normal asset.
        locationIcon = null;
        Bitmap bitmap = BitmapUtils.loadBitmapFromAsset(getContext(), "rtm_nmap_image_icon_loc_normal.png");
        showLocationLabel(bitmap, "rtm_nmap_image_icon_loc_normal.png");
    }

    /**
     * 重置围栏图标为默认图标
     */
    public void restLocationInRegionIcon() {
        // After this, region entries use the bundled red asset.
        locationInRegionIcon = null;
    }

    /**
     * @return CurrentLocation
     */
    public Location getCurrentLocation() {
        return currentLocation;
    }

    /**
     * Returns the last map rotation plus building orientation, unlike getMapAngle, which returns
     * only the building orientation.
     */
    public float getCurrentMapAngle() {
        return mapAngle;
    }

    /**
     * 设置当前定位信息
     *
     * @param location 定位结果
     */
    public void setMyCurrentLocation(RMLocation location) {
        // A null location clears both the stored location and the label. currentLocation is
        // otherwise set only in the LocationDealtListener registered in init.
        if (null == location) {
            if (null != currentLocation) {
                currentLocation = null;
            }
            if (locationLabel != null) {
                mapView.removeOverlayLabel(locationLabel);
                locationLabel = null;
            }
        } else {
            // The region layer sees every non-null fix, including failed ones and those from
            // another building.
            if(regionLayer!=null){
                regionLayer.checkRegionEntry(location);
            }

            // 判断定位对象是否正确
            if (location.getError() == 0 && location.getBuildID().equals(currentBuildId)) {
                // Only an error-free fix for the current building reaches the route layer, as a
                // plain Location built from coordinates, floor and building id.
                Location local = new Location(location.getX(), location.getY(), location.getFloor(), location.getBuildID());
                if (routeLayer !=null){
                    routeLayer.onLocationUpdate(local);
                }

            } else {
                // A failed fix, or one for another building, drops the location and its label at
                // once.
                currentLocation = null;
                if (locationLabel != null) {
                    mapView.removeOverlayLabel(locationLabel);
                    locationLabel = null;
                }
            }
        }

    }

    /**
     * @return the routerLayer
     */
    public RouteLayer getRouterLayer() {
        return routeLayer;
    }

    /**
     * @return the regionLayer
     */
    public RegionLayer getRegionLayer() {
        return regionLayer;
    }

    /**
     * 加载地图，入口部分
     *
     * @param currentBuildId 当前建物的id
     * @param currentFloor   当前楼层的id
     */
    public void loadMap(String currentBuildId, String currentFloor) {
        synchronized (LOCK) {
            // Popups are removed first because they are placed from coordinates on the outgoing
            // map; the static lock serializes loads across views.
            this.removeAllViews();
            // An empty building or floor id makes the call do nothing beyond removing popups, and
            // so does requesting the building and floor already recorded.
            if (!TextUtils.isEmpty(currentBuildId) && !TextUtils.isEmpty(currentFloor)) {
                if (!currentBuildId.equals(this.currentBuildId) || !currentFloor.equals(this.currentFloor)) {
                    // Load state is reset before the begin message is queued, so isLoadOver is
                    // false and progress counts from 0 by the time the begin callback runs.
                    setLoadOver(false);
                    postLoadBegin();

                    // The build-changed event needs a previous building. The first load does not
                    // fire it, but it still records an open event below.
                    if (!TextUtils.isEmpty(this.currentBuildId)) {
                        if (!currentBuildId.equals(this.currentBuildId)) {
                            notifyBuildChanged();
                        }
                    }

                    if (!currentBuildId.equals(this.currentBuildId)) {
                        RMStatistics.statistics(new com.jalbemex.frm.nmap.route.event.AppOpenEvent(XunluMap.getInstance().getUserId(),
                                XunluMap.getInstance().getApiKey(),
                                currentBuildId, currentFloor));
                    }
                    // The label belongs to the old floor, so it is removed before loading.
                    if (locationLabel != null) {
                        mapView.removeOverlayLabel(locationLabel);
                        locationLabel = null;
                    }
                    // The comparisons above use currentBuildId and currentFloor as they stand
                    // before this load; this method does not assign them.
                    mapLoader.loadMap(currentBuildId, currentFloor);
                }
            }
        }
    }

    /**
     * 将分米坐标转换为地图定位坐标
     * 即地图上的像素坐标
     *
     * @param x
     * @param y
     * @return 像素坐标
     */
    public PointF toScreenCoordinate(float x, float y) {
        // Uses the engine's map-to-screen conversion; onLayout relies on this for popup placement.
        if (null == mapView) return null;
        RTMapPointF pointf = mapView.convertMapToScreen(new RTMapPointF(x, y));
        return new PointF(pointf.x, pointf.y);
    }

    /**
     * 将像素坐标转换为地图分米坐标
     *
     * @param screenX
     * @param screenY
     * @return 分米坐标
     */
    public Location toLocationCoordinate(float screenX, float screenY) {
        // Inverse of toScreenCoordinate; the returned Location carries only x and y.
        if (null == mapView) return null;
        RTMapPointF pointf = mapView.convertScreenToMap(screenX, screenY);
        return new Location(pointf.x, pointf.y);
    }

    /**
     * @return mapAngle
     */
    public float getMapAngle() {
        // Building orientation only; adding the engine rotation gives mapAngle.
        return mapView.buildingTowardsAngle();
    }

    public void setDiySkin(String path) {
        // The path is handed to the engine as its style configuration file.
        mapView.setStyleConfigFile(path);
    }


    /**
     * Every POI is stamped with the building and floor currently recorded, gets the model's wall
     * height as zTop, and gets its category turned into a string by concatenation.
     */
    private POI buildPoi(RTMapModel model) {
        POI poi = new POI(currentBuildId, currentFloor, model.getPoiID(),
                model.mName, model.mCenter.getX(), model.mCenter.getY(),
                model.getStyle(), "" + model.mCategory);
        poi.setzTop(model.getWallHeight());
        return poi;
    }

    public boolean isInMapBound(Location location) {
        return isInMapBound(location.getX(), location.getY());
    }

    /**
     * Only the first model whose mStyle is 8 is tested; before loading finishes, or with no such
     * model, the answer is false.
     */
    public boolean isInMapBound(float x, float y) {
        boolean isIn = false;
        if (isLoadOver()) {
            RTMapModel[] pois = mapView.getModels();
            for (RTMapModel model : pois) {
                if (model.mStyle == 8) {
                    final android.graphics.Path path = new android.graphics.Path();
                    for (int i = 0; i < model.getCoords().length; i++) {
                        final RTMapPointF pointf = model.getCoords()[i];
                        // The first point starts the contour with moveTo, each later point adds an
                        // edge, and close joins the last point back to the start.
                        if (path.isEmpty()) {
                            path.moveTo(pointf.getX(), pointf.getY());
                        } else {
                            path.lineTo(pointf.getX(), pointf.getY());
                        }
                    }
                    path.close();
                    RectF rectf = new RectF();
                    path.computeBounds(rectf, true);
                    final android.graphics.Region region = new android.graphics.Region();
                    // Region.setPath needs a clip region; the path's own bounds, truncated to
                    // integers, keep the polygon.
                    region.setPath(path, new android.graphics.Region((int) rectf.left, (int) rectf.top, (int) rectf.right, (int) rectf.bottom));
                    // The point is made positive and truncated before the test, so (12.7, -30.2)
                    // is tested as (12, 30).
                    return region.contains((int) Math.abs(x), (int) Math.abs(y));
                }
            }
        }
        return isIn;
    }

    /**
     * The floor-bound getters report absolute values and fall back to 0 when the engine gives no
     * bound or corner.
     */
    public float getBuildingMaxX() {
        float maxX = 0;
        RTMapRectF bound = mapView.floorBound();
        if (null != bound && null != bound.rightBottom) {
            maxX = Math.abs(bound.rightBottom.x);
        }
        return maxX;
    }

    public float getBuildingMinX() {
        float minX = 0;
        RTMapRectF bound = mapView.floorBound();
        if (null != bound && null != bound.leftTop) {
            minX = Math.abs(bound.leftTop.x);
        }
        return minX;
    }

    public float getBuildingMaxY() {
        float maxY = 0;
        RTMapRectF bound = mapView.floorBound();
        if (null != bound && null != bound.rightBottom) {
            maxY = Math.abs(bound.rightBottom.y);
        }
        return maxY;
    }

    public boolean isLoadOver() {
        return loadOver;
    }

    /**
     * Resetting this view's progress here makes the next load count up from 0, and lets the
     * completion check in onMapStatusChanged fire only once.
     */
    private void setLoadOver(boolean loadOver) {
        synchronized (LOCK) {
            loadProgress.set(0);
            this.loadOver = loadOver;
        }
    }

    public void showPathOverview(List<Location> locations) {
        // Fits all the given points into the whole map view, animated over 300; a null or empty
        // list does nothing.
        if (locations != null && locations.size() != 0) {
            RTMapPointF[] maps = new RTMapPointF[locations.size()];
            for (int i = 0; i < locations.size(); i++) {
                Location l = locations.get(i);
                maps[i] = new RTMapPointF(l.getX(), l.getY());
            }
            // The rectangle is built from left, top, width and height, in that order.
            RTMapRectF r = new RTMapRectF(0, 0, mapView.getWidth(), mapView.getHeight());
            mapView.overallViewMapPointsInScreenRect(maps, r, 300);
        }
    }

    public void showPathOverview(List<Location> locations, Rect rect) {
        if (locations != null && locations.size() != 0) {
            RTMapPointF[] maps = new RTMapPointF[locations.size()];
            for (int i = 0; i < locations.size(); i++) {
                Location l = locations.get(i);
                maps[i] = new RTMapPointF(l.getX(), l.getY());
            }
            // Keeps the same order with rect's values; Rect(20, 100, 520, 900) passes 20, 100,
            // 500, 800.
            RTMapRectF r = new RTMapRectF(rect.left, rect.top, rect.width(), rect.height());
            mapView.overallViewMapPointsInScreenRect(maps, r, 300);
        }
    }

    public float getBuildingMinY() {
        float minY = 0;
        RTMapRectF bound = mapView.floorBound();
        if (null != bound && null != bound.leftTop) {
            minY = Math.abs(bound.leftTop.y);
        }
        return minY;
    }

    /**
     * Length runs along x and width along y, each as the absolute difference of the floor-bound
     * corners.
     */
    public float getBuildLength() {
        float length = 0;
        RTMapRectF bound = mapView.floorBound();
        if (null != bound && null != bound.leftTop && null != bound.rightBottom) {
            length = Math.abs(bound.rightBottom.x - bound.leftTop.x);
        }
        return length;
    }

    public float getBuildWidth() {
        float width = 0;
        RTMapRectF bound = mapView.floorBound();
        if (null != bound && null != bound.leftTop && null != bound.rightBottom) {
            width = Math.abs(bound.rightBottom.y - bound.leftTop.y);
        }
        return width;
    }

    /**
     * Scans linearly for the named model whose center is closest to (x, y) by squared distance,
     * comparing y by absolute value on both sides. Ties keep the earlier model: from (0, 0),
     * centers (3, -4) and (5, 0) both give 25, and the first wins.
     */
    public POI findNestestPoi(float x, float y) {
        POI poi = null;
        if (!isLoadOver()) return poi;
        int index = -1;
        // Starting at Float.MAX_VALUE lets the first finite distance replace it.
        double minDistance = Float.MAX_VALUE;
        RTMapModel[] models = mapView.getModels();
        RTMapModel model = null;
        for (int i = 0; i < models.length; i++) {
            if (RMStringUtils.isEmpty(models[i].mName) || models[i].mCenter == null) {
                continue;

            }
            double distance = Math.pow(models[i].mCenter.getX() - x, 2) + Math.pow(Math.abs(models[i].mCenter.getY()) - Math.abs(y), 2);

            if (distance < minDistance) {
                minDistance = distance;
                index = i;
            }
        }
        // Null comes back when no model has both a name and a center.
        if (index < 0) return poi;
        model = models[index];
        poi = buildPoi(model);
        return poi;
    }


    /**
     * An empty keyword makes this the same as the two-argument version. accurate chooses exact
     * name equality; otherwise a substring match is enough.
     */
    public POI findNestestPoi(float x, float y, String keyword, boolean accurate) {
        POI poi = null;
        if (!isLoadOver()) return poi;
        int index = -1;
        double minDistance = Float.MAX_VALUE;
        RTMapModel[] models = mapView.getModels();
        RTMapModel model = null;
        for (int i = 0; i < models.length; i++) {
            if (RMStringUtils.isEmpty(models[i].mName) || models[i].mCenter == null) {
                continue;

            }
            if (TextUtils.isEmpty(keyword) || ((accurate ? models[i].mName.equals(keyword) : models[i].mName.contains(keyword)))) {
                double distance = Math.pow(models[i].mCenter.getX() - x, 2) + Math.pow(Math.abs(models[i].mCenter.getY()) - Math.abs(y), 2);

                if (distance < minDistance) {
                    minDistance = distance;
                    index = i;
                }
            }
        }
        if (index < 0) return poi;
        model = models[index];
        poi = buildPoi(model);
        return poi;
    }

    public List<POI> findPoisByName(String keyword, boolean accurate) {
        List<POI> pois = new ArrayList<POI>();
        // An empty keyword or an unfinished load returns an empty list; unnamed models are
        // skipped.
        if (TextUtils.isEmpty(keyword) || !isLoadOver()) return pois;
        RTMapModel[] models = mapView.getModels();
        if (null != models && models.length != 0) {
            for (RTMapModel model : models) {
                if (RMStringUtils.isEmpty(model.mName)) {
                    continue;

                }
                if (accurate) {
                    if (model.mName.equals(keyword)) {
                        pois.add(buildPoi(model));
                    }
                } else {
                    if (model.mName.contains(keyword)) {
                        pois.add(buildPoi(model));
                    }
                }
            }
        }
        return pois;
    }

    /**
     * Each keyword is a pattern: "%x%" means contains, "%x" ends with, "x%" starts with, and plain
     * x equals. A model is added once per keyword it matches, so "Coffee%" and "%Bar" give two
     * entries for "Coffee Bar".
     */
    public List<POI> findPoisByKeyWords(String... keyWord) {
        List<POI> pois = new ArrayList<POI>();
        if (keyWord == null || keyWord.length == 0 || !isLoadOver()) return pois;
        RTMapModel[] models = mapView.getModels();
        if (null != models && models.length != 0) {
            for (RTMapModel model : models) {
                if (RMStringUtils.isEmpty(model.mName)) {
                    continue;

                }
                for (String kw : keyWord) {
                    if (kw.startsWith("%") && kw.endsWith("%")) {
                        // Every % is stripped, inner ones included, so a lone "%" becomes the
                        // empty string, which every named model contains.
                        String exp = kw.replace("%", "");
                        if (model.mName.contains(exp)) {
                            pois.add(buildPoi(model));
                        }
                    } else if (kw.startsWith("%")) {
                        String exp = kw.replace("%", "");
                        if (model.mName.endsWith(exp)) {
                            pois.add(buildPoi(model));
                        }
                    } else if (kw.endsWith("%")) {
                        String exp = kw.replace("%", "");
                        if (model.mName.startsWith(exp)) {

                            pois.add(buildPoi(model));
                        }
                    } else {
                        if (model.mName.equals(kw)) {
                            pois.add(buildPoi(model));
                        }
                    }
                }
            }
        }
        return pois;
    }

    /**
     * Same pattern rules as findPoisByKeyWords, applied to the category string; models with an
     * empty category are skipped.
     */
    public List<POI> findPoisByCategory(String... category) {
        List<POI> pois = new ArrayList<POI>();
        if (category == null || category.length == 0 || !isLoadOver()) return pois;
        RTMapModel[] models = mapView.getModels();
        if (null != models && models.length != 0) {
            for (RTMapModel model : models) {
                if (RMStringUtils.isEmpty(model.mCategory)) {
                    continue;

                }
                for (String kw : category) {
                    if (kw.startsWith("%") && kw.endsWith("%")) {
                        String exp = kw.replace("%", "");
                        if (model.mCategory.contains(exp)) {
                            pois.add(buildPoi(model));
                        }
                    } else if (kw.startsWith("%")) {
                        String exp = kw.replace("%", "");
                        if (model.mCategory.endsWith(exp)) {
                            pois.add(buildPoi(model));
                        }
                    } else if (kw.endsWith("%")) {
                        String exp = kw.replace("%", "");
                        if (model.mCategory.startsWith(exp)) {

                            pois.add(buildPoi(model));
                        }
                    } else {
                        if (model.mCategory.equals(kw)) {
                            pois.add(buildPoi(model));
                        }
                    }
                }
            }
        }
        return pois;
    }

    /**
     * With an empty keyword, every model within meter is returned, named or not. Otherwise only
     * named models in range that match the same % patterns are returned.
     */
    public List<POI> findAroundPOIByKeyWord(String keyword, float meter, Location location) {
        List<POI> poiList = new ArrayList<POI>();
        if (location == null || !isLoadOver()) return poiList;
        RTMapModel[] pois = mapView.getModels();
        if (null != pois && pois.length != 0) {
            for (RTMapModel model : pois) {
                if (TextUtils.isEmpty(keyword)) {
                    // The distance takes the location as given but the absolute y of the model's
                    // center, and the boundary is inclusive.
                    float distance = RMathUtils.distance(location.getX(), location.getY(), model.mCenter.x, Math.abs(model.mCenter.y));
                    if (distance <= meter) {
                        poiList.add(buildPoi(model));
                    }

                } else {
                    if (!TextUtils.isEmpty(model.mName)) {
                        float distance = RMathUtils.distance(location.getX(), location.getY(), model.mCenter.x, Math.abs(model.mCenter.y));
                        if (distance <= meter) {
                            if (keyword.startsWith("%") && keyword.endsWith("%")) {
                                String exp = keyword.replace("%", "");
                                if (model.mName.contains(exp)) {
                                    poiList.add(buildPoi(model));
                                }
                            } else if (keyword.startsWith("%")) {
                                String exp = keyword.replace("%", "");
                                if (model.mName.endsWith(exp)) {
                                    poiList.add(buildPoi(model));
                                }
                            } else if (keyword.endsWith("%")) {
                                String exp = keyword.replace("%", "");
                                if (model.mName.startsWith(exp)) {

                                    poiList.add(buildPoi(model));
                                }
                            } else {
                                if (model.mName.equals(keyword)) {
                                    poiList.add(buildPoi(model));
                                }
                            }
                        }
                    }
                }
            }
        }
        return poiList;
    }


    /**
     * Category counterpart of findAroundPOIByKeyWord, with the same range, empty-input and pattern
     * rules.
     */
    public List<POI> findAroundPOIByCategory(String category, float meter, Location location) {
        List<POI> poiList = new ArrayList<POI>();
        if (location == null || !isLoadOver()) return poiList;
        RTMapModel[] pois = mapView.getModels();
        if (null != pois && pois.length != 0) {
            for (RTMapModel model : pois) {
                if (TextUtils.isEmpty(category)) {
                    float distance = RMathUtils.distance(location.getX(), location.getY(), model.mCenter.x, Math.abs(model.mCenter.y));
                    if (distance <= meter) {
                        poiList.add(buildPoi(model));
                    }

                } else {
                    if (!TextUtils.isEmpty(model.mCategory)) {
                        float distance = RMathUtils.distance(location.getX(), location.getY(), model.mCenter.x, Math.abs(model.mCenter.y));
                        if (distance <= meter) {
                            if (category.startsWith("%") && category.endsWith("%")) {
                                String exp = category.replace("%", "");
                                if (model.mCategory.contains(exp)) {
                                    poiList.add(buildPoi(model));
                                }
                            } else if (category.startsWith("%")) {
                                String exp = category.replace("%", "");
                                if (model.mCategory.endsWith(exp)) {
                                    poiList.add(buildPoi(model));
                                }
                            } else if (category.endsWith("%")) {
                                String exp = category.replace("%", "");
                                if (model.mCategory.startsWith(exp)) {

                                    poiList.add(buildPoi(model));
                                }
                            } else {
                                if (model.mCategory.equals(category)) {
                                    poiList.add(buildPoi(model));
                                }
                            }
                        }
                    }
                }
            }
        }
        return poiList;
    }

    public List<POI> findAroundPOI(float meter, Location location) {
        // A lower bound of 0 makes this a plain radius search over named models.
        return findPOIsInScope(0, meter, location);
    }

    public List<POI> findPOIsInScope(float min, float max, Location location) {
        List<POI> poiList = new ArrayList<POI>();
        if (location == null || !isLoadOver()) return poiList;
        RTMapModel[] pois = mapView.getModels();
        if (null != pois && pois.length != 0) {
            for (RTMapModel model : pois) {
                if (!TextUtils.isEmpty(model.mName)) {
                    float distance = RMathUtils.distance(location.getX(), location.getY(), model.mCenter.x, Math.abs(model.mCenter.y));
                    // Both bounds are inclusive: min 5 and max 20 keep distances of exactly 5 and
                    // 20. Unnamed models are skipped, unlike the empty-keyword case of
                    // findAroundPOIByKeyWord.
                    if (distance >= min && distance <= max) {
                        poiList.add(buildPoi(model));
                    }
                }
            }
        }
        return poiList;
    }


    /**
     * Every model is converted, unnamed ones included; the list stays empty until loading
     * finishes.
     */
    public List<POI> getAllPOIs() {
        List<POI> poiList = new ArrayList<POI>();
        if (!isLoadOver()) {
            return poiList;
        }
        RTMapModel[] pois = mapView.getModels();
        if (null != pois && pois.length != 0) {
            for (RTMapModel model : pois) {
                poiList.add(buildPoi(model));
            }
        }
        return poiList;
    }

    public void getBuildingInfo(final OnInfoFetchedCallBack<BuildingInfo> callBack) {
        // The request uses the building id current at call time. The callback gets the building on
        // error code 0 and null otherwise, and the remote getters below follow the same pattern.
        RMBuildDetailUtil.requestBuildDetail(currentBuildId, new RMBuildDetailUtil.OnGetBuildDetailListener() {
            @Override
            public void onFinished(RMBuildDetail result) {
                if (result.getError_code() == 0) {
                    callBack.onInfoFetch(result.getBuild());
                } else {
                    callBack.onInfoFetch(null);
                }
            }
        });

    }

    public void getFloorInfo(final OnInfoFetchedCallBack<Floor> callBack) {
        RMFloorDetailUtil.requestFloorDetail(currentBuildId, currentFloor, new RMFloorDetailUtil.OnGetFloorDetailListener() {
            @Override
            public void onFinished(RMFloorDetail result) {
                if (result.getError_code() == 0) {
                    callBack.onInfoFetch(result.getFloor());
                } else {
                    callBack.onInfoFetch(null);
                }

            }
        });
    }

    public void getGeoFencesInfo(final OnInfoFetchedCallBack<List<Fence>> callBack) {
        RMGeoFenceUtil.requestGeoFences(currentBuildId, new OnGeoFencesFetchedListener() {
            @Override
            public void onGeoFencesFetched(RMGeoFences geoFences) {
                if (geoFences.getError_code() == 0) {
                    callBack.onInfoFetch(geoFences.getFences());
                } else {
                    callBack.onInfoFetch(null);
                }
            }
        });
    }

    public void getPOIsFromThisBuilding(String floor, String keyword, int pageIndex, int pageSize, final OnInfoFetchedCallBack<List<POIExt>> callBack) {
        RMSearchPoiUtil poiUtil = new RMSearchPoiUtil(XunluMap.getInstance().getApiKey());
        // Page sizes under 10 are raised to 10, so 5 requests 10; the floor and keyword pass
        // through unchanged.
        poiUtil.setBuildid(currentBuildId).setFloor(floor).setKeywords(keyword)
                .setPageindex(pageIndex).setPagesize(pageSize < 10 ? 10 : pageSize)
                .setOnSearchPOIExtListener(new OnSearchPOIExtListener() {
                    @Override
                    public void onSearchPOI(RMPOIExts rmpoiExts) {
                        if (rmpoiExts.getError_code() == 0) {
                            callBack.onInfoFetch(rmpoiExts.getPoilist());
                        } else {
                            callBack.onInfoFetch(null);
                        }
                    }
                }).searchPoi();
    }

    public void getPOIsFromThisBuilding(String floor, String[] cates, int pageIndex, int pageSize, final OnInfoFetchedCallBack<List<POI>> callBack) {
        RMSearchCatePoiUtil util = new RMSearchCatePoiUtil(XunluMap.getInstance().getApiKey());
        ArrayList<String> list = new ArrayList<String>();
        // The category array is copied into an ArrayList for the utility; unlike the keyword
        // overload, the page size is not raised.
        for (String i : cates) {
            list.add(i);
        }
        util.setBuildid(currentBuildId).setFloor(floor).setClassid(list)
                .setPageindex(pageIndex).setPagesize(pageSize)
                .setOnSearchPoiListener(new OnSearchPoiListener() {

                    @Override
                    public void onSearchPoi(RMPOIs rmpOis) {
                        if (rmpOis.getError_code() == 0) {
                            callBack.onInfoFetch(rmpOis.getPoilist());
                        } else {
                            callBack.onInfoFetch(null);
                        }

                    }
                }).searchPoi();
    }

    public void getPOICategroy(final OnInfoFetchedCallBack<List<CateInfo>> callBack) {
        RMBuildPoiCateUtil.requestBuildPoiCate(currentBuildId, new RMBuildPoiCateUtil.OnGetBuildPoiCateListener() {
            @Override
            public void onFinished(RMCateList result) {
                if (result.getError_code() == 0) {
                    callBack.onInfoFetch(result.getCatelist());
                } else {
                    callBack.onInfoFetch(null);
                }
            }
        });
    }

    /**
     * Static and holding the view only weakly, so queued messages do not keep a detached view
     * reachable.
     */
    private static class ViewHandler extends Handler {
        WeakReference<MapView> mapViewRef;

        ViewHandler(MapView view) {
            mapViewRef = new WeakReference<MapView>(view);

        }

        @Override
        public void handleMessage(Message msg) {
            // Once the view has been collected, every message is dropped.
            MapView view = mapViewRef.get();
            if (null != view) {
                // -1 重新布局, -2 开始加载, -3 加载完成, -4 加载进度, -5 加载错误, -6 地图状态变化
                switch (msg.what) {
                    case -1:
                        view.requestLayout();
                        break;
                    case -2:
                        view.notifyMapLoadBegin();
                        break;
                    case -3:
                        view.notifyMapLoadOver();
                        break;
                    case -4:
                        float progress = msg.getData().getFloat("progress", 0.0f);
                        view.notifyMapLoaded(progress);
                        break;
                    case -6:
                        view.notifyMapStatusChanged(msg.getData().getFloat("scale", 0.0f),
                                msg.getData().getFloat("roll", 0.0f),
                                msg.getData().getFloat("pitch", 0.0f));
                        break;
                    case -5:
                        // Reads its text from "emsg" and reports "error" when that is missing or
                        // empty.
                        String emsg = msg.getData().getString("emsg");
                        view.notifyMapLoadError(TextUtils.isEmpty(emsg) ? "error" : emsg);
                        break;
                    default:
                        break;
                }

            }

        }

    }

    /**
     * One holder per view. The listener list is created eagerly, so the add and remove paths never
     * find it null.
     */
    static class CallBackInfo {
        public OnPoiSelectedCallBack poiSelectedCallBack;
        public OnMapTouchCallBack mapTouchCallBack;
        public OnMapModeChangedCallBack modeChangedCallBack;
        public OnMapLoadCallBack loadCallBack;
        public OnMapStatusChangedCallBack statusChangedCallBack;
        public List<MapChangeListener> mapChangeListeners = new LinkedList<MapChangeListener>();
    }

    //------------------------------------------------------------------------------------------------位置图层组件
    private float currentAngle; // 当前显示的方向角度 (平滑动画使用)
    /**
     * targetAngle is the filtered heading in 0 to 360 written by the sensor listener; currentAngle
     * chases it in rotateRunnable.
     */
    private float targetAngle; // 目标方向角度
    private Sensor accelerometer;
    private Sensor magnetometer;

    /**
     * Both layers are created in init, and their listeners feed the location label.
     */
    private RouteLayer routeLayer;
    private RegionLayer regionLayer;
    private Bitmap locationIcon;
    /**
     * The single location marker. It is set to null after each removal, so the next show creates a
     * new one.
     */
    private RTMapLabel locationLabel;

    /**
     * Package-visible; read by buildPoi, the remote getters, loadMap, the location checks and the
     * statistics events.
     */
    String currentBuildId;
    String currentFloor;
    //当前定位信息
    private Location currentLocation;
    /**
     * Last map rotation plus building orientation, as computed in onMapStatusChanged.
     */
    private float mapAngle;

    /**
     * Created at field initialization, so it is bound to the Looper of the thread that constructs
     * the view; the rotate loop runs there.
     */
    private final Handler rotateHandler = new Handler();

    // 地图操作选项
    private boolean moveable = true; // 是否允许移动
    private boolean pitchable = true; // 是否允许倾斜
    private boolean rotateable = true; // 是否允许旋转
    private boolean zoomable = true; // 是否允许缩放
    private boolean showLabel = true;

    private boolean showCompass = true; // 是否显示指南针
    private boolean showLogo = true; // 是否显示Logo
    private boolean showScale = true; // 是否显示比例尺
    private boolean showLocMarker = true; // 是否显示地图上的定位点 marker
    private boolean updateMap = true; // 是否更新地图

    private boolean loadOver = false;  //地图是否加载完成

    /**
     * Starts at 2, the mode in which rotateRunnable neither moves the camera to the location nor
     * rotates the map.
     */
    private int locationMode = 2;
    /**
     * Written by rotateRunnable: 0 in mode 3, where the map itself turns, and otherwise mapAngle
     * plus the heading.
     */
    private float labelRotation = 0.0f;
    private final SensorEventListener sensorListener = new SensorEventListener() {

        // Filter state lives in the listener and starts at zero, so many samples are needed before
        // the heading settles.
        float[] accelValues = new float[3];
        float[] magnetValues = new float[3];
        float[] orientation = new float[3];
        // Sixteen entries, the 4 by 4 form that getRotationMatrix and getOrientation both accept.
        float[] rotationMatrix = new float[16];
        // Each sample keeps 97 percent of the old value and adds 3 percent of the new one; an old
        // 0 and a sample of 9.8 give 0.294.
        float filterFactor = 0.97f; // 平滑滤波因子

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Only accelerometer and magnetometer events update state, and the heading is
            // recomputed after an event of either type.
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    // 低通滤波 平滑传感器数据
                    accelValues[0] = accelValues[0] * filterFactor + event.values[0] * (1 - filterFactor);
                    accelValues[1] = accelValues[1] * filterFactor + event.values[1] * (1 - filterFactor);
                    accelValues[2] = accelValues[2] * filterFactor + event.values[2] * (1 - filterFactor);
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    magnetValues[0] = magnetValues[0] * filterFactor + event.values[0] * (1 - filterFactor);
                    magnetValues[1] = magnetValues[1] * filterFactor + event.values[1] * (1 - filterFactor);
                    magnetValues[2] = magnetValues[2] * filterFactor + event.values[2] * (1 - filterFactor);
                    break;
            }

            // 计算设备方向
            if (SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, magnetValues)) {
                // getRotationMatrix returns false when it cannot build a matrix, for example while
                // the filtered gravity is still too weak, and targetAngle then keeps its last
                // value. getOrientation gives the azimuth in radians between -pi and pi, so the
                // degrees fall between -180 and 180 before normalizeAngle.
                SensorManager.getOrientation(rotationMatrix, orientation);
                // 将弧度转换为角度
                float azimuth = (float) Math.toDegrees(orientation[0]);
                // 更新目标方向
                targetAngle = normalizeAngle(azimuth);
            }
        }
    };
    private SensorManager sensorManager = null;

    /**
     * Eases currentAngle toward targetAngle the short way round the circle, then turns the map or
     * the location label by the result.
     */
    private Runnable rotateRunnable = new Runnable() {
        AccelerateInterpolator interpolator = new AccelerateInterpolator();

        @Override
        public void run() {
            if (currentAngle != targetAngle) {
                // 计算最短旋转路径
                float delta = targetAngle;
                // Shifts the target by 360 when it lies more than half a turn away: with current
                // 10 and target 350 the gap is 340, so delta becomes -10 and the turn goes
                // backwards through 0.
                if (targetAngle - currentAngle > 180) {
                    delta -= 360;
                } else if (targetAngle - currentAngle < -180) {
                    delta += 360;
                }

                float diff = delta - currentAngle;
                // Gaps of 1 degree or less are left alone, which stops endless tiny corrections.
                if (Math.abs(diff) > 1) {
                    // 缓动效果
                    float sub = 1;

                    if (diff > 0) {
                        sub = 1;
                    } else {
                        sub = -1;
                    }

                    float interpolationStep = Math.abs(sub) > 1 ? 0.4f : 0.3f;
                    // AccelerateInterpolator with its default factor returns t squared, so the
                    // step of 0.3 gives 0.09. Each tick covers 9 percent of the gap: a diff of -20
                    // moves current 10 to 8.2.
                    float interpolatedDiff = diff * interpolator.getInterpolation(interpolationStep);
                    // 应用插值后的旋转角度
                    currentAngle = currentAngle + interpolatedDiff;
                    currentAngle = normalizeAngle(currentAngle);

                    if (locationMode == 3) {
                        // Multiplying by -1 and subtracting adds the heading. The map is turned by
                        // minus the sum modulo 360, and the label stays unrotated because the map
                        // itself carries the heading.
                        float p = (mapAngle - currentAngle * -1) % 360;

                        mapView.rotate(-p, 50);
                        labelRotation = 0;
                    } else {
                        labelRotation = mapAngle + currentAngle;
                    }

                    // 非浏览模式下地图跟随定位点移动
                    if (locationMode != 2 && currentLocation != null) {
                        // Any mode other than 2 keeps the camera on the location, using the
                        // absolute y as moveToCenter(float, float) does.
                        mapView.moveTo(currentLocation.getX(), Math.abs(currentLocation.getY()), 150);
                    }
                    if (null != locationLabel) {
                        // The negative angle counter-turns the label by labelRotation over 100.
                        mapView.setOverlayLabelRotate(locationLabel, -labelRotation, 100);
                    }
                }
            }
            // The runnable reposts itself every 50 ms regardless of whether the angle changed, so
            // heading smoothing keeps running until the sensors are unregistered.
            rotateHandler.postDelayed(rotateRunnable, 50);
        }
    };

    /**
     * 标准化角度到0-360范围
     */
    private float normalizeAngle(float angle) {
        // Adding 720 before the modulo keeps results non-negative for inputs down to -720: -90
        // gives 270 and 370 gives 10.
        return (angle + 720) % 360;
    }

    /**
     * 初始化传感器
     */
    private void initSensors(Context context) {
        // 初始化指南针
        targetAngle = 0;
        // A missing sensor service leaves sensorManager null, and register and unregister then
        // skip the sensor part.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // getDefaultSensor returns null on devices that lack that sensor type.
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }
    }

    /**
     * 注册传感器监听
     */
    private void registerSensors() {
        if (sensorManager != null) {
            // Both sensors report at SENSOR_DELAY_UI rate into the same listener.
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }

        if (rotateHandler != null) {
            // The first rotate tick runs after 20 ms, and each tick then reposts itself 50 ms
            // later.
            rotateHandler.postDelayed(rotateRunnable, 20);
        }
    }

    /**
     * 注销传感器监听
     */
    private void unregisterSensors() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener, accelerometer);
            sensorManager.unregisterListener(sensorListener, magnetometer);
        }
        // Removes any pending tick; since a tick reposts only when it runs, this ends the loop.
        rotateHandler.removeCallbacks(rotateRunnable);
    }
}
