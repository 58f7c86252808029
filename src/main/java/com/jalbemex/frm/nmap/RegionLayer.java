/*
 * Holds geofence regions for the map, draws those on the current building and floor when the map
 * is loaded and showing is on, and tracks whether a location lies inside one. Regions are stored
 * even when not drawn: a floor change or turning showing back on redraws the matches, hiding only
 * takes drawings off the map, and a building change keeps everything. checkRegionEntry keeps
 * inRegion and currentRegion in step and reports each change to both the public callback and the
 * internal listener. clearLayer empties the list and, if a region was entered, reports an exit.
 */
package com.jalbemex.frm.nmap;

import android.text.TextUtils;

import com.jalbemex.common.model.RMLocation;
import com.jalbemex.core.model.Location;
import com.jalbemex.frm.nmap.internal.RegionListener;
import com.jalbemex.frm.nmap.entry.Region;
import com.jalbemex.frm.nmap.ifs.OnRegionHandledCallBack;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegionLayer extends BaseLayer {
    /**
     * Static, so every RegionLayer instance shares this one lock.
     */
    private static final Object lock = new Object();
    private CopyOnWriteArrayList<Region> regions;
    /** 是否显示Region */
    private boolean showRegion = true;
    private OnRegionHandledCallBack callBack;
    /**
     * True while the last checked location was inside currentRegion; both are changed only by
     * checkRegionEntry and clearLayer.
     */
    private boolean inRegion = false;
    private Region currentRegion = null;
    private RegionListener regionListener;

    RegionLayer(MapView mapView) {
        super(mapView);
        regions = new CopyOnWriteArrayList<>();
    }

    @Override
    public void onFloorChanged() {
        removeRegionsFromMap();
        drawRegions();
    }

    @Override
    public void onBuildChanged() {
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    public void addRegion(Region region) {
        // Regions without a building id or floor, or whose fence has type 3, are ignored; the rest
        // are stored even when they are not drawn.
        if (region != null && !TextUtils.isEmpty(region.getBuildid()) && !TextUtils.isEmpty(region.getFloor())
                && region.getFence().getType() != 3) {
            regions.add(region);
            if (!TextUtils.isEmpty(region.getBuildid()) && region.getBuildid().equals(mapView.getCurrentBuildId())
                    && !TextUtils.isEmpty(region.getFloor()) && region.getFloor().equals(mapView.currentFloor)
                    && mapView.isLoadOver() && showRegion) {
                mapView.drawRegion(region);
            }
        }
    }

    public void addRegions(List<Region> regionsTmp) {
        if (regionsTmp != null) {
            for (Region p : regionsTmp) {
                if (!TextUtils.isEmpty(p.getBuildid()) && !TextUtils.isEmpty(p.getFloor())
                        && p.getFence().getType() != 3) {
                    regions.add(p);
                    if (p.getBuildid().equals(mapView.getCurrentBuildId())
                            && p.getFloor().equals(mapView.currentFloor) && mapView.isLoadOver() && showRegion) {
                        mapView.drawRegion(p);
                    }
                }
            }
        }
    }

    public synchronized void removeRegion(Region region) {
        // The list iterates over a snapshot, so removal inside the loop is allowed; equality is by
        // fence, so every stored region with an equal fence is removed.
        for (Region tmp : regions) {
            if (tmp.equals(region)) {
                mapView.removeRegion(tmp);
                regions.remove(tmp);
            }
        }
    }

    public boolean isShowRegion() {
        return showRegion;
    }

    public void setShowRegion(boolean showRegion) {
        // Only a change of value acts: hiding takes the drawings off the map but keeps the list,
        // and showing draws those on the current building and floor.
        if (this.showRegion != showRegion) {
            this.showRegion = showRegion;
            if (!this.showRegion) {
                removeRegionsFromMap();
            } else {
                drawRegions();
            }
        }
    }

    @Override
    public boolean isEmpty() {
        if (regions == null || regions.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void clearLayer() {
        if (regions != null) {
            synchronized (lock) {
                for (Region p : regions) {
                    mapView.removeRegion(p);
                    regions.remove(p);
                }
                regions.clear();
            }
        }
        // Clearing while inside a region counts as leaving it, so listeners see an exit even
        // without a new location.
        if (inRegion) {
            inRegion = false;
            currentRegion = null;
            if (callBack != null) {
                callBack.onExitRegion();
            }
            if (regionListener != null) {
                regionListener.onExitRegion();
            }
        }
    }

    private void removeRegionsFromMap() {
        if (regions != null) {
            synchronized (lock) {
                for (Region p : regions) {
                    mapView.removeRegion(p);
                }
            }
        }
    }

    private void drawRegions() {
        if (regions != null && showRegion) {
            synchronized (lock) {
                for (Region p : regions) {
                    if (p.getBuildid().equals(mapView.getCurrentBuildId())
                            && p.getFloor().equals(mapView.currentFloor) && mapView.isLoadOver()) {
                        mapView.drawRegion(p);
                    }
                }
            }
        }
    }

    public void setOnRegionHandledCallBack(OnRegionHandledCallBack callBack) {
        this.callBack = callBack;
    }

    void setRegionListener(RegionListener regionListener) {
        this.regionListener = regionListener;
    }

    /**
     * Compares one location with the stored regions and fires enter and exit events. Example:
     * inside A, a location inside a different region B on the same floor gives an exit from A
     * only, and the enter for B comes on the next call. A move to another floor instead exits A in
     * the first block and can enter a region there in the same call.
     */
    void checkRegionEntry(RMLocation rmLocation) {
        if (inRegion) {
            // Leaving the building or floor of the current region counts as an exit before the new
            // location is tested.
            if (currentRegion != null) {
                if (!(currentRegion.getBuildid().equals(rmLocation.getBuildID()) && currentRegion.getFloor().equals
                        (rmLocation.getFloor()))) {
                    inRegion = false;
                    currentRegion = null;
                    if (callBack != null) {
                        callBack.onExitRegion();
                    }
                    if (regionListener != null) {
                        regionListener.onExitRegion();
                    }
                }
            } else {
                inRegion = false;
                if (callBack != null) {
                    callBack.onExitRegion();
                }
                if (regionListener != null) {
                    regionListener.onExitRegion();
                }
            }
        }
        Region region = isInRegions(rmLocation);
        if (region != null) {
            if (!inRegion) {
                inRegion = true;
                currentRegion = region;
                if (callBack != null) {
                    callBack.onEnterRegion(currentRegion.getFence());
                }
                if (regionListener != null) {
                    regionListener.onEnterRegion(currentRegion.getFence());
                }
            } else {
                // Staying in the same region fires nothing, since regions compare by fence.
                if (!currentRegion.equals(region)) {
                    inRegion = false;
                    currentRegion = null;
                    if (callBack != null) {
                        callBack.onExitRegion();
                    }
                    if (regionListener != null) {
                        regionListener.onExitRegion();
                    }
                }
            }
        } else {
            if (inRegion) {
                inRegion = false;
                currentRegion = null;
                if (callBack != null) {
                    callBack.onExitRegion();
                }
                if (regionListener != null) {
                    regionListener.onExitRegion();
                }
            }
        }
    }

    /**
     * Returns the first stored region, in insertion order, on the location's building and floor
     * whose shape contains its x and y, or null if none does; the shape test is left to
     * MapView.isLocationInRegion.
     */
    public Region isInRegions(RMLocation rmLocation) {
        Region region = null;
        Iterator<Region> iterator = regions.iterator();

        while (iterator.hasNext()) {
            Region regionTmp = iterator.next();
            if (regionTmp.getBuildid().equals(rmLocation.getBuildID()) && regionTmp.getFloor()
                    .equals(rmLocation.getFloor())) {
                if (mapView.isLocationInRegion(new Location(rmLocation.getX(), rmLocation.getY()), regionTmp)) {
                    region = regionTmp;
                    break;
                }
            }
        }

        return region;
    }
}
