// Stand-in for the native map engine (librtmap-lib): a plain Java engine that keeps the scene, camera and overlays and makes the engine's upcalls.
package com.solrotro.core;

import android.graphics.Color;
import android.view.View;

import com.solrotro.core.callback.RTMapAdpterCallBack;
import com.solrotro.core.define.RTMapModel;
import com.solrotro.core.define.RTMapPointF;
import com.solrotro.core.define.RTMapRectF;
import com.solrotro.core.define.RTMapState;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Scene file (JSON, written by the map server): version, floor, angle, bound [minX,minY,maxX,maxY]
 * and models [{name, poi, cate, style, coords [x0,y0,x1,y1..]}], in map units with y growing down.
 * Inside the engine y is negated, as the models, floor bound and look-at point carry it; the
 * camera, overlay and conversion calls take the map coordinates as they are.
 */
public abstract class RTMapJni {
    private static long nextHandle = 1;

    private View renderView;
    private RTMapModel[] models = new RTMapModel[0];
    private RTMapRectF bound = new RTMapRectF(0, 0, 0, 0);
    private float angle;
    private final boolean[] gestures = {true, true, true, true, true, true, true, true, true};
    private boolean pickModel = true;
    private int width, height;
    private float lookX, lookY, scale = 0.1f, rotate, pitch;
    private int renderTime;
    /** Overlays by handle: labels (position), lines (coords), enclosures. */
    private final Map<Long, Object[]> overlays = new HashMap<Long, Object[]>();

    public abstract long getMapInstance();

    public abstract void initMap(RTMapAdpterCallBack callBack);

    public void setRenderView(View view) {
        renderView = view;
    }

    private RTMapView mapView() {
        return renderView != null && renderView.getParent() instanceof RTMapView ? (RTMapView) renderView.getParent() : null;
    }

    private static synchronized long handle() {
        return nextHandle++;
    }

    public long nativeCreateMapEngine() {
        return handle();
    }

    public void nativeInit(long e, String basePath, int w, int h, int mode, long callBack) {
        width = w;
        height = h;
    }

    public void nativeDrawMapFrame(long e) {
        RTMapView view = mapView();
        renderTime++;
        if (view != null) {
            view.onBeforeRender(nativeMapState(e));
            view.onAfterRender(nativeMapState(e));
        }
    }

    public void nativeResizeMapFrame(long e, int x, int y, int w, int h) {
        boolean unfitted = width == 0 && models.length > 0;
        width = w;
        height = h;
        // a scene loaded before the view had a size is fitted on the first resize
        if (unfitted) nativeOverallView(e);
    }

    public void nativeDestoryMapEngine(long e) {
        models = new RTMapModel[0];
        overlays.clear();
    }

    public boolean nativeLoadScene(long e, String path) {
        RTMapView view = mapView();
        if (view != null) view.onMapLoading(0);
        try {
            JSONObject scene = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            JSONArray b = scene.getJSONArray("bound");
            bound = new RTMapRectF(new RTMapPointF((float) b.getDouble(0), (float) -b.getDouble(1)),
                    new RTMapPointF((float) b.getDouble(2), (float) -b.getDouble(3)));
            angle = (float) scene.optDouble("angle", 0);
            JSONArray list = scene.getJSONArray("models");
            RTMapModel[] loaded = new RTMapModel[list.length()];
            for (int i = 0; i < loaded.length; i++) {
                JSONObject m = list.getJSONObject(i);
                JSONArray c = m.getJSONArray("coords");
                RTMapPointF[] coords = new RTMapPointF[c.length() / 2];
                RTMapPointF center = new RTMapPointF();
                for (int j = 0; j < coords.length; j++) {
                    coords[j] = new RTMapPointF((float) c.getDouble(2 * j), (float) -c.getDouble(2 * j + 1));
                    center.x += coords[j].x / coords.length;
                    center.y += coords[j].y / coords.length;
                }
                loaded[i] = new RTMapModel(m.optString("name"), scene.getString("floor"), m.optString("cate"),
                        m.optInt("poi"), m.optInt("style"), 3, coords, center, new RTMapPointF(center.x, center.y));
                if (view != null) view.onMapLoading(100f * (i + 1) / (loaded.length + 1));
            }
            models = loaded;
            nativeOverallView(e);
        } catch (Exception ex) {
            return false;
        }
        if (view != null) {
            view.onMapLoading(100);
            view.requestMapRender();
        }
        return true;
    }

    public boolean nativeLoadSceneFromJson(long e, String path) {
        return nativeLoadScene(e, path);
    }

