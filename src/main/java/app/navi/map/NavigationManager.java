/*
 * Holds indoor navigation state for one building: the floor shown, the user's position and the
 * parking spot. It loads floors into the MapView and feeds the indoor location service into it.
 * locate() and onLocationChanged load another floor when the position is on a different one.
 * MapLoadListener then sets floor from the map and finishes a pending locate() once the load is
 * done. mapView and routeLayer are public and set by the caller after construction, so every
 * method that uses them checks for null first.
 */
package app.navi.map;

import android.content.Context;

import com.jalbemex.common.model.POI;
import com.jalbemex.common.model.RMLocation;
import com.jalbemex.core.model.Location;
import com.jalbemex.frm.nmap.MapView;
import com.jalbemex.frm.nmap.RouteLayer;
import com.jalbemex.location.LocationApp;
import com.norvitra.indoornavimap.MapMainActivity;

/**
 * 地图导航状态：当前建筑、楼层、定位点和停车位，加载地图并把室内定位送给地图
 */
public class NavigationManager implements LocationApp.OnLocationListener {

    /**
     * The activity passed to the constructor.
     */
    public Context context;
    public MapView mapView;
    public RouteLayer routeLayer;
    public String buildId;
    /**
     * Floor last requested or confirmed loaded. locate() and onLocationChanged compare the
     * position's floor against this.
     */
    public String floor;
    // 当前定位，不在场馆内时为空
    public POI currentLocation;
    /**
     * Parking spot used as the destination by ForwardToParkedCarListener.
     */
    public POI stopCarPoi;
    /**
     * Set and cleared by NavigateChangeListener around a navigation.
     */
    public boolean navigating;
    // 定位点在其他楼层：该楼层加载完成后再居中
    public boolean locatePending;

    public NavigationManager(MapMainActivity activity) {
        this.context = activity;
    }

    /**
     * buildId and floor are recorded even when no map exists yet, so the later floor comparisons
     * use them.
     */
    public void loadMap(String buildId, String floor) {
        this.buildId = buildId;
        this.floor = floor;
        if (mapView != null) {
            mapView.loadMap(buildId, floor);
        }
    }

    /** 移到当前定位点，不在当前楼层时先加载所在楼层 */
    public void locate() {
        if (currentLocation == null || mapView == null) return;
        // Position on another floor: load that floor and return. MapLoadListener sees
        // locatePending and calls locate() again, and then the floors match.
        if (!currentLocation.getFloor().equals(floor)) {
            locatePending = true;
            loadMap(buildId, currentLocation.getFloor());
            return;
        }
        mapView.moveToCenter(new Location(currentLocation.getX(), currentLocation.getY()));
    }

    public void setLocationEnabled(boolean enabled) {
        // Enabling registers this listener before starting updates. Disabling removes it, stops
        // updates and clears both the stored position and the map's marker.
        LocationApp app = LocationApp.getInstance();
        if (enabled) {
            app.addLocationListener(this);
            app.start();
        } else {
            app.removeLocationListener(this);
            app.stop();
            currentLocation = null;
            if (mapView != null) mapView.setMyCurrentLocation(null);
        }
    }

    @Override
    public void onLocationChanged(RMLocation location) {
        // A position counts only when there is no error and it is in the current building.
        // Anything else clears currentLocation.
        if (location != null && location.getError() == 0 && location.getBuildID().equals(buildId)) {
            currentLocation = new POI(location.getBuildID(), location.getFloor(), "我的位置", location.getX(), location.getY());
        } else {
            currentLocation = null;
        }
        // The raw location, or null, goes to the map even when currentLocation was cleared.
        if (mapView != null) mapView.setMyCurrentLocation(location);
        // 导航中定位到了其他楼层（乘梯后）：加载该楼层，路线图层随楼层切换从此处重新规划
        if (currentLocation != null && routeLayer != null && routeLayer.isNavigating()
                && !currentLocation.getFloor().equals(floor)) {
            // Passes through buildId, so floor and buildId are updated before the load starts.
            loadMap(buildId, currentLocation.getFloor());
        }
    }

    /**
     * Turns location off only when a map was created.
     */
    public void release() {
        // 未授权时地图和定位都没有初始化
        if (mapView != null) setLocationEnabled(false);
    }
}
