/*
 * Keeps the markers added to the map and draws on MapView only those whose POI building and floor
 * match the map's current ones, once the map has finished loading. Markers stay in the list across
 * floor changes: a floor change takes every drawn marker off the map and redraws the matching
 * ones, while a building change empties the layer. A static lock guards the bulk loops, and the
 * CopyOnWriteArrayList lets those loops remove entries while iterating over a snapshot.
 */
package com.jalbemex.frm.nmap;

import com.jalbemex.core.model.Location;
import com.jalbemex.frm.nmap.entry.Marker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MarkerLayer extends BaseLayer {
    private static final Object lock = new Object();
    private CopyOnWriteArrayList<Marker> markers;

    public MarkerLayer(MapView mapView) {
        super(mapView);
        markers = new CopyOnWriteArrayList<>();
    }

    @Override
    public void onFloorChanged() {
        removeMarkersFromMap();
        drawMarkers();
    }

    @Override
    public void onBuildChanged() {
        clearLayer();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    public void addMarker(Marker marker) {
        if (marker != null) {
            // A marker on another floor, or one added before the map has loaded, is only stored
            // here; drawMarkers shows it after the next floor change. The POI's build id must be
            // non-null for this check.
            markers.add(marker);
            /** 画出来 */
            if (marker.getPoi().getBuildId().equals(mapView.currentBuildId) && marker.getPoi().getFloor().equals(mapView.currentFloor) && mapView.isLoadOver()) {
                mapView.drawMarker(marker);
            }
        }
    }

    public void addMarkers(List<Marker> markersTmp) {
        if (markersTmp != null) {
            for (Marker p : markersTmp) {
                markers.add(p);
                 /** 画出来 */
                if (p.getPoi().getBuildId().equals(mapView.currentBuildId) && p.getPoi().getFloor().equals(mapView.currentFloor) && mapView.isLoadOver()) {
                    mapView.drawMarker(p);
                }
            }
        }
    }

    /**
     * Matching uses Marker.equals, which compares only ids, and the snapshot iteration lets the
     * list shrink inside the loop.
     */
    public synchronized void removeMarker(Marker marker) {
        for (Marker tmp : markers) {
            if (tmp.equals(marker)) {
                mapView.removeMarker(marker);
                markers.remove(tmp);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        if (markers == null || markers.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void clearLayer() {
        if (markers != null) {
            synchronized (lock) {
                // The loop walks a snapshot, so removing inside it is allowed; clear then empties
                // anything added after the snapshot was taken.
                for (Marker p : markers) {
                    mapView.removeMarker(p);
                    markers.remove(p);
                }
                markers.clear();
            }
        }
    }

    private void removeMarkersFromMap() {
        if (markers != null) {
            synchronized (lock) {
                for (Marker p : markers) {
                    mapView.removeMarker(p);
                }
            }
        }
    }

    private void drawMarkers() {
        if (markers != null) {
            synchronized (lock) {
                for (Marker p : markers) {
                    /** 画出来 */
                    if (p.getPoi().getBuildId().equals(mapView.currentBuildId) && p.getPoi().getFloor().equals(mapView.currentFloor) && mapView.isLoadOver()) {
                        mapView.drawMarker(p);
                    }
                }
            }
        }
    }

}