    /** A style file, or an asset of that name: its background colour fills the map view. */
    public boolean nativeLoadStyle(long e, String path) {
        RTMapView view = mapView();
        try (InputStream in = new File(path).exists() ? new FileInputStream(path) : view.getContext().getAssets().open(path)) {
            JSONObject style = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            view.setBackgroundColor(Color.parseColor(style.getString("background")));
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public int nativeGetSceneDataVersion(long e, String path) {
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8)).getInt("version");
        } catch (Exception ex) {
            return -1;
        }
    }

    /** The topmost model whose outline holds the point; its intersection is the picked point. */
    public RTMapModel nativePickup(long e, float x, float y) {
        if (!pickModel) return null;
        RTMapPointF p = nativeConvertScreenToMap(e, x, y);
        for (int i = models.length - 1; i >= 0; i--) {
            RTMapModel m = models[i];
            if (inPolygon(p.x, -p.y, m.mCoords)) {
                RTMapModel picked = new RTMapModel(m.mName, m.mFloor, m.mCategory, m.mPoiID, m.mStyle, m.mWallHeight,
                        m.mCoords, m.mCenter, new RTMapPointF(p.x, -p.y));
                RTMapView view = mapView();
                if (view != null) view.onPickup(picked);
                return picked;
            }
        }
        return null;
    }

    public void nativeTranslationFly(long e, float dx, float dy, float dz, float speed) {
    }

    public void nativeStopTranslationFly(long e) {
    }

    public long nativeAddOverlayLabel(long e, String key, byte[] px, int w, int h, byte[] selPx, int selW, int selH,
                                      RTMapPointF pos, RTMapPointF anchor, RTMapPointF selAnchor) {
        long id = handle();
        overlays.put(id, new Object[]{"label", key, pos});
        return id;
    }

    public void nativeRemoveOverlayLabel(long e, long label) {
        overlays.remove(label);
    }

    public void nativeSetOverlayLabelImage(long e, long label, String key, byte[] px, int w, int h, float ax, float ay, int update) {
        if (overlays.containsKey(label)) overlays.get(label)[1] = key;
    }

    public void nativeSetOverlayLabelPosition(long e, long label, float x, float y, float z, int ms) {
        if (overlays.containsKey(label)) overlays.get(label)[2] = new RTMapPointF(x, y, z);
    }

    public void nativeSetOverlayLabelRotate(long e, long label, float degree, int ms) {
    }

    public void nativeSetOverlayLabelScale(long e, long label, float scale, int ms) {
    }

    public long nativeAddOverlayLine(long e, RTMapPointF[] coords, int type, float width, float r, float g, float b, float a) {
        long id = handle();
        overlays.put(id, new Object[]{"line", type, coords});
        return id;
    }

    public void nativeRemoveOverlayLine(long e, long line, int type) {
        overlays.remove(line);
    }

    public void nativeSetOverlayLineColor(long e, long line, int type, float r, float g, float b, float a) {
    }

    public void nativeSetOverlayLineSegmentStyle(long e, long line, int type, int start, int end, int style) {
    }

    public long nativeAddOverlayEnclosure(long e, int type, RTMapPointF center, float radius, RTMapPointF[] coords,
                                          float r, float g, float b, float a, float br, float bg, float bb, float ba, float borderWidth) {
        long id = handle();
        overlays.put(id, new Object[]{"enclosure", type, center, radius, coords});
        return id;
    }

    public void nativeRemoveOverlayEnclosure(long e, long enclosure) {
        overlays.remove(enclosure);
    }

    public void nativeSetOverlayEnclosureColor(long e, long enclosure, float r, float g, float b, float a,
                                               float br, float bg, float bb, float ba) {
    }

    public boolean nativeIsPointInEnclosure(long e, float x, float y, long enclosure) {
        Object[] o = overlays.get(enclosure);
        if (o == null || !"enclosure".equals(o[0])) return false;
        if ((Integer) o[1] == 0) {
            RTMapPointF c = (RTMapPointF) o[2];
            return Math.hypot(x - c.x, y - c.y) <= (Float) o[3];
        }
        return inPolygon(x, y, (RTMapPointF[]) o[4]);
    }

    public boolean nativeIsPointInPolygon(long e, float x, float y, RTMapPointF[] coords) {
        return inPolygon(x, y, coords);
    }

    private static boolean inPolygon(float x, float y, RTMapPointF[] c) {
        boolean in = false;
        for (int i = 0, j = c.length - 1; i < c.length; j = i++) {
            if ((c[i].y > y) != (c[j].y > y) && x < (c[j].x - c[i].x) * (y - c[i].y) / (c[j].y - c[i].y) + c[i].x) in = !in;
        }
        return in;
    }

    public void nativeShowLabelsAllow(long e, boolean allow) {
    }

    public void nativeShowLabelsIconFirst(long e, boolean iconFirst) {
    }

    public void nativeMapLockRotate(long e) {
        gestures[2] = false;
    }

    public void nativeMapLockPitch(long e) {
        gestures[4] = false;
    }

    public void nativeMapUnlockRotate(long e) {
        gestures[2] = true;
    }

    public void nativeMapUnlockPitch(long e) {
        gestures[4] = true;
    }

    public boolean nativeGetGestureEnable(long e, int gesture) {
        return gesture >= 0 && gesture < gestures.length && gestures[gesture];
    }

    public void nativeSetGestureEnable(long e, int gesture, boolean enable) {
        if (gesture >= 0 && gesture < gestures.length) gestures[gesture] = enable;
    }

    public void nativeSetPickupEnable(long e, boolean model, boolean label) {
        pickModel = model;
    }

    public void nativeSetRotateEnable(long e, boolean enable) {
        gestures[2] = enable;
    }

    public void nativeSetPitchEnable(long e, boolean enable) {
        gestures[4] = enable;
    }

    public void nativeSetZoomEnable(long e, boolean enable) {
        gestures[3] = enable;
    }

    public void nativeSetMoveEnable(long e, boolean enable) {
        gestures[1] = enable;
    }

    public void nativeRotate(long e, float x, float y, float delta, int ms) {
        nativeRotateTo(e, x, y, rotate + delta, ms);
    }

    public void nativeRotateTo(long e, float x, float y, float degree, int ms) {
        rotate = (degree % 360 + 360) % 360;
    }

    public void nativePitch(long e, float delta, int ms) {
        nativePitchTo(e, pitch + delta, ms);
    }

    public void nativePitchTo(long e, float angle, int ms) {
        pitch = Math.max(0, Math.min(60, angle));
    }

    /** Scale is map units per pixel; a factor below 1 zooms in. */
    public void nativeZoom(long e, float factor, int ms) {
        scale = Math.max(0.005f, Math.min(10f, scale * factor));
    }

    /** Level 0 shows 8 map units per pixel, each level up halves it. */
    public void nativeSetZoomLevel(long e, float level, int ms) {
        scale = (float) (8 / Math.pow(2, level));
    }

    public float nativeZoomLevel(long e) {
        return (float) (Math.log(8 / scale) / Math.log(2));
    }

    public void nativeMove(long e, float x, float y, float z, int ms) {
        nativeMoveToXY(e, lookX + x, lookY + y, ms);
    }

    public void nativeMoveToXY(long e, float x, float y, int ms) {
        lookX = x;
        lookY = y;
    }

    public void nativeMoveToXYZ(long e, float x, float y, float z, int ms) {
        nativeMoveToXY(e, x, y, ms);
    }

    public void nativeOverallView(long e) {
        float w = bound.rightBottom.x - bound.leftTop.x, h = bound.leftTop.y - bound.rightBottom.y;
        lookX = bound.leftTop.x + w / 2;
        lookY = -bound.leftTop.y + h / 2;
        if (width > 0 && height > 0 && w > 0) scale = Math.max(w / width, h / height) * 1.1f;
    }

    public void nativeOverallViewMapPointsInScreenRect(long e, RTMapPointF[] pts, float x, float y, float w, float h, int ms) {
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (RTMapPointF p : pts) {
            minX = Math.min(minX, p.x);
            maxX = Math.max(maxX, p.x);
            minY = Math.min(minY, p.y);
            maxY = Math.max(maxY, p.y);
        }
        if (w > 0 && h > 0) scale = Math.max(0.005f, Math.max((maxX - minX) / w, (maxY - minY) / h));
        // the points' centre goes to the rect's centre
        lookX = (minX + maxX) / 2;
        lookY = (minY + maxY) / 2;
        RTMapPointF c = nativeConvertScreenToMap(e, x + w / 2, y + h / 2);
        lookX += lookX - c.x;
        lookY += lookY - c.y;
    }

    public RTMapState nativeMapState(long e) {
        return new RTMapState(rotate, pitch, scale, renderTime, new RTMapPointF(lookX, -lookY, 100), new RTMapPointF(lookX, -lookY, 0));
    }

    public RTMapRectF nativeFloorBound(long e) {
        return bound;
    }

    public float nativeBuildingTowardsAngle(long e) {
        return angle;
    }

    public RTMapModel[] nativeGetModels(long e) {
        return models;
    }

    public RTMapPointF nativeConvertScreenToMap(long e, float x, float y) {
        double a = Math.toRadians(rotate), dx = (x - width / 2f) * scale, dy = (y - height / 2f) * scale;
        return new RTMapPointF((float) (lookX + dx * Math.cos(a) - dy * Math.sin(a)), (float) (lookY + dx * Math.sin(a) + dy * Math.cos(a)));
    }

    public RTMapPointF nativeConvertMapToScreen(long e, float x, float y, float z) {
        double a = Math.toRadians(-rotate), dx = x - lookX, dy = y - lookY;
        return new RTMapPointF((float) ((dx * Math.cos(a) - dy * Math.sin(a)) / scale + width / 2f),
                (float) ((dx * Math.sin(a) + dy * Math.cos(a)) / scale + height / 2f));
    }
}
